package androidx.appcompat.widget

import android.view.View

/** The "previous page" accessibility command of a pager, under the short name the app imports. */
interface y1 {
    /** Moves [view]'s pager back one page; true when the command was handled. */
    fun onNavigationPrevious(view: View): Boolean
}
