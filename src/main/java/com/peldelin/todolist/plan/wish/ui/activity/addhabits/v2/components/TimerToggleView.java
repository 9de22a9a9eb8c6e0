/*
 * A check box labelled as the timer switch, where enabledState records the last value passed to
 * setFeatureEnabled.
 */
package com.peldelin.todolist.plan.wish.ui.activity.addhabits.v2.components;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.CheckBox;

import com.peldelin.todolist.plan.wish.R;

import app.click.ClickRouter;

/** Timer on/off row of the habit editor; a tap flips it (ClickRouter kind 11). */
public class TimerToggleView extends CheckBox {

    public boolean enabledState;

    public TimerToggleView(Context context) {
        this(context, null);
    }

    public TimerToggleView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setText(R.string.editor_timer);
        // A CheckBox flips its own checked state before click listeners run, while enabledState
        // changes only in setFeatureEnabled.
        setOnClickListener(new ClickRouter(11, this));
    }

    public void setFeatureEnabled(boolean enabled) {
        enabledState = enabled;
        setChecked(enabled);
    }
}
