/*
 * Routes RecyclerView's item-offset callback to fillItemOffsets and wraps the state in a new
 * ListState on each call. getItemOffsets is final, so subclasses override fillItemOffsets instead.
 */
package recycler;

import android.graphics.Rect;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

/** RecyclerView.ItemDecoration whose offsets are filled by fillItemOffsets. */
public abstract class DecorationBase extends RecyclerView.ItemDecoration {

    public abstract void fillItemOffsets(Rect rect, View view, RecyclerView recyclerView, ListState state);

    @Override
    public final void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        fillItemOffsets(outRect, view, parent, new ListState(state));
    }
}
