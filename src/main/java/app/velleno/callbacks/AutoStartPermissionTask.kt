/*
 * Tries to send the user to a device auto-start settings screen, or shows a reminder dialog before
 * the permission chain moves on, depending on which constructor built the action. Mode 0 reads the
 * "hadJumpAutoStartSettingKey" flag in the "status" preferences and sets it after trying, so a
 * later run takes the early return; every mode-0 path calls callback.onResult(true). Mode 1 reads
 * "hadShowPermissionReqTipsKey". If that key is set, it calls startNextTask on the
 * PermissionTaskManager directly. If not, it shows a dialog and hands a mode-0
 * PermissionDialogTask, built from the same token, state and callback, to CallbackDispatcher as
 * the dialog's callback.
 */
package app.velleno.callbacks

import action.Action
import android.content.ComponentName
import android.content.Intent
import android.os.Build
import android.text.TextUtils
import android.util.Log
import app.adapter.CalendarUtils
import app.auth.AuthHttpHelper
import app.base2.BaseActivity
import app.dratevik.format.PurchaseCallback
import app.coroutine.UnitSingleton
import app.dialog.DialogHelper
import app.helpers.AppUtils
import app.util.CallbackDispatcher
import com.peldelin.todolist.plan.wish.R
import com.peldelin.todolist.plan.wish.application.HabitsApplication
import permission.PermissionTaskManager
import request.RequestCallback
import java.util.Locale

/**
 * Both public constructors take the same three values, only in a different parameter order. That
 * order alone picks the mode: callback first gives mode 0, activity first gives mode 1.
 */
