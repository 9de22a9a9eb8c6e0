/*
 * Holds the views of one wish card and wires its touch and click handling to the owning
 * WishListAdapter. The constructor looks up every view once and sets a ClickRouter on one action.
 * For six tap areas it installs two handlers. A mode-0 CheckInTouchListener dismisses the
 * adapter's guide when a tap lands outside an area's visible children. A WishClickListener with
 * codes 0 to 5 handles clicks, found by a primary id with a fallback id. The card also reports its
 * adapter position through HabitDataResult and exposes views under the names the adapter reads.
 */
package app.group.list;

import android.view.View;
import android.view.ViewGroup;
import android.widget.HorizontalScrollView;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.cardview.widget.CardView;

import com.google.android.material.card.MaterialCardView;
import com.peldelin.todolist.plan.wish.chart.heatmap.CycleHeatmapView;
import com.peldelin.todolist.plan.wish.ui.widget.DescriptionCardView;

import app.click.ClickRouter;
import y0.n0_2;

public final class WishCardViewHolder extends n0_2 implements HabitDataResult {
    public final WishListAdapter presenter;
    public final CardView cardView;
    public final ImageView iconImage;
    public final TextView titleText;
    public final TextView subtitleText;
    public final TextView detailText;
    public final TextView statusText;
    public final View actionOne;
    public final ImageView thumbImage;
    public final MaterialCardView thumbCard;
    public final ImageView actionTwo;
    public final TextView counterOne;
    public final TextView counterTwo;
    public final TextView counterThree;
    public final TextView counterFour;
    public final View actionThree;
    public final ImageView badgeImage;
    public final View actionFour;
    public final View toggleOne;
    public final View toggleTwo;
    public final MaterialCardView stateCard;
    public final ImageView stateImage;
    public final View actionFive;
    public final DescriptionCardView descriptionCard;
    public final View actionSix;
    public final View actionSeven;
    public final View actionEight;
    public final CycleHeatmapView heatmapOne;
    public final CycleHeatmapView heatmapTwo;
    public final CycleHeatmapView heatmapThree;
    public final HorizontalScrollView heatmapScroll;

