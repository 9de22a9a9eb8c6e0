/*
 * Mixes small callback implementations with Android settings and permission helpers. hasPermission
 * and getPermissionSettingsIntent test the same permission names in the same order, so a name that
 * one reports as missing is paired with a matching settings screen from the other. initialize
 * attaches this object as a request's interceptor, and intercept later rewrites that request to
 * POST when needed. computeTabBounds feeds adjustIndicatorBounds, which slides a tab indicator
 * between two tabs. The remaining overrides either return fixed values or do nothing.
 */
package app.core;

import android.app.Activity;
import android.app.AppOpsManager;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.RectF;
import android.graphics.drawable.Drawable;
import android.net.VpnService;
import android.os.Build;
import android.os.SystemClock;
import android.util.Log;
import android.view.View;

import androidx.fragment.app.c0_2;
import androidx.lifecycle.ViewModel;
import androidx.lifecycle.g0;

import anim.Interpolation;

import app.util.PlatformCompat;

import buffers.ByteFilter;

import com.google.android.material.tabs.TabLayout;

import decode.DecodeListener;

import http.EmptyContent;
import http.FormContent;
import http.MediaTypes;
import http.Request;
import http.RequestInitializer;
import http.RequestInterceptor;
import http.RequestUrl;

import java.security.MessageDigest;
import java.util.Arrays;
import java.util.Set;

import notifications.NotificationChecker;

import permissions.PermissionIntents;
import permissions.SdkChecks;

import pool.BitmapStore;

import tabs.TabItemView;

import tasks.TaskCallback;
import tasks.TaskResult;

import timing.TimeSource;

import transport.NetTransport;

import v1.KeyUpdater;

import v3.ViewCompatHelper;

public class AppPermissionHelper implements RequestInterceptor, RequestInitializer, ByteFilter, g0, DecodeListener, TimeSource, KeyUpdater, TaskCallback {
    /**
     * Returns an empty RectF for a null view. When tabLayout.P is set or the view is not a
     * TabItemView, it returns the view's full bounds. Otherwise it returns a box the size of the
     * tab content, centred on the tab, with its width raised to at least 24dp.
     */
    public static RectF computeTabBounds(final TabLayout tabLayout, final View view) {
        if (view == null) {
            return new RectF();
        } else if (tabLayout.P || !(view instanceof TabItemView)) {
            return new RectF(view.getLeft(), view.getTop(), view.getRight(), view.getBottom());
        } else {
            final TabItemView tabView = (TabItemView) view;
            int contentWidth = tabView.getContentWidth();
            final int contentHeight = tabView.getContentHeight();
            final int minWidth = (int) ViewCompatHelper.dpToPx(tabView.getContext(), 24);
            if (contentWidth < minWidth) {
                contentWidth = minWidth;
            }
            // Example: a tab spanning left 100 to right 300 has centerX 200, and content 60 wide
            // gives halfWidth 30, so the box runs from 170 to 230. Integer division drops odd
            // half-pixels.
            final int centerX = (tabView.getLeft() + tabView.getRight()) / 2;
            final int centerY = (tabView.getTop() + tabView.getBottom()) / 2;
            final int halfWidth = contentWidth / 2;
            final int halfHeight = contentHeight / 2;
            return new RectF((float) (centerX - halfWidth), (float) (centerY - halfHeight), (float) (halfWidth + centerX), (float) (halfHeight + centerY));
        }
    }

    /**
     * Falls back to the app details screen when the SDK check fails or no activity resolves the
     * notification settings intent, so the caller never receives null from here.
     */
    public static Intent notificationSettingsIntent(final Context context) {
        Intent intent;
        if (SdkChecks.hasAppNotificationSettings()) {
            intent = new Intent("android.settings.APP_NOTIFICATION_SETTINGS");
            intent.putExtra("android.provider.extra.APP_PACKAGE", context.getPackageName());
        } else {
            intent = null;
        }
        if (intent == null || !PermissionIntents.canResolve(context, intent)) {
            intent = PermissionIntents.detailsIntent(context);
        }
        return intent;
    }