class AutoStartPermissionTask private constructor(
    val mode: Int,
    val activity: BaseActivity,
    val state: AuthHttpHelper,
    val callback: RequestCallback
) : Action<Any?> {

    constructor(callback: RequestCallback, state: AuthHttpHelper, activity: BaseActivity) : this(
        mode = 0,
        activity = activity,
        state = state,
        callback = callback
    )

    constructor(activity: BaseActivity, state: AuthHttpHelper, callback: RequestCallback) : this(
        mode = 1,
        activity = activity,
        state = state,
        callback = callback
    )

    /**
     * In both modes the argument is cast to PermissionTaskManager, and any other type throws
     * ClassCastException. UnitSingleton.INSTANCE is returned on every path.
     */
    override fun invoke(permissions: Any?): Any {
        when (mode) {
            0 -> {
                permissions as PermissionTaskManager
                val hadJumpSetting = AppUtils.getSharedPrefBoolean(
                    HabitsApplication.instance,
                    "status",
                    "hadJumpAutoStartSettingKey",
                    false
                )
                // After the flag has been stored, later runs skip the settings screen entirely and
                // report true at once.
                if (hadJumpSetting) {
                    Log.i(
                        "requestNotify",
                        "${Thread.currentThread().name}:已经跳过自启动，那么直接返回true"
                    )
                    callback.onResult(true)
                    return UnitSingleton.INSTANCE
                }

                // state.flag is set before any attempt, so it stays true whether or not a screen
                // opens.
                state.flag = true
                val intent = Intent()
                // FLAG_ACTIVITY_NEW_TASK is added once and carries over into both the first launch
                // and the retry below.
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                var componentName: ComponentName? = null
                var opened = false
                var failed = false
                // Open the vendor-specific auto-start settings screen
                try {
                    // The first matching check wins. Each branch sets either an action with no
                    // component or a component with no action.
                    if (com.bumptech.glide.c_2.c("MIUI")) {
                        intent.action = "miui.intent.action.OP_AUTO_START"
                        intent.addCategory("android.intent.category.DEFAULT")
                        componentName = null
                    } else {
                        val brand = Build.BRAND
                        if (TextUtils.equals(brand.lowercase(Locale.getDefault()), "samsung")) {
                            componentName = ComponentName(
                                "com.samsung.android.sm_cn",
                                "com.samsung.android.sm.ui.cstyleboard.SmartManagerDashBoardActivity"
                            )
                        } else if (TextUtils.equals(brand.lowercase(Locale.getDefault()), "oneplus")) {
                            componentName = ComponentName(
                                "com.oneplus.security",
                                "com.oneplus.security.chainlaunch.view.ChainLaunchAppListActivity"
                            )
                        } else if (com.bumptech.glide.c_2.c("EMUI")) {
                            componentName = com.bumptech.glide.d_2.w()
                        } else if (com.bumptech.glide.c_2.c("VIVO")) {
                            // SDK 23 and above target a different activity from older releases.
                            componentName = if (Build.VERSION.SDK_INT >= 23) {
                                ComponentName.unflattenFromString("com.iqoo.secure/.safeguard.PurviewTabActivity")
                            } else {
                                ComponentName(
                                    "com.iqoo.secure",
                                    "com.iqoo.secure.ui.phoneoptimize.SoftwareManagerActivity"
                                )
                            }
                        } else if (com.bumptech.glide.c_2.c("FLYME")) {
                            componentName =
                                ComponentName.unflattenFromString("com.meizu.safe/.permission.PermissionMainActivity")
                        } else if (com.bumptech.glide.c_2.c("OPPO")) {
                            componentName = ComponentName(
                                "com.coloros.safecenter",
                                "com.coloros.safecenter.startupapp.StartupAppListActivity"
                            )
                        } else if (com.bumptech.glide.c_2.c("QIKU") || com.bumptech.glide.c_2.c("360")) {
                            componentName = ComponentName(
                                "com.yulong.android.coolsafe",
                                "com.yulong.android.coolsafe.ui.activity.autorun.AutoRunListActivity"
                            )
                        } else {
                            // Only the two matched cases here set an action. Any other device
                            // leaves both the action and the component null.
                            if (com.bumptech.glide.c_2.c("SMARTISAN")) {
                                intent.action = "android.settings.SETTINGS"
                            } else if (TextUtils.equals(brand.lowercase(Locale.getDefault()), "letv")) {
                                intent.action = "com.letv.android.permissionautoboot"
                            }
                            componentName = null
                        }
                    }
                    // With neither a component nor an action, nothing is launched. Both opened and
                    // failed stay false, so control goes straight to the dialog below without the
                    // retry.
                    if (componentName != null || intent.action != null) {
                        intent.component = componentName
                        activity.startActivity(intent)
                        opened = true
                    }
                } catch (e: Exception) {
                    failed = true
                }

                if (opened) {
                    Log.i("luca", "成功了。。那么就皆大欢喜，啥也不用弄了")
                    callback.onResult(true)
                } else {
                    // The retry runs only after an exception, and only when the brand matches one
                    // value. It reuses the same intent with another component, ignores the
                    // outcome, and the dialog below is still shown either way.
                    if (failed) {
                        try {
                            val brand = Build.BRAND
                            if (TextUtils.equals(brand.lowercase(Locale.getDefault()), "oneplus")) {
                                componentName = ComponentName(
                                    "com.coloros.safecenter",
                                    "com.coloros.safecenter.startupapp.StartupAppListActivity"
                                )
                                intent.component = componentName
                                activity.startActivity(intent)
                            }
                        } catch (e: Exception) {
                        }
                    }
                    Log.i("luca", "走系统和自动都失败了，让用户自己尝试")
                    // The dialog only informs the user. onResult(true) is called right after the
                    // dialog is requested, not from a button, so the chain does not wait for the
                    // user to close it.
                    DialogHelper.showDialogWithDefaults(
                        activity,
                        AppUtils.getAppString(R.string.notice_title),
                        AppUtils.getAppString(R.string.msg_auto_start_not_found_try),
                        AppUtils.getAppString(R.string.confirm),
                        null,
                        null,
                        null,
                        PurchaseCallback(0),
                    )
                    callback.onResult(true)
                }

                // The flag is written after every attempt in this mode, failures included, so the
                // next invocation takes the early return above.
                AppUtils.setSharedPrefBoolean(
                    HabitsApplication.instance,
                    "status",
                    "hadJumpAutoStartSettingKey",
                    true
                )
                Log.i("requestNotify", "${Thread.currentThread().name}:尝试去开启白名单")
                return UnitSingleton.INSTANCE
            }

            else -> {
                val token = permissions as PermissionTaskManager
                val hadSeenPermissionDialog = AppUtils.getSharedPrefBoolean(
                    HabitsApplication.instance,
                    "status",
                    "hadShowPermissionReqTipsKey",
                    false
                )

                // When the tips were accepted before, the dialog is skipped and the chain
                // advances. callback is not called on this path.
                if (hadSeenPermissionDialog) {
                    Log.i(
                        "requestNotify",
                        "${Thread.currentThread().name}:之前已经弹窗过，且用户之前已经同意过了，那么不再弹窗，直接走下一步"
                    )
                    token.startNextTask()
                    return UnitSingleton.INSTANCE
                }

                // The mode-0 branch of PermissionDialogTask casts its argument to Boolean. On true
                // it sets the tips key and calls startNextTask. On false it sets state.flag and
                // reports true to callback.
                val task = PermissionDialogTask(token, state, callback, 0)
                CalendarUtils.logJoined(
                    Thread.currentThread().name,
                    ":openWhiteListDialog",
                    "requestNotify"
                )
                // The message argument is null, so only the title text is given. The dialog's
                // outcome reaches the task through CallbackDispatcher.
                DialogHelper.showDialogWithDefaults(
                    activity,
                    AppUtils.getAppString(R.string.notice_title_reminder),
                    null,
                    AppUtils.getAppString(R.string.confirm),
                    null,
                    null,
                    null,
                    CallbackDispatcher(2, task),
                )
                return UnitSingleton.INSTANCE
            }
        }
    }
}
