package y0;

import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

/**
 * RecyclerView.Adapter under the short names the app's adapters use: c = getItemCount,
 * d = getItemId, e = getItemViewType, i = onBindViewHolder, k = onCreateViewHolder; a_3 notifies
 * the observers (c moved, d range changed, e range inserted, f range removed, g data set changed).
 */
public abstract class O_2 extends RecyclerView.Adapter<n0_2> {
    public final Notifier a_3 = new Notifier(this);

    public abstract int c();

    public long d(int position) {
        return RecyclerView.NO_ID;
    }

    public int e(int position) {
        return 0;
    }

    public abstract void i(n0_2 holder, int position);

    public abstract n0_2 k(ViewGroup parent, int viewType);

    @Override
    public final int getItemCount() {
        return c();
    }

    @Override
    public final long getItemId(int position) {
        return d(position);
    }

    @Override
    public final int getItemViewType(int position) {
        return e(position);
    }

    @Override
    public final void onBindViewHolder(n0_2 holder, int position) {
        i(holder, position);
    }

    @Override
    public final n0_2 onCreateViewHolder(ViewGroup parent, int viewType) {
        return k(parent, viewType);
    }

    /** The adapter's change notifications under their short names. */
    public static final class Notifier {
        private final RecyclerView.Adapter<?> adapter;

        Notifier(RecyclerView.Adapter<?> adapter) {
            this.adapter = adapter;
        }

        public void c(int fromPosition, int toPosition) {
            adapter.notifyItemMoved(fromPosition, toPosition);
        }

        public void d(int positionStart, int itemCount, Object payload) {
            adapter.notifyItemRangeChanged(positionStart, itemCount, payload);
        }

        public void e(int positionStart, int itemCount) {
            adapter.notifyItemRangeInserted(positionStart, itemCount);
        }

        public void f(int positionStart, int itemCount) {
            adapter.notifyItemRangeRemoved(positionStart, itemCount);
        }

        public void g() {
            adapter.notifyDataSetChanged();
        }
    }
}
