/*
 * The login manager type that rememberGoogleLoginManager returns: launch starts a Google sign-in.
 */
package com.talreren.app.shared.googleLogin

class GoogleLoginManager(private val onLaunch: () -> Unit) {
    fun launch() = onLaunch()
}
