/*
 * Android implementation of the shared connectivity functions. Both entry points start the
 * singleton monitor lazily and read its flow. The helpers define online as having both the
 * INTERNET and VALIDATED capabilities.
 */
package com.talreren.app.shared.network

import android.content.Context
import android.net.ConnectivityManager
import android.net.Network
import android.net.NetworkCapabilities
import com.talreren.app.shared.appContext.AppContext
import kotlinx.coroutines.flow.Flow

fun observeNetworkConnectivity(): Flow<Boolean> {
    AndroidNetworkMonitor.start()
    return AndroidNetworkMonitor.connected
}

fun isNetworkAvailable(): Boolean {
    AndroidNetworkMonitor.start()
    // This is a snapshot; on the first call it reflects only the state seeded during start().
    return AndroidNetworkMonitor.connected.value
}

internal fun connectivityManager() =
    AppContext.get().getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager

internal fun hasValidatedInternet(
    network: Network,
    connectivityManager: ConnectivityManager
): Boolean {
    // Capabilities are null for an unknown or disconnected network, which counts as offline.
    val capabilities = connectivityManager.getNetworkCapabilities(network) ?: return false
    return hasValidatedInternet(capabilities)
}

internal fun hasValidatedInternet(capabilities: NetworkCapabilities): Boolean {
    return capabilities.hasCapability(NetworkCapabilities.NET_CAPABILITY_INTERNET) &&
        capabilities.hasCapability(NetworkCapabilities.NET_CAPABILITY_VALIDATED)
}
