package com.peldelin.todolist.plan.wish.databinding;

import android.view.View;
import android.widget.TextView;

import com.peldelin.todolist.plan.wish.R;

/**
 * The views of the older habit list's list row (layout style_two_item): the card row's views, with
 * the target's progress numbers.
 */
public abstract class StyleTwoItemBinding extends StyleOneItemBinding {
    public final TextView tvNumInCircle;
    public final TextView tvTargetNum;

    protected StyleTwoItemBinding(View root) {
        super(root);
        tvNumInCircle = root.findViewById(R.id.plan_item_num_in_circle);
        tvTargetNum = root.findViewById(R.id.plan_item_target_num);
    }

    public static StyleTwoItemBinding bind(View root) {
        return new StyleTwoItemBindingImpl(root);
    }

    /** The target's progress bar and numbers show only for a habit with a target. */
    public void setHasTarget(boolean hasTarget) {
        int visibility = hasTarget ? View.VISIBLE : View.GONE;
        progressView.setVisibility(visibility);
        tvNumInCircle.setVisibility(visibility);
        tvTargetNum.setVisibility(visibility);
    }
}
