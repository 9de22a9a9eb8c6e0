/*
 * Row holder for a CardView with title, subtitle and count texts and an image; the constructor
 * only passes the item view upward, leaving every field unset.
 */
package app.group.list;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.cardview.widget.CardView;
import y0.n0_2;

public final class StatsCardViewHolder extends n0_2 {
    public TextView title;
    public ImageView image;
    public TextView count;
    public TextView subtitle;
    public CardView card;

    public StatsCardViewHolder(View itemView) {
        super(itemView);
    }

}
