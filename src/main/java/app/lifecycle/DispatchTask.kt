// Kinds 23 and 24 run the bodies of two posted RevenueCat tasks, whose classes the library keeps internal.
@file:Suppress("INVISIBLE_REFERENCE", "INVISIBLE_MEMBER")

package app.lifecycle

import app.actions.UnitAction
import app.common.EmojiMetadata
import app.compat.ActivityRecreateCallbacks
import app.compat.ActivityRecreateCompat
import app.compat.NotificationManagerWrapper
import app.core.VipRestoreHandler
import app.executor.SerialTaskExecutor
import app.functions.Action
import app.group.list.WishListAdapter
import app.habits.ObservableCallback2
import app.habits.background.DelayedPost
import app.habits.background.ThrottledCallback
import app.polling.TaskPollState
import app.popup.PopupStateHolder
import app.popup.ViewPopupController
import app.sheet.SideSheetDrag
import timetask.TaskTimer
import app.tracing.TraceSection
import app.typeface.TypefaceFactory
import app.habits.UiStateHolder
import app.wish.edit.WishObserver

import android.app.Activity
import android.os.Build
import android.util.Log
import android.widget.HorizontalScrollView
import android.widget.ImageView

import androidx.activity.ComponentActivity
import androidx.activity.ComponentDialog
import androidx.activity.j_2
import androidx.databinding.ObservableField
import androidx.emoji2.text.p_2
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.P_2

import com.drake.brv.PageRefreshLayout
import com.google.android.gms.internal.play_billing.p0_2
import com.google.android.material.sidesheet.SideSheetBehavior
import com.google.common.reflect.M_2
import com.peldelin.todolist.plan.wish.chart.ActivityRingHeatmapView
import com.peldelin.todolist.plan.wish.data.entity.TaskEntity
import com.peldelin.todolist.plan.wish.notification.TaskSourceType
import com.peldelin.todolist.plan.wish.notification.TaskStatus
import com.peldelin.todolist.plan.wish.timetask.notification.TimeTaskNotificationService
import com.peldelin.todolist.plan.wish.timetask.ui.TimeTaskActivity
import com.peldelin.todolist.plan.wish.ui.activity.MainActivity
import com.peldelin.todolist.plan.wish.ui.activity.ModularHabitDataActivity
import com.peldelin.todolist.plan.wish.ui.activity.ModularWishDataActivity
import com.peldelin.todolist.plan.wish.ui.activity.addhabits.v2.components.HabitComponentsToggleView
import com.peldelin.todolist.plan.wish.ui.activity.addwish.v2.components.WishComponentsToggleView
import com.peldelin.todolist.plan.wish.ui.activity.style.bg.BgStyleActivity
import com.lp.common.uimodule.tagtab.TagTabListView
import com.revenuecat.purchases.amazon.AmazonBilling
import com.revenuecat.purchases.common.Dispatcher
import com.scwang.smart.refresh.layout.constant.RefreshState
import com.wdullaer.materialdatetimepicker.time.RadialPickerLayout

import java.lang.reflect.Method

/**
 * Runs one of many small jobs, chosen by kind, on whatever thread executes it. Each branch casts
 * target to the type its kind expects, so a mismatched kind and target pair fails with
 * ClassCastException only when run() is called. Kinds 0 to 28 have their own branches, and every
 * other value, negatives included, treats target as a WishListAdapter and refreshes it.
 */
