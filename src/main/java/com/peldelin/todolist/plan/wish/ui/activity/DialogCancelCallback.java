package com.peldelin.todolist.plan.wish.ui.activity;

import com.peldelin.todolist.plan.wish.config.AppConfig;

import app.util.Task;
import utils.SpUtils;

/**
 * Answer to "turn the target number off?": confirming stores the requested value, cancelling turns
 * the switch back on.
 */
public final class DialogCancelCallback implements Task {
    public final TargetNumSwitchListener listener;
    public final boolean checked;

    public DialogCancelCallback(TargetNumSwitchListener listener, boolean checked) {
        this.listener = listener;
        this.checked = checked;
    }

    @Override
    public void execute() {
        AppConfig.isTargetNumOpen = checked;
        SpUtils.putBoolean(listener.activity, "status", "istargetnum_open", checked);
    }

    @Override
    public void cancel() {
        listener.button.setChecked(true);
    }
}
