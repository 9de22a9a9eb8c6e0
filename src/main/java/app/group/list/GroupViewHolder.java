/*
 * Holds the group name text and the edit and delete icons that GroupAdapter's mode 0 binding fills
 * and wires to GroupActionClickListener.
 */
package app.group.list;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import y0.n0_2;

public final class GroupViewHolder extends n0_2 {
    public TextView groupName;
    public ImageView editButton;
    public ImageView deleteButton;

    public GroupViewHolder(View itemView) {
        super(itemView);
    }
}
