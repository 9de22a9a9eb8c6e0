/*
 * Gives a dialog layer the library's default dimmed backdrop.
 */
package app.dialogstyle

import per.goweii.layer.dialog.DialogLayer

object DialogStyle {
    @JvmStatic
    fun setDialogDimBackground(layer: DialogLayer) = layer.backgroundDimDefault()
}
