package privivik

import android.graphics.Rect
import android.view.View
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView

/**
 * Spacing of the picker's coin-type grid: [spacing] between cells and rows, [startEdge] before
 * the first column and [endEdge] after the last one.
 */
class CoinTypeSpacingDecoration(
    private val spacing: Int,
    private val startEdge: Int,
    private val endEdge: Int,
) : RecyclerView.ItemDecoration() {

    override fun getItemOffsets(outRect: Rect, view: View, parent: RecyclerView, state: RecyclerView.State) {
        val position = parent.getChildAdapterPosition(view)
        if (position == RecyclerView.NO_POSITION) return
        val spanCount = (parent.layoutManager as? GridLayoutManager)?.spanCount ?: 1
        val column = position % spanCount
        outRect.left = if (column == 0) startEdge else spacing / 2
        outRect.right = if (column == spanCount - 1) endEdge else spacing / 2
        outRect.top = if (position < spanCount) 0 else spacing
    }
}
