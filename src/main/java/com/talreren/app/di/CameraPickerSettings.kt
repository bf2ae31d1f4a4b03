/*
 * Request to open the camera picker; CommonLoading holds one while the picker is wanted.
 */
package com.talreren.app.di

class CameraPickerSettings
