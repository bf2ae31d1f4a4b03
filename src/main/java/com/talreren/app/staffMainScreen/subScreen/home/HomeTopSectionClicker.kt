/*
 * A single-callback interface for a click on the QR code.
 */
package com.talreren.app.staffMainScreen.subScreen.home

interface HomeTopSectionClicker{

    fun qrCodeClicked()
}
