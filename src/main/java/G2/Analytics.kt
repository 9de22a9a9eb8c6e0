package G2

import per.goweii.layer.dialog.DialogLayer

object Analytics {
    /** [listener] gets the layer and the clicked view; then the layer closes. */
    @JvmStatic
    fun bindClick(layer: DialogLayer, viewId: Int, listener: Function2<*, *, *>?) = layer.onClickToDismiss(viewId, listener)
}
