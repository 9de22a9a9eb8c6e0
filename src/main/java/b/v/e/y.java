package b.v.e;

import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.ListAdapter;
import androidx.recyclerview.widget.RecyclerView;

import java.util.Collections;
import java.util.List;

/**
 * RecyclerView's ListAdapter under the short names of the older habit list adapter: c = view
 * type, h = create holder, f = bind holder, k = holder recycled, p = submit list, n = item at a
 * position, c_4.f = the list shown now.
 */
public abstract class y<T, VH extends RecyclerView.ViewHolder> extends ListAdapter<T, VH> {
    /** The differ's current list, as c_4.f. */
    public static final class Differ<T> {
        public List<T> f = Collections.emptyList();
    }

    public final Differ<T> c_4 = new Differ<>();

    protected y(q.d_2<T> diffCallback) {
        super(diffCallback);
    }

    public int c(int position) {
        return 0;
    }

    public abstract VH h(ViewGroup parent, int viewType);

    public abstract void f(VH holder, int position);

    public void k(VH holder) {
    }

    public void p(List<T> list) {
        submitList(list);
    }

    public T n(int position) {
        return getItem(position);
    }

    @Override
    public void onCurrentListChanged(@NonNull List<T> previousList, @NonNull List<T> currentList) {
        c_4.f = currentList;
    }

    @Override
    public int getItemViewType(int position) {
        return c(position);
    }

    @NonNull
    @Override
    public VH onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return h(parent, viewType);
    }

    @Override
    public void onBindViewHolder(@NonNull VH holder, int position) {
        f(holder, position);
    }

    @Override
    public void onViewRecycled(@NonNull VH holder) {
        k(holder);
    }
}
