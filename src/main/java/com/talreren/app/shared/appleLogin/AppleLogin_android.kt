/*
 * Android actual of the composable factory for an AppleLoginManager with a RequestGoogleLogIn
 * result callback.
 */
package com.talreren.app.shared.appleLogin

import androidx.compose.runtime.Composable
import com.talreren.app.models.auth.RequestGoogleLogIn

@Composable
fun rememberAppleLoginManager(onResult: (RequestGoogleLogIn) -> Unit): AppleLoginManager {
    TODO("Not yet implemented")
}
