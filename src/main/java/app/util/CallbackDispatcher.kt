/*
 * Routes many unrelated single-argument callbacks through one function object. The integer kind,
 * fixed at construction, picks the behaviour, and target holds the captured receiver. Each branch
 * casts target and arg to the types it expects, so pairing a kind with the wrong objects throws a
 * ClassCastException at call time. Branches range from one-line forwards to dialog, fragment and
 * activity calls, back-press handling, a Room transaction and coroutine launches. Several branches
 * write process-wide state: the pending coin change notice, the shared show-data holder and a
 * preference entry.
 */
package app.util

import app.ui.ObservableCallback2
import B8.A_2
import android.content.Context
import android.content.Intent
import android.net.Uri
import android.os.Build
import android.os.PowerManager
import android.os.SystemClock
import android.util.Log
import android.view.View
import androidx.activity.OnBackPressedCallback
import timetask.TaskAction
import app.bean.ShowDataBean
import app.checkin.CheckInSuccessHelper
import app.coin.AmountTextUtils
import app.cointype.RenameCoinTypeTask
import app.common.CommonUtils
import app.dao.HabitListSettings
import app.dao.RecordLoader
import app.data.ShowDataHolder
import app.dialog.DialogActionListener
import app.dialog2.SubmitDelayCoroutine
import app.velleno.callbacks.EditFieldType
import app.velleno.callbacks.VelleNoSeekListener
import app.velleno.callbacks.ToggleResultCallback
import app.habititem.support.HabitItemShowEntity
import app.logging.LogHelper
import app.math.NumberUtils
import app.picker.PickerCallback
import app.request.RequestManager
import app.sync.RecordedCount
import app.sync.RecordedEvent
import app.sync.RecordedStatus
import app.sync.RecordedSuccess
import taskcomplete.CompleteState
import app.time.TimeSelectionHandler
import app.toast.ToastHelper
import app.base2.BaseActivity
import app.wish.edit.WishOptionListener
import com.google.android.gms.internal.measurement.c1_2
import com.google.common.reflect.M_2
import com.peldelin.todolist.plan.wish.R
import com.peldelin.todolist.plan.wish.data.database.HabitsDataBase
import com.peldelin.todolist.plan.wish.data.entity.CoinTypeEntity
import com.peldelin.todolist.plan.wish.data.entity.HabitWithRecordEntity
import com.peldelin.todolist.plan.wish.feature.coin.CoinTypePickerActivity
import com.peldelin.todolist.plan.wish.feature.help.HelpActivity
import com.peldelin.todolist.plan.wish.feature.privacy.OnlineLongTextPageActivity
import com.peldelin.todolist.plan.wish.dranenix.DraneNixDeleteAction
import com.peldelin.todolist.plan.wish.dranenix.DraneNixDialogActivity
import com.peldelin.todolist.plan.wish.dranenix.DraneNixListActivity
import com.peldelin.todolist.plan.wish.timetask.ui.TimeTaskActivity
import com.peldelin.todolist.plan.wish.timetask.ui.dialog.HabitTaskCompleteDialog
import com.peldelin.todolist.plan.wish.ui.activity.AppearanceActivity
import com.peldelin.todolist.plan.wish.ui.activity.addhabits.VelleNoV2Activity
import com.peldelin.todolist.plan.wish.ui.activity.addhabits.v2.components.HabitComponentsToggleView
import com.peldelin.todolist.plan.wish.ui.activity.addwish.v2.components.WishComponentsToggleView
import com.peldelin.todolist.plan.wish.ui.activity.head.PlanIconActivity
import com.peldelin.todolist.plan.wish.ui.dialog.DelayTaskDialogActivity
import com.peldelin.todolist.plan.wish.ui.info.CoinChangeInfo
import com.peldelin.todolist.plan.wish.ui.info.CoinChangeNotifier
import com.lp.common.uimodule.web.SimpleWebActivity

