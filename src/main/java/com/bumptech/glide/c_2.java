package com.bumptech.glide;

import android.app.Activity;
import android.app.AlarmManager;
import android.content.Context;
import android.graphics.Color;
import android.os.Build;
import android.text.TextUtils;
import android.util.Log;
import android.util.TypedValue;
import android.view.View;
import android.view.Window;

import androidx.core.graphics.Insets;
import androidx.core.view.ViewCompat;
import androidx.core.view.WindowCompat;
import androidx.core.view.WindowInsetsCompat;
import androidx.core.view.WindowInsetsControllerCompat;
import androidx.room.RoomSQLiteQuery;

import java.io.BufferedReader;
import java.io.File;
import java.io.InputStreamReader;
import java.util.Collections;
import java.util.Locale;
import java.util.Set;

import kotlin.jvm.functions.Function1;

/**
 * Static helpers that the app's files reach under this name (not a Glide class): the Room query
 * acquire, a one-element set, a debug log, the window / status-bar setup shared by the activities,
 * dp to px, the ROM check used by the auto-start guide, and a few static slots.
 */
public class c_2 {

    /** Set from the settings: whether the home list shows its extra debug/ad slot. */
    public static boolean c;

    /** Folder that waits for the user's pick before an export runs (see GoogleBackupActivity). */
    public static File d;

    /** Callback of that pending export; told whether it succeeded. */
    public static Function1 e;

    /** The AlarmManager the time-task code keeps for its exact alarms. */
    public static AlarmManager a_3;

    public final int kind;

    public c_2(int kind) {
        this.kind = kind;
    }

    /** The value a subclass carries. */
    public Object d() {
        return null;
    }

    /** Room's query acquire: a pooled query with argc bind slots. */
    public static RoomSQLiteQuery a(int argc, String sql) {
        return RoomSQLiteQuery.acquire(sql, argc);
    }

    /** A set holding the one element. */
    public static <T> Set<T> E(T element) {
        return Collections.singleton(element);
    }

    /** Debug log line. */
    public static void n(String tag, String msg) {
        Log.d(tag, msg);
    }

