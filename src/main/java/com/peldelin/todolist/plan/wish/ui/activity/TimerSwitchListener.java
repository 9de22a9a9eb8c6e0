/*
 * Handles the reminder timer switch. Switching off updates AppConfig.isTimerOpen and saves
 * "istimer_open" directly. Switching on first checks whether the app may post notifications, then
 * reports the outcome through a PermissionResultCallback built from this listener and the new
 * state.
 */
package com.peldelin.todolist.plan.wish.ui.activity;

import com.peldelin.todolist.plan.wish.R;
import com.peldelin.todolist.plan.wish.config.AppConfig;
import com.lp.common.uimodule.switcher.SwitchButton;

import notify.NotificationChecker;

import permission.PermissionRequestListener;

import utils.DialogUtils;
import utils.SpUtils;

public final class TimerSwitchListener implements SwitchButton.OnCheckedChangeListener {
    public final MoreFunActivity activity;
    public final SwitchButton button ;

    public TimerSwitchListener(MoreFunActivity activity , SwitchButton button) {
        this.activity = activity;
        this.button = button;
    }

    @Override
    public final void onCheckedChanged(boolean z) {
        if (z) {
            // One callback instance gets the immediate result and, when notifications are off, is
            // also handed to PermissionRequestListener for the dialog.
            PermissionResultCallback permissionResultCallback = new PermissionResultCallback(this, z);
            // Without the permission, report failure and ask the user to grant it
            if (new NotificationChecker(this.activity).areNotificationsEnabled()) {
                permissionResultCallback.onResult(true);
            } else {
                permissionResultCallback.onResult(false);
                DialogUtils.showConfirmDialog(this.activity, new PermissionRequestListener(this.activity, permissionResultCallback), R.string.app_setting_permission_tip, R.string.more_fun_timer, R.string.google_permission_leave_dialog_comfirm);
            }
        } else {
            // Switching off needs no permission check, so the flag is saved directly.
            AppConfig.isTimerOpen = z;
            SpUtils.putBoolean(this.activity, "status", "istimer_open", z);
        }
    }
}
