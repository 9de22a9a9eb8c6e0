/*
 * One-line static wrappers over Android notification-channel, vibration, foreground-service,
 * receiver and canvas calls, plus a java.time conversion. The channel factories create channels at
 * importance 4, and the channel setters adjust sound, vibration and lock-screen visibility on
 * them.
 */
package app.util;

import android.app.Activity;
import android.app.NotificationChannel;
import android.content.BroadcastReceiver;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Canvas;
import android.graphics.RectF;
import android.os.VibrationEffect;

import com.peldelin.todolist.plan.wish.timetask.notification.TimeTaskNotificationService;
import com.loper7.date_time_picker.number_picker.NumberPicker;

import java.time.Instant;
import java.time.OffsetDateTime;
import java.time.ZoneOffset;

public abstract class NotificationHelper {
    /**
     * Removes the channel's sound. Like the other channel setters here, it has effect only before
     * the channel is registered with NotificationManager, since a registered channel keeps the
     * behaviour it was created with.
     */
    public static void setSilent(NotificationChannel channel) {
        channel.setSound(null, null);
    }
    public static void enableVibration(NotificationChannel channel) {
        channel.enableVibration(true);
    }
    public static void disableVibration(NotificationChannel channel) {
        channel.enableVibration(false);
    }
    public static NotificationChannel createChannelWithTitle(String id, CharSequence title) {
        // 4 is NotificationManager.IMPORTANCE_HIGH, which lets notifications make sound and appear
        // as heads-up.
        return new NotificationChannel(id, title, 4);
    }
    public static NotificationChannel createChannelNamed(String id, String label) {
        // Same as createChannelWithTitle, for a String label.
        return new NotificationChannel(id, label, 4);
    }
    public static VibrationEffect createShortVibration() {
        // A 20 ms one-shot at amplitude 40 on the 1 to 255 scale.
        return VibrationEffect.createOneShot(20L, 40);
    }
    public static OffsetDateTime toOffsetDateTime(Instant instant) {
        // Always uses the UTC offset rather than the device zone, so the clock fields read as UTC.
        return instant.atOffset(ZoneOffset.UTC);
    }
    public static void noOp() {
        return;
    }
    /** Called before a channel is made; nothing needs checking on the supported API levels. */
    public static void checkChannelSupport() {
        noOp();
    }
    public static void startForegroundServiceFrom(Activity context, Intent serviceIntent) {
        // The started service must then call startForeground within the system's time limit, or
        // the system stops it.
        context.startForegroundService(serviceIntent);
    }
    public static void setPublicOnLockscreen(NotificationChannel channel) {
        // 1 is Notification.VISIBILITY_PUBLIC: the whole notification shows on the lock screen.
        channel.setLockscreenVisibility(1);
    }
    public static void clipCanvasOutRect(Canvas canvas, RectF rect) {
        // Cuts rect out of the clip, so later drawing skips that area until the canvas is
        // restored.
        canvas.clipOutRect(rect);
    }
    public static void registerReceiverCompat(TimeTaskNotificationService service, BroadcastReceiver receiver, IntentFilter filter) {
        // Flag 2 is Context.RECEIVER_EXPORTED, so broadcasts from other apps can reach the
        // receiver.
        service.registerReceiver(receiver, filter, 2);
    }
    public static void makeFocusable(NumberPicker picker) {
        picker.setFocusable(1);
    }
    public static VibrationEffect createLongVibration() {
        // A 1 ms one-shot at amplitude 1, the lowest non-default amplitude.
        return VibrationEffect.createOneShot(1L, 1);
    }
}
