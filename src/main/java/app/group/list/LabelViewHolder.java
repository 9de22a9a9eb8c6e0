/*
 * Row holder with a label TextView and a background view, both public and unset at construction.
 */
package app.group.list;

import android.view.View;
import android.widget.TextView;

import y0.n0_2;

public final class LabelViewHolder extends n0_2 {
    public TextView label;
    public View background;

    public LabelViewHolder(View itemView) {
        super(itemView);
    }
}
