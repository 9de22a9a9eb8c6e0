/*
 * Records a habit entry through a HabitRecordAction, either at once or tied to a congratulation
 * dialog. When a dialog is wanted and a fragment manager exists, an already attached
 * "targetDialog" makes the action wait by polling for it to go away. Otherwise a new
 * CongratulationTargetDialog is shown, carrying the record details and the action. With no dialog
 * requested or no fragment manager, the action runs immediately.
 */
package app.reward

import android.content.Context
import android.os.Bundle
import androidx.fragment.app.FragmentManager
import app.util.CallbackAction
import com.peldelin.todolist.plan.wish.data.entity.HabitsEntity
import com.peldelin.todolist.plan.wish.ui.dialog.CongratulationTargetDialog
import kotlinx.coroutines.MainScope
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

fun showCongratulationDialog(
    fragmentManager: FragmentManager?,
    draneNixContext: Context,
    habit: HabitsEntity,
    recordTime:Long,
    countInCurUnit: Int,
    showDialog: Boolean,
    callback: (() -> Unit)? = null,
    finishTimer: Boolean = false,
    didCrossDayTimer:Boolean = false
) {
    // The action keeps the application context, which outlives the caller's context during the
    // wait below.
    val action =  HabitRecordAction(
        draneNixContext.applicationContext,habit,countInCurUnit,recordTime,callback
    )
    if (showDialog && fragmentManager != null) {
        // 如果正在显示达成目标dialog，则等到达成目标dialog消失后再启动记录时间的moodNote
        if (fragmentManager.findFragmentByTag("targetDialog") != null) {
            val ca =  CallbackAction(12, action)
            MainScope().launch {
                //每100毫秒检查一次CongratulationTargetDialog对话框是否消失。最多等待5秒，之后直接执行
                var tryTime = 0
                // The post-increment allows 50 checks 100 ms apart, about 5 seconds; if the dialog
                // is still attached after that, the action runs anyway.
                while (tryTime++ < 50) {
                    if(fragmentManager.findFragmentByTag(
                            "targetDialog") == null) {
                        ca.invoke()
                        return@launch
                    }
                    delay(100L)
                }
                ca.invoke()
            }
        } else {
            val fragment = CongratulationTargetDialog()
            // The dialog receives the record details through its arguments and the action as
            // dismissAction, so the action is not run here.
            val bundle = Bundle()
            bundle.putSerializable("habit", habit)
            bundle.putInt(
                "restoreAction",
                2
            )
            bundle.putLong(
                "recordTime",
                recordTime
            )
            bundle.putInt("countInCurUnit", countInCurUnit)
            bundle.putBoolean("finishTimer",finishTimer)
            bundle.putBoolean("didCrossDayTimer",didCrossDayTimer)
            fragment.arguments = bundle
            fragment.dismissAction = action
            fragment.show(fragmentManager, "targetDialog")
        }
    } else {
        action.invoke()
    }
}
