package app.adapter

import android.view.View
import per.goweii.layer.core.Layer

object LayerViewUtils {
    /** The layer's content view; [message] is the error when it has none. */
    @JvmStatic
    fun requireView(layer: Layer, message: String): View = layer.S_3().f() ?: throw NullPointerException(message)
}
