/*
 * Row holder whose only state is a StatsBindingBase, which the constructor leaves unset.
 */
package app.group.list;

import android.view.View;

import app.binding.StatsBindingBase;
import y0.n0_2;

public final class ContentViewHolder extends n0_2 {
    public StatsBindingBase content;

    public ContentViewHolder(View itemView) {
        super(itemView);
    }

}
