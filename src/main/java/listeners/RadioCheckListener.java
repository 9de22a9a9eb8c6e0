package listeners;

import android.content.Context;
import android.widget.RadioGroup;

import app.helpers.AppUtils;

import com.google.android.gms.internal.measurement.d1_2;
import com.peldelin.todolist.plan.wish.R;

/**
 * The widget show-mode dialog's radio group: the picked mode (0 all wishes, 1 only finished) is
 * stored under "AppWidgetConfig"/"showmode", as the widget settings screen stores it, and the
 * widgets are redrawn. [kind] tells which group built it (1 = show mode).
 */
public final class RadioCheckListener implements RadioGroup.OnCheckedChangeListener {
    public final Context context;
    public final int kind;

    public RadioCheckListener(Context context, int kind) {
        this.context = context;
        this.kind = kind;
    }

    @Override
    public void onCheckedChanged(RadioGroup group, int checkedId) {
        int mode = checkedId == R.id.rb_only_done ? 1 : 0;
        AppUtils.setSharedPrefInt(context, "AppWidgetConfig", "showmode", mode);
        d1_2.F(context);
    }
}
