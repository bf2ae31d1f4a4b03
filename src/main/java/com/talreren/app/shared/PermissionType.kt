/*
 * The permission kinds that the handler and callback APIs accept.
 */
package com.talreren.app.shared

enum class PermissionType{
    CAMERA,
    GALLERY,
    audio
}
