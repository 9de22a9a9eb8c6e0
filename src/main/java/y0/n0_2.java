package y0;

import android.view.View;


/**
 * The app's view holder (recycler.HabitViewHolder, a RecyclerView.ViewHolder) under the short names the app's holders use: a_3 = itemView,
 * b = getBindingAdapterPosition, d = getAbsoluteAdapterPosition.
 */
public abstract class n0_2 extends recycler.HabitViewHolder {
    public final View a_3;

    public n0_2(View itemView) {
        super(itemView);
        this.a_3 = itemView;
    }

    public final int b() {
        return getBindingAdapterPosition();
    }

    public final int d() {
        return getAbsoluteAdapterPosition();
    }

    /** getLayoutPosition: the holder's position in the latest layout. */
    public final int c() {
        return getLayoutPosition();
    }
}
