package analytics

import android.os.Bundle
import android.util.Log
import app.analytics4.AnalyticsHolder

/** Screen and event logging through Firebase Analytics, plus the main screen's pause time. */
object Analytics {
    /** When MainActivity last paused (ms), 0 once onResume has compared it. */
    @JvmStatic
    var lastPauseMillis: Long = 0L

    @JvmStatic
    fun logScreen(screenName: String) {
        val params = Bundle()
        params.putString("screen_name", screenName)
        params.putString("screen_class", screenName)
        send("screen_view", params)
    }

    @JvmStatic
    fun logEvent(name: String) {
        send(name, null)
    }

    private fun send(name: String, params: Bundle?) {
        // Analytics must never take a screen down with it.
        try {
            AnalyticsHolder.getAnalytics().logEvent(name, params)
        } catch (e: Exception) {
            Log.w("Analytics", "logEvent $name failed", e)
        }
    }

    /** A click on [viewId] hands the layer and the view to [listener], then the layer closes. */
    @JvmStatic
    fun bindButton(layer: per.goweii.layer.dialog.DialogLayer, viewId: Int, listener: Function2<*, *, *>?) =
        layer.onClickToDismiss(viewId, listener)

    /** [listener] fills the layer's content once it exists, before it shows. */
    @JvmStatic
    fun bindContent(layer: per.goweii.layer.dialog.DialogLayer, listener: Function1<*, *>) = layer.onBindData(listener)
}
