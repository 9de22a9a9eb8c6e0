/*
 * Finds each view of the row once, by id, in the constructor and keeps it in a final field, so the
 * adapter never searches the tree again. bind always returns the concrete StyleOneItemBindingImpl
 * because this class is abstract. The set methods only change visibility or alpha. setIsUnlimited
 * and setShowFinishedTotal both write tvTargetCount, so the order in which they are called decides
 * what shows.
 */
package com.peldelin.todolist.plan.wish.databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.peldelin.todolist.plan.wish.R;
import com.peldelin.todolist.plan.wish.widget.RecordAnimationView;

/**
 * The views of the older habit list's card row (layout style_one_item), h being its root; the
 * flags the adapter sets show or hide the parts they name.
 */
public abstract class StyleOneItemBinding {
    public final View h;
    public final ConstraintLayout itemLayout;
    public final ImageView habitIcon;
    public final View progressView;
    public final View actionMenu;
    public final View finishedMenu;
    public final View btnRecord;
    public final View btnEdit;
    public final View btnCloseMenu;
    public final View btnChart;
    public final ImageView btnUndo;
    public final ImageView btnRestore;
    public final RecordAnimationView recordAnimation;
    public final View animationLayer;
    public final TextView tvContent;
    public final TextView tvCoins;
    public final View finishedTotalLayout;
    public final TextView tvCountLabel;
    public final TextView tvCount;
    public final TextView tvTargetCount;
    public final TextView tvFinishedTip;
    /** The habit's begin day is still to come. */
    public boolean notStarted;

    /**
     * findViewById returns null for any id the inflated layout lacks, so a field can be null when
     * this binding is used on a layout without that view.
     */
    protected StyleOneItemBinding(View root) {
        h = root;
        itemLayout = root.findViewById(R.id.plan_item_layout);
        habitIcon = root.findViewById(R.id.plan_item_icon);
        progressView = root.findViewById(R.id.plan_item_progress);
        actionMenu = root.findViewById(R.id.plan_item_action_menu);
        finishedMenu = root.findViewById(R.id.plan_item_finished_menu);
        btnRecord = root.findViewById(R.id.plan_item_record);
        btnEdit = root.findViewById(R.id.plan_item_edit);
        btnCloseMenu = root.findViewById(R.id.plan_item_close_menu);
        btnChart = root.findViewById(R.id.plan_item_chart);
        btnUndo = root.findViewById(R.id.plan_item_undo);
        btnRestore = root.findViewById(R.id.plan_item_restore);
        recordAnimation = root.findViewById(R.id.plan_item_record_animation);
        animationLayer = root.findViewById(R.id.plan_item_animation_layer);
        tvContent = root.findViewById(R.id.plan_item_content);
        tvCoins = root.findViewById(R.id.plan_item_coins);
        finishedTotalLayout = root.findViewById(R.id.plan_item_finished_total);
        tvCountLabel = root.findViewById(R.id.plan_item_count_label);
        tvCount = root.findViewById(R.id.plan_item_count);
        tvTargetCount = root.findViewById(R.id.plan_item_target_count);
        tvFinishedTip = root.findViewById(R.id.plan_item_finished_tip);
    }

    /**
     * A subclass may declare its own static bind; a call through that subclass's name builds the
     * subclass's Impl instead of this one.
     */
    public static StyleOneItemBinding bind(View root) {
        return new StyleOneItemBindingImpl(root);
    }

    /** An unlimited habit has no target count to show. */
    public void setIsUnlimited(boolean unlimited) {
        tvTargetCount.setVisibility(unlimited ? View.GONE : View.VISIBLE);
    }

    /** A finished habit's row is dimmed. */
    public void setIsFinished(boolean finished) {
        // 0.5f draws the row at half opacity; any other value restores full opacity, so a recycled
        // row does not stay dimmed.
        itemLayout.setAlpha(finished ? 0.5f : 1f);
    }

    /** The finished tip shows once the unit's count is reached. */
    public void setShowFinishedTotal(boolean show) {
        tvFinishedTip.setVisibility(show ? View.VISIBLE : View.GONE);
        // Hiding is forced, but showing is not: with false the target count keeps whatever
        // setIsUnlimited last gave it. If setIsUnlimited(false) runs after
        // setShowFinishedTotal(true), the count shows again beside the tip.
        tvTargetCount.setVisibility(show ? View.GONE : tvTargetCount.getVisibility());
    }
}