    /** dp to px, rounded. */
    public static int f(Context context, float dp) {
        return Math.round(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp,
                context.getResources().getDisplayMetrics()));
    }

    /**
     * True when the device runs the named ROM (MIUI, EMUI, VIVO, FLYME, OPPO, QIKU/360, SMARTISAN),
     * read from the ROM's version property or else from the maker's name.
     */
    public static boolean c(String rom) {
        String property;
        switch (rom) {
            case "MIUI": property = "ro.miui.ui.version.name"; break;
            case "EMUI": property = "ro.build.version.emui"; break;
            case "VIVO": property = "ro.vivo.os.version"; break;
            case "OPPO": property = "ro.build.version.opporom"; break;
            case "SMARTISAN": property = "ro.smartisan.version"; break;
            default: property = null;
        }
        if (property != null && !TextUtils.isEmpty(systemProperty(property))) {
            return true;
        }
        if ("FLYME".equals(rom) && Build.DISPLAY != null && Build.DISPLAY.toUpperCase(Locale.ROOT).contains("FLYME")) {
            return true;
        }
        String maker = Build.MANUFACTURER == null ? "" : Build.MANUFACTURER.toUpperCase(Locale.ROOT);
        switch (rom) {
            case "MIUI": return maker.contains("XIAOMI");
            case "EMUI": return maker.contains("HUAWEI");
            case "FLYME": return maker.contains("MEIZU");
            default: return maker.contains(rom);
        }
    }

    private static String systemProperty(String name) {
        try {
            Process process = Runtime.getRuntime().exec("getprop " + name);
            try (BufferedReader reader = new BufferedReader(new InputStreamReader(process.getInputStream()), 1024)) {
                String line = reader.readLine();
                return line == null ? "" : line.trim();
            } finally {
                process.destroy();
            }
        } catch (Exception ignored) {
            return "";
        }
    }

    /**
     * Draws the activity edge to edge with a transparent status bar; {@code light} (when not null)
     * picks dark status-bar icons for a light page.
     */
    public static void G(Object host, View view, Boolean light) {
        Activity activity = host instanceof Activity ? (Activity) host
                : view != null && view.getContext() instanceof Activity ? (Activity) view.getContext() : null;
        if (activity == null) {
            return;
        }
        Window window = activity.getWindow();
        WindowCompat.setDecorFitsSystemWindows(window, false);
        window.setStatusBarColor(Color.TRANSPARENT);
        if (light != null) {
            new WindowInsetsControllerCompat(window, window.getDecorView()).setAppearanceLightStatusBars(light);
        }
    }

    /**
     * Status-bar icons follow the page: dark icons unless the app runs in night mode.
     */
    public static void x(Object host, Object activity) {
        Activity target = activity instanceof Activity ? (Activity) activity : host instanceof Activity ? (Activity) host : null;
        if (target == null) {
            return;
        }
        boolean night = (target.getResources().getConfiguration().uiMode
                & android.content.res.Configuration.UI_MODE_NIGHT_MASK) == android.content.res.Configuration.UI_MODE_NIGHT_YES;
        Window window = target.getWindow();
        new WindowInsetsControllerCompat(window, window.getDecorView()).setAppearanceLightStatusBars(!night);
    }

    /**
     * Pads the view by the status-bar height (and by the navigation bar at the bottom when
     * {@code bottom} is true), so the page content clears the system bars.
     */
    public static void F(Object host, View view, Object activity, boolean bottom) {
        if (view == null) {
            return;
        }
        final int left = view.getPaddingLeft();
        final int top = view.getPaddingTop();
        final int right = view.getPaddingRight();
        final int end = view.getPaddingBottom();
        ViewCompat.setOnApplyWindowInsetsListener(view, (v, insets) -> {
            Insets bars = insets.getInsets(WindowInsetsCompat.Type.systemBars());
            v.setPadding(left, top + bars.top, right, end + (bottom ? bars.bottom : 0));
            return insets;
        });
        ViewCompat.requestApplyInsets(view);
    }

    /**
     * Starts the timer notification service in the foreground for [task]; the service reads the
     * task under TASK_ENTITY. The service is named by class name, so this host needs no link to it.
     */
    public static void L(Context context, com.peldelin.todolist.plan.wish.data.entity.TaskEntity task) {
        android.content.Intent intent = new android.content.Intent();
        intent.setClassName(context, "com.peldelin.todolist.plan.wish.timetask.notification.TimeTaskNotificationService");
        intent.putExtra("TASK_ENTITY", task);
        androidx.core.content.ContextCompat.startForegroundService(context, intent);
    }

    /** Calls [listener] with the layer and the view when the view [id] of the layer's content is clicked. */
    public static void q(per.goweii.layer.core.Layer layer, int id, kotlin.jvm.functions.Function2 listener) {
        layer.onClick(id, listener);
    }

    /** Shows [record] on a card of item_history_record_card: what it was, its time and its signed coins. */
    public static void e(Context context, View card, com.peldelin.todolist.plan.wish.data.entity.HistoricRecordsEntity record) {
        ((android.widget.TextView) card.findViewById(com.peldelin.todolist.plan.wish.R.id.record_card_title)).setText(record.getDescription());
        String time = record.getRecord_time();
        ((android.widget.TextView) card.findViewById(com.peldelin.todolist.plan.wish.R.id.record_card_time))
                .setText(time != null && time.length() >= 16 ? time.substring(11, 16) : "");
        double value = record.getValue();
        ((android.widget.TextView) card.findViewById(com.peldelin.todolist.plan.wish.R.id.record_card_value))
                .setText((value > 0 ? "+" : "") + app.habits.HabitRecordRepository.formatPrice(value));
    }
}
