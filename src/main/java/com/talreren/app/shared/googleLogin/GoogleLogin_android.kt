/*
 * Composable factory for a GoogleLoginManager: each launch signs in through the Google sign-in
 * service and hands the account to onResult as a RequestGoogleLogIn, or null when cancelled.
 */
package com.talreren.app.shared.googleLogin

import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberUpdatedState
import com.talreren.app.models.auth.RequestGoogleLogIn
import com.talreren.stubs.GoogleSignInService

@Composable
fun rememberGoogleLoginManager(onResult: (RequestGoogleLogIn?) -> Unit): GoogleLoginManager {
    val currentOnResult by rememberUpdatedState(onResult)
    return remember {
        GoogleLoginManager {
            GoogleSignInService.signIn { account ->
                currentOnResult(account?.let { RequestGoogleLogIn(id = it.email, name = it.name, email = it.email) })
            }
        }
    }
}