class DispatchTask(val kind: Int, val target: Any) : Runnable {
    override fun run() {
        when (kind) {
            0 -> {
                val x = target as FlushRequest
                x.flusher.flush()
            }
            1 -> {
                // Keep settling while the drag helper still moves; otherwise settle to the target state.
                val m = target as SideSheetDrag
                // posted is cleared before the state check, so it is false afterwards whichever
                // branch below is taken, including when the state matches neither and nothing else
                // happens.
                m.posted = false
                val e = m.behavior as SideSheetBehavior<*>
                val t = e.state
                if (t == SideSheetBehavior.STATE_DRAGGING) {
                    m.continueSettling(m.targetState)
                } else if (t == 2) {
                    e.state = m.targetState
                }
            }
            2 -> {
                val m = target as Activity
                // A finishing activity is left alone, so neither recreate() nor the reflective
                // path runs for it.
                if (m.isFinishing) return
                val sdk = Build.VERSION.SDK_INT
                // API 28+ recreates directly.
                if (sdk >= 28) {
                    m.recreate()
                    return
                }
                // reflectionAllowed is false only on API 26 and 27. On API 27 with a null relaunch
                // method canRelaunch is false and the plain recreate() below runs. On API 24 it
                // depends only on whether either stop method was found.
                val reflectionAllowed =
                    !(sdk == Build.VERSION_CODES.O || sdk == Build.VERSION_CODES.O_MR1)
                val relaunchMethod = ActivityRecreateCompat.requestRelaunchMethod
                // API 26/27 need the relaunch method; every version needs one of the stop methods.
                val canRelaunch =
                    (reflectionAllowed || relaunchMethod != null) &&
                        (ActivityRecreateCompat.performStopTwoArgsMethod != null ||
                            ActivityRecreateCompat.performStopThreeArgsMethod != null)
                if (canRelaunch) {
                    // reflectRecreate returns false when it could not read its fields or when any
                    // step threw, and then execution falls through to the plain recreate().
                    if (reflectRecreate(m, sdk, relaunchMethod)) {
                        return
                    }
                }
                // Fallback: plain recreate().
                m.recreate()
            }
            3 -> {
                (target as ViewPopupController).updateIcon(true)
            }
            4 -> {
                val m = target as PopupStateHolder
                val showing = m.autoCompleteTextView.isPopupShowing
                m.updatePopupIcon(showing)
                m.popupShowing = showing
            }
            5 -> {
                val extension = target as UnitAction
                extension.invoke()
            }
            6 -> {
                val q = target as TaskPollState
                // Returns at once when the poll state has no task, so no notification is touched.
                val taskEntity = q.task as TaskEntity? ?: return
                // Starting at 0 makes the first elapsed-time check exceed 1000 ms, so the first
                // TASKING pass always updates the notification.
                var lastRecordNotifyInfoMillis: Long = 0
                // The loop blocks the thread running this task until the status becomes COMPLETE,
                // NOTASK or CANCEL, or until the notifier reports a stop.
                PollLoop@ while (true) {
                    val result = TaskTimer.getTimeTaskState(taskEntity)
                    val curTimeMillis = System.currentTimeMillis()
                    val noNeedUpdateNotifyColl = (curTimeMillis - lastRecordNotifyInfoMillis)
                    when (result.status) {
                        TaskStatus.TASKING -> {
                            //update once per second
                            if (noNeedUpdateNotifyColl > 1000) {
                                // stopped is null when there is no notifier, and polling then goes
                                // on without touching any notification.
                                val stopped = (q.notifier as M_2?)?.let {
                                    val service = it.m as TimeTaskNotificationService
                                    val curTime = System.currentTimeMillis()
                                    // A zero firstNotifyMillis marks the start of a notification
                                    // window: it is set to now and the notification is updated.
                                    if (service.firstNotifyMillis == 0L) {
                                        service.firstNotifyMillis = curTime
                                        TimeTaskNotificationService.updateNotification(service, it.o as TaskEntity, result)
                                        false
                                    } else if (curTime - service.firstNotifyMillis <= 3 * 60 * 1000L) {
                                        TimeTaskNotificationService.updateNotification(service, it.o as TaskEntity, result)
                                        false
                                    } else {
                                        val runningTask = it.n as TaskEntity
                                        val activity = TimeTaskNotificationService.currentActivity

                                        if (activity != null) {
                                            // The id is taskId * 100 plus 76 for a habit or 77
                                            // otherwise, so habit task 5 gives 576 and any other
                                            // task 5 gives 577. Resetting firstNotifyMillis to 0
                                            // lets a later poll start a new window.
                                            val id = if (runningTask.getTaskType() == TaskSourceType.HABIT) runningTask.getTaskId() * 100 + 76
                                            else runningTask.getTaskId() * 100 + 77
                                            NotificationManagerWrapper(service).notificationManager.cancel(null, id.toInt())
                                            TimeTaskNotificationService.activeNotifications.remove(id.toInt())
                                            service.firstNotifyMillis = 0
                                            com.bumptech.glide.c_2.L(activity, runningTask)
                                        }
                                        // Stopping is reported even when there is no current
                                        // activity, in which case nothing is cancelled or removed.
                                        true
                                    }
                                }
                                if (stopped == true) {
                                    return // stop polling.
                                }
                                // The timestamp is only moved forward after a pass that did not
                                // stop, which holds later updates at least 1000 ms apart.
                                lastRecordNotifyInfoMillis = curTimeMillis
                            }
                            try {
                                Thread.sleep(200)
                            } catch (e: InterruptedException) {
                                e.printStackTrace()
                            }
                        }
                        else -> {
                            val lastStatus = q.lastStatus
                            // An unchanged status sleeps 300 ms. A changed one updates the
                            // notification and loops again without sleeping, but lastStatus is
                            // updated below, so the next pass sees it unchanged.
                            if (lastStatus == result.status) {
                                try {
                                    Thread.sleep(300)
                                } catch (e: InterruptedException) {
                                    e.printStackTrace()
                                }
                            } else {
                                (q.notifier as M_2?)?.let {
                                    val service = it.m as TimeTaskNotificationService
                                    TimeTaskNotificationService.updateNotification(service, it.o as TaskEntity, result)
                                }
                            }
                        }
                    }
                    // Stored after every pass, so the else branch compares against the status seen
                    // by the previous pass.
                    q.lastStatus = result.status
                    // stop polling once the task has ended
                    when (result.status) {
                        TaskStatus.COMPLETE, TaskStatus.NOTASK, TaskStatus.CANCEL -> {
                            break@PollLoop
                        }
                        else -> {
                            // keep-going
                        }
                    }
                }
            }
            7 -> {
                val a = target as TimeTaskActivity
                val act = a.viewModel
                // startHandled is set before anything else, so this branch acts at most once per
                // view model even if the task is posted again.
                if (act != null && !act.startHandled) {
                    act.startHandled = true
                    val iv_return = act.isStarted as ObservableField<Boolean>
                    val it = iv_return.get()
                    // Both startedState and isStarted are touched only when isStarted is null or
                    // false; an already true value is left as it is.
                    if (it == null || !it) {
                        act.startedState.k(true)
                        iv_return.set(true)
                    }
                }
            }
            8 -> {
                // Refresh the pressed AM/PM circle.
                val rpl = target as RadialPickerLayout
                // The pressed state is private to the picker, which redraws its circles with it.
                rpl.invalidate()
            }
            9 -> {
                // Capture main background size.
                val m = target as MainActivity
                val vh = m.binding
                vh?.let {
                    // If binding or bgImage is null, the stored size keeps its previous value, yet
                    // the log line below still prints it.
                    val imageView = it.bgImage as ImageView?
                    imageView?.let {
                        UiStateHolder.requestCount = it.width
                        UiStateHolder.resultCount = it.height
                    }
                }
                Log.i("lpwh", "mainBgW:" + UiStateHolder.requestCount + " mainBgH:" + UiStateHolder.resultCount)
            }
            10 -> {
                (target as ModularHabitDataActivity).chart?.j()
            }
            11 -> {
                (target as ModularWishDataActivity).chart?.j()
            }
            12 -> {
                // Scroll to the rightmost position.
                (target as HabitComponentsToggleView).scrollView?.fullScroll(HorizontalScrollView.FOCUS_RIGHT)
            }
            13 -> {
                (target as WishObserver).activity.finish()
            }
            14 -> {
                (target as WishObserver).activity.finish()
            }
            15 -> {
                // Scroll to the rightmost position.
                (target as WishComponentsToggleView).scrollView.fullScroll(HorizontalScrollView.FOCUS_RIGHT)
            }
            16 -> {
                (target as ComponentActivity).invalidateMenu()
            }
            17 -> {
                // Run the pending runnable once, then clear it.
                val m = target as j_2
                // If run() throws, m is not cleared, and the same runnable stays pending for a
                // later pass.
                val pending = m.m
                if (pending != null) {
                    pending.run()
                    m.m = null
                }
            }
            18 ->
                (target as ComponentDialog).onBackPressed()
            19 -> {
                // Load the emoji font and hand the metadata (or the failure) to the callback.
                val loader = target as p_2
                // Returns early, before any font work, when s is null under the lock on o.
                synchronized(loader.o) {
                    if (loader.s == null) return
                }
                try {
                    val fontInfo = loader.d()
                    val resultCode = fontInfo.resultCode
                    if (resultCode == 2) {
                        synchronized(loader.o) {}
                    }
                    // Any non-zero result code is turned into an exception so that it reaches the
                    // catch below and is passed to y.
                    if (resultCode != 0) {
                        throw RuntimeException("fetchFonts result is not OK. ($resultCode)")
                    }
                    // The two TraceSection.begin calls are each paired with an end in a finally
                    // block, so the sections stay balanced when typeface creation or metadata
                    // building throws.
                    val metadata = try {
                        TraceSection.begin("EmojiCompat.FontRequestEmojiCompatConfig.buildTypeface")
                        val typeface = TypefaceFactory.impl.createFromFonts(loader.c, arrayOf(fontInfo), 0)
                        val buffer = com.bumptech.glide.d_2.E(loader.c, fontInfo.uri)
                        // Both the buffer and the typeface must be non-null; either one missing
                        // becomes the "Unable to open file." failure.
                        if (buffer == null || typeface == null) {
                            throw RuntimeException("Unable to open file.")
                        }
                        try {
                            TraceSection.begin("EmojiCompat.MetadataRepo.create")
                            EmojiMetadata(typeface, p0_2.E(buffer))
                        } finally {
                            TraceSection.end()
                        }
                    } finally {
                        TraceSection.end()
                    }
                    // The metadata is handed over under the same lock that was checked at the
                    // start, and is dropped when s has become null since then.
                    synchronized(loader.o) {
                        loader.s?.z(metadata)
                    }
                    // b() is called on the success path here and on the failure path below, so it
                    // runs whichever way the load ends.
                    loader.b()
                } catch (e: Throwable) {
                    synchronized(loader.o) {
                        loader.s?.y(e)
                    }
                    loader.b()
                }
            }
            20 -> {
                // Send pause and stop once the resumed and started counters are zero.
                val m = target as P_2
                // ON_PAUSE is sent whenever m is 0, and n records that it was sent.
                val pause = m.m == 0
                val pause2 = m.q
                if (pause) {
                    m.n = true
                    pause2.e(Lifecycle.Event.ON_PAUSE)
                }
                // ON_STOP needs c to be 0 and n to be true, where n may have been set by this pass
                // or by an earlier one. With m and c both 0, ON_PAUSE then ON_STOP are sent in
                // that order; with m at 1 and n still false, neither is sent.
                if (m.c == 0 && m.n) {
                    pause2.e(Lifecycle.Event.ON_STOP)
                    m.o = true
                }
            }
            21 ->
                (target as PageRefreshLayout).let {
                    // Only a layout in state None is passed Loading, so a refresh or load already
                    // under way is not restarted.
                    if (it.getState() == RefreshState.None) {
                        it.t(RefreshState.Loading)
                    }
                }
            22 ->
                (target as Action).invoke(null)
            23 ->
                (target as com.revenuecat.purchases.common.BillingAbstract).startConnection()
            // Rethrows the stored Throwable on the thread running this task; target must be a
            // Throwable or the cast fails first.
            24 ->
                throw target as Throwable
            25 -> {
                (target as TagTabListView).recyclerView?.invalidateItemDecorations()
            }
            26 -> {
                val a = target as BgStyleActivity
                val callback = VipRestoreHandler()
                // The three integer ids and the true flag are passed to f_2.L as they stand,
                // together with the activity and a new VipRestoreHandler.
                com.bumptech.glide.f_2.L(a, callback, 2132017491, 2132017464, 2132018027, true)
            }
            27 -> {
                // Long press: freeze the selection at the pressed dot, give haptic feedback,
                // then report the day's timestamp and value to the listener.
                val view = target as ActivityRingHeatmapView
                // longPressFired is set before anything else, and the pressed cell is copied into
                // the selection, so the selection no longer follows later presses.
                view.longPressFired = true
                view.selectedWeek = view.pressedWeek
                view.selectedDay = view.pressedDay

                view.invalidate()
                view.performHapticFeedback(android.view.HapticFeedbackConstants.LONG_PRESS)
                // The dot index is week * 7 + day. Week 2, day 3 gives index 17, so the timestamp
                // is gridStartMillis plus 17 days' worth of MILLIS_PER_DAY.
                val timestamp = view.gridStartMillis +
                    (view.selectedWeek * 7 + view.selectedDay) * view.MILLIS_PER_DAY
                // The same index selects the day key, so selectedWeek and selectedDay must point
                // inside dayKeys or this throws.
                val dayKey = view.dayKeys[view.selectedWeek * 7 + view.selectedDay]
                // A day with no entry in dataByDate is reported with the value 0.
                val c = view.dataByDate[dayKey] ?: 0

                view.dotLongClickListener?.invoke(timestamp, c)
            }
            28 -> {
                val this2 = target as ObservableCallback2
                // The callback is wrapped in a ThrottledCallback with 20 and queued on the serial
                // executor; an executor of any other type fails the cast.
                val throttledCallback = ThrottledCallback(20, this2)
                (this2.executor as SerialTaskExecutor).enqueue(throttledCallback)
            }
            else -> {
                (target as WishListAdapter).refresh()
            }
        }
    }

