/*
 * Runs the optional callback on cancel only while the shared BooleanRef is still false.
 */
package app.dialog

import android.content.DialogInterface
import kotlin.jvm.internal.Ref

class DialogCancelListener(
    private val flag: Ref.BooleanRef,
    private val callback: (() -> Unit)?
) : DialogInterface.OnCancelListener {
    override fun onCancel(dialog: DialogInterface) {
        if (!flag.element) {
            callback?.invoke()
        }
    }
}
