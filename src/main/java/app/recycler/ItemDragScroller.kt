package app.recycler

import android.graphics.Rect
import androidx.recyclerview.widget.RecyclerView

/** Scrolls a list while an item is dragged past its edges. */
abstract class ItemDragScroller(
    @JvmField val recyclerView: RecyclerView,
    @JvmField val callback: ScrollCallback,
) {
    /** Turns how far the dragged item is past an edge into the distance to scroll now. */
    fun interface ScrollCallback {
        fun interpolateOutOfBoundsScroll(recyclerView: RecyclerView, viewSize: Int, viewSizeOutOfBounds: Int, msSinceStartScroll: Long): Int
    }

    @JvmField
    var selected: RecyclerView.ViewHolder? = null

    @JvmField
    var dragScrollStartTime = Long.MIN_VALUE

    @JvmField
    var tmpRect: Rect? = null

    @JvmField
    var selectedStartX = 0f

    @JvmField
    var selectedStartY = 0f

    @JvmField
    var dragDx = 0f

    @JvmField
    var dragDy = 0f

    abstract val scrollRunnable: Runnable

    abstract fun moveIfNecessary(viewHolder: RecyclerView.ViewHolder)
}
