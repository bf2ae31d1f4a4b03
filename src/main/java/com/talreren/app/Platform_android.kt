/*
 * Supplies the Android getPlatform, which creates a new instance on every call.
 */
package com.talreren.app

/** Android implementation of getPlatform, returning an AndroidPlatform */
fun getPlatform(): Platform {
    return AndroidPlatform()
}
