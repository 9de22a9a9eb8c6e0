/*
 * A single click listener that serves several buttons on the edit-wish screen, with the integer
 * action fixed at construction choosing the behaviour. Action 0 dismisses the coin-type tip and
 * opens the coin-type picker with the view model's current coin-type id and the activity's request
 * code. Action 1 logs an analytics event and starts the icon picker for a result with request code
 * 1, preselecting the current icon path and theme color. Any other action shows the layer dialog
 * through the activity's picker helper.
 */
package app.wish.edit;

import android.content.Intent;
import android.view.View;

import app.analytics.Analytics;
import app.base2.BaseActivity;
import app.core.CardDialogHelper;
import app.util.AppUtils;
import app.util2.CompatUtils;

import com.peldelin.todolist.plan.wish.feature.coin.CoinTypePickerActivity;
import com.peldelin.todolist.plan.wish.ui.activity.addwish.EditWishActivity;
import com.peldelin.todolist.plan.wish.ui.activity.head.PlanIconActivity;

public final class EditWishClickListener implements View.OnClickListener {
    /**
     * 0 opens the coin-type picker, 1 opens the icon picker, and every other value falls to the
     * default branch.
     */
    public final int action;
    public final EditWishActivity activity;

    public EditWishClickListener(EditWishActivity editWishActivity, int i) {
        this.action = i;
        this.activity = editWishActivity;
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        EditWishActivity editWishActivity = this.activity;
        switch (this.action) {
            case 0:
                AppUtils.dismissCoinTypeTips();
                // static read that makes sure the picker class is initialized
                int pickerMode = CoinTypePickerActivity.PICKER_MODE;
                CompatUtils.startCoinTypePicker(editWishActivity, (String) editWishActivity.viewModel.coinTypeUuid.get(), editWishActivity.requestCode);
                return;
            case 1:
                Analytics.logEvent("EditWishActivity");
                Intent intent = new Intent(editWishActivity, (Class<?>) PlanIconActivity.class);
                // Extras are added only for non-empty values. For a new wish, iconPath and
                // iconThemeColor start as "" in the view model, so the picker opens with nothing
                // preselected.
                if (editWishActivity.viewModel.iconPath != null && !editWishActivity.viewModel.iconPath.isEmpty()) {
                    intent.putExtra("SELECT_ICON_PATH", editWishActivity.viewModel.iconPath);
                }
                if (editWishActivity.viewModel.iconThemeColor != null && !editWishActivity.viewModel.iconThemeColor.isEmpty()) {
                    intent.putExtra("SELECT_ICON_THEME_ID", editWishActivity.viewModel.iconThemeColor);
                }
                intent.putExtra("IS_SELECT_HABIT", false);
                editWishActivity.startActivityForResult(intent, 1);
                return;
            default:
                CardDialogHelper cardDialogHelper = editWishActivity.pickerHelper;
                BaseActivity baseActivity = editWishActivity.self;
                cardDialogHelper.getClass();
                CardDialogHelper.showLayerDialog(baseActivity);
                return;
        }
    }
}
