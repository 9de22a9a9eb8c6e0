/*
 * Both scroll callbacks are final and forward to a and b, which do nothing by default, so a
 * subclass overrides only the one it needs.
 */
package y0;

import androidx.recyclerview.widget.RecyclerView;

/** RecyclerView.OnScrollListener under its short name; a = onScrollStateChanged, b = onScrolled. */
public abstract class c0_2 extends RecyclerView.OnScrollListener {

    public void a(RecyclerView recyclerView, int newState) {
    }

    public void b(RecyclerView recyclerView, int dx, int dy) {
    }

    @Override
    public final void onScrollStateChanged(RecyclerView recyclerView, int newState) {
        a(recyclerView, newState);
    }

    @Override
    public final void onScrolled(RecyclerView recyclerView, int dx, int dy) {
        b(recyclerView, dx, dy);
    }
}
