/*
 * Holds a row made of a left and a right MaterialCardView with a divider, plus the
 * IconThemeColorBean it shows; all fields are public and the constructor leaves them unset.
 */
package app.group.list;

import android.view.View;

import app.dratevik.event.IconThemeColorBean;
import com.google.android.material.card.MaterialCardView;
import y0.n0_2;

public final class CardPairViewHolder extends n0_2 {
    public View divider;
    public IconThemeColorBean binding;
    public MaterialCardView rightCard;
    public MaterialCardView leftCard;

    public CardPairViewHolder(View itemView) {
        super(itemView);
    }


    /** The colour theme this row shows (the same as binding). */
    public IconThemeColorBean getColorBean() {
        return binding;
    }
}
