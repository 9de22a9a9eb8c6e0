package app.viewhelper

import android.view.View
import android.window.OnBackInvokedDispatcher

/**
 * Registers a view's back callback with the window's back dispatcher (API 33+): attach with
 * enabled registers it, attach with enabled false or detach removes it.
 */
open class ViewCompatHelper {
    private var registered: ViewCallback? = null

    fun attach(callback: ViewCallback, view: View, enabled: Boolean) {
        if (enabled) {
            if (registered != null) return
            val dispatcher = view.findOnBackInvokedDispatcher() ?: return
            dispatcher.registerOnBackInvokedCallback(priority(), callback)
            registered = callback
        } else {
            detach(view)
        }
    }

    fun detach(view: View) {
        val callback = registered ?: return
        view.findOnBackInvokedDispatcher()?.unregisterOnBackInvokedCallback(callback)
        registered = null
    }

    protected open fun priority(): Int = OnBackInvokedDispatcher.PRIORITY_OVERLAY
}
