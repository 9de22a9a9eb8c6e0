package recycler

import android.graphics.Rect
import android.view.View
import androidx.recyclerview.widget.RecyclerView

/**
 * Spacing between the items of a list laid out in [spanCount] columns (0 or less counts as one):
 * [horizontalSpacing] between columns, [verticalSpacing] between rows. With [includeEdge] the outer
 * edges get [edgeSpacing] as well.
 */
class GridSpacingItemDecoration : RecyclerView.ItemDecoration() {
    @JvmField var horizontalSpacing = 0
    @JvmField var verticalSpacing = 0
    @JvmField var spanCount = 0
    @JvmField var includeEdge = false
    @JvmField var edgeSpacing = 0

    override fun getItemOffsets(outRect: Rect, view: View, parent: RecyclerView, state: RecyclerView.State) {
        val position = parent.getChildAdapterPosition(view)
        if (position == RecyclerView.NO_POSITION) return
        val spans = maxOf(1, spanCount)
        val column = position % spans
        val itemCount = parent.adapter?.itemCount ?: 0
        val lastRow = (itemCount - 1) / spans
        val row = position / spans
        outRect.left = if (column == 0) (if (includeEdge) edgeSpacing else 0) else horizontalSpacing / 2
        outRect.right = if (column == spans - 1) (if (includeEdge) edgeSpacing else 0) else horizontalSpacing - horizontalSpacing / 2
        outRect.top = if (row == 0) (if (includeEdge) edgeSpacing else 0) else verticalSpacing
        outRect.bottom = if (row == lastRow && includeEdge) edgeSpacing else 0
    }
}
