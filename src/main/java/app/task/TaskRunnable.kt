/*
 * Bundles many small deferred actions into one Runnable. Each instance holds a target, an integer
 * task type and an argument. run() casts both objects to the types its branch expects, and a wrong
 * pairing throws ClassCastException. The branches do several jobs: upload and release a latch,
 * forward font and splash callbacks, size the timer screen's views from the window, scroll
 * heatmaps to today, show purchase messages, hand off serial executors, wire providers and
 * complete futures. No state is shared between branches, and the two private extensions at the end
 * serve only the layout branch.
 */
package app.task

import android.app.Activity
import android.app.job.JobParameters
import android.content.Context
import android.database.SQLException
import android.graphics.Typeface
import android.os.Build
import android.os.Handler
import android.os.Looper
import android.os.Process
import android.os.StrictMode
import android.util.Log
import android.view.View
import android.widget.HorizontalScrollView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.fragment.app.strictmode.Violation
import androidx.profileinstaller.ProfileInstallerInitializer
import androidx.recyclerview.widget.RecyclerView
import billing.BillingResponse
import app.mixed.AppCallbacks as SeekListenerAdapter
import com.google.android.datatransport.Priority
import com.google.android.datatransport.runtime.scheduling.jobscheduling.JobInfoSchedulerService
import com.google.android.gms.internal.measurement.c1_2
import com.google.android.gms.internal.play_billing.p0_2
import com.peldelin.todolist.plan.wish.timetask.ui.TimeTaskActivity
import com.peldelin.todolist.plan.wish.ui.activity.ModularHabitDataActivity
import com.peldelin.todolist.plan.wish.ui.activity.ModularWishDataActivity
import com.peldelin.todolist.plan.wish.ui.activity.VipActivity
import com.peldelin.todolist.plan.wish.ui.fragment.habits.HabitsListUnifiedFragment
import com.peldelin.todolist.plan.wish.ui.fragment.wishstore.WishStoreV2Fragment
import com.peldelin.todolist.plan.wish.ui.info.CoinChangeFloatingTip.Companion as InfoDialogHelper
import com.peldelin.todolist.plan.wish.ui.info.PendingTip as InfoDialogParams
import com.lp.diary.time.lock.feature.bottombar.HomePageBottomBar
import com.revenuecat.purchases.PurchasesError
import app.task.PurchasesDispatcher as Dispatcher
import app.task.PurchasesBillingWrapper as BillingWrapper
import com.wdullaer.materialdatetimepicker.time.RadialPickerLayout
import com.wdullaer.materialdatetimepicker.time.TimePickerDialog
import common.ContextRunnable
import common.QueuedExecutor
import compat.ViewInsetsHelper
import concurrent.PriorityRunnableWrapper
import concurrent.ResultFuture
import app.binding.HabitFormBinding as SeekSettingBinding
import app.binding.TimerTaskBinding as TimeTaskBinding
import font.FontCallbackWrapper
import functions.ErrorHandler
import future.FutureBase
import inject.ProviderHandler
import inject.ValueProvider
import androidx.constraintlayout.widget.ConstraintLayout.LayoutParams as ConstraintParams
import splash.SplashExitListener
import os.HandlerFactory
import splashscreen.SplashViewProvider
import tasks.FutureCompleter
import app.toast.ToastHelper
import transport.UploadContext
import transport.UploadRuntime
import ui.ViewHelper
import v4.LazyProviderSet
import v4.OnceProvider
import app.velleno.callbacks.ProgressBinding as PropertySyncCallback
import app.velleno.callbacks.VelleNoViewModel as SeekSettingViewModel
import java.util.Random
import java.util.concurrent.Callable
import java.util.concurrent.CountDownLatch
import kotlin.math.max
import kotlin.math.min

/**
 * The fields never change, so one instance performs the same action every time it runs. A taskType
 * with no matching branch falls to else, which behaves like type 14 but takes the Runnable from
 * target and the executor from argument, the reverse of type 14.
 */
