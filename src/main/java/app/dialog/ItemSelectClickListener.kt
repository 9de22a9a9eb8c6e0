/*
 * Handles the tap on one option in a bottom sheet. It gives haptic feedback, records the option's
 * index in colors[0], sets the shared flag, passes the index to the callback, then dismisses the
 * sheet.
 */
package app.dialog

import android.os.Build
import android.view.View
import com.google.android.material.bottomsheet.BottomSheetDialog
import kotlin.jvm.internal.Ref
import p8.a_2

class ItemSelectClickListener(
    private val colors: IntArray,
    private val index: Int,
    private val flag: Ref.BooleanRef,
    private val callback: a_2<Int, *>,
    private val sheet: BottomSheetDialog
) : View.OnClickListener {
    override fun onClick(view: View) {
        if (Build.VERSION.SDK_INT >= 30) {
            view.performHapticFeedback(16)
        } else {
            @Suppress("DEPRECATION")
            view.performHapticFeedback(1)
        }
        // Writing colors[0] requires a non-empty array and overwrites any earlier choice.
        colors[0] = index
        val color = index
        // The flag is set before dismissing, so code sharing this BooleanRef, such as
        // DialogCancelListener, sees that a choice was made.
        flag.element = true
        callback.invoke(color)
        sheet.dismiss()
    }
}
