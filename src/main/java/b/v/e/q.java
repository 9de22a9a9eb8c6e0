package b.v.e;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.DiffUtil;

/** RecyclerView's DiffUtil under its short name: d_2 = ItemCallback (a = same contents, b = same item). */
public final class q {
    private q() {
    }

    public abstract static class d_2<T> extends DiffUtil.ItemCallback<T> {
        public abstract boolean a(T oldItem, T newItem);

        public abstract boolean b(T oldItem, T newItem);

        @Override
        public boolean areItemsTheSame(@NonNull T oldItem, @NonNull T newItem) {
            return b(oldItem, newItem);
        }

        @Override
        public boolean areContentsTheSame(@NonNull T oldItem, @NonNull T newItem) {
            return a(oldItem, newItem);
        }
    }
}
