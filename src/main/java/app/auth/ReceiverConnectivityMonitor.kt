package app.auth

import android.content.Context
import android.content.IntentFilter
import android.net.ConnectivityManager
import android.util.Log
import supplier.MemoizedSupplier

/**
 * Connectivity monitor for devices below API 24: a broadcast receiver (MonitorBroadcastReceiver
 * kind 0) re-reads the active network on each connectivity broadcast and reports changes to
 * [listener].
 */
class ReceiverConnectivityMonitor(
    private val context: Context,
    private val supplier: MemoizedSupplier<ConnectivityManager>,
    @JvmField val listener: ConnectivityListener,
) : NetworkMonitor {
    @JvmField
    var isConnected: Boolean = false

    private val receiver = MonitorBroadcastReceiver(0, this)

    @Suppress("DEPRECATION")
    fun checkConnected(): Boolean = try {
        supplier.get().activeNetworkInfo?.isConnected == true
    } catch (e: RuntimeException) {
        // Without the network-state permission the device is taken as connected.
        if (Log.isLoggable("ConnectivityMonitor", Log.WARN)) {
            Log.w("ConnectivityMonitor", "Failed to determine connectivity status when connectivity changed", e)
        }
        true
    }

    @Suppress("DEPRECATION")
    override fun register(): Boolean {
        isConnected = checkConnected()
        return try {
            context.registerReceiver(receiver, IntentFilter(ConnectivityManager.CONNECTIVITY_ACTION))
            true
        } catch (e: SecurityException) {
            if (Log.isLoggable("ConnectivityMonitor", Log.WARN)) {
                Log.w("ConnectivityMonitor", "Failed to register", e)
            }
            false
        }
    }

    override fun unregister() {
        context.unregisterReceiver(receiver)
    }
}