class TaskRunnable(val target: Any?, val taskType: Int, val argument: Any?) : Runnable {
    override fun run() {
        when (taskType) {
            0 -> { // PendingUploader
                val uploader = target as PendingUploader
                try {
                    val holder = uploader.contextHolder
                    val priority = Priority.HIGHEST
                    // The held context is rebuilt with HIGHEST priority, and that copy is what
                    // gets uploaded.
                    val uploadContext = (holder.value as UploadContext).withPriority(priority)
                    UploadRuntime.getInstance().uploader.upload(uploadContext, 1)
                } catch (e: SQLException) { /* fail silently */
                }
                // Counting down after the try means a thread waiting on the latch is released even
                // when the upload ended in an SQLException.
                val latch = argument as CountDownLatch
                latch.countDown()
            }

            1 -> { // FontCallbackWrapper
                val fragment = target as FontCallbackWrapper
                val typeface = argument as Typeface
                fragment.onFontLoaded(typeface)
            }
            2 -> { // SplashViewProvider
                val splashScreenView = target as SplashViewProvider
                val listener = argument as SplashExitListener
                val layoutView = splashScreenView.impl as c1_2
                // The view from impl's w() is raised before the exit listener is called, so it is
                // already in front when the listener runs.
                layoutView.w().bringToFront()
                listener.onSplashExit(splashScreenView)
            }

            3 -> { // TimeTaskBinding
                val activity = target as TimeTaskBinding
                // Measured container sizes are preferred. A width or height of 0 or less, as
                // before the first layout, falls back to the display metrics.
                val activityWidth = activity.container.width.takeIf { it > 0 }
                val activity1 = argument as TimeTaskActivity
                val screenWidthPx = activityWidth ?: activity1.resources.displayMetrics.widthPixels
                val screenHeightPx =
                    activity.container.height.takeIf { it > 0 } ?: activity1.resources.displayMetrics.heightPixels
                val density = activity1.resources.displayMetrics.density
                val widthDp = screenWidthPx / density
                val heightDp = screenHeightPx / density
                // Equal width and height count as landscape. Short landscape means landscape under
                // 800dp tall. Its progress maps heightDp 600..800 onto 0..1, so 700dp gives 0.5
                // and anything at or below 600dp gives 0.
                val isLandscape = widthDp >= heightDp
                val isShortLandscape = isLandscape && heightDp < 800f
                val shortLandscapeProgress =
                    ((heightDp - 600f) / 200f).coerceIn(0f, 1f)

                val A_TIME = 0.012f
                // In short landscape each metric interpolates between min and max by that
                // progress, and otherwise the portrait fallback is used. At progress 0.5 the top
                // margin is 6.8dp, the countdown margin 40dp, the aim offset 24dp and the rest
                // offset 7dp.
                fun shortLandscapeMetric(min: Float, max: Float, fallbackPortrait: Float): Float =
                    if (isShortLandscape) TimeTaskActivity.interpolate(shortLandscapeProgress, min, max) else fallbackPortrait
                // Portrait example: a 1080x2340px window at density 2.75 is about 392.7x850.9dp.
                // Its top margin is 0.012*850.9 = 10.2dp, the countdown margin 72.3 clamped to
                // 72dp, the aim offset 38.3dp and the rest offset 8dp.
                val topMarginDp = shortLandscapeMetric(4f, 9.6f, (A_TIME * heightDp).coerceIn(4f, 12f))
                val countdownTopMarginDp = shortLandscapeMetric(12f, 68f, (heightDp * 0.085f).coerceIn(40f, 72f))
                val aimProgressOffsetDp = shortLandscapeMetric(12f, 36f, (heightDp * 0.045f).coerceIn(24f, 40f))
                val restTimeOffsetDp = shortLandscapeMetric(6f, 8f, 8f)
                val systemInsets = ViewInsetsHelper.getRootWindowInsets(activity.container)
                // type 2: navigation bar insets
                val navigationBarInsetDp = systemInsets?.impl?.getInsets(2)?.bottom?.div(density) ?: 0f
                // In short landscape the bottom margin is never smaller than the navigation bar
                // inset. In portrait it ignores the inset: in the example it is 0.085*850.9 =
                // 72.3dp, inside 40..96.
                val controlBottomDp =
                    if (isShortLandscape) {
                        max(TimeTaskActivity.interpolate(shortLandscapeProgress, 24f, 68f), navigationBarInsetDp)
                    } else {
                        (heightDp * 0.085f).coerceIn(40f, 96f)
                    }

                // Margins become whole pixels here. The portrait ring size later converts these
                // rounded values back to dp, so the rounding carries into it.
                val primaryTopMarginPx = TimeTaskActivity.scaleRound(density, topMarginDp)
                val countdownTopMarginPx = TimeTaskActivity.scaleRound(density, countdownTopMarginDp)
                val aimProgressTopMarginPx = TimeTaskActivity.scaleRound(density, aimProgressOffsetDp)
                val restTimeTopMarginPx = TimeTaskActivity.scaleRound(density, restTimeOffsetDp)
                // Landscape drops the side padding. At 392.7dp wide, the text padding is
                // 0.09*392.7 = 35.3dp (range 24..36). The control panel's side margin is
                // 0.135*392.7 = 53.0dp (range 44..64).
                val horizontalPaddingPx =
                    if (isLandscape) 0 else TimeTaskActivity.scaleRound(density, (widthDp * 0.09f).coerceIn(24f, 36f))
                val bottomPaddingPx =
                    if (isLandscape) 0 else TimeTaskActivity.scaleRound(density, (0.135f * widthDp).coerceIn(44f, 64f))
                val controlBottomMarginPx = TimeTaskActivity.scaleRound(density, controlBottomDp)

                // Progress ring size, limited by screen width and the space left by the other views
                val trackSize = (widthDp * 0.74f).let { if (it > 320f) 320f else it }
                // The width cap in the example is 0.74*392.7 = 290.6dp, below the 320dp ceiling.
                val trackSizeDp =
                    if (isShortLandscape) {
                        // Short landscape estimates the height above the ring from the top
                        // padding, fixed 7, 50 and 40dp blocks and the top margin. The lowest
                        // usable point takes off the bottom padding, the control margin and a 68dp
                        // block. Text heights scale with fontScale, which is never taken below 1.
                        val topContentHeightDp =
                            activity.container.paddingTop / density + 7f + 50f + topMarginDp + 40f
                        val bottomLimitDp =
                            heightDp - activity.container.paddingBottom / density - controlBottomDp - 68f
                        val fontScale = activity1.resources.configuration.fontScale.coerceAtLeast(1f)
                        val availableHeightDp =
                            bottomLimitDp -
                                    topContentHeightDp -
                                    countdownTopMarginDp -
                                    aimProgressOffsetDp -
                                    50f * fontScale -
                                    restTimeOffsetDp -
                                    fontScale * 20f -
                                    12f

                        // The ring takes the smallest of three values: the width cap, the
                        // 240..320dp interpolated target and the free height. It never goes under
                        // 168dp, even if that exceeds the free height.
                        min(
                            trackSize,
                            min(TimeTaskActivity.interpolate(shortLandscapeProgress, 240f, 320f), availableHeightDp)
                        ).coerceIn(168f, 320f)
                    } else {
                        // Portrait sums the rounded margins and fixed 40, 80 and 68dp blocks,
                        // takes 86% of what remains and lifts it to at least 168dp. Example: used
                        // is about 72.3+38.3+72+10.2+40+80+68 = 380.8dp, and fit is
                        // (850.9-380.8)*0.86, about 404dp, so the 290.6dp width cap wins.
                        val usedHeightDp = controlBottomMarginPx / density +
                                (aimProgressTopMarginPx / density +
                                        (countdownTopMarginPx / density + (primaryTopMarginPx / density + 40f)) +
                                        80f + 68f)
                        val fitHeightDp = (heightDp - usedHeightDp) * 0.86f
                        min(trackSize, if (fitHeightDp < 168f) 168f else fitHeightDp).coerceIn(168f, 320f)
                    }

                val trackSizePx = TimeTaskActivity.scaleRound(density, trackSizeDp)
                // In landscape the text views get widthDp-48 clamped to 240..480dp, and the
                // control panel gets widthDp-32 clamped to 172..320dp. In portrait both widths are
                // set to 0 below instead.
                val actionButtonSizeDp = (widthDp - 48f).coerceIn(240f, 480f)
                val actionButtonSizePx = TimeTaskActivity.scaleRound(density, actionButtonSizeDp)
                val buttonSizeDp = (widthDp - 32f).coerceIn(172f, 320f)
                val buttonSizePx = TimeTaskActivity.scaleRound(density, buttonSizeDp)

                (activity.topBar.layoutParams as? ConstraintParams)?.let { lp ->
                    lp.topMargin = primaryTopMarginPx
                    // Each block edits the view's existing params and assigns them back. A view
                    // whose params are not ConstraintLayout params is left untouched.
                    activity.topBar.layoutParams = lp
                }

                (activity.progressRing.layoutParams as? ConstraintParams)?.let { lp ->
                    lp.width = trackSizePx
                    lp.height = trackSizePx
                    lp.topMargin = countdownTopMarginPx
                    activity.progressRing.layoutParams = lp
                }

                (activity.aimProgressText.layoutParams as? ConstraintParams)?.let { lp ->
                    lp.width = if (isLandscape) actionButtonSizePx else 0
                    lp.topMargin = aimProgressTopMarginPx
                    lp.leftMargin = horizontalPaddingPx; lp.rightMargin = horizontalPaddingPx
                    lp.horizontalBias = 0.5f
                    activity.aimProgressText.layoutParams = lp
                }

                (activity.timeText.layoutParams as? ConstraintParams)?.let { lp ->
                    lp.width = if (isLandscape) actionButtonSizePx else 0
                    lp.leftMargin = horizontalPaddingPx; lp.rightMargin = horizontalPaddingPx
                    lp.horizontalBias = 0.5f
                    activity.timeText.layoutParams = lp
                }

                (activity.restTimeText.layoutParams as? ConstraintParams)?.let { lp ->
                    lp.width = if (isLandscape) actionButtonSizePx else 0
                    lp.topMargin = restTimeTopMarginPx
                    lp.leftMargin = horizontalPaddingPx; lp.rightMargin = horizontalPaddingPx
                    lp.horizontalBias = 0.5f
                    activity.restTimeText.layoutParams = lp
                }

                (activity.controlPanel.layoutParams as? ConstraintParams)?.let { lp ->
                    lp.width = if (isLandscape) buttonSizePx else 0
                    // The control panel takes bottomPaddingPx as its side margins, not
                    // horizontalPaddingPx.
                    lp.leftMargin = bottomPaddingPx; lp.rightMargin = bottomPaddingPx
                    lp.bottomMargin = controlBottomMarginPx
                    lp.horizontalBias = 0.5f
                    activity.controlPanel.layoutParams = lp
                }
            }

            4 -> { // RadialPickerLayout
                val targetLayout = target as RadialPickerLayout
                targetLayout.G = true
                // Only element 0 of the Boolean array is read.
                val isAm = (argument as Array<Boolean>)[0]
                targetLayout.n = targetLayout.b(
                    targetLayout.I,
                    isAm,
                    false
                )
                targetLayout.n = targetLayout.e(
                    targetLayout.n,
                    targetLayout.currentItemShowing
                )
                targetLayout.d(
                    targetLayout.n,
                    true,
                    targetLayout.currentItemShowing
                )
                val timePickerDialog = targetLayout.p as TimePickerDialog
                timePickerDialog.A(targetLayout.n)
            }

            5 -> { // ModularHabitDataActivity
                val activity = target as ModularHabitDataActivity
                // A missing heatmap yields -1, and any negative position skips scrolling, as does
                // a null scroll view.
                val cellArrayHeight = activity.heatmapView?.getTodayScrollX() ?: -1
                if (cellArrayHeight >= 0) {
                    val scrollView = argument as HorizontalScrollView?
                    if (scrollView != null) {
                        val scrollViewWidth = scrollView.width
                        val heatmapViewWidth = activity.heatmapView?.width ?: 0
                        // Today's x plus 9dp minus the viewport width leaves today's cell 9dp from
                        // the right edge. Example: x 1500px, density 3 and a 1080px viewport give
                        // 1500+27-1080 = 447px. The third value passed to p0_2.e is the heatmap
                        // width minus the viewport width, floored at 0.
                        val targetScrollX = cellArrayHeight.toFloat() +
                                9 * activity.resources.displayMetrics.density -
                                scrollViewWidth
                        scrollView.scrollTo(
                            p0_2.e(
                                targetScrollX.toInt(),
                                0,
                                if (heatmapViewWidth - scrollViewWidth < 0) 0 else heatmapViewWidth - scrollViewWidth
                            ),
                            0
                        )
                    }
                }
            }

            6 -> { // ModularWishDataActivity
                val activity = target as ModularWishDataActivity
                // The wish screen follows the same rule as the habit screen: skip on a negative
                // position or a null view, otherwise aim at today's x + 9dp - viewport width.
                val todayScrollXFloat = activity.heatmapView?.getTodayScrollX() ?: -1
                if (todayScrollXFloat >= 0) {
                    val scrollView = argument as HorizontalScrollView?
                    if (scrollView != null) {
                        val scrollViewWidth = scrollView.width
                        val heatmapWidth = activity.heatmapView?.width ?: 0
                        val targetScrollX = todayScrollXFloat +
                                9 * activity.resources.displayMetrics.density -
                                scrollViewWidth
                        scrollView.scrollTo(
                            p0_2.e(
                                targetScrollX.toInt(),
                                0,
                                if (heatmapWidth - scrollViewWidth < 0) 0 else heatmapWidth - scrollViewWidth
                            ),
                            0
                        )
                    }
                }
            }

            7 -> { // VipActivity
                val activity = target as VipActivity
                // Both purchase branches do nothing once the activity is finishing. A null message
                // shows as an empty string, and any exception from showing it is swallowed.
                if (!activity.isFinishing) {
                    try {
                        val toastMessage = argument as String?
                        ToastHelper.show(toastMessage ?: "", false)
                    } catch (e: Exception) {
                        // 忽略
                    }
                }
            }

            8 -> { // VipActivity
                val activity = target as VipActivity
                if (!activity.isFinishing) {
                    // The error text is the exception's localized message, or empty if there is
                    // none. It is shown before onPurchaseFailed runs.
                    val exception = argument as Exception
                    val msg = exception.localizedMessage
                    ToastHelper.showError(msg ?: "", false)
                    activity.onPurchaseFailed()
                }
            }

            9 -> { // SeekSettingBinding
                val binding = target as SeekSettingBinding
                val fragment = argument as SeekSettingViewModel
                binding.progressSeekBar.setOnSeekChangeListener(SeekListenerAdapter(fragment, 17, binding))
                // The hint text is filled once from the current progress and the coinsText
                // template. Later coinsText changes go to a callback built from the same binding
                // and view model.
                val template = fragment.coinsText.get()
                binding.hintText.text = android.support.v4.media.session.a_2.y(
                    binding.progressSeekBar.progress,
                    template
                )
                fragment.coinsText.addOnPropertyChangedCallback(PropertySyncCallback(binding, fragment))
                // A non-null saved value is applied to both randomRangeValue and the seek bar once
                // here. Later changes reach the binding through the callback registered below.
                fragment.randomRangeMax.get()?.toInt()?.let {
                    fragment.randomRangeValue.set(it)
                    binding.progressSeekBar.setProgress(it.toFloat())
                }

                fragment.randomRangeMax.addOnPropertyChangedCallback(
                    PropertySyncCallback(fragment, binding)
                )
            }

            10 -> { // InfoDialogHelper
                val params = argument as InfoDialogParams
                val title = params.iconName
                val cancelText = params.displayDelta
                // Target must be an Activity. The params fields go to showTip in the order
                // iconName, fromTotal, toTotal, displayDelta.
                InfoDialogHelper.showTip(
                    target as Activity,
                    title,
                    params.fromTotal,
                    params.toTotal,
                    cancelText
                )
            }

            11 -> { // Dispatcher
                val task = target as Runnable
                val errorHandler = argument as Dispatcher
                // Types 11 to 13 only forward their two objects unchanged to static helpers. Type
                // 11 passes the dispatcher itself as the second value.
                Dispatcher.a(task, errorHandler)
            }

            12 -> { // BillingWrapper
                val result = target as BillingResponse
                val billing = argument as BillingWrapper
                BillingWrapper.c(result, billing)
            }

            13 -> { // BillingWrapper
                val callback = target as ErrorHandler
                val error = argument as PurchasesError
                BillingWrapper.f(callback, error)
            }

            14 -> { // QueuedExecutor
                val runnable = argument as Runnable
                val tracker = target as QueuedExecutor
                // scheduleNext sits in finally, so the executor moves on even if the task throws,
                // and the exception still propagates afterwards.
                try {
                    runnable.run()
                } finally {
                    tracker.scheduleNext()
                }
            }

            15 -> { // JobInfoSchedulerService
                val jobService = target as JobInfoSchedulerService
                val jobParameters = argument as JobParameters
                // Passing false tells JobScheduler not to reschedule this job.
                jobService.jobFinished(jobParameters, false)
            }
            16 -> { // HomePageBottomBar
                val bar = target as HomePageBottomBar
                val activeContainer = argument as ConstraintLayout
                bar.updateIndicator(activeContainer)
            }

            17 -> { // StrictMode
                val violation = argument as Violation
                val tag = target as String
                // The Violation is logged with the name from target and then thrown, so it fails
                // whatever thread runs this task.
                Log.e(
                    "FragmentStrictMode",
                    "Policy violation with PENALTY_DEATH in $tag",
                    violation
                )
                throw violation
            }

            18 -> { // HabitsListUnifiedFragment
                val heatmapFragment = target as HabitsListUnifiedFragment
                heatmapFragment.updateItem(argument as Int, false)
            }
            19 -> { // HabitsListUnifiedFragment
                val fragment = target as HabitsListUnifiedFragment
                val headerRv = fragment.binding?.recyclerView
                // The comparison is by identity. The guide refreshes only when the list passed in
                // is the fragment's current RecyclerView. If the binding is gone and the argument
                // is null, the check also passes.
                if (headerRv === (argument as RecyclerView?)) {
                    fragment.refreshLongPressGuide(false)
                }
            }
            20 -> { // WishStoreV2Fragment
                val storeFragment = target as WishStoreV2Fragment
                val binding = storeFragment.binding
                // A null binding skips the guide here, and showGuide gets the current item count.
                if (binding != null && binding.listView === (argument as RecyclerView?)) {
                    storeFragment.showGuide(storeFragment.adapter.items.size, false)
                }
            }
            21 -> { // OnceProvider
                val defProvider = target as OnceProvider
                val oldValue = argument as ValueProvider
                // A delegate other than EMPTY means a value was already provided, so the call
                // fails with IllegalStateException.
                if (defProvider.delegate !== OnceProvider.EMPTY) {
                    throw IllegalStateException("provide() can be called only once.")
                }
                var initListener: ProviderHandler?
                synchronized(defProvider) {
                    initListener = defProvider.handler
                    defProvider.handler = null
                    defProvider.delegate = oldValue
                }
                initListener!!.handle(oldValue)
            }

            22 -> { // LazyProviderSet
                deliverResult()
            }
            23 -> { // ViewHelper
                val container = target as View
                val activity = argument as Context
                ViewHelper.refreshLayout(container, activity, true)
            }
            24 -> { // ProfileInstallerInitializer
                // The cast only checks the target's type. On API 28 and later the main-thread
                // Handler is asynchronous. The delay is 5000 + nextInt(1000), so 5000 to 5999 ms
                // pass before ContextRunnable(context, 2) runs.
                target as ProfileInstallerInitializer
                val context = argument as Context
                val handler = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
                    HandlerFactory.createAsync(Looper.getMainLooper())
                } else {
                    Handler(Looper.getMainLooper())
                }
                val delayMillis =
                    5000 + Random().nextInt(Math.max(1000, 1))
                handler.postDelayed(ContextRunnable(context, 2), delayMillis.toLong())
            }
            25 -> { // PriorityRunnableWrapper
                val loopFactory = target as PriorityRunnableWrapper
                // Priority and StrictMode policy apply to the thread that runs this wrapper,
                // before the wrapped task. They are not restored afterwards, and a null policy
                // keeps the thread's current one.
                Process.setThreadPriority(loopFactory.priority)
                val oldPolicy = loopFactory.threadPolicy
                if (oldPolicy != null) {
                    StrictMode.setThreadPolicy(oldPolicy)
                }
                val runnable = argument as Runnable
                runnable.run()
            }
            26 -> { // FutureCompleter
                val callable = target as Callable<*>
                val taskCompletionSource = argument as FutureCompleter
                try {
                    val result = callable.call()
                    val future = taskCompletionSource.future as ResultFuture<*>
                    // A null result is stored as the sentinel value
                    val value = result ?: FutureBase.NULL_VALUE
                    // casValue succeeds only while the future still holds null. A future that
                    // already has a value keeps it, and this result is dropped. Exceptions from
                    // call() go to setException, and Errors are not caught.
                    if (FutureBase.ATOMIC_HELPER.casValue(future, null, value)) {
                        FutureBase.complete(future)
                    }
                } catch (e: Exception) {
                    taskCompletionSource.setException(e)
                }
            }
            else -> {
                val runnable = target as Runnable
                val tracker = argument as QueuedExecutor
                try {
                    runnable.run()
                } finally {
                    tracker.scheduleNext()
                }
            }
        }
    }

    /**
     * Runs under the set's lock. While providers is still null, the provider itself is queued
     * unresolved in pendingProviders. Once providers exists, the provider is resolved with get()
     * and its value added.
     */
    private fun deliverResult() {
        val connection = target as LazyProviderSet
        val token = argument as ValueProvider
        synchronized(connection) {
            if (connection.providers == null) {
                connection.pendingProviders.add(token)
            } else {
                connection.providers.add(token.get())
            }
        }

    }
}

// TimeTaskActivity names these lerp and toPixels (value first, then density).
private fun TimeTaskActivity.Companion.interpolate(fraction: Float, start: Float, end: Float): Float = lerp(fraction, start, end)

/**
 * Every dp-to-pixel conversion in the layout branch goes through this.
 */
private fun TimeTaskActivity.Companion.scaleRound(density: Float, value: Float): Int = toPixels(value, density)
