/*
 * Handles a tap on a habit's check-in button by running a chain of guards and then recording. Taps
 * are dropped while dragging, while another row's menu is open, during a record in progress, for
 * ended habits, for habits whose quota is met, and when per-habit tap timing fails. A passing tap
 * closes the menu and may open the timed task screen instead. Otherwise it plays a finish
 * animation before ActionFinishRunnable runs, or calls recordTask directly. The shared state lives
 * on the helper: isRecording, lastClickTime and the per-habit clickTimes map.
 */
package app.habititem.support

import android.util.Log
import android.view.View
import android.view.ViewGroup
import android.view.ViewStub
import androidx.constraintlayout.widget.ConstraintLayout
import app.dratevik.DeferredUiAction
import app.helpers.AppUtils
import app.habits.dao.UiUtils
import recycler.HabitViewHolder
import app.toast.ToastHelper
import app.util.DateUtils
import app.util3.AppHolder
import app.util3.AppUtils as VibrateUtils
import com.airbnb.lottie.LottieAnimationView
import com.peldelin.todolist.plan.wish.R
import com.peldelin.todolist.plan.wish.data.entity.HabitWithRecordEntity
import com.peldelin.todolist.plan.wish.data.entity.HabitsEntity
import com.peldelin.todolist.plan.wish.ui.item.HabitItemHelper
import kotlin.jvm.internal.Ref

