/*
 * Tracks whether the device has at least one network with validated internet access and publishes
 * that as a StateFlow. start() runs once: it seeds a set of networks from the active network,
 * emits the result, then registers a callback on the main looper. Each callback adds or removes a
 * network and re-evaluates the whole set. The set is guarded by its own monitor, while the
 * start-once check uses a separate lock with a second test inside it.
 */
package com.talreren.app.shared.network

import android.net.ConnectivityManager
import android.net.Network
import android.net.NetworkCapabilities
import android.net.NetworkRequest
import android.os.Handler
import android.os.Looper
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow

internal object AndroidNetworkMonitor {
    private val _connected = MutableStateFlow(false)
    val connected: StateFlow<Boolean> = _connected.asStateFlow()

    /**
     * Networks currently counted as online; every access is inside synchronized(networks), because
     * callbacks run on the main thread while start() may run on another thread.
     */
    private val networks = mutableSetOf<Network>()
    private var started = false
    private val lock = Any()

    fun start() {
        if (started) return
        synchronized(lock) {
            if (started) return

            val connectivityManager = connectivityManager()

            // Seed with current state
            connectivityManager.activeNetwork?.let { network ->
                if (hasValidatedInternet(network, connectivityManager)) {
                    synchronized(networks) { networks.add(network) }
                }
            }
            // Publishes the seeded state before any callback arrives, so a caller reading
            // connected.value right after start() sees the present state rather than the initial
            // false.
            emitConnectivity(connectivityManager)

            val request = NetworkRequest.Builder()
                .addCapability(NetworkCapabilities.NET_CAPABILITY_INTERNET)
                .build()

            connectivityManager.registerNetworkCallback(
                request,
                object : ConnectivityManager.NetworkCallback() {

                    override fun onAvailable(network: Network) {
                        if (hasValidatedInternet(network, connectivityManager)) {
                            synchronized(networks) { networks.add(network) }
                        }
                        // onAvailable can report a network before it is validated; such a network
                        // is not added here and only joins the set later through
                        // onCapabilitiesChanged.
                        emitConnectivity(connectivityManager)
                    }

                    override fun onLost(network: Network) {
                        synchronized(networks) { networks.remove(network) }
                        emitConnectivity(connectivityManager)
                    }

                    override fun onUnavailable() {
                        synchronized(networks) { networks.clear() }
                        // The set was just emptied, so false is written directly without
                        // re-querying.
                        _connected.value = false
                    }

                    override fun onCapabilitiesChanged(
                        network: Network,
                        networkCapabilities: NetworkCapabilities
                    ) {
                        synchronized(networks) {
                            // Uses the capabilities delivered with this update rather than
                            // querying them again, so the decision matches this event.
                            if (hasValidatedInternet(networkCapabilities)) {
                                networks.add(network)
                            } else {
                                networks.remove(network)
                            }
                        }
                        emitConnectivity(connectivityManager)
                    }
                },
                Handler(Looper.getMainLooper())
            )

            // Set only after registration returns, so if registerNetworkCallback throws, the flag
            // stays false and a later call retries.
            started = true
        }
    }

    private fun emitConnectivity(connectivityManager: ConnectivityManager) {
        // Re-queries each network's current capabilities. For example, with the set {wifi} where
        // wifi has since lost VALIDATED, the result is false even before wifi's own callback runs.
        val hasInternet = synchronized(networks) {
            networks.any { hasValidatedInternet(it, connectivityManager) }
        }

        _connected.value = hasInternet
    }
}