// Single-argument callback; [kind] selects the behaviour, [target] is the captured receiver.
class CallbackDispatcher(val kind: Int, val target: Any?) : (Any?) -> Any? {
    /**
     * Kinds 0 and 1 return null, kind 16 returns a string, and every other branch returns Unit, so
     * only kind 16 gives callers a meaningful result.
     */
    override operator fun invoke(arg: Any?): Any? {
        when (kind) {
            0 -> {
                // A null Int becomes the text "null" through toString, and a null target skips the
                // update entirely.
                val it = arg as Int?; (target as ObservableCallback2?)?.update(it.toString());
                return null
            }

            1 -> {
                val it = arg as Int?; (target as PickerCallback).onPicked(it.toString());
                return null
            }

            2 -> {
                // Only a true flag reaches the callback; false is ignored rather than forwarded.
                val isVip = arg as Boolean; if (isVip) (target as ToggleResultCallback).invoke(true);
                return Unit
            }

            3 -> {
                val it = arg as Long; (target as TimeSelectionHandler).onTimeSelected(it);
                return Unit
            }

            4 -> {
                // Unlike kind 2, both true and false are forwarded here, and a null target makes
                // this a no-op.
                val isVip = arg as Boolean; val a = target as c1_2?; if (isVip) a?.o(true) else a?.o(false);
                return Unit
            }

            5 -> {
                val event = arg as RecordedEvent; val dlg = target as HabitTaskCompleteDialog;

                // Both buttons stay disabled only while the event is SUBMITTING; every other
                // event, terminal ones included, re-enables them before any early return.
                val isLocked = event === RecordedStatus.SUBMITTING
                dlg.submitButton?.isEnabled = !isLocked
                dlg.cancelButton?.isEnabled = !isLocked
                // INITIAL and SUBMITTING need no further action and return before the view model
                // state is reset at the end of this branch.
                if (event === RecordedStatus.INITIAL || event === RecordedStatus.SUBMITTING) return Unit
                // IDLE calls j only when the fragment manager has not saved state, and it also
                // returns before the reset.
                if (event === RecordedStatus.IDLE) {
                    if (!dlg.parentFragmentManager.isStateSaved) {
                        dlg.j(
                            false,
                            false
                        )
                    }
                    return Unit
                }
                // The remaining branches call j and show UI through parentFragmentManager, so they
                // are skipped once the dialog is detached or its manager has saved state; the
                // state is not reset in that case either.
                if (!dlg.isAdded || dlg.parentFragmentManager.isStateSaved) return Unit
                val activity = dlg.activity
                val taskActivity = activity as? TimeTaskActivity
                // FAILED, a count result, REJECTED and EXPIRED share one shape: a toast, then j,
                // then finishing the hosting TimeTaskActivity when the dialog sits in one.
                if (event == RecordedStatus.FAILED) {
                    ToastHelper.show(dlg.getString(R.string.me), false)
                    dlg.j(
                        false,
                        false
                    )
                    taskActivity?.finish()
                } else if (event is RecordedCount) {
                    ToastHelper.show(
                        String.format(
                            dlg.resources.getString(R.string.mx),
                            event.count // 传递参数给格式化字符串
                        ), false
                    )
                    dlg.j(
                        false,
                        false
                    )
                    taskActivity?.finish()
                } else if (event == RecordedStatus.REJECTED) {
                    ToastHelper.show(
                        CommonUtils.getString(R.string.f3),
                        false
                    )
                    dlg.j(
                        false,
                        false
                    )
                    taskActivity?.finish()
                } else if (event == RecordedStatus.EXPIRED) {
                    ToastHelper.show(
                        CommonUtils.getString(R.string.f10),
                        false
                    )
                    dlg.j(
                        false,
                        false
                    )
                    taskActivity?.finish()
                } else {
                    // Any other event type returns here without touching the state, so only the
                    // recognised terminal events reach the reset below.
                    if (event !is RecordedSuccess) return Unit
                    val successEvent = event
                    val outcome = successEvent.coinResult
                    val rawCoinsValue = outcome.coinsText
                    val coinBefore = successEvent.coinBefore
                    // With coinBefore "10" and coinsText "5", before is 10.0, delta is 5.0 and
                    // afterText is the formatted 15.0. An unparsable side counts as 0.0, and
                    // without coinBefore no pending change is recorded.
                    if (coinBefore != null) {
                        val coinTypeUUID = outcome.entity.coinTypeUUID
                        val before = NumberUtils.parseDouble(coinBefore)
                        val delta = NumberUtils.parseDouble(rawCoinsValue)
                        val afterText = AmountTextUtils.addAmountText(
                            NumberUtils.add(before ?: 0.0, delta ?: 0.0)
                        )
                        // The change is stored on the shared notifier only when the notifier
                        // accepts the before, after and delta texts together.
                        if (CoinChangeNotifier.isValidChange(coinBefore, afterText, rawCoinsValue)) {
                            CoinChangeNotifier.pendingChange = CoinChangeInfo(
                                CoinChangeNotifier.resolveCoinType(null, coinTypeUUID),
                                coinBefore,
                                afterText,
                                rawCoinsValue
                            )
                        }
                    }
                    val coincenter = successEvent.habit
                    // Celebration needs a target: num_incircle 3 against target_num 3 shows it,
                    // while a habit without a target never does.
                    val showcelebration = coincenter.hadTarget() && coincenter.num_incircle >= coincenter.target_num

                    // j runs before the success helper. The helper receives the event again,
                    // wrapped in a TaskAction together with the possibly null TimeTaskActivity.
                    dlg.j(false, false)

                    // 显示打卡成功提示
                    CheckInSuccessHelper.show(
                        dlg.parentFragmentManager,
                        dlg.requireContext(),
                        successEvent.habit,
                        successEvent.recordTime,
                        successEvent.recordInfo,
                        showcelebration,
                        TaskAction(taskActivity, 2, event),
                        true,
                        successEvent.extra
                    )
                }

                // 标记已处理
                dlg.viewModel.state.setValue(CompleteState.IDLE)

                return Unit
            }

            6 -> {
                val cb = arg as OnBackPressedCallback; val activity = target as AppearanceActivity;
                // While the activity is busy, the back press is consumed and nothing happens.
                if (!activity.isBusy) {
                    // Disabling the callback makes the dispatcher pass this press to the next
                    // handler instead of calling this one again. Re-enabling it afterwards brings
                    // later presses back here.
                    cb.isEnabled = false
                    activity.onBackPressedDispatcher.onBackPressed()
                    cb.isEnabled = true
                }
                return Unit
            }

            7 -> {
                // Asks the user to turn off battery optimization, then lets the manager continue.
                val manager = arg as RequestManager
                // Below API 23 no battery optimization check is made, and the manager proceeds at
                // once.
                if (Build.VERSION.SDK_INT >= 23) {
                    val context: Context = target as BaseActivity
                    var isIgnoring = false
                    try {
                        val powerManager = context.getSystemService("power") as PowerManager?
                        if (powerManager != null) {
                            isIgnoring = powerManager.isIgnoringBatteryOptimizations(context.packageName)
                            val content = "isIgnoringBatteryOptimizations isIgnoring:$isIgnoring"
                            Log.i("requestNotify", Thread.currentThread().name + ":" + content)
                        }
                    } catch (e: Exception) {
                        val content = "isIgnoringBatteryOptimizations e:$e"
                        LogHelper.logConcat(Thread.currentThread().name, ":", content, "requestNotify")
                        // An exception during the check counts as already ignoring optimizations,
                        // so the settings screen is not opened and the flow simply continues.
                        isIgnoring = true
                    }
                    if (isIgnoring) {
                        Log.i(
                            "requestNotify",
                            Thread.currentThread().name + ":\u5df2\u7ecf\u5f00\u542f\u7535\u6c60\u4f18\u5316\u4e86"
                        )
                        LogHelper.logPair(
                            Thread.currentThread().name,
                            ":\u5df2\u7ecf\u5f00\u542f\u7535\u6c60\u4f18\u5316\u4e86\uff0c\u4e0d\u7528\u5904\u7406\u5566",
                            "requestNotify"
                        )
                    } else {
                        Log.i(
                            "requestNotify",
                            Thread.currentThread().name + ":\u6ca1\u6709\u5f00\u542f\u7535\u6c60\u4f18\u5316"
                        )
                        LogHelper.logPair(
                            Thread.currentThread().name,
                            ":\u6ca1\u6709\u5f00\u542f\u7535\u6c60\u4f18\u5316",
                            "requestNotify"
                        )
                        if (Build.VERSION.SDK_INT >= 23) {
                            try {
                                // If the general settings screen cannot be opened, the app's own
                                // details page is tried next, and a second failure is only
                                // printed.
                                context.startActivity(Intent("android.settings.IGNORE_BATTERY_OPTIMIZATION_SETTINGS"))
                            } catch (e: Exception) {
                                try {
                                    val intent = Intent("android.settings.APPLICATION_DETAILS_SETTINGS")
                                    intent.data = Uri.parse("package:" + context.packageName)
                                    context.startActivity(intent)
                                } catch (e2: Exception) {
                                    e2.printStackTrace()
                                }
                            }
                        }
                    }
                    // The manager proceeds whether or not the user was sent to settings; nothing
                    // here waits for their choice.
                    manager.proceed()
                } else {
                    manager.proceed()
                }
                return Unit
            }

            8 -> {
                val isVip = arg as Boolean; val l = (target as HabitComponentsToggleView).listener;
                if (l != null) {
                    val listener = l as VelleNoSeekListener
                    // The listener must be a VelleNoSeekListener. The description field type is
                    // applied to its activity using the received flag.
                    VelleNoV2Activity.applyFieldType(EditFieldType.DESCRIPTION, listener.activity, isVip)
                }
                return Unit
            }

            9 -> {
                val isVip = arg as Boolean; val l = (target as WishComponentsToggleView).listener;
                if (l != null) {
                    val activity = (l as WishOptionListener).activity
                    // The three heatmap flags are read back unchanged, and a null value counts as
                    // false through the == true check. Only the first toggle takes the new flag.
                    val showCount = activity.viewModel.showWeekHeatmap.get() == true
                    val showLimit = activity.viewModel.showMonthHeatmap.get() == true
                    activity.setComponentToggles(
                        isVip,
                        showCount,
                        showLimit,
                        activity.viewModel.showYearHeatmap.get() == true
                    )
                }
                return Unit
            }

            10 -> {
                val dlg = target as DraneNixDialogActivity
                val uuid = dlg.recordUuid
                // A null or empty uuid is not saved, but the dialog finishes in every case.
                if (uuid != null && uuid.length != 0) {
                    CommonUtils.putPreference(dlg, "Dranenix", "newest_record_uuid", uuid)
                }
                dlg.finish()
                return Unit
            }

            11 -> {
                val dlg = target as DraneNixListActivity; dlg.finish();
                return Unit
            }

            12 -> {
                val dao = HabitsDataBase.getInstance().draneNixDao()
                val record = (target as DraneNixDeleteAction).item.record
                // The record is written inside an explicit transaction. The assert rejects calls
                // made from within a suspending transaction. Because endTransaction sits in
                // finally, the insert commits only if setTransactionSuccessful was reached and is
                // rolled back otherwise.
                val database = dao.database
                database.assertNotSuspendingTransaction()
                database.beginTransaction()
                try {
                    dao.insertAdapter.handle(record)
                    database.setTransactionSuccessful()
                } finally {
                    database.endTransaction()
                }
                return Unit
            }

            13 -> {
                (target as FinishCallback).invoke();
                return Unit
            }

            14 -> {
                (target as M_2).c();
                return Unit
            }

            15 -> {
                (target as DialogActionListener).onAction();
                return Unit
            }

            16 -> {
                val e = arg;
                // Follows the usual collection toString guard: an element that is the collection
                // itself prints a placeholder instead of recursing without end.
                return if (e === target) "(this Collection)" else e.toString()
            }

            17 -> {
                (target as PlanIconActivity).handleBackPressed()
                return Unit
            }

            18 -> {
                // Items are appended to the target list, which is not cleared first.
                val entity = arg as ShowDataBean; val d = entity.habitRecords; val all = HabitListSettings.showGrouped
                @Suppress("UNCHECKED_CAST")
                val out = target as java.util.ArrayList<Any?>
                @Suppress("UNCHECKED_CAST")
                if (all) out.addAll(entity.getShowItems()) else for (td in d as java.util.ArrayList<HabitWithRecordEntity>) out.add(HabitItemShowEntity(td));
                return Unit
            }

            19 -> {
                val cb = arg as OnBackPressedCallback; val activity = target as SimpleWebActivity;
                val webView = activity.webView
                // Web history is walked back first. Only when the page cannot go back is the
                // callback disabled and the press passed on, and it is never re-enabled, so later
                // presses skip it.
                if (webView != null && webView.canGoBack()) activity.webView?.goBack()
                else {
                    cb.isEnabled = false
                    activity.onBackPressedDispatcher.onBackPressed()
                }
                return Unit
            }

            20 -> {
                val activity = target as DelayTaskDialogActivity;
                // isSubmitting guards against double submission. It is set before any work starts,
                // and this branch never clears it.
                if (activity.isSubmitting) return Unit
                activity.isSubmitting = true

                // The start time comes from the elapsed-realtime clock, which ignores wall-clock
                // changes. It is handed to the submit coroutine along with the activity.
                val startElapsed = SystemClock.elapsedRealtime()
                Log.i("LP_DELAY_TRACE", "DelayTaskDialogActivity submitSelections start count=" + activity.selections.size)

                activity.submitCard?.isEnabled = false
                activity.submitCard?.isClickable = false
                // The card is disabled and dimmed while the progress view shows, so a second tap
                // cannot start another submit.
                activity.submitCard?.alpha = 0.96f
                val submitText = activity.submitText
                if (submitText != null) {
                    val string = activity.getString(2132017463)
                    // Three dots and the ellipsis character are stripped and the result trimmed,
                    // so the label shows no trailing dots.
                    submitText.text = string.replace("...", "").replace("\u2026", "").trim().toString()
                }
                activity.progressView?.visibility = View.VISIBLE

                A_2.m(A_2.c(), null, null, SubmitDelayCoroutine(activity, startElapsed, null), 3)
                return Unit
            }

            21 -> {
                (target as DismissCallback).invoke();
                return Unit
            }

            22 -> {
                (target as RecordLoader).reload();
                return Unit
            }

            23 -> {
                (target as ListReloader).reload();
                return Unit
            }

            24 -> {
                val onUnlocked = target as FinishCallback?; val plan = arg as ShowDataBean
                // The holder is updated synchronously, so the callback invoked afterwards already
                // sees the new plan. LiveData observers get it later, because postValue delivers
                // on the main thread.
                ShowDataHolder.latestShowData = plan
                ShowDataHolder.showDataLiveData.postValue(plan)
                onUnlocked?.invoke()
                return Unit
            }

            25 -> {
                // The rename task is launched with the captured entity and the entered text, so
                // this call returns before the task finishes.
                val it = arg as String; A_2.m(A_2.c(), null, null, RenameCoinTypeTask(target as CoinTypeEntity, it, null), 3)
                return Unit
            }

            26 -> {
                (target as HelpActivity).finish();
                return Unit
            }

            else -> {
                // This branch is the fallback for every unlisted kind. It handles back presses
                // like kind 19, walking web history before disabling the callback and passing the
                // press on.
                val cb = arg as OnBackPressedCallback; val activity = target as OnlineLongTextPageActivity;
                val webView = activity.webView
                if (webView != null && webView.canGoBack()) activity.webView?.goBack()
                else {
                    cb.isEnabled = false
                    activity.onBackPressedDispatcher.onBackPressed()
                }
                return Unit
            }
        }
    }
}
