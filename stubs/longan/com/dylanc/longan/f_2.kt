// Stand-in for the Longan library (DylanCaiCoding, com.dylanc.longan): no registry serves it. Only the
// members that the app calls, under the names it calls them by; written from those callers.
package com.dylanc.longan

import android.view.View

/**
 * A value kept in a view's tag under the key [c], made by [m] from the view on first use. [b] is
 * the view's insets controller (which hides the soft keyboard).
 */
class f_2(@JvmField val c: Int, @JvmField val m: (View) -> Any?) {
    companion object {
        @JvmField
        val b = f_2(com.peldelin.todolist.plan.wish.R.id.longan_tag_insets_controller) { view -> T.P0_2(view) }
    }
}