    public WishCardViewHolder(WishListAdapter wishListAdapter, View view) {
        super(view);
        this.presenter = wishListAdapter;
        this.cardView = view.findViewById(2131362002);
        this.iconImage = view.findViewById(2131362369);
        this.titleText = view.findViewById(2131363419);
        this.subtitleText = view.findViewById(2131362470);
        this.detailText = view.findViewById(2131362466);
        this.statusText = view.findViewById(2131362467);
        this.actionOne = view.findViewById(2131362720);
        this.thumbImage = view.findViewById(2131363561);
        this.thumbCard = view.findViewById(2131361928);
        this.actionTwo = view.findViewById(2131362725);
        this.counterOne = view.findViewById(2131362496);
        this.counterTwo = view.findViewById(2131362498);
        this.counterThree = view.findViewById(2131362497);
        this.counterFour = view.findViewById(2131362495);
        this.actionThree = view.findViewById(2131362745);
        this.badgeImage = view.findViewById(2131362427);
        this.actionFour = view.findViewById(2131362744);
        this.toggleOne = view.findViewById(2131362486);
        this.toggleTwo = view.findViewById(2131362485);
        this.stateCard = view.findViewById(2131362483);
        this.stateImage = view.findViewById(2131362484);
        this.actionFive = view.findViewById(2131363559);
        this.descriptionCard = view.findViewById(2131362085);
        this.actionSix = view.findViewById(2131362101);
        this.actionSeven = view.findViewById(2131362091);
        this.actionEight = view.findViewById(2131362102);
        this.heatmapOne = view.findViewById(2131363538);
        this.heatmapTwo = view.findViewById(2131362880);
        this.heatmapThree = view.findViewById(2131363576);
        this.heatmapScroll = view.findViewById(2131363575);
        // Clicks on actionFour go to a ClickRouter built with code 20 and the adapter.
        this.actionFour.setOnClickListener(new ClickRouter(20, wishListAdapter));
        // Only areas that are ViewGroups get the guide-dismiss listener; a missing or plain view
        // is skipped by bindTouchListener.
        bindTouchListener(view.findViewById(2131362672));
        bindTouchListener(view.findViewById(2131362671));
        bindTouchListener(view.findViewById(2131362673));
        bindTouchListener(view.findViewById(2131362677));
        bindTouchListener(view.findViewById(2131362670));
        bindTouchListener(view.findViewById(2131362676));
        // Each area is looked up by its primary id and, when the layout lacks it, by an
        // alternative id, so this holder serves layouts using either. Areas 0, 1 and 3 are used
        // without a null check, so the layout must contain one of their two ids or construction
        // throws NullPointerException.
        View findViewById = view.findViewById(2131362672);
        if (findViewById == null) {
            findViewById = view.findViewById(2131362476);
        }
        findViewById.setOnClickListener(new WishClickListener(wishListAdapter, this, 0));
        View findViewById2 = view.findViewById(2131362671);
        if (findViewById2 == null) {
            findViewById2 = view.findViewById(2131362473);
        }
        findViewById2.setOnClickListener(new WishClickListener(wishListAdapter, this, 1));
        View findViewById3 = view.findViewById(2131362673);
        if (findViewById3 == null) {
            findViewById3 = view.findViewById(2131362475);
        }
        // Areas 2, 4 and 5 are optional: when neither id exists, they get no click listener.
        if (findViewById3 != null) {
            findViewById3.setOnClickListener(new WishClickListener(wishListAdapter, this, 2));
        }
        View findViewById4 = view.findViewById(2131362677);
        if (findViewById4 == null) {
            findViewById4 = view.findViewById(2131362479);
        }
        // Codes 3 and 5 use the WishClickListener constructor that takes the holder before the
        // adapter.
        findViewById4.setOnClickListener(new WishClickListener(this, wishListAdapter, 3));
        View findViewById5 = view.findViewById(2131362670);
        if (findViewById5 == null) {
            findViewById5 = view.findViewById(2131362472);
        }
        if (findViewById5 != null) {
            findViewById5.setOnClickListener(new WishClickListener(wishListAdapter, this, 4));
        }
        View findViewById6 = view.findViewById(2131362676);
        View findViewById7 = findViewById6 == null ? view.findViewById(2131362477) : findViewById6;
        if (findViewById7 != null) {
            findViewById7.setOnClickListener(new WishClickListener(this, wishListAdapter, 5));
        }
    }

    /**
     * The listener receives the same ViewGroup as both touched view and container, so event
     * coordinates and child bounds share one frame. When it consumes a release outside every
     * visible child, the view's own onTouchEvent, and so its click listener, does not run for that
     * gesture.
     */
    public final void bindTouchListener(View view) {
        ViewGroup viewGroup;
        if (view instanceof ViewGroup) {
            viewGroup = (ViewGroup) view;
        } else {
            viewGroup = null;
        }
        if (viewGroup != null) {
            viewGroup.setOnTouchListener(new CheckInTouchListener(this, viewGroup, this.presenter, 0));
        }
    }

    /** The card's position in the adapter, or -1 while it has none. */
    @Override
    public int position() {
        return b();
    }

    /** The adapter this card belongs to. */
    public WishListAdapter getAdapter() {
        return presenter;
    }

    // The names the wish list (WishListAdapter) reads these views under.
    public TextView getHeaderText() { return detailText; }
    /**
     * The four counter getters follow field order one to four, not the order of their resource
     * ids.
     */
    public TextView getRecordTotalNumView() { return counterOne; }
    public TextView getRecordedNumView() { return counterTwo; }
    public TextView getRecordUnitTitleView() { return counterThree; }
    public TextView getDivideLineView() { return counterFour; }
    public View getDetailUnitView() { return toggleOne; }
    public View getCoinContainerView() { return toggleTwo; }
    public View getPauseButton() { return actionSix; }
    public View getCardBackground() { return actionSeven; }
    public View getExtraContainer() { return actionEight; }
}