class HabitCheckInClickListener(
    val helper: HabitItemHelper,
    val item: View,
    val holder: HabitViewHolder,
    val constraintLayout: ConstraintLayout
) : View.OnClickListener {
    override fun onClick(v: View) {
        Log.d(
            "HabitItemHelper", "点击打卡按钮：isRecording=" + helper.isRecording + ", lastClickTime=" + helper.lastClickTime + ", isDragStatus=" + helper.isDragging
        )
        if (helper.isDragging) {
            Log.d("HabitItemHelper", "正在拖动状态，不执行打卡")
            return
        }
        val menuView: View? = helper.menuView
        // Only a menu open on a different row blocks the tap; that menu is closed and the tap is
        // consumed.
        if (menuView != null && menuView != item) {
            Log.d("HabitItemHelper", "存在其他菜单显示，取消打卡")
            helper.closeMenu()
            return
        }
        // This debounce applies across all rows: with lastClickTime 5000 and now 5800, the 800 ms
        // gap is under 1000 and the tap is ignored.
        if (helper.isRecording || Math.abs(System.currentTimeMillis() - helper.lastClickTime) < 1000) {
            Log.d("HabitItemHelper", "正在记录中或点击间隔过短，本次不响应")
            return
        }
        // A negative position has no entity to look up, so the tap stops here.
        val curClickPos: Int = holder.getCurrentPosition()
        if (curClickPos < 0) {
            Log.d("HabitItemHelper", "curClickPos < 0")
            return
        }
        val habitWithRecordEntity: HabitWithRecordEntity? = helper.getEntityAt(curClickPos)
        val curHabit: HabitsEntity? = habitWithRecordEntity?.habitsEntity
        if (curHabit == null) {
            Log.d("HabitItemHelper", "curHabit == null")
            return
        }
        val habitStop = curHabit.habits_status
        // A null status counts as 0; only status 1 blocks, with a warning toast.
        if ((if (habitStop == null) 0 else habitStop) == 1) {
            Log.d("HabitItemHelper", "已结束")
            ToastHelper.showWarnWithFlag(AppUtils.getAppString(2132018406), false)
            return
        }
        if (habitWithRecordEntity != null) {
            val habit: HabitsEntity? = habitWithRecordEntity.habitsEntity
            if (habit != null) {
                val repeatUnit = habit.repeat_unit
                // The quota check is skipped when repeat_unit is 4 or extra records are allowed;
                // with record_count_in_unit_time 3 and 3 records already in the unit, the tap
                // warns and stops.
                if (repeatUnit == null || repeatUnit != 4) {
                    if (!habit.isExtraRecordAllowed) {
                        val hadRecordedNumInUnit: Int = habitWithRecordEntity.getHadRecordedNumInUnit(-1L)
                        val planNumInUnit: Int = habit.record_count_in_unit_time
                        if (hadRecordedNumInUnit >= planNumInUnit) {
                            ToastHelper.showWarnWithFlag(AppUtils.getAppString(2132017409), false)
                            return
                        }
                    }
                }
            }
        }
        if (UiUtils.initialized) {
            // double-click mode: only a second tap within 600 ms records
            Log.d(
                "HabitItemHelper", "双击打卡模式：上次点击时间=" + helper.getLastClickTime(curHabit.habits_id.toString())
            )
            if (System.currentTimeMillis() - helper.getLastClickTime(curHabit.habits_id.toString()) < 600) {
                Log.d("HabitItemHelper", "有效的双击，继续执行打卡")
            } else {
                // Taps 600 to 1500 ms after the stored time show a hint, and later ones are
                // silent; either way this tap becomes the new reference, so taps at 0 and 1000 ms
                // give a hint and a third tap at 1400 ms records.
                if (System.currentTimeMillis() - helper.getLastClickTime(curHabit.habits_id.toString()) < 1500) {
                    Log.d("HabitItemHelper", "双击间隔过长，提示用户需要双击")
                    ToastHelper.showInfo(AppUtils.getAppString(2132018131), false)
                }
                helper.clickTimes[curHabit.habits_id.toString()] = System.currentTimeMillis()
                return
            }
        } else {
            // Single-tap mode keeps a 1000 ms gap per habit and stores the time only once the tap
            // passes.
            if (System.currentTimeMillis() - helper.getLastClickTime(curHabit.habits_id.toString()) < 1000) {
                Log.d("HabitItemHelper", "单击间隔太短，不记录")
                return
            }
            Log.d("HabitItemHelper", "单击间隔正常，继续执行打卡")
            helper.clickTimes[curHabit.habits_id.toString()] = System.currentTimeMillis()
        }
        val longPressAnimView: LottieAnimationView? = constraintLayout.findViewById<LottieAnimationView>(R.id.allfinish_view_lottie)
        // A finish animation still playing on this row blocks a new check-in.
        if (longPressAnimView != null && longPressAnimView.isAnimating && longPressAnimView.getVisibility() == View.VISIBLE) {
            Log.d("HabitItemHelper", "还在动画啊")
            return
        }
        // lastClickTime is stamped before the early-record and timed-task exits, so those taps
        // also start the 1000 ms global debounce.
        helper.lastClickTime = System.currentTimeMillis()
        helper.closeMenu()
        // The early check-in guard applies only when the holder implements one of the two settings
        // types with its flag set; a null flag counts as false.
        if ((holder is SettingsStore && (holder as SettingsStore).getSettings().preventEarlyRecord ?: false)
            || (holder is HabitsEditViewModel && (holder as HabitsEditViewModel).getSettings().preventEarlyCheckIn ?: false)
        ) {
            val dayDiff: Int = DateUtils.getDaysBetweenTimestampAndDate(
                System.currentTimeMillis(),
                DateUtils.parseDate(curHabit.begin_time, DateUtils.getDateFormat())
            )
            // A positive day difference between now and begin_time is passed to the fragment's
            // toast, and nothing is recorded.
            if (dayDiff > 0) {
                helper.fragment?.showDayCountToast(dayDiff)
                return
            }
        }
        // Habits with a task duration open the timed task screen instead of recording.
        if (curHabit.taskDuration > 0) {
            AppUtils.openTimeTask(helper.activity, curHabit)
            return
        }
        VibrateUtils.vibrateLightTap(helper.activity)
        // From here on, isRecording makes the first guard reject further taps.
        helper.isRecording = true
        val recordTime: Long = System.currentTimeMillis()
        if (holder is SettingsStore) {
            val actionTaskFinishAnim: ActionFinishRunnable = ActionFinishRunnable(habitWithRecordEntity, helper, holder, recordTime)
            Log.i(
                "debugclick", Thread.currentThread().name + ":actionTaskFinishAnim"
            )
            val finishLottie: Ref.ObjectRef<LottieAnimationView?> = Ref.ObjectRef<LottieAnimationView?>()
            finishLottie.element = constraintLayout.findViewById<LottieAnimationView>(R.id.allfinish_view_lottie)
            // The animation view may not be inflated yet, so the ViewStub is inflated on first
            // use; if neither exists, the finish action runs at once.
            if (finishLottie.element == null) {
                val viewStub: ViewStub? = constraintLayout.findViewById<ViewStub>(R.id.allfinish_view_stub)
                if (viewStub != null) {
                    finishLottie.element = viewStub.inflate() as LottieAnimationView
                }
            }
            if (finishLottie.element == null) {
                actionTaskFinishAnim.run()
            } else {
                val finishLottieNonNull: LottieAnimationView =
                    finishLottie.element as LottieAnimationView
                finishLottieNonNull.setAnimation("lottie_done.json")
                val finishContainer: ViewGroup = (finishLottie.element as LottieAnimationView).getParent() as ViewGroup
                finishContainer.setVisibility(View.VISIBLE)
                (finishLottie.element as LottieAnimationView).setVisibility(View.VISIBLE)
                (finishLottie.element as LottieAnimationView).removeAllAnimatorListeners()
                (finishLottie.element as LottieAnimationView).addAnimatorListener(
                    LottieHideListener(finishContainer, finishLottie, actionTaskFinishAnim))
                (finishLottie.element as LottieAnimationView).post(
                    DeferredUiAction(3, finishLottie))
            }
        } else {
            // Other holders record without the animation and pass HabitToggleAction as the
            // follow-up.
            if (habitWithRecordEntity != null) {
                Log.d("HabitItemHelper", "not ItemBlockyViewHolder before actionTaskRecord")
                helper.recordTask(habitWithRecordEntity, holder, recordTime, HabitToggleAction(habitWithRecordEntity, helper, 0))
            }
        }
        // Reached on both paths, even while the animation is still pending.
        AppHolder.onCheckInClicked()
    }
}
