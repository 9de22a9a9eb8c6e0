/*
 * Item decoration that sets all four offsets of every item, the first one included, to zero, so it
 * adds no spacing around any item.
 */
package app.reward

import android.graphics.Rect
import android.view.View
import androidx.recyclerview.widget.RecyclerView
import y0.V_2
import y0.k0_2

class ZeroSpacingItemDecoration : V_2() {

    // 1.重写getItemOffsets方法（outRect:间隔区域，view：item视图，parent：整个recyclerview，state：状态值）
    override fun f(outRect: Rect, view: View, parent: RecyclerView, state: k0_2) {

        val vhpos = parent.getChildAdapterPosition(view)

        //2.设置item的左、上、右、下 间隔
        outRect.top = 0
        outRect.left = 0
        outRect.right = 0
        outRect.bottom = 0

        //3.如果是第一条，顶部间隔为0
        if (vhpos == 0) {
            outRect.top = 0
        }
    }
}
