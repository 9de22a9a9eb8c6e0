/*
 * Gives a DialogLayer the default dimmed background through one static call.
 */
package dialogstyle

import per.goweii.layer.dialog.DialogLayer

object AppUtils {
    @JvmStatic
    fun setDialogDimBackground(layer: DialogLayer) = layer.backgroundDimDefault()
}