    /**
     * Recreates [m] with lifecycle callbacks registered around it: through the
     * relaunch method [f] on API 26/27, through [Activity.recreate] otherwise.
     * Returns `true` if the activity was recreated here.
     */
    private fun reflectRecreate(
        m: Activity,
        sdk: Int,
        f: Method?,
    ): Boolean {
        try {
            // A null token or main thread returns false before any callbacks are registered, so
            // nothing needs undoing.
            val token = ActivityRecreateCompat.tokenField[m] ?: return false
            val atm = ActivityRecreateCompat.mainThreadField[m] ?: return false
            val app = m.application
            val cb = ActivityRecreateCallbacks(m)
            // The callbacks are registered before recreation starts, so they are in place for the
            // lifecycle events the recreation triggers.
            app.registerActivityLifecycleCallbacks(cb)
            val main = ActivityRecreateCompat.mainHandler
            // Posted to the main handler before the recreation call, so it runs only after this
            // task returns.
            main.post(DelayedPost(6, cb, token, false))
            val isPreO =
                sdk == Build.VERSION_CODES.O || sdk == Build.VERSION_CODES.O_MR1
            try {
                if (isPreO) {
                    // On API 26 and 27 the relaunch method is invoked with the activity thread and
                    // token; the !! relies on the caller having checked that the method is
                    // non-null for these versions.
                    f!!.invoke(
                        atm,
                        token,
                        null,
                        null,
                        0,
                        false,
                        null,
                        null,
                        false,
                        false,
                    )
                } else {
                    m.recreate()
                }
            } finally {
                // Posted in finally so that it is queued whether the relaunch call succeeds or
                // throws.
                main.post(DelayedPost(7, app, cb, false))
            }
            return true
        } catch (e: Throwable) {
            return false
        }
    }
}
