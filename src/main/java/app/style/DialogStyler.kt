package app.style

import per.goweii.layer.dialog.DialogLayer

object DialogStyler {
    /** The app's dialogs sit over a dimmed screen. */
    @JvmStatic
    fun applyDefaultStyle(layer: DialogLayer) = layer.backgroundDimDefault()
}
