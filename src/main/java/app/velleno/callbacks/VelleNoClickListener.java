/*
 * One click listener serves three buttons, chosen by the mode given at construction. Mode 0
 * dismisses the coin-type tip and opens the coin-type picker with the current uuid and the
 * activity's request code. Mode 1 hands the activity to f_2.H with a MultiCallback. Any other mode
 * opens PlanIconActivity for a result, preselecting the current icon.
 */
package app.velleno.callbacks;

import android.content.Intent;
import android.view.View;

import app.habits.dao.MultiCallback;
import app.util.AppUtils;
import app.util2.CompatUtils;

import com.peldelin.todolist.plan.wish.ui.activity.addhabits.VelleNoActivity;
import com.peldelin.todolist.plan.wish.ui.activity.head.PlanIconActivity;

/** Click listener for the edit habits screen. */
public final class VelleNoClickListener implements View.OnClickListener {
    public final int mode;
    public final VelleNoActivity activity;

    public VelleNoClickListener(VelleNoActivity activity, int mode) {
        this.mode = mode;
        this.activity = activity;
    }

    @Override
    public final void onClick(View v) {
        VelleNoActivity a = this.activity;
        switch (mode) {
            case 0: {
                AppUtils.dismissCoinTypeTips();
                CompatUtils.startCoinTypePicker(
                        activity,
                        (String) activity.viewModel.coinTypeUuid.get(),
                        activity.getCoinRequestCode()
                );
                break;
            }
            case 1: {
                com.bumptech.glide.f_2.H(a, null, new MultiCallback(18, this));
                break;
            }
            default: {
                Intent intent = new Intent(a, PlanIconActivity.class);
                String value = a.viewModel.iconPath;
                // The icon path and theme colour extras are sent only when non-empty, so a new
                // habit opens the picker with no preselection.
                if (value != null && !value.isEmpty()) {
                    intent.putExtra("SELECT_ICON_PATH", a.viewModel.iconPath);
                }
                String finalA = a.viewModel.iconThemeColor;
                if (finalA != null && !finalA.isEmpty()) {
                    intent.putExtra("SELECT_ICON_THEME_ID", a.viewModel.iconThemeColor);
                }
                // The picked icon comes back to the activity under request code 1.
                a.startActivityForResult(intent, 1);
            }
        }
    }
}
