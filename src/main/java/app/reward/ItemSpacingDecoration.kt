/*
 * Item decoration that adds topSpacing above the first adapter item and bottomSpacing below the
 * last one, leaving every other side of every item at zero.
 */
package app.reward

import android.graphics.Rect
import android.view.View
import androidx.recyclerview.widget.RecyclerView
import y0.V_2
import y0.k0_2

class ItemSpacingDecoration : V_2() {
    /**
     * Read on every offset pass, so a new value applies at the next layout.
     */
    var topSpacing: Int = 0
    var bottomSpacing: Int = 0

    // 1.重写getItemOffsets方法（outRect:间隔区域，view：item视图，parent：整个recyclerview，state：状态值）
    override fun f(
        outRect: Rect,
        view: View,
        parent: RecyclerView,
        state: k0_2
    ) {
        //获取顶部目标距离
        val topSpacing = this.topSpacing
        //获取底部目标距离
        val bottomSpacing = this.bottomSpacing
        //获取view在adapter中的位置
        val vhpos = parent.getChildAdapterPosition(view)

        //设置分隔的左、上、右、下间距
        outRect.top = 0
        outRect.left = 0
        outRect.right = 0
        outRect.bottom = 0

        //如果是第一条，则距离顶部有个间隔
        if (parent.adapter != null && vhpos == 0) {
            outRect.top = topSpacing
        }
        // 如果是最后一条，则距离底部有个间隔
        if (parent.adapter != null && parent.adapter!!.itemCount == vhpos + 1) {
            // With one item, position 0 passes both tests and gets both gaps; a view with no
            // adapter position gives -1, which matches only when itemCount is 0.
            outRect.bottom = bottomSpacing
        }
    }
}
