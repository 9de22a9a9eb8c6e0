package dialog

import per.goweii.layer.dialog.DialogLayer

object DialogStyle {
    /** The app's dialogs sit over a dimmed screen. */
    @JvmStatic
    fun applyTo(layer: DialogLayer) = layer.backgroundDimDefault()
}
