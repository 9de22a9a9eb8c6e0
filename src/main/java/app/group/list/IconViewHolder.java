/*
 * Row holder for an IconAsset, keeping the asset, its ImageView and a divider view, all left unset
 * by the constructor.
 */
package app.group.list;

import android.view.View;
import android.widget.ImageView;

import app.dratevik.event.IconAsset;
import y0.n0_2;

public final class IconViewHolder extends n0_2 {
    public View divider;
    public IconAsset item;
    public ImageView icon;

    public IconViewHolder(View itemView) {
        super(itemView);
    }
}
