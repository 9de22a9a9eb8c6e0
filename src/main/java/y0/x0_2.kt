package y0

import android.view.View

/**
 * What RecyclerView's bounds check asks of a layout manager along one axis (its ViewBoundsCheck
 * callback, package-private in the library): w the child at an index, x and h the parent's start
 * and end after padding, l and y a child's start and end with its decorations and margins.
 */
interface x0_2 {
    fun w(i: Int): View?
    fun x(): Int
    fun h(): Int
    fun l(view: View): Int
    fun y(view: View): Int
}
