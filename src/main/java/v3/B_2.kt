package v3

import android.view.View

/** View helpers under the short name the inset listeners import. */
object B_2 {
    /** True when [view] is laid out right to left. */
    @JvmStatic
    fun l(view: View): Boolean = view.layoutDirection == View.LAYOUT_DIRECTION_RTL
}
