/*
 * Reports whether a view's resolved layout direction is right to left.
 */
package insets

import android.view.View

object ViewCompatHelper {
    @JvmStatic
    fun isLayoutRtl(view: View): Boolean = view.layoutDirection == View.LAYOUT_DIRECTION_RTL
}
