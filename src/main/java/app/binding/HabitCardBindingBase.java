/*
 * Holds the views of a habit card row as final fields and exposes them again under the getter
 * names that habit list code reads. The constructor only stores each view it is given. It passes a
 * null binding component and zero observed fields to ViewDataBinding, so this base tracks no
 * observables itself. The subclass supplies the rebinding logic; this class adds the selected
 * flag, a DEFAULT_VALUE of zero, and getEditPanel, which reaches through the heatmap delegate to
 * its root view.
 */
package app.binding;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.ViewDataBinding;

import app.group.listeners.ObjectDelegate;

import com.google.android.gms.internal.measurement.c1_2;
import com.google.android.material.card.MaterialCardView;
import com.peldelin.todolist.plan.wish.ui.theme.ProgressBarView;

public abstract class HabitCardBindingBase extends ViewDataBinding {
    /**
     * Assigned once, to zero, in the static block below.
     */
    public static final int DEFAULT_VALUE;
    /**
     * Written by the subclass's setVariable for variable id 3; nothing in this class reads it.
     */
    public Boolean selected;
    /**
     * The subclass's executeBindings casts its m field to ViewDataBinding and runs that binding's
     * pending work.
     */
    public final c1_2 includedLayout;
    public final MaterialCardView actionCard;
    public final ConstraintLayout bodyLayout;
    public final ImageView badgeView;
    public final ImageView checkIcon;
    public final ConstraintLayout contentLayout;
    public final TextView countText;
    public final View divider;
    public final LinearLayout container;
    public final ProgressBarView progressBar;
    public final ConstraintLayout targetProgressLayout;
    public final ObjectDelegate heatmap;
    public final CardView headerCard;
    public final FrameLayout overlayContainer;
    public final ConstraintLayout rootLayout;
    public final View separator;
    public final ImageView iconView;
    public final MaterialCardView summaryCard;
    public final TextView subtitleView;
    public final TextView titleView;

    static {
        DEFAULT_VALUE = 0;
    }

    public HabitCardBindingBase(View view, c1_2 includedLayout, CardView headerCard, ImageView iconView, ImageView badgeView, TextView titleView, LinearLayout container, TextView subtitleView, View divider, MaterialCardView actionCard, ImageView checkIcon, View separator, FrameLayout overlayContainer, TextView countText, MaterialCardView summaryCard, ConstraintLayout contentLayout, ObjectDelegate heatmap, ConstraintLayout targetProgressLayout, ConstraintLayout bodyLayout, ConstraintLayout rootLayout, ProgressBarView progressBar) {
        // A null binding component and zero local observable fields: no field here is observed for
        // changes.
        super(null, view, 0);
        this.includedLayout = includedLayout;
        this.headerCard = headerCard;
        this.iconView = iconView;
        this.badgeView = badgeView;
        this.titleView = titleView;
        this.container = container;
        this.subtitleView = subtitleView;
        this.divider = divider;
        this.actionCard = actionCard;
        this.checkIcon = checkIcon;
        this.separator = separator;
        this.overlayContainer = overlayContainer;
        this.countText = countText;
        this.summaryCard = summaryCard;
        this.contentLayout = contentLayout;
        this.heatmap = heatmap;
        this.targetProgressLayout = targetProgressLayout;
        this.bodyLayout = bodyLayout;
        this.rootLayout = rootLayout;
        this.progressBar = progressBar;
    }

    // The included edit panel as the grouped habit list (HabitListAdapter) reads it.
    public androidx.viewbinding.ViewBinding getIncludeLayout() { return () -> getEditPanel(); }

    // The names the habit list's bar card (HabitItemHelper) reads these views under.
    public View getItemRoot() { return getRoot(); }
    /**
     * Several getters alias one field: getLyProgress and getLyTargetProgress both return
     * targetProgressLayout, so a change to that view shows through both.
     */
    public TextView getItemContent() { return titleView; }
    public TextView getItemStatusText() { return subtitleView; }
    public TextView getItemCoin() { return countText; }
    public ImageView getIvCoin() { return badgeView; }
    public LinearLayout getLyStatus() { return container; }
    public ConstraintLayout getLyProgress() { return targetProgressLayout; }
    public ConstraintLayout getLyTargetProgress() { return targetProgressLayout; }
    public ProgressBarView getTargetProgressBar() { return progressBar; }
    /**
     * The getter names do not follow the field names here: the finish flag is separator, the
     * inactive overlay is divider and the inactive badge is summaryCard.
     */
    public View getItemFinishflag() { return separator; }
    public View getItemInactiveIconOverlay() { return divider; }
    public MaterialCardView getItemInactiveIconBadge() { return summaryCard; }
    public ImageView getItemInactiveIconCheck() { return checkIcon; }
    public ConstraintLayout getLyItemPause() { return bodyLayout; }
    public ImageView getHabitsIcon() { return iconView; }
    public MaterialCardView getLyIcon() { return actionCard; }
    public CardView getBtnRecord() { return headerCard; }
    public ConstraintLayout getLyItemDoneAnim() { return contentLayout; }
    /** The included edit panel (its root is the panel the row opens on long press or drag). */
    public ObjectDelegate getLyItemEdit() { return heatmap; }
    /**
     * Dereferences heatmap with no null check, so heatmap must be non-null. The binding returned
     * by getIncludeLayout calls this method each time its root is asked for.
     */
    public View getEditPanel() { return heatmap.getRoot(); }
}