    @Override
    public ViewModel a(Class modelClass) {
        return new c0_2(true);
    }

    // Tunnels methods the transport cannot send, and overly long GET requests, through POST
    @Override
    public void intercept(Request request) {
        String method = request.method;
        boolean override = false;
        if (!method.equals("POST")) {
            // A GET is tunnelled only when its built URL exceeds 2048 characters; shorter GETs
            // keep their method.
            if (method.equals("GET") && request.url.build().length() > 2048) {
                override = true;
            } else {
                // Arrays.binarySearch only works if SUPPORTED_METHODS is sorted. A negative result
                // means the method is absent, so the request is tunnelled.
                override = Arrays.binarySearch(NetTransport.SUPPORTED_METHODS, method) < 0;
            }
        }
        if (override) {
            String originalMethod = request.method;
            request.setMethod("POST");
            // The request line now says POST, so the real method travels only in this header.
            request.headers.set("X-HTTP-Method-Override", originalMethod);
            if (originalMethod.equals("GET")) {
                // For a GET, a copy of the URL becomes the form-encoded body before the request
                // URL is cleared. The early return skips the empty-body step because a body now
                // exists.
                RequestUrl url = request.url.clone();
                FormContent content = new FormContent(MediaTypes.FORM);
                content.data = url;
                request.content = content;
                request.url.clear();
                return;
            }
            // Other tunnelled methods without a body get EmptyContent, so a POST always carries
            // content.
            if (request.content == null) {
                request.content = new EmptyContent();
            }
        }
    }

    @Override
    public ViewModel c(Class modelClass, r0.c_2 extras) {
        return a(modelClass);
    }

    @Override
    public void onDecoded(Bitmap toReuse, final BitmapStore store) {
    }

    @Override
    public void initialize(final Request request) {
        // Links this helper to its own intercept, which then runs on this request.
        request.interceptor = this;
    }

    @Override
    public long now() {
        // elapsedRealtime counts from boot including deep sleep, so intervals are unaffected by
        // wall-clock changes.
        return SystemClock.elapsedRealtime();
    }

    @Override
    public void update(byte[] keyBytes, Object value, MessageDigest digest) {
    }

    @Override
    public void onBoundsRead() {
    }

    @Override
    public int filter(byte[] data, int offset, int length) {
        // Keeps every byte: the data is untouched and the full length is reported.
        return length;
    }

    /**
     * Every branch falls back to PermissionIntents.detailsIntent when its specific settings intent
     * cannot be resolved.
     */
    public Intent getPermissionSettingsIntent(Context context, String permission) {
        if (PermissionIntents.samePermission(permission, "android.permission.NOTIFICATION_SERVICE")) {
            return notificationSettingsIntent(context);
        }
        Intent settingsIntent;
        if (PermissionIntents.samePermission(permission, "android.permission.PACKAGE_USAGE_STATS")) {
            settingsIntent = new Intent("android.settings.USAGE_ACCESS_SETTINGS");
            // The package URI is attached only on newer platforms, where it targets this app's own
            // usage-access entry.
            if (SdkChecks.isModernUsageAccess()) {
                settingsIntent.setData(PermissionIntents.packageUri(context));
            }
            if (!PermissionIntents.canResolve(context, settingsIntent)) {
                settingsIntent = PermissionIntents.detailsIntent(context);
            }
            return settingsIntent;
        } else if (PermissionIntents.samePermission(permission, "android.permission.BIND_NOTIFICATION_LISTENER_SERVICE")) {
            if (Build.VERSION.SDK_INT >= 22) {
                settingsIntent = new Intent("android.settings.ACTION_NOTIFICATION_LISTENER_SETTINGS");
            } else {
                settingsIntent = new Intent("android.settings.ACTION_NOTIFICATION_LISTENER_SETTINGS");
            }
            if (!PermissionIntents.canResolve(context, settingsIntent)) {
                settingsIntent = PermissionIntents.detailsIntent(context);
            }
            return settingsIntent;
        } else if (PermissionIntents.samePermission(permission, "android.permission.BIND_VPN_SERVICE")) {
            // prepare returns null when the VPN is already allowed; in that case, or when the
            // intent cannot be resolved, the app details screen is returned.
            settingsIntent = VpnService.prepare(context);
            if ((settingsIntent != null) && PermissionIntents.canResolve(context, settingsIntent)) {
                return settingsIntent;
            }
            return PermissionIntents.detailsIntent(context);
        } else if ((!SdkChecks.hasRuntimeNotificationPermission()) && PermissionIntents.samePermission(permission, "android.permission.POST_NOTIFICATIONS")) {
            return notificationSettingsIntent(context);
        } else {
            return PermissionIntents.detailsIntent(context);
        }
    }

