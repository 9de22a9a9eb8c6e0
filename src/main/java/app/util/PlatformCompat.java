/*
 * One-line static wrappers over Android calls from newer API levels: building WindowInsets from
 * scratch or from a copy and setting each inset kind on the builder, checking app-op modes,
 * dropping the status bar contrast scrim, making a predefined vibration, saving styleable
 * attribute data on views, and starting a typed foreground service. The set…Insets methods fill a
 * builder that came from newInsetsBuilder or newInsetsBuilderFrom.
 */
package app.util;

import android.app.AppOpsManager;
import android.app.Notification;
import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Insets;
import android.os.VibrationEffect;
import android.util.AttributeSet;
import android.view.Window;
import android.view.WindowInsets;

import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.viewpager2.widget.ViewPager2;

import com.peldelin.todolist.plan.wish.timetask.notification.TimeTaskNotificationService;

public abstract class PlatformCompat {
    /**
     * Each set…Insets wrapper fills one inset kind; kinds that are not set keep the builder's
     * starting values.
     */
    public static void setStableInsets(WindowInsets.Builder builder, Insets stableInsets) {
        builder.setStableInsets(stableInsets);
    }
    public static void setSystemGestureInsets(WindowInsets.Builder builder, Insets systemGestureInsets) {
        builder.setSystemGestureInsets(systemGestureInsets);
    }
    public static void setMandatorySystemGestureInsets(WindowInsets.Builder builder, Insets mandatory) {
        builder.setMandatorySystemGestureInsets(mandatory);
    }
    public static void setTappableElementInsets(WindowInsets.Builder builder, Insets tappableElement) {
        builder.setTappableElementInsets(tappableElement);
    }
    public static int checkUsageStatsOp(AppOpsManager appOpsManager, int uid, String pkg) {
        // Returns the app-op mode, such as AppOpsManager.MODE_ALLOWED, for usage-stats access by
        // uid and pkg, without throwing when the op is denied.
        return appOpsManager.unsafeCheckOpNoThrow(AppOpsManager.OPSTR_GET_USAGE_STATS, uid, pkg);
    }
    public static VibrationEffect createPredefinedVibration() {
        // 0 is VibrationEffect.EFFECT_CLICK, a short click defined by the device.
        return VibrationEffect.createPredefined(0);
    }
    public static WindowInsets.Builder newInsetsBuilder() {
        // Starts empty; newInsetsBuilderFrom instead starts from a copy of an existing
        // WindowInsets.
        return new WindowInsets.Builder();
    }
    public static WindowInsets.Builder newInsetsBuilderFrom(WindowInsets replacement) {
        return new WindowInsets.Builder(replacement);
    }
    public static void disableStatusBarContrast(Window locWindow) {
        // Stops the system from adding a contrast scrim behind the status bar, so content under it
        // shows as drawn.
        locWindow.setStatusBarContrastEnforced(false);
    }
    public static void setSystemWindowInsets(WindowInsets.Builder builder, Insets systemWindowInsets) {
        builder.setSystemWindowInsets(systemWindowInsets);
    }
    public static void saveCoordinatorStyleable(CoordinatorLayout locCoordinatorLayout, Context context, int[] attrs, AttributeSet set, TypedArray a) {
        // Records the attributes the layout was inflated with, under default style attribute
        // 2130968936 and no default style resource, so view-attribute inspection can show them.
        locCoordinatorLayout.saveAttributeDataForStyleable(context, attrs, set, a, 2130968936, 0);
    }
    public static void saveViewPagerStyleable(ViewPager2 viewPager, Context context, int[] attrs, TypedArray a) {
        // Same for ViewPager2, with no AttributeSet and no default style.
        viewPager.saveAttributeDataForStyleable(context, attrs, null, a, 0, 0);
    }
    public static void startForegroundCompat(TimeTaskNotificationService service , int notificationId, Notification notification) {
        // Promotes the service to the foreground with the given notification and
        // foreground-service type 1073741824; that type must also be declared for the service in
        // the manifest.
        service.startForeground(notificationId, notification, 1073741824);
    }
    public static int checkPictureInPictureOp(AppOpsManager appOpsManager, int uid, String pkg) {
        // Same app-op check as checkUsageStatsOp, for picture-in-picture.
        return appOpsManager.unsafeCheckOpNoThrow("android:picture_in_picture", uid, pkg);
    }
}
