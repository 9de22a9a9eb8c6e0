/*
 * Declares the views of a card item (card, title, subtitle, count text and root layout) and four
 * nullable Boolean flags (today, completed, expanded and archived). The concrete binding turns
 * those flags into clickability and visibility. Views are fixed at construction, while the flags
 * change through the binding's setters.
 */
package app.binding;

import android.view.View;
import android.widget.TextView;

import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.t_2;

public abstract class ItemCardBinding extends t_2 {
    public final CardView cardView;

    public final TextView countText;

    public final ConstraintLayout rootLayout;

    public final TextView subtitleText;

    public final TextView titleText;

    public Boolean archivedFlag;

    public Boolean completedFlag;

    public Boolean expandedFlag;

    public Boolean todayFlag;

    public ItemCardBinding(View root, CardView cardview, TextView titletext, TextView subtitletext, TextView counttext, ConstraintLayout rootlayout) {
        super(0, root, null);
        this.cardView = cardview;
        this.titleText = titletext;
        this.subtitleText = subtitletext;
        this.countText = counttext;
        this.rootLayout = rootlayout;
    }
}
