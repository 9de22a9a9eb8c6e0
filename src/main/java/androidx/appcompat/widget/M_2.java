package androidx.appcompat.widget;

import android.Manifest;
import android.app.AlarmManager;
import android.app.PendingIntent;
import android.content.Context;
import android.graphics.drawable.LayerDrawable;
import android.os.Bundle;
import android.text.Layout;
import android.view.Gravity;
import android.widget.TextView;

/**
 * The API 23 calls that the app makes through one short name: c = calendar write permission,
 * A/D = TextView break strategy and hyphenation, o/p = gravity and size of a LayerDrawable's top
 * layer, m = PendingIntent.send with options, l = AlarmManager.setExactAndAllowWhileIdle.
 */
public final class M_2 {
    private M_2() {
    }

    public static int c(Context context) {
        return context.checkSelfPermission(Manifest.permission.WRITE_CALENDAR);
    }

    public static void A(TextView textView) {
        textView.setBreakStrategy(Layout.BREAK_STRATEGY_SIMPLE);
    }

    public static void D(TextView textView) {
        textView.setHyphenationFrequency(Layout.HYPHENATION_FREQUENCY_NONE);
    }

    public static void o(LayerDrawable drawable) {
        drawable.setLayerGravity(drawable.getNumberOfLayers() - 1, Gravity.CENTER);
    }

    public static void p(LayerDrawable drawable, int width, int height) {
        drawable.setLayerSize(drawable.getNumberOfLayers() - 1, width, height);
    }

    public static void m(PendingIntent pendingIntent, Context context, Bundle options) throws PendingIntent.CanceledException {
        pendingIntent.send(context, 0, null, null, null, null, options);
    }

    public static void l(AlarmManager alarmManager, long triggerAtMillis, PendingIntent operation) {
        alarmManager.setExactAndAllowWhileIdle(AlarmManager.RTC_WAKEUP, triggerAtMillis, operation);
    }
}
