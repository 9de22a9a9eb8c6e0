package app.analytics

import per.goweii.layer.core.Layer

/**
 * Event and screen logging (handed on to analytics.Analytics), and the listener hooks of the
 * app's dialog layers.
 */
object Analytics {
    @JvmStatic
    fun logEvent(name: String) = analytics.Analytics.logEvent(name)

    @JvmStatic
    fun logScreenView(screenName: String) = analytics.Analytics.logScreen(screenName)

    /** A dialog button: [listener] gets the layer and the view, then the layer closes. */
    @JvmStatic
    fun onClick(layer: Layer, viewId: Int, listener: Function2<*, *, *>?) = layer.onClickToDismiss(viewId, listener)

    /** A view click that leaves closing the layer to [listener]. */
    @JvmStatic
    fun setOnViewClick(layer: Layer, viewId: Int, listener: Function2<*, *, *>?) = layer.onClick(viewId, listener)

    /** [binder] fills the layer's views once they exist. */
    @JvmStatic
    fun onBind(layer: Layer, binder: Function1<*, *>) = layer.onBindData(binder)

    @JvmStatic
    fun setOnShow(layer: Layer, listener: Function1<*, *>) = layer.onShow(listener)

    @JvmStatic
    fun onDismiss(layer: Layer, listener: Function1<*, *>) = layer.onDismiss(listener)

    @JvmStatic
    fun setOnDismiss(layer: Layer, listener: Function1<*, *>) = layer.onDismiss(listener)
}
