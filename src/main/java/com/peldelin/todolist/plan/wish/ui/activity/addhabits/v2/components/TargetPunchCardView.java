/*
 * Stacks two check boxes and shows the second only while the target is on. setFeatureEnabled sets
 * the first box and that visibility together, while setNonInterruptible sets only the second box.
 */
package com.peldelin.todolist.plan.wish.ui.activity.addhabits.v2.components;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.CheckBox;
import android.widget.LinearLayout;

import com.peldelin.todolist.plan.wish.R;

/**
 * Target check-in card: target on/off and the "non-interruptible" streak rule under it
 * (TargetPunchCardFeatureListener kinds 0 and 1 set them).
 */
public class TargetPunchCardView extends LinearLayout {

    public static final int DEFAULT_FLAG = 0;

    public final CheckBox featureSwitch;
    public final CheckBox nonInterruptibleSwitch;

    public TargetPunchCardView(Context context) {
        this(context, null);
    }

    public TargetPunchCardView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        featureSwitch = new CheckBox(context);
        featureSwitch.setText(R.string.editor_target);
        addView(featureSwitch);
        nonInterruptibleSwitch = new CheckBox(context);
        nonInterruptibleSwitch.setText(R.string.editor_non_interruptible);
        addView(nonInterruptibleSwitch);
        // Starts with the target off and the streak rule hidden.
        setFeatureEnabled(false);
    }

    public void setFeatureEnabled(boolean enabled) {
        featureSwitch.setChecked(enabled);
        // A tap on the first box flips only its own check mark; the second box shows or hides only
        // through this method. Hiding the second box keeps its checked state.
        nonInterruptibleSwitch.setVisibility(enabled ? View.VISIBLE : View.GONE);
    }

    public void setNonInterruptible(boolean on) {
        nonInterruptibleSwitch.setChecked(on);
    }
}
