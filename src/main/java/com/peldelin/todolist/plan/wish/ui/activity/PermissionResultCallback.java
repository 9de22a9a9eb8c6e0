package com.peldelin.todolist.plan.wish.ui.activity;

import com.peldelin.todolist.plan.wish.config.AppConfig;

import utils.SpUtils;

/**
 * Result of the notification check behind the timer switch: granted stores the requested value,
 * refused turns the switch back off.
 */
public final class PermissionResultCallback {
    public final TimerSwitchListener listener;
    public final boolean checked;

    public PermissionResultCallback(TimerSwitchListener listener, boolean checked) {
        this.listener = listener;
        this.checked = checked;
    }

    public final void onResult(boolean granted) {
        if (granted) {
            AppConfig.isTimerOpen = checked;
            SpUtils.putBoolean(listener.activity, "status", "istimer_open", checked);
        } else {
            listener.button.setChecked(false);
        }
    }
}
