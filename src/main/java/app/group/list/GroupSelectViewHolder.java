/*
 * Holds the name text and the background view that GroupSelectAdapter restyles on each bind to
 * mark the selected group.
 */
package app.group.list;

import android.view.View;
import android.widget.TextView;

import y0.n0_2;

public final class GroupSelectViewHolder extends n0_2 {
    public TextView groupName;
    public View background;

    public GroupSelectViewHolder(View itemView) {
        super(itemView);
    }
}
