package app.layer

import per.goweii.layer.dialog.DialogLayer

/** Registers a dialog layer's listeners. */
object DialogLayerHelper {
    /** [listener] gets the layer and the clicked view; it closes the layer itself when it should. */
    @JvmStatic
    fun setClickListener(layer: DialogLayer, viewId: Int, listener: Function2<*, *, *>) = layer.onClick(viewId, listener)

    @JvmStatic
    fun setDismissListener(layer: DialogLayer, listener: Function1<*, *>) = layer.onDismiss(listener)

    /** [listener] fills the content once it exists, before the layer shows. */
    @JvmStatic
    fun setBindListener(layer: DialogLayer, listener: Function1<*, *>) = layer.onBindData(listener)
}
