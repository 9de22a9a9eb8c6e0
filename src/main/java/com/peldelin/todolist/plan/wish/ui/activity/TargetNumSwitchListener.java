/*
 * Handles the target-number switch: switching on updates AppConfig.isTargetNumOpen and saves
 * "istargetnum_open" at once, while switching off only opens a confirmation dialog.
 */
package com.peldelin.todolist.plan.wish.ui.activity;

import com.peldelin.todolist.plan.wish.R;
import com.peldelin.todolist.plan.wish.config.AppConfig;
import com.lp.common.uimodule.switcher.SwitchButton;

import utils.DialogUtils;
import utils.SpUtils;

public final class TargetNumSwitchListener implements SwitchButton.OnCheckedChangeListener {
    public final MoreFunActivity activity;
    public final SwitchButton button ;
    public TargetNumSwitchListener(MoreFunActivity activity , SwitchButton button) {
        this.activity = activity ;
        this.button = button ;
    }

    @Override
    public final void onCheckedChanged(boolean z) {
        // Turning the target number off needs the user's confirmation first
        if (!z) {
            // On this path neither the flag nor the stored value is changed here; the dialog
            // callback receives this listener and the new state.
            DialogUtils.showConfirmDialog(activity, new DialogCancelCallback(this, z), R.string.more_fun_num_tip, R.string.more_fun_target_count, R.string.google_permission_leave_dialog_comfirm);
        } else {
            AppConfig.isTargetNumOpen = z;
            SpUtils.putBoolean(activity, "status", "istargetnum_open", z);
        }
    }
}
