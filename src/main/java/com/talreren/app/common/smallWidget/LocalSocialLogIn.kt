/*
 * Renders an invisible clickable box that starts Google sign-in: a click sets a state flag, and
 * the next recomposition launches the login manager and clears the flag.
 */
package com.talreren.app.common.smallWidget

import androidx.compose.foundation.clickable
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.layout.Box
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Modifier

import com.talreren.app.models.auth.RequestGoogleLogIn
import com.talreren.app.network.NetworkLogs
import com.talreren.app.shared.googleLogin.rememberGoogleLoginManager

@Composable
fun LocalSocialLogIn(
    modifier: Modifier = Modifier,
    logInSuccess: (RequestGoogleLogIn?) -> Unit,
) {
    var startGoogleLogIn by remember {
        mutableStateOf(false)
    }
    val galleryManager = rememberGoogleLoginManager(onResult = {
        it?.let {
            logInSuccess.invoke(it)
        }
        NetworkLogs("back", "googleLogIn")
    })
    // The launch runs during composition, so clearing the flag at once stops one click from
    // launching again on later recompositions.
    if (startGoogleLogIn) {
        galleryManager.launch()
        startGoogleLogIn = false
    }
    val source = MutableInteractionSource()
    // The null indication means clicks show no press feedback.
    Box(
        modifier = modifier
            .clickable(source, null, onClick = {
                startGoogleLogIn = true
            })
    )
}
