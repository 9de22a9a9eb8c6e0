/*
 * Holds a drawer row's title, subtitle and icon views, each found once by id in the inflated item
 * view. It also keeps the DrawlayoutItemAdapter that created the row.
 */
package adapters;

import android.view.View;
import android.widget.TextView;

import com.peldelin.todolist.plan.wish.R;
import com.peldelin.todolist.plan.wish.ui.adapter.DrawlayoutItemAdapter;

import recycler.RecyclerViewHolder;

/** A row of the drawer list: the icon, title and subtitle views of item_drawer. */
public final class DrawerItemViewHolder extends RecyclerViewHolder {
    public final DrawlayoutItemAdapter adapter;
    public final TextView titleView;
    public final TextView subtitleView;
    public final View iconView;

    public DrawerItemViewHolder(DrawlayoutItemAdapter adapter, View itemView) {
        super(itemView);
        this.adapter = adapter;
        // findViewById returns null when the row layout has no view with that id, so each of these
        // fields can be null.
        this.titleView = itemView.findViewById(R.id.drawer_item_title);
        this.subtitleView = itemView.findViewById(R.id.drawer_item_subtitle);
        this.iconView = itemView.findViewById(R.id.drawer_item_icon);
    }
}
