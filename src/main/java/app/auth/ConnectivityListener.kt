package app.auth

/**
 * Told when the device goes on or offline. The listener the connectivity monitor reports to hands
 * each change on to the listeners registered with [owner] (the connectivity receiver, AuthHttpHelper
 * kind 0, which keeps them in its second field).
 */
open class ConnectivityListener(private val owner: AuthHttpHelper? = null) {
    open fun onConnectivityChanged(isConnected: Boolean) {
        val helper = owner ?: return
        // Copied under the owner's lock so listeners may unregister while being told.
        val listeners = synchronized(helper) { ArrayList((helper.second as? Set<*>).orEmpty()) }
        for (listener in listeners) {
            (listener as? ConnectivityListener)?.onConnectivityChanged(isConnected)
        }
    }
}
