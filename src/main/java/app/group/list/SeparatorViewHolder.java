/*
 * Row holder whose only view, a separator, is assigned after construction.
 */
package app.group.list;

import android.view.View;

import y0.n0_2;

public final class SeparatorViewHolder extends n0_2 {
    public View separator;

    public SeparatorViewHolder(View itemView) {
        super(itemView);
    }
}
