package app.switcher

import android.view.View
import app.habititem.DispatchHolder
import com.lp.common.uimodule.switcher.SwitchButton
import androidx.core.view.WindowInsetsCompat
import v3.B_2
import v3.C_2
import v3.D_2

/**
 * Adds the window insets onto the padding it is given, applies that padding to the view, then
 * forwards the call to the holder.
 */
class SwitchInsetsListener : C_2 {
    val target: Any
    val top: Boolean
    var left = false
    var right = false

    constructor(switchButton: SwitchButton, top: Boolean) {
        this.target = switchButton
        this.top = top
    }

    constructor(top: Boolean, left: Boolean, right: Boolean, target: DispatchHolder) {
        this.top = top
        this.left = left
        this.right = right
        this.target = target
    }

    /**
     * Insets are added with +=, so the D_2 passed in must hold the base padding on every call;
     * reusing one object would add the insets again each time.
     */
    override fun e(v: View, insets: WindowInsetsCompat, padding: D_2): WindowInsetsCompat {
        if (top) {
            // This flag adds the bottom system-bar inset to the bottom padding.
            padding.bottom += insets.systemWindowInsetBottom
        }
        // In RTL the left inset goes into padding.end and the right inset into padding.start, the
        // reverse of the LTR case.
        val isRtl : Boolean =  B_2.l(v)
        if (left) {
            if (isRtl) {
                padding.end += insets.systemWindowInsetLeft
            } else {
                padding.start += insets.systemWindowInsetLeft
            }
        }
        if (right) {
            if (isRtl) {
                padding.start += insets.systemWindowInsetRight
            } else {
                padding.end += insets.systemWindowInsetRight
            }
        }
        // Apply the updated padding
        v.setPaddingRelative(padding.start, padding.top, padding.end, padding.bottom)

        val holder = target as? DispatchHolder
        // Called after setPaddingRelative, so the holder gets padding that already includes these insets. The
        // insets are returned unconsumed.
        holder?.onApplyWindowInsets(v, insets, padding)
        return insets
    }
}
