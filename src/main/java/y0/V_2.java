/*
 * Subclasses override f; getItemOffsets is final and always forwards to it.
 */
package y0;

import android.graphics.Rect;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

/** RecyclerView.ItemDecoration under its short name; f = getItemOffsets. */
public abstract class V_2 extends RecyclerView.ItemDecoration {

    public void f(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        // The default keeps ItemDecoration's own result, which sets every offset to zero.
        super.getItemOffsets(outRect, view, parent, state);
    }

    @Override
    public final void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        f(outRect, view, parent, state);
    }
}
