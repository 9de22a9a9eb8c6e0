/*
 * One Action serves four kinds of backup-screen data, chosen by kind. Kind 0 toggles the progress
 * view, kind 1 takes a local backup-file result and offers a restore dialog, kind 2 shows a cloud
 * backup result as a toast, and every other kind handles a restore status. Each branch casts p1 to
 * the type its kind expects, so the handler must be given data of that type. Null results are
 * ignored, and several branches set the view-model value they reacted to back to null.
 */
package app.dialog.habit

import app.backup.BackupHelper
import app.dialog.DialogColorConfig
import app.dialog.DialogItemsBinder
import app.dialog.DialogChoiceHandler
import app.velleno.callbacks.DispatchAction
import app.wish.edit.DispatchFunction2
import app.helpers.AppUtils
import app.layer.DialogLayerHelper
import app.style.DialogStyler
import app.theme.ThemeColors
import app.toast.ToastHelper
import app.functions.Action
import app.util.CallbackAction
import app.util.CallbackDispatcher
import android.content.Context
import androidx.core.view.isVisible
import com.google.android.gms.internal.measurement.d1_2
import com.peldelin.todolist.plan.wish.application.HabitsApplication
import com.peldelin.todolist.plan.wish.ui.activity.GoogleBackupActivity
import com.peldelin.todolist.plan.wish.ui.activity.backup.BackupOperationViewModel.RestoreStatus
import backup.BackupFileResult
import backup.CloudBackupResult
import per.goweii.layer.dialog.DialogLayer

/**
 * GoogleBackupActivity 的 Handler 工厂
 */
class GoogleBackupHandler(
    private val activity: GoogleBackupActivity,
    private val kind: Int
) : Action {
    override fun invoke(p1: Any?): Any {
        when (kind) {
            0 -> {
                // Kind 0 needs a non-null Boolean; a null p1 fails this cast.
                val x = p1 as Boolean
                activity.progressView?.isVisible = x
                return Unit
            }
            1 -> {
                // A null result does nothing, while a non-null result without a file is treated as
                // a failed backup.
                val x = p1 as BackupFileResult?
                if (x != null) {
                    val actualFile = x.file
                    if (actualFile != null) {
                        val callback = BackupDialogCallback(activity, 1)
                        val items = listOf(
                            DialogColorConfig(
                                ThemeColors.getColor(2131099733),
                                ThemeColors.getColor(2131100651),
                                AppUtils.getAppString(2132017384)
                            ),
                            DialogColorConfig(
                                ThemeColors.getColor(2131099733),
                                ThemeColors.getColor(2131100651),
                                AppUtils.getAppString(2132017386)
                            )
                        )
                        val title = AppUtils.getAppString(2132017385)
                        val titleColor = ThemeColors.getColor(2131100650)
                        val secondColor = ThemeColors.getColor(2131100610)
                        val thirdColor = ThemeColors.getColor(2131100613)
                        // Both choice buttons share this DispatchAction over the backup file and
                        // differ only in the index, 0 or 1, given to DialogChoiceHandler, matching
                        // the two entries in items.
                        val backupHelper = DispatchAction(actualFile, 3, activity)
                        val dispatcher = CallbackDispatcher(9, callback)

                        // 选择恢复方式的对话框
                        val layer = DialogLayer(activity as Context)
                        layer.b0(2131558498)
                        DialogStyler.applyDefaultStyle(layer)
                        layer.c0(17)
                        layer.a0(true)
                        layer.w(true)
                        DialogLayerHelper.setClickListener(layer, 2131361955, DialogChoiceHandler(backupHelper, 0))
                        DialogLayerHelper.setClickListener(layer, 2131361956, DialogChoiceHandler(backupHelper, 1))
                        DialogLayerHelper.setClickListener(layer, 2131361959, DispatchFunction2(5))
                        // Dismissal of the dialog is routed to the same BackupDialogCallback.
                        DialogLayerHelper.setDismissListener(layer, callback)
                        DialogLayerHelper.setBindListener(
                            layer,
                            DialogItemsBinder(titleColor, secondColor, title, items, thirdColor)
                        )
                        layer.P()
                        return Unit
                    }

                    // 备份失败
                    activity.backupViewModel.backupStatus.value = null
                    // Reached only when the result is non-null but carries no file.
                    ToastHelper.showError(activity.getString(2132017222), false)
                }
                return Unit
            }
            2 -> {
                // A null result returns early, leaving errorEvent untouched.
                val x = p1 as CloudBackupResult? ?: return Unit
                
                // 清除事件并显示结果
                activity.backupViewModel.errorEvent.value = null
                
                if (x.success) {
                    ToastHelper.showSuccess("Success!", false)
                } else {
                    // A failure shows the result's own message, and a null or empty message falls
                    // back to a generic string resource.
                    val msg = x.message
                    if (!msg.isNullOrEmpty()) {
                        ToastHelper.showError(msg, false)
                    } else {
                        ToastHelper.showError(activity.getString(2132017222), false)
                    }
                }
                return Unit
            }
            else -> {
                // Any kind other than 0, 1 or 2 lands here, so its data must be a RestoreStatus.
                val x = p1 as RestoreStatus? ?: return Unit
                
                when (x) {
                    RestoreStatus.FAILED -> {
                        // 失败
                        activity.backupViewModel.restoreStatus.value = null
                        ToastHelper.showError(activity.getString(2132018083), false)
                    }

                    else -> {
                        // Only SUCCESS and SUCCESS_WITHOUT_CALENDAR count as success. Any other
                        // non-FAILED status still shows the dialog, with the fallback message and
                        // isSuccess false.
                        val isSuccess = x == RestoreStatus.SUCCESS || 
                                       x == RestoreStatus.SUCCESS_WITHOUT_CALENDAR
                        
                        if (isSuccess) {
                            d1_2.F(HabitsApplication.instance)
                        }

                        // 显示确认对话框
                        val callback = BackupRestartCallback(activity, isSuccess)
                        val messageRes = when (x) {
                            RestoreStatus.SUCCESS -> 2132018086
                            RestoreStatus.SUCCESS_WITHOUT_CALENDAR -> 2132018088
                            else -> 2132018084
                        }
                        
                        // The last argument is !isSuccess, so it is true exactly when no restart
                        // will follow.
                        com.bumptech.glide.f_2.L(
                            activity,
                            callback,
                            2132018089,
                            messageRes,
                            2132018087,
                            !isSuccess
                        )
                    }
                }
                return Unit
            }
        }
    }
}
