package support;

import android.widget.RadioGroup;

import app.helpers.AppUtils;

import com.google.android.gms.internal.measurement.d1_2;
import com.peldelin.todolist.plan.wish.R;
import com.peldelin.todolist.plan.wish.ui.activity.setting.WidgetSettingsActivity;

/**
 * The widget settings' radio groups: kind 0 is the colour theme (0 deep blue, 1 dark, 2 white),
 * any other kind the show mode (0 or 1). The choice is stored in "AppWidgetConfig" and the widgets
 * are redrawn.
 */
public final class SettingsRadioListener implements RadioGroup.OnCheckedChangeListener {
    public final WidgetSettingsActivity activity;
    public final RadioGroup group;
    public final int kind;

    public SettingsRadioListener(WidgetSettingsActivity activity, RadioGroup group, int kind) {
        this.activity = activity;
        this.group = group;
        this.kind = kind;
    }

    @Override
    public void onCheckedChanged(RadioGroup radioGroup, int checkedId) {
        if (kind == 0) {
            int theme = checkedId == R.id.dark_mode ? 1 : checkedId == R.id.white_mode ? 2 : 0;
            activity.colorTheme = theme;
            AppUtils.setSharedPrefInt(activity, "AppWidgetConfig", "colortheme", theme);
        } else {
            int mode = checkedId == R.id.show_mode_1 ? 1 : 0;
            activity.showMode = mode;
            AppUtils.setSharedPrefInt(activity, "AppWidgetConfig", "showmode", mode);
        }
        d1_2.F(activity);
    }
}
