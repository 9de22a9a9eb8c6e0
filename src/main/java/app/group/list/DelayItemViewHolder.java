/*
 * Caches the child views of one delayed-task row so that DelayTaskAdapter can fill them on each
 * bind without repeated lookups. The constructor resolves each view once by resource id. The row
 * has a tinted icon background, a title and subtitle, a fine pill with coin icon and amount, a
 * tag, and an action pill with two text lines.
 */
package app.group.list;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.google.android.material.card.MaterialCardView;

import y0.n0_2;

public final class DelayItemViewHolder extends n0_2 {
    public final FrameLayout background;
    public final ImageView iconImage;
    public final TextView titleText;
    public final TextView subtitleText;
    public final LinearLayout rewardLayout;
    public final ImageView rewardIcon;
    public final TextView rewardText;
    public final TextView tagText;
    public final LinearLayout actionLayout;
    public final TextView actionText;
    public final TextView actionSubText;

    public DelayItemViewHolder(View view) {
        super(view);
        MaterialCardView findViewById = view.findViewById(2131362109);
        this.background = view.findViewById(2131362402);
        this.iconImage = view.findViewById(2131362430);
        // findViewById searches only within this row's own view tree. The same id used in other
        // holders therefore finds a different view there.
        this.titleText = view.findViewById(2131362470);
        this.subtitleText = view.findViewById(2131363436);
        this.rewardLayout = view.findViewById(2131362761);
        this.rewardIcon = view.findViewById(2131362436);
        this.rewardText = view.findViewById(2131363488);
        this.tagText = view.findViewById(2131363367);
        this.actionLayout = view.findViewById(2131363129);
        this.actionText = view.findViewById(2131363463);
        this.actionSubText = view.findViewById(2131363464);
    }
}
