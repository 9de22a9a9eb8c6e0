package G2

import per.goweii.layer.dialog.DialogLayer

/** Registers a dialog layer's listeners. */
object a_2 {
    /** A click on [viewId] calls [listener] (if any) with the layer and the view, then closes the layer. */
    @JvmStatic
    fun S(layer: DialogLayer, viewId: Int, listener: Function2<*, *, *>?) = layer.onClickToDismiss(viewId, listener)

    /** [listener] fills the content once it exists, before the layer shows. */
    @JvmStatic
    fun U(layer: DialogLayer, listener: Function1<*, *>) = layer.onBindData(listener)
}
