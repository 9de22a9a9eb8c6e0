/*
 * Looks up system services by class and returns them as Object for callers to cast, and wraps
 * single calls for the calendar-read permission check, exact alarms and media URIs.
 */
package app.util;

import android.Manifest;
import android.app.AlarmManager;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.media.MediaDescription;
import android.net.Uri;
import android.os.PowerManager;

import com.peldelin.todolist.plan.wish.application.HabitsApplication;

public abstract class SystemServices {

    public static int checkCalendarPermission(HabitsApplication application) {
        // Returns PackageManager.PERMISSION_GRANTED (0) or PERMISSION_DENIED (-1).
        return application.checkSelfPermission(Manifest.permission.READ_CALENDAR);
    }

    public static Object getPowerManager(Context ctx) {
        return ctx.getSystemService(PowerManager.class);
    }

    public static Object getNotificationManager(HabitsApplication app) {
        return app.getSystemService(NotificationManager.class);
    }

    public static void scheduleExactAlarm(AlarmManager am, long when, PendingIntent pi) {
        // RTC_WAKEUP fires at the wall-clock time when and wakes the device; the AllowWhileIdle
        // variant also fires while the device is in Doze.
        am.setExactAndAllowWhileIdle(AlarmManager.RTC_WAKEUP, when, pi);
    }

    public static void setMediaUri(MediaDescription.Builder builder, Uri uri) {
        builder.setMediaUri(uri);
    }

    public static Object getNotificationManagerFrom(Context ctx) {
        return ctx.getSystemService(NotificationManager.class);
    }

    public static Object getAlarmManager(Context ctx) {
        return ctx.getSystemService(AlarmManager.class);
    }
}
