package y0;

import android.view.ViewGroup;

import androidx.recyclerview.widget.DiffUtil;
import androidx.recyclerview.widget.ListAdapter;

import java.util.List;

/**
 * ListAdapter under the short names the app's list adapters use: i = onBindViewHolder,
 * k = onCreateViewHolder, q = getItem, r = submitList.
 */
public abstract class I_2 extends ListAdapter<Object, n0_2> {

    protected I_2(DiffUtil.ItemCallback diffCallback) {
        super(diffCallback);
    }

    public abstract void i(n0_2 holder, int position);

    public abstract n0_2 k(ViewGroup parent, int viewType);

    public final Object q(int position) {
        return getItem(position);
    }

    public final void r(List list) {
        submitList(list);
    }

    @Override
    public final void onBindViewHolder(n0_2 holder, int position) {
        i(holder, position);
    }

    @Override
    public final n0_2 onCreateViewHolder(ViewGroup parent, int viewType) {
        return k(parent, viewType);
    }
}
