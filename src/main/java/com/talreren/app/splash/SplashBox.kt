/*
 * The splash picture: the splash background filling the screen with the app logo in its centre.
 * SplashActivity shows it on Android and SplashHandler on iOS before the navigation starts.
 */
package com.talreren.app.splash

import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.width
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.unit.dp
import com.talreren.app.theme.bgColor121212
import org.jetbrains.compose.resources.painterResource
import rennodor.composeapp.generated.resources.Res
import rennodor.composeapp.generated.resources.splash_back
import rennodor.composeapp.generated.resources.splash_logo_indulge

@Composable
fun SplashBox() {
    Box(Modifier.fillMaxSize().background(bgColor121212), contentAlignment = Alignment.Center) {
        Image(
            painterResource(Res.drawable.splash_back),
            contentDescription = null,
            modifier = Modifier.fillMaxSize(),
            contentScale = ContentScale.Crop
        )
        Image(
            painterResource(Res.drawable.splash_logo_indulge),
            contentDescription = "splash_logo",
            modifier = Modifier.width(200.dp)
        )
    }
}
