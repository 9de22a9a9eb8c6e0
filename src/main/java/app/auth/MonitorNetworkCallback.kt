package app.auth

import android.net.ConnectivityManager
import android.net.Network
import android.os.Handler
import android.os.Looper

/**
 * The default-network callback of a [ConnectivityMonitor] (network role): on the main thread it
 * keeps the monitor's flag as the connected state and tells the monitor's listener of each change.
 */
class MonitorNetworkCallback(private val monitor: ConnectivityMonitor) : ConnectivityManager.NetworkCallback() {
    override fun onAvailable(network: Network) = post(true)

    override fun onLost(network: Network) = post(false)

    private fun post(isConnected: Boolean) {
        Handler(Looper.getMainLooper()).post {
            val wasConnected = monitor.flag
            monitor.flag = isConnected
            if (wasConnected != isConnected) {
                (monitor.target as ConnectivityListener).onConnectivityChanged(isConnected)
            }
        }
    }
}
