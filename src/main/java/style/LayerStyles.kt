package style

import per.goweii.layer.dialog.DialogLayer

object LayerStyles {
    /** The app's dialogs sit over a dimmed screen. */
    @JvmStatic
    fun applyDefault(layer: DialogLayer) = layer.backgroundDimDefault()
}
