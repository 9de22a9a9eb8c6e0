/*
 * Sets view padding by start and end, mirrored in right-to-left layouts.
 */
package viewcompat

import android.view.View

object ViewPaddingCompat {
    @JvmStatic
    fun setPaddingRelative(view: View, start: Int, top: Int, end: Int, bottom: Int) {
        view.setPaddingRelative(start, top, end, bottom)
    }
}
