package y0;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

/**
 * RecyclerView.ViewHolder under the short names the app's holders use: a_3 = itemView,
 * b = getBindingAdapterPosition, d = getAbsoluteAdapterPosition.
 */
public abstract class n0_2 extends RecyclerView.ViewHolder {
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
}
