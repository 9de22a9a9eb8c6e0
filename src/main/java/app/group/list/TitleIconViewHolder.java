/*
 * Row holder with a title TextView, an icon ImageView and a divider view, all assigned after
 * construction.
 */
package app.group.list;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import y0.n0_2;

public final class TitleIconViewHolder extends n0_2 {
    public TextView titleText;
    public ImageView icon;
    public View divider;

    public TitleIconViewHolder(View itemView) {
        super(itemView);
    }

}
