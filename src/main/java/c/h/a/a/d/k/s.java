package c.h.a.a.d.k;

import android.content.Context;

import app.util3.AppUtils;

import com.peldelin.todolist.plan.wish.application.HabitsApplication;
import com.peldelin.todolist.plan.wish.config.AppConfig;

/**
 * The older habit list's preference and feedback helpers under their short names: n / x = read /
 * write a boolean, p = read an int (-1 when unset), v = the check-in's vibration (when switched on).
 */
public final class s {
    private s() {
    }

    public static boolean n(Context context, String file, String key, boolean defaultValue) {
        return context.getSharedPreferences(file, Context.MODE_PRIVATE).getBoolean(key, defaultValue);
    }

    public static void x(Context context, String file, String key, boolean value) {
        context.getSharedPreferences(file, Context.MODE_PRIVATE).edit().putBoolean(key, value).apply();
    }

    public static int p(Context context, String file, String key) {
        return context.getSharedPreferences(file, Context.MODE_PRIVATE).getInt(key, -1);
    }

    public static void v() {
        if (AppConfig.INSTANCE.getVibrationFeedback()) {
            AppUtils.vibrateLightTap(HabitsApplication.context);
        }
    }
}
