/*
 * Row holder whose badge, icon and title fields start null. The constructor only passes the item
 * view up, so callers assign the fields.
 */
package app.group.list;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import y0.n0_2;

public final class SimpleItemViewHolder extends n0_2 {
    public ImageView badge;
    public ImageView icon;
    public TextView title;

    public SimpleItemViewHolder(View view) {
        super(view);
    }
}
