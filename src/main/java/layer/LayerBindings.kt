package layer

import per.goweii.layer.dialog.DialogLayer

/** Registers a dialog layer's listeners. */
object LayerBindings {
    /** [listener] gets the layer and the clicked view. */
    @JvmStatic
    fun onClick(layer: DialogLayer, viewId: Int, listener: Function2<*, *, *>) = layer.onClick(viewId, listener)

    /** Like [onClick], then the layer closes. */
    @JvmStatic
    fun onClickToDismiss(layer: DialogLayer, viewId: Int, listener: Function2<*, *, *>?) = layer.onClickToDismiss(viewId, listener)

    /** [listener] fills the content once it exists, before the layer shows. */
    @JvmStatic
    fun onBindData(layer: DialogLayer, listener: Function1<*, *>) = layer.onBindData(listener)
}
