/*
 * Shows a no-internet alert whenever a connectivity flow reports disconnection; its retry button
 * rechecks the network and hides the alert only once online.
 */
package com.talreren.app.common.dialogue

import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue

import com.talreren.app.common.bottomSheets.BottomSheetCommonInterface
import com.talreren.app.shared.network.isNetworkAvailable
import com.talreren.app.shared.network.observeNetworkConnectivity

import rennodor.composeapp.generated.resources.Res
import rennodor.composeapp.generated.resources.no_internet_connection
import rennodor.composeapp.generated.resources.no_internet_message
import rennodor.composeapp.generated.resources.retry

import org.jetbrains.compose.resources.stringResource

import unnamed.AlertMessageDialog2

@Composable
fun NoInternetConnectionHandler() {
    // Starts hidden, so nothing shows until the flow reports a disconnect; remember keeps the
    // value across recompositions.
    var showDialog by remember { mutableStateOf(false) }

    // The Unit key starts collection once when the handler enters composition and cancels it when
    // the handler leaves.
    LaunchedEffect(Unit) {
        observeNetworkConnectivity().collect { isConnected ->
            showDialog = !isConnected
        }
    }

    if (showDialog) {
        AlertMessageDialog2(
            title = stringResource(Res.string.no_internet_connection),
            message = stringResource(Res.string.no_internet_message),
            positiveText = stringResource(Res.string.retry),
            bottomSheetCommonInterface = object : BottomSheetCommonInterface {
                override fun moveNextScreen() {
                    val isConnected = isNetworkAvailable()
                    // Stays true while still offline, so retry leaves the dialog open; the flow
                    // can still close it later.
                    showDialog = !isConnected
                }
            }
        )
    }
}
