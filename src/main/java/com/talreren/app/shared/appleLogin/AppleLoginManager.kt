/*
 * The login manager type that rememberAppleLoginManager returns.
 */
package com.talreren.app.shared.appleLogin

class AppleLoginManager(onLaunch: () -> Unit) {
    fun launch() {}
}