    public boolean hasPermission(Context context, String permission) {
        if (PermissionIntents.samePermission(permission, "android.permission.NOTIFICATION_SERVICE")) {
            return new NotificationChecker(context).isEnabled();
        } else if (PermissionIntents.samePermission(permission, "android.permission.PACKAGE_USAGE_STATS")) {
            AppOpsManager appOpsManager = (AppOpsManager) (context.getSystemService(Context.APP_OPS_SERVICE));
            int mode;
            if (SdkChecks.isModernUsageAccess()) {
                mode = PlatformCompat.checkUsageStatsOp(appOpsManager, context.getApplicationInfo().uid, context.getPackageName());
            } else {
                mode = appOpsManager.checkOpNoThrow("android:get_usage_stats", context.getApplicationInfo().uid, context.getPackageName());
            }
            // Mode 0 is AppOpsManager.MODE_ALLOWED; any other mode, such as ignored or default,
            // counts as not granted.
            return mode == 0;
        } else if (PermissionIntents.samePermission(permission, "android.permission.BIND_NOTIFICATION_LISTENER_SERVICE")) {
            Set packageNames = NotificationChecker.enabledListenerPackages(context);
            String packageName = context.getPackageName();
            return (packageNames.contains(packageName));
        } else if (PermissionIntents.samePermission(permission, "android.permission.BIND_VPN_SERVICE")) {
            // A non-null prepare result means the user must still approve the VPN, so control
            // reaches the final return false.
            if (VpnService.prepare(context) == null) return true;
        } else if ((!SdkChecks.hasRuntimeNotificationPermission()) && PermissionIntents.samePermission(permission, "android.permission.POST_NOTIFICATIONS")) {
            return new NotificationChecker(context).isEnabled();
        } else {
            // Permission names not listed above are reported as granted.
            return true;
        }
        return false;
    }

    public boolean shouldShowRationale(Activity activity, String permission) {
        return false;
    }

    /**
     * Both tab rectangles go through computeTabBounds, and the fraction n is passed to
     * Interpolation.lerp for the left and right edges. The drawable keeps its current top and
     * bottom, so only its horizontal span moves.
     */
    public void adjustIndicatorBounds(final TabLayout tabLayout, final View view, final View view2, final float n, final Drawable drawable) {
        final RectF computeTabBounds = computeTabBounds(tabLayout, view);
        final RectF computeTabBounds2 = computeTabBounds(tabLayout, view2);
        drawable.setBounds(Interpolation.lerp((int) computeTabBounds.left, n, (int) computeTabBounds2.left), drawable.getBounds().top, Interpolation.lerp((int) computeTabBounds.right, n, (int) computeTabBounds2.right), drawable.getBounds().bottom);
    }

    @Override
    public Object onComplete(final TaskResult task) {
        // Failures are logged with the task's error; the return value is null whether or not the
        // task succeeded.
        if (!task.isSuccessful()) {
            Log.e("FirebaseCrashlytics", "Error fetching settings.", task.getError());
        }
        return null;
    }

}
