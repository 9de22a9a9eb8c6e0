/*
 * Reports whether a view is set to fit system windows.
 */
package viewcompat

import android.view.View

object ViewSystemWindows {
    @JvmStatic
    fun getFitsSystemWindows(view: View): Boolean = view.fitsSystemWindows
}
