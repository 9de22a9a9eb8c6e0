package y0

import android.view.View
import androidx.recyclerview.widget.RecyclerView

/**
 * RecyclerView.LayoutManager under its short name, with the members the vertical bounds check
 * reads: o the height, I and L the bottom and top padding, x(i) a child, F and B a child's
 * decorated top and bottom (through the layout manager of the RecyclerView holding it).
 */
abstract class X_2 : RecyclerView.LayoutManager() {
    val o: Int get() = height

    fun I(): Int = paddingBottom

    fun L(): Int = paddingTop

    fun x(i: Int): View? = getChildAt(i)

    companion object {
        private fun managerOf(view: View): RecyclerView.LayoutManager =
            (view.parent as RecyclerView).layoutManager!!

        @JvmStatic
        fun F(view: View): Int = managerOf(view).getDecoratedTop(view)

        @JvmStatic
        fun B(view: View): Int = managerOf(view).getDecoratedBottom(view)
    }
}
