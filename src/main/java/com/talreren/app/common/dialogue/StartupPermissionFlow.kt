/*
 * The permission prompts shown once the app has started: the location prompt first (when
 * askLocation is set), then the notification prompt. While isHide is set (another overlay is up)
 * both wait.
 */
package com.talreren.app.common.dialogue

import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.saveable.rememberSaveable
import androidx.compose.runtime.setValue

@Composable
fun StartupPermissionFlow(isHide: Boolean, askLocation: Boolean) {
    var locationDone by rememberSaveable { mutableStateOf(!askLocation) }
    if (!locationDone)
        EnableLocationHandler(active = !isHide) { locationDone = true }
    else
        EnableNotificationsHandler(active = !isHide)
}
