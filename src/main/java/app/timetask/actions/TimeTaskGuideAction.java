/*
 * Zero-argument Kotlin function that runs one step of the time-task guide on a PendingTarget and
 * always returns the Unit singleton; actionId, fixed at construction, picks the step. Some
 * branches open the system screen for exact alarms or notification settings. These raise a pending
 * flag first and lower it, with a failure callback, if the screen can't be started. On API 33 and
 * up, notifications are instead requested as a runtime permission. The default branch records in
 * shared preferences that the background-run guide was shown, then runs any stored pending action
 * once.
 */
package app.timetask.actions;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;

import app.coroutine.UnitSingleton;
import app.permission.PermissionRequester;
import app.habits.dao.MultiCallback;
import app.helpers.AppUtils;

import com.peldelin.todolist.plan.wish.timetask.ui.TimeTaskActivity;

import kotlin.jvm.functions.Function0;

import timetask.TaskAction;

public final class TimeTaskGuideAction implements Function0 {
    public final int actionId;
    public final PendingTarget target;

    public TimeTaskGuideAction(PendingTarget target, int i) {
        this.actionId = i;
        this.target = target;
    }

    @Override // kotlin.jvm.functions.Function0
    public final Object invoke() {
        // Only 0 through 5 have their own branch; any other id falls to default.
        switch (this.actionId) {
            case 0:
                this.target.showGuide();
                return UnitSingleton.INSTANCE;
            case 1:
                PendingTarget target1 = this.target;
                // The flag is set before launching and cleared only in the catch, so after a
                // successful launch it stays true.
                target1.exactAlarmPending = true;
                Context context = (TimeTaskActivity) target1.activity;
                // Below API 31 nothing is launched here, yet exactAlarmPending stays true.
                if (Build.VERSION.SDK_INT >= 31) {
                    try {
                        context.startActivity(new Intent("android.settings.REQUEST_SCHEDULE_EXACT_ALARM",
                                Uri.parse("package:" + context.getPackageName())));
                    } catch (Exception e) {
                        target1.exactAlarmPending = false;
                        target1.onExactAlarmFailed();
                    }
                }
                return UnitSingleton.INSTANCE;
            case 2:
                PendingTarget target = this.target;
                target.onExactAlarmFailed();
                return UnitSingleton.INSTANCE;
            case 3:
                PendingTarget target2 = this.target;
                int sdkInt = Build.VERSION.SDK_INT;
                // On API 33 and up, POST_NOTIFICATIONS is requested at runtime with
                // MultiCallback(10, target2) as the callback. notificationPending is not touched
                // on this path.
                if (sdkInt >= 33) {
                    PermissionRequester askPermission = new PermissionRequester((TimeTaskActivity) target2.activity);
                    askPermission.addPermission("android.permission.POST_NOTIFICATIONS");
                    askPermission.setCallback(new MultiCallback(10, target2));
                    return UnitSingleton.INSTANCE;
                }
                target2.notificationPending = true;
                Context context2 = (TimeTaskActivity) target2.activity;
                Intent intent;
                // API 26 and up opens the app's notification settings, with the package name
                // passed as an extra. Older versions open the app-details screen through a
                // "package" URI.
                if (sdkInt >= 26) {
                    intent = new Intent("android.settings.APP_NOTIFICATION_SETTINGS");
                    intent.putExtra("android.provider.extra.APP_PACKAGE", context2.getPackageName());
                } else {
                    intent = new Intent("android.settings.APPLICATION_DETAILS_SETTINGS");
                    intent.setData(Uri.fromParts("package", context2.getPackageName(), null));
                }
                try {
                    context2.startActivity(intent);
                } catch (Exception e) {
                    // The flag is rolled back on failure, so it stays true only when a settings
                    // screen actually opened.
                    target2.notificationPending = false;
                    target2.onNotificationFailed();
                }
                return UnitSingleton.INSTANCE;
            case 4:
                PendingTarget target3 = this.target;
                target3.onNotificationFailed();
                return UnitSingleton.INSTANCE;
            case 5:
                PendingTarget target4 = this.target;
                target4.finishGuide();
                return UnitSingleton.INSTANCE;
            default:
                PendingTarget target5 = this.target;
                // Runs whether or not a pending action is stored.
                AppUtils.setSharedPrefBoolean((TimeTaskActivity) target5.activity, "status", "timeTaskHadShowBackgroundRunGuide", true);
                TaskAction action = (TaskAction) target5.pendingAction;
                if (action != null) {
                    // The flags and field are cleared before invoking, so running this branch
                    // again finds null and runs nothing.
                    target5.notificationPending = false;
                    target5.exactAlarmPending = false;
                    target5.pendingAction = null;
                    action.invoke();
                }
                return UnitSingleton.INSTANCE;
        }
    }
}
