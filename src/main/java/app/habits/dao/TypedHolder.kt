/*
 * Holds one target object chosen by an integer kind and routes many unrelated callback interfaces
 * to it, with each method casting target to the type it expects. Constructors either derive the
 * target from kind or build it for a fixed kind, such as a ConcurrentHashMap for 8, a
 * CountDownLatch of one for 22, a reflective Field for 25 and a ContentInfo for 12. Methods fall
 * into groups by target: analytics session and deep-link bookkeeping, dialog and notification
 * layer panel callbacks switched on kind 6, window-inset handling for an action mode view, a chart
 * reset timer, crash handling and settings parsing. A method whose cast does not match the target
 * fails with ClassCastException, so callers must pair each kind with the right methods.
 */
package app.habits.dao

import android.app.ActivityManager
import android.app.Application
import android.content.ClipData
import android.content.ClipDescription
import android.content.Context
import android.graphics.Rect
import android.net.Uri
import android.os.Build
import android.os.Bundle
import android.os.SystemClock
import android.text.TextUtils
import android.util.Log
import android.view.ContentInfo
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import androidx.appcompat.widget.J1_2
import androidx.appcompat.widget.y1
import androidx.paging.D1_2
import androidx.paging.Q0_2
import androidx.paging.z1_2
import androidx.viewpager2.widget.ViewPager2
import com.google.android.gms.internal.measurement.M2_2
import com.google.android.gms.internal.measurement.N2_2
import com.google.android.gms.internal.measurement.t3_2
import com.peldelin.todolist.plan.wish.data.database.HabitsDataBase_Impl
import com.peldelin.todolist.plan.wish.data.entity.CoinTypeEntity
import com.peldelin.todolist.plan.wish.data.entity.GroupEntity
import com.peldelin.todolist.plan.wish.data.entity.WishGroupEntity
import com.peldelin.todolist.plan.wish.data.entity.WishRecordEntity
import com.peldelin.todolist.plan.wish.ui.activity.LaunchActivity
import com.peldelin.todolist.plan.wish.ui.activity.ModularHabitDataActivity
import com.peldelin.todolist.plan.wish.ui.activity.addhabits.VelleNoV2Activity
import com.peldelin.todolist.plan.wish.ui.activity.addhabits.v2.components.HabitComponentsToggleView
import com.peldelin.todolist.plan.wish.ui.activity.group.GroupManagerActivity
import com.haibin.calendarview.CalendarView
import androidx.core.view.accessibility.AccessibilityNodeInfoCompat as NodeInfo
import app.accessibility.NodeProviderApi26
import app.accessibility.NodeProviderLegacy
import app.analytics.AnalyticsComponent
import app.analytics.AnalyticsFlags
import app.analytics.AnalyticsService
import app.analytics.SessionTracker
import app.appcompat.CompatDelegate
import app.auth.ConnectivityMonitor
import app.chart.ChartEntry
import app.chart.ChartSelectionListener
import app.collection.LongKeyMap
import app.collection.StringKeyMap
import app.core.TaskRunnable
import coroutine.CoroutineLauncher
import app.velleno.callbacks.EditFieldType
import app.velleno.callbacks.VelleNoSeekListener
import app.velleno.callbacks.HabitsObserver
import app.habits.WishGroupSortTask
import app.inject.ContextHolder
import app.inject.InstanceProvider
import app.input.InputContentApi25
import app.layer.SwipeCallback
import app.lifecycle.ActivityLifecycleListener
import app.reporting.SettingsSource
import app.result.CallableTask
import app.result.FailureListener
import app.result.SuccessListener
import app.settings.CrashSettings
import app.settings.DefaultTransform
import app.settings.MonotonicSource
import app.settings.SettingsTransform
import app.settings.TimeSource
import app.settings.TransformV3
import app.splash.Api31SplashScreen
import app.support.CrashController
import app.support.CrashReportTask
import app.support.LegacySplashScreen
import app.support.TaskAwaiter
import app.switcher.DialogListener
import app.toast.ToastHelper
import app.transport.ContextFactory
import app.serialization.SchemaKey
import kotlinx.serialization.descriptors.SerialDescriptor as TypeDescriptor
import app.ui.anim.OnMonthSelectedListener
import app.util.CancellableTask
import util2.CommonUtils
import app.util.ContentPayload
import androidx.core.content.ContextCompat as ContextColors
import app.util.ListListener
import androidx.core.view.OnApplyWindowInsetsListener
import app.util.PickerCallback
import androidx.core.view.ViewCompat as ViewAccessibility
import androidx.core.view.ViewCompat as ViewCache
import androidx.core.view.WindowInsetsCompat
import java.io.Serializable
import java.lang.reflect.Field
import java.util.LinkedList
import java.util.concurrent.ConcurrentHashMap
import java.util.concurrent.CountDownLatch
import java.util.concurrent.TimeoutException
import org.json.JSONException
import org.json.JSONObject
import per.goweii.layer.dialog.DialogLayer
import per.goweii.layer.notification.NotificationLayer

/**
 * Multi-purpose holder: [kind] selects the behaviour and [target] is the object that behaviour works on.
 */
class TypedHolder : OnMonthSelectedListener, InstanceProvider, ListListener, ContentPayload, ChartSelectionListener, PickerCallback, DialogListener, FailureListener, SuccessListener, CallableTask, CancellableTask, OnApplyWindowInsetsListener, y1, SwipeCallback {
    /**
     * Selects the target built by the single-argument constructor and the branch taken by
     * onShowing, onPanelStateChange, onPanelSlide and toString; the other methods ignore it and
     * rely only on the target's runtime type.
     */
    @JvmField
    val kind: Int

    /**
     * The object every method casts to its own expected type; it is null only when passed so to
     * the two-argument constructor.
     */
    @JvmField
    val target: Any?

    constructor(kind: Int) {
        this.kind = kind
        // Kinds 8, 13 and 22 get their own targets; every other kind, including 0, gets an empty
        // ArrayList.
        target = when (kind) {
            // Backs getCachedValue, which reads it as a map from descriptor to an inner map keyed
            // by query.
            8 -> ConcurrentHashMap<Any, Any>(16)
            // The provider receives this holder; API level 26 and above gets the newer
            // implementation.
            13 -> if (Build.VERSION.SDK_INT >= 26) NodeProviderApi26(this) else NodeProviderLegacy(this)
            // A count of one means the first of signal, onResult or onFailure releases every
            // waiter, and later calls have no further effect.
            22 -> CountDownLatch(1)
            else -> ArrayList<Any?>()
        }
    }

    /**
     * Stores target as given, with no check that it matches the type the kind's methods cast to.
     */
    constructor(kind: Int, target: Any?) {
        this.kind = kind
        this.target = target
    }

    constructor(application: Application) {
        kind = 3
        target = LinkedList<Any?>()
        // The listener is built with this holder and registered before the constructor returns, so
        // it sees the LinkedList target from the start.
        application.registerActivityLifecycleCallbacks(ActivityLifecycleListener(1, this))
    }

    constructor(contentUri: Uri?, description: ClipDescription?, linkUri: Uri?) {
        kind = 15
        // API 25 and above wraps the three values in InputContentApi25; older levels keep them in
        // a TypedRecord tagged 5.
        target = if (Build.VERSION.SDK_INT >= 25) {
            InputContentApi25(contentUri, description, linkUri)
        } else {
            TypedRecord(contentUri, description, linkUri, 5)
        }
    }

    constructor(info: ContentInfo) {
        // This is the form used by getClipData, getFlags2, getSource2, getContentInfo and
        // toString.
        kind = 12
        target = info
    }

    constructor(activity: LaunchActivity?) {
        kind = 10
        // API 31 and above uses Api31SplashScreen, earlier levels LegacySplashScreen; a null
        // activity is passed on unchanged.
        target = if (Build.VERSION.SDK_INT >= 31) Api31SplashScreen(activity) else LegacySplashScreen(activity)
    }

    constructor(privateTokenField: Field) {
        kind = 25
        target = privateTokenField
        // Made accessible once here so setFieldValue can write the field without repeating the
        // call.
        privateTokenField.setAccessible(true)
    }

    constructor(connectivitychange: Boolean) {
        kind = 24
        // The monitor is given this holder and the flag at construction.
        target = ConnectivityMonitor(this, connectivitychange)
    }

    suspend operator fun invoke(block: Q0_2) {
        try {
            CoroutineLauncher.coroutineScope(D1_2(this, block, null))
        } catch (e: z1_2) {
            // Only swallow the cancellation that was raised for this runner.
            if (e.c !== this) throw e
        }
    }

    /**
     * Writes value into the field held as target on instance; as with java.lang.reflect.Field.set,
     * a null instance suits only a static field.
     */
    fun setFieldValue(instance: Serializable?, value: Any?) {
        try {
            (target as Field).set(instance, value)
        } catch (e: IllegalAccessException) {
            // The field was made accessible in the constructor, so an access error is treated as
            // impossible and surfaces as an unchecked AssertionError.
            throw AssertionError(e)
        }
    }

    /**
     * Requires a SessionTracker target and must run on the analytics worker thread, as
     * assertOnWorkerThread enforces.
     */
    fun checkForegroundSession() {
        val tracker = target as SessionTracker
        tracker.assertOnWorkerThread()
        val service = tracker.service as AnalyticsService
        val prefs = service.prefs
        AnalyticsService.requireInitialized(prefs)
        // A timed-out session is always marked for restart, but a session starts here only if the
        // process is in the foreground; otherwise the pending flag waits for a later updateSession
        // call.
        if (prefs.isSessionTimedOut(System.currentTimeMillis())) {
            val prefs0 = service.prefs
            AnalyticsService.requireInitialized(prefs0)
            prefs0.startNewSession.set(true)
            val memoryState = ActivityManager.RunningAppProcessInfo()
            ActivityManager.getMyMemoryState(memoryState)
            // 100 is RunningAppProcessInfo.IMPORTANCE_FOREGROUND; any other importance leaves
            // startNewSession set without starting a session.
            if (memoryState.importance == 100) {
                val logger = service.logger
                AnalyticsService.requireActive(logger)
                logger.debug.log("Detected application was in foreground")
                // Reads the clock again rather than reusing the earlier value, and passes false
                // because the process is in the foreground.
                startSession(false, System.currentTimeMillis())
            }
        }
    }

    fun logEvent(level: Int, message: String, list: List<*>, fromService: Boolean, internal: Boolean) {
        // Shifting to a zero-based index: level 1 gives verbose, 2 an error printer, 4 debug, 5 a
        // warning printer, and 3 or any other value falls to info.
        val index = level - 1
        val component = target as AnalyticsComponent
        val printer = when (index) {
            0 -> {
                val logger = (component.service as AnalyticsService).logger
                AnalyticsService.requireActive(logger)
                logger.verbose
            }
            // For errors and warnings fromService takes priority over internal; the plain error or
            // warning printer is used only when both flags are false.
            1 -> if (fromService) {
                val logger = (component.service as AnalyticsService).logger
                AnalyticsService.requireActive(logger)
                logger.serviceError
            } else if (!internal) {
                val logger = (component.service as AnalyticsService).logger
                AnalyticsService.requireActive(logger)
                logger.error
            } else {
                val logger = (component.service as AnalyticsService).logger
                AnalyticsService.requireActive(logger)
                logger.internalError
            }
            3 -> {
                val logger = (component.service as AnalyticsService).logger
                AnalyticsService.requireActive(logger)
                logger.debug
            }
            4 -> if (fromService) {
                val logger = (component.service as AnalyticsService).logger
                AnalyticsService.requireActive(logger)
                logger.serviceWarning
            } else if (!internal) {
                val logger = (component.service as AnalyticsService).logger
                AnalyticsService.requireActive(logger)
                logger.warning
            } else {
                val logger = (component.service as AnalyticsService).logger
                AnalyticsService.requireActive(logger)
                logger.internalWarning
            }
            else -> {
                val logger = (component.service as AnalyticsService).logger
                AnalyticsService.requireActive(logger)
                logger.info
            }
        }
        // Lists of one to three items are passed as arguments; an empty list, or one longer than
        // three, logs only the message and drops the items. Example: ["a", "b"] calls
        // logWithTwoArgs(message, "a", "b").
        when (list.size) {
            // The single-argument overload takes the argument before the message, unlike the two-
            // and three-argument ones.
            1 -> printer.logWithArg(list[0], message)
            2 -> printer.logWithTwoArgs(message, list[0], list[1])
            3 -> printer.logWithThreeArgs(message, list[0], list[1], list[2])
            else -> printer.log(message)
        }
    }

    /**
     * Stores a deep link built from bundle and s, but only when the service reports it is not
     * enabled; target must be an AnalyticsService.
     */
    fun recordDeepLink(bundle: Bundle, s: String) {
        val service = target as AnalyticsService
        val worker = service.worker
        AnalyticsService.requireActive(worker)
        worker.checkOnWorkerThread()
        if (!service.isEnabled()) {
            // An empty bundle yields no link, so nothing is stored even when s is set.
            val link: String? = if (bundle.isEmpty) {
                null
            } else {
                // Example: an empty s and a bundle {a="1"} give path "auto" and the string
                // "auto?a=1". Each key's value is read with getString.
                val path = if (s.isEmpty()) "auto" else s
                val builder = Uri.Builder()
                builder.path(path)
                for (key in bundle.keySet()) {
                    builder.appendQueryParameter(key, bundle.getString(key))
                }
                builder.build().toString()
            }
            // The link and its time are written together, so deepLinkTime marks when the stored
            // link was recorded.
            if (!TextUtils.isEmpty(link)) {
                val prefs = service.prefs
                AnalyticsService.requireInitialized(prefs)
                prefs.deepLink.set(link)
                AnalyticsService.requireInitialized(prefs)
                val currentTimeMillis = System.currentTimeMillis()
                prefs.deepLinkTime.set(currentTimeMillis)
            }
        }
    }

    /**
     * Extends or restarts the session at timeMillis; requires a SessionTracker target on the
     * worker thread.
     */
    fun updateSession(inBackground: Boolean, timeMillis: Long) {
        val tracker = target as SessionTracker
        tracker.assertOnWorkerThread()
        tracker.assertInitialized()
        val service = tracker.service as AnalyticsService
        val prefs = service.prefs
        AnalyticsService.requireInitialized(prefs)
        // The timeout test runs before sessionTimestamp is overwritten with timeMillis below.
        if (prefs.isSessionTimedOut(timeMillis)) {
            val prefs0 = service.prefs
            AnalyticsService.requireInitialized(prefs0)
            prefs0.startNewSession.set(true)
            t3_2.c()
            // Stored state is cleared on timeout only when the RESET_ON_TIMEOUT flag is on.
            if (service.config.getBoolean(null, AnalyticsFlags.RESET_ON_TIMEOUT)) {
                service.store().reset()
            }
        }
        val prefs1 = service.prefs
        AnalyticsService.requireInitialized(prefs1)
        // Written on every call, whether or not the session timed out.
        prefs1.sessionTimestamp.set(timeMillis)
        val prefs2 = service.prefs
        AnalyticsService.requireInitialized(prefs2)
        // Also true when an earlier call, such as checkForegroundSession, set the flag but did not
        // start a session.
        if (prefs2.startNewSession.get()) {
            startSession(inBackground, timeMillis)
        }
    }

    /**
     * Does nothing while the service reports it is not enabled; otherwise it clears
     * startNewSession, so updateSession starts no other session until the next timeout.
     */
    fun startSession(inBackground: Boolean, timeMillis: Long) {
        val tracker = target as SessionTracker
        tracker.assertOnWorkerThread()
        val service = tracker.service as AnalyticsService
        if (service.isEnabled()) {
            val prefs = service.prefs
            AnalyticsService.requireInitialized(prefs)
            prefs.sessionTimestamp.set(timeMillis)
            val elapsedRealtime = SystemClock.elapsedRealtime()
            val logger = service.logger
            AnalyticsService.requireActive(logger)
            logger.debug.logWithArg(elapsedRealtime, "Session started, time")
            // The session id is the start time in whole seconds, truncated: 5,000,750 ms gives
            // 5000. The same id goes to the _sid user property, to prefs and to the _s event.
            val sessionId = timeMillis / 1000L
            val events = service.events
            AnalyticsService.requireComponent(events)
            events.recordUserProperty(timeMillis, sessionId, "auto", "_sid")
            val prefs0 = service.prefs
            AnalyticsService.requireInitialized(prefs0)
            prefs0.sessionId.set(sessionId)
            val prefs1 = service.prefs
            AnalyticsService.requireInitialized(prefs1)
            prefs1.startNewSession.set(false)
            val bundle = Bundle()
            bundle.putLong("_sid", sessionId)
            // The _aib marker is added only when the BACKGROUND_SESSION flag is on and the caller
            // reported background; otherwise the _s event carries _sid alone.
            if (service.config.getBoolean(null, AnalyticsFlags.BACKGROUND_SESSION) && inBackground) {
                bundle.putLong("_aib", 1L)
            }
            val events0 = service.events
            AnalyticsService.requireComponent(events0)
            events0.recordEvent(timeMillis, bundle, "auto", "_s")
            // Reads the flag supplier; its value is not used here.
            M2_2.m.c.a() as N2_2
            // With FIRST_REFERRER on, a stored non-empty referrer is sent as a separate _ssr event
            // at the same timeMillis; an empty or null referrer sends nothing.
            if (service.config.getBoolean(null, AnalyticsFlags.FIRST_REFERRER)) {
                val prefs2 = service.prefs
                AnalyticsService.requireInitialized(prefs2)
                val referrer = prefs2.referrer.get()
                if (!TextUtils.isEmpty(referrer)) {
                    val referrerBundle = Bundle()
                    referrerBundle.putString("_ffr", referrer)
                    val events1 = service.events
                    AnalyticsService.requireComponent(events1)
                    events1.recordEvent(timeMillis, referrerBundle, "auto", "_ssr")
                }
            }
        }
    }

    /**
     * True once recordDeepLink has stored a deep-link time above zero; target must be an
     * AnalyticsService.
     */
    fun hasStoredSession(): Boolean {
        val prefs = (target as AnalyticsService).prefs
        AnalyticsService.requireInitialized(prefs)
        return prefs.deepLinkTime.get() > 0L
    }

    /**
     * True only when a deep-link time is stored and more milliseconds have passed since then than
     * DEEP_LINK_TIMEOUT allows. Example: stored 1,000, now 5,000 and timeout 3,000 give 4,000 >
     * 3,000, so true; an elapsed value equal to the timeout gives false.
     */
    fun isSessionExpired(): Boolean {
        if (hasStoredSession()) {
            val service = target as AnalyticsService
            val currentTimeMillis = System.currentTimeMillis()
            val prefs = service.prefs
            AnalyticsService.requireInitialized(prefs)
            val elapsed = currentTimeMillis - prefs.deepLinkTime.get()
            val flag = AnalyticsFlags.DEEP_LINK_TIMEOUT
            if (elapsed > service.config.getLong(null, flag)) {
                return true
            }
        }
        return false
    }

    override fun onComplete() {
    }

    /**
     * Kind 6 treats target as a DialogLayer and any other kind as a NotificationLayer.
     */
    override fun onShowing() {
        when (kind) {
            6 -> {
                val layer = target as DialogLayer
                // The TypedCallback is installed only when that slot is empty, so repeated
                // showings keep the first one.
                if (layer.Q_3().j == null) {
                    layer.Q_3().j = TypedCallback(8, this)
                }
                layer.R_4()
            }
            else -> {
                val layer = target as NotificationLayer
                layer.u = true
                layer.Y(false)
                layer.S_3()
            }
        }
    }

    /**
     * Requires a kind 12 holder whose target is a ContentInfo.
     */
    override fun getClipData(): ClipData {
        return (target as ContentInfo).clip
    }

    override fun cancel() {
    }

    /**
     * Adds a group named message unless the name lookup finds one already, in which case a toast
     * is shown instead; target must be a GroupManagerActivity.
     */
    override fun onMessage(message: String) {
        val groupManagerActivity = target as GroupManagerActivity
        // Mode 0 works with GroupEntity; every other mode works with WishGroupEntity.
        if (groupManagerActivity.mode == 0) {
            // Only an empty result from the name lookup lets the new group through.
            if (com.bumptech.glide.d_2.o(message).size == 0) {
                val groupEntity = GroupEntity()
                groupEntity.setGroup_name(message)
                com.bumptech.glide.d_2.z(groupEntity)
                return
            }
            val string = groupManagerActivity.resources.getString(2132017572)
            ToastHelper.show(string, false)
            return
        }
        if (com.bumptech.glide.e_2.c(message).size == 0) {
            val wishGroupEntity = WishGroupEntity()
            wishGroupEntity.setGroup_name(message)
            // The wish group is handed to WishGroupSortTask on the global coroutine scope, so this
            // method can return before that task runs.
            CoroutineLauncher.launch(CoroutineLauncher.globalScope(), null, null, { WishGroupSortTask(wishGroupEntity).run() }, 3)
            return
        }
        val string = groupManagerActivity.resources.getString(2132017572)
        ToastHelper.show(string, false)
    }

    /**
     * date is epoch milliseconds; it becomes a Calendar in the default time zone before going to
     * the view model.
     */
    override fun onDateSelected(date: Long) {
        val calendar = java.util.Calendar.getInstance()
        calendar.timeInMillis = date
        (target as HabitsObserver).owner.viewModel.titleText.k(calendar)
    }

    /**
     * Reads the current item from view but moves the pager held by the PageAccessibilityProvider
     * target; on the first page item is -1.
     */
    override fun onNavigationPrevious(view: View): Boolean {
        val item = (view as ViewPager2).currentItem - 1
        val pager = (target as PageAccessibilityProvider).host as ViewPager2
        // The page changes only when user input is enabled, but true is returned either way.
        if (pager.isUserInputEnabled) {
            pager.setCurrentItem(item, true)
        }
        return true
    }

    /**
     * ratio is compared exactly, so only 1.0 or 0.0 trigger work; values in between do nothing on
     * the dialog branch and only the assignment on the notification branch.
     */
    override fun onPanelStateChange(ratio: Float) {
        when (kind) {
            6 -> if (ratio == 1.0f) {
                val layer = target as DialogLayer
                layer.R_4()
                // 4 is View.INVISIBLE, so the view keeps its layout space while hidden; the posted
                // TaskRunnable runs later from the view's message queue, after this callback
                // returns.
                layer.S_3().g().setVisibility(4)
                layer.S_3().g().post(TaskRunnable(7, this))
            }
            else -> {
                val layer = target as NotificationLayer
                layer.u = false
                if (ratio == 1.0f) {
                    layer.S_3()
                    layer.T_4().g().setVisibility(4)
                    layer.T_4().g().post(TaskRunnable(10, this))
                } else if (ratio == 0.0f) {
                    // A ratio of exactly 0.0 is handled only on the notification branch.
                    layer.Y(true)
                }
            }
        }
    }

    /**
     * Each call builds a new ContextFactory from the ContextHolder's context with fresh clock
     * objects; nothing is cached.
     */
    override fun get(): Any {
        val context = (target as ContextHolder).context as Context
        val wallClock = DefaultTransform()
        val uptimeClock = MonotonicSource()
        return ContextFactory(context, wallClock, uptimeClock)
    }

    /**
     * For kind 6 the fade is applied through the target of the callback installed by onShowing.
     * Example: ratio 0.25 gives alpha 0.75, and ratio 1.0 gives 0.
     */
    override fun onPanelSlide(ratio: Float) {
        when (kind) {
            6 -> {
                val layer = target as DialogLayer
                if (layer.Q_3().j != null) {
                    // Assumes the slot filled in onShowing holds a target that is a TypedHolder
                    // over a DialogLayer.
                    val holder = layer.Q_3().j.target as TypedHolder
                    if ((holder.target as DialogLayer).S_3().h != null) {
                        (holder.target as DialogLayer).S_3().h?.setAlpha(1.0f - ratio)
                    }
                }
                layer.R_4()
            }
            else -> {
                val layer = target as NotificationLayer
                layer.R_4()
                layer.S_3()
            }
        }
    }

    /**
     * Converts year and month into a page offset from the calendar's first month. Example: a year
     * two after minYear, month 3 and minYearMonth 1 give 2 * 12 + 3 - 1 = 26.
     */
    override fun scrollToMonth(year: Int, month: Int) {
        val calendarView = target as CalendarView
        val config = calendarView.c
        calendarView.a((year - config.minYear) * 12 + month - config.minYearMonth)
    }

    /**
     * Stops a pending reset scheduled by onDataUpdate.
     */
    override fun cancelPendingUpdate() {
        val activity = target as ModularHabitDataActivity
        activity.handler.removeCallbacks(activity.resetRunnable)
    }

    /**
     * A non-zero value restarts the 3-second reset timer; null or a zero value skips the timer and
     * calls the chart directly, if there is one.
     */
    override fun onDataUpdate(data: ChartEntry?) {
        val activity = target as ModularHabitDataActivity
        if (data != null && data.getValue() != 0.0f) {
            val handler = activity.handler
            val task = activity.resetRunnable
            // Removing first keeps a single pending reset, so rapid updates push the reset back to
            // 3 seconds after the last one.
            handler.removeCallbacks(task)
            handler.postDelayed(task, 3000L)
            return
        }
        val chart = activity.chart
        if (chart != null) {
            chart.j()
        }
    }

    /**
     * signal, onResult and onFailure all count down the same latch, so success, failure and an
     * explicit signal release waiters alike.
     */
    override fun signal() {
        (target as CountDownLatch).countDown()
    }

    override fun onResult(it: Any?) {
        (target as CountDownLatch).countDown()
    }

    /**
     * Changes that arrive while the view is updating are ignored, as is any change when no
     * listener is set.
     */
    override fun onSwitchChanged(checked: Boolean) {
        val habitComponentsToggleView = target as HabitComponentsToggleView
        if (!habitComponentsToggleView.isUpdating) {
            if (checked) {
                val repeatType = habitComponentsToggleView.repeatType
                // "month" and "year" pick their own field types; any other repeat type, including
                // null, falls to WEEK.
                if (repeatType == "month") {
                    val listener = habitComponentsToggleView.listener
                    if (listener != null) {
                        val seekListener = listener as VelleNoSeekListener
                        VelleNoV2Activity.applyFieldType(EditFieldType.MONTH, seekListener.activity, true)
                        return
                    }
                } else if (repeatType == "year") {
                    val listener = habitComponentsToggleView.listener
                    if (listener != null) {
                        val seekListener = listener as VelleNoSeekListener
                        VelleNoV2Activity.applyFieldType(EditFieldType.YEAR, seekListener.activity, true)
                        return
                    }
                } else {
                    val listener = habitComponentsToggleView.listener
                    if (listener != null) {
                        val seekListener = listener as VelleNoSeekListener
                        VelleNoV2Activity.applyFieldType(EditFieldType.WEEK, seekListener.activity, true)
                        return
                    }
                }
            } else {
                // Unchecking always applies WEEK with false, whatever the repeat type.
                val listener = habitComponentsToggleView.listener
                if (listener != null) {
                    val seekListener = listener as VelleNoSeekListener
                    VelleNoV2Activity.applyFieldType(EditFieldType.WEEK, seekListener.activity, false)
                }
            }
        }
    }

    /**
     * Positions the action mode view and a status-bar guard view from the insets, and consumes the
     * top inset when the guard covers it; target must be a CompatDelegate.
     */
    override fun onApplyWindowInsets(view: View, insets: WindowInsetsCompat): WindowInsetsCompat {
        val originalTop = insets.getSystemWindowInsetTop()
        val delegate = target as CompatDelegate
        var newTop = insets.getSystemWindowInsetTop()
        val actionModeView = delegate.actionModeView
        val showStatusGuard: Boolean
        // Without an action mode view using margin layout parameters, the guard is only hidden and
        // the insets pass through unchanged.
        if (actionModeView != null && actionModeView.layoutParams is ViewGroup.MarginLayoutParams) {
            val layoutParams = delegate.actionModeView.layoutParams as ViewGroup.MarginLayoutParams
            val marginsChanged: Boolean
            if (delegate.actionModeView.isShown) {
                // The two Rects are created once and reused across calls.
                if (delegate.tempInsetRect == null) {
                    delegate.tempInsetRect = Rect()
                    delegate.tempOutRect = Rect()
                }
                val contentFrame = delegate.tempInsetRect
                val rect = delegate.tempOutRect
                contentFrame.set(insets.getSystemWindowInsetLeft(), insets.getSystemWindowInsetTop(), insets.getSystemWindowInsetRight(), insets.getSystemWindowInsetBottom())
                val subDecor = delegate.subDecor
                val method = J1_2.a
                // If no method is available, contentFrame keeps the raw system insets just set; an
                // invocation error is only logged.
                if (method != null) {
                    try {
                        method.invoke(subDecor, contentFrame, rect)
                    } catch (e: Exception) {
                        Log.d("ViewUtils", "Could not invoke computeFitSystemWindows", e)
                    }
                }
                val top = contentFrame.top
                val left = contentFrame.left
                val right = contentFrame.right
                val rootInsets = ViewCache.getRootWindowInsets(delegate.subDecor)
                val rootLeft = if (rootInsets == null) 0 else rootInsets.getSystemWindowInsetLeft()
                val rootRight = if (rootInsets == null) 0 else rootInsets.getSystemWindowInsetRight()
                // marginsChanged records whether any of the three margins differ, so
                // setLayoutParams runs only when needed.
                if (layoutParams.topMargin == top && layoutParams.leftMargin == left && layoutParams.rightMargin == right) {
                    marginsChanged = false
                } else {
                    layoutParams.topMargin = top
                    layoutParams.leftMargin = left
                    layoutParams.rightMargin = right
                    marginsChanged = true
                }
                val context = delegate.context
                // The guard is created only when there is a top inset; it starts GONE (8), spans
                // the width (-1 is MATCH_PARENT) with height equal to the top margin, and is
                // pinned top-left by gravity 51.
                if (top > 0 && delegate.statusGuard == null) {
                    delegate.statusGuard = View(context)
                    delegate.statusGuard.setVisibility(8)
                    val guardParams = FrameLayout.LayoutParams(-1, layoutParams.topMargin, 51)
                    guardParams.leftMargin = rootLeft
                    guardParams.rightMargin = rootRight
                    delegate.subDecor.addView(delegate.statusGuard, -1, guardParams)
                } else {
                    // Also reached when top is 0 but a guard exists; its height and side margins
                    // are updated only if any of them differ from the current values.
                    val statusGuard = delegate.statusGuard
                    if (statusGuard != null) {
                        val guardLayoutParams = statusGuard.layoutParams as ViewGroup.MarginLayoutParams
                        val height = guardLayoutParams.height
                        val topMargin = layoutParams.topMargin
                        if (height != topMargin || guardLayoutParams.leftMargin != rootLeft || guardLayoutParams.rightMargin != rootRight) {
                            guardLayoutParams.height = topMargin
                            guardLayoutParams.leftMargin = rootLeft
                            guardLayoutParams.rightMargin = rootRight
                            delegate.statusGuard.setLayoutParams(guardLayoutParams)
                        }
                    }
                }
                val statusGuard = delegate.statusGuard
                showStatusGuard = statusGuard != null
                // The color is set only while the guard is not visible, so it is chosen again each
                // time the guard goes from hidden to shown.
                if (showStatusGuard && statusGuard.getVisibility() != 0) {
                    val guard = delegate.statusGuard
                    // 0x2000: light status bar flag.
                    guard.setBackgroundColor(
                        if ((ViewAccessibility.getWindowSystemUiVisibility(guard) and 0x2000) != 0)
                            ContextColors.getColor(context, 2131099655)
                        else
                            ContextColors.getColor(context, 2131099654)
                    )
                }
                // When the action mode does not overlay and a guard exists, the guard takes the
                // top inset and the content gets 0. Example: a top inset of 63 becomes 0 in the
                // insets passed on.
                if (!delegate.overlayActionMode && showStatusGuard) {
                    newTop = 0
                }
            } else if (layoutParams.topMargin != 0) {
                layoutParams.topMargin = 0
                showStatusGuard = false
                marginsChanged = true
            } else {
                showStatusGuard = false
                marginsChanged = false
            }
            if (marginsChanged) {
                delegate.actionModeView.setLayoutParams(layoutParams)
            }
        } else {
            showStatusGuard = false
        }
        val statusGuard = delegate.statusGuard
        if (statusGuard != null) {
            // 8 is View.GONE and 0 is View.VISIBLE.
            statusGuard.setVisibility(if (!showStatusGuard) 8 else 0)
        }
        // A new insets object is made only when the top value changed; otherwise the original is
        // passed on.
        return ViewCache.onApplyWindowInsets(
            view,
            if (originalTop != newTop) insets.replaceSystemWindowInsets(insets.getSystemWindowInsetLeft(), newTop, insets.getSystemWindowInsetRight(), insets.getSystemWindowInsetBottom()) else insets
        )
    }

    override fun onFailure(e: Exception) {
        (target as CountDownLatch).countDown()
    }

    override fun getFlags2(): Int {
        return (target as ContentInfo).flags
    }

    override fun getContentInfo(): ContentInfo {
        return target as ContentInfo
    }

    override fun getSource2(): Int {
        return (target as ContentInfo).source
    }

    /**
     * Only kind 12 gets the ContentInfoCompat wrapper text; other kinds use Object's default.
     */
    override fun toString(): String {
        return when (kind) {
            12 -> "ContentInfoCompat{" + (target as ContentInfo) + "}"
            else -> super.toString()
        }
    }

    fun getTabSelection(i: Int): NodeInfo? {
        return null
    }

    fun getTabState(i: Int): NodeInfo? {
        return null
    }

    /**
     * Two-level lookup: descriptor selects an inner map and query selects the value; a missing
     * inner map or key gives null. Target must be the ConcurrentHashMap made for kind 8.
     */
    @Suppress("UNCHECKED_CAST")
    fun getCachedValue(descriptor: TypeDescriptor, query: SchemaKey): Any? {
        val map = (target as ConcurrentHashMap<Any, Map<Any, Any?>>)[descriptor]
        val value: Any? = if (map != null) map[query] else null
        if (value == null) {
            return null
        }
        return value
    }

    /**
     * Reports an uncaught exception through the CrashController target and blocks the calling
     * thread until the report task ends.
     */
    fun handleUncaughtException(settingsSource: SettingsSource, thread: Thread, ex: Throwable) {
        val controller = target as CrashController
        // Locking the controller serializes exceptions from several threads, so a second crash
        // waits for the first report.
        synchronized(controller) {
            val s = "Handling uncaught exception \"" + ex + "\" from thread " + thread.name
            // The debug line is written only when the tag is loggable at level 3, Log.DEBUG.
            if (Log.isLoggable("FirebaseCrashlytics", 3)) {
                Log.d("FirebaseCrashlytics", s, null)
            }
            val currentTimeMillis = System.currentTimeMillis()
            // The timestamp is taken on the crashing thread, before the task is queued on the
            // background worker.
            val task = controller.backgroundWorker.submitTask(CrashReportTask(controller, currentTimeMillis, ex, thread, settingsSource))
            try {
                // Failures are logged and swallowed, so this method returns normally even if the
                // report could not be sent.
                TaskAwaiter.await(task)
            } catch (e: TimeoutException) {
                Log.e("FirebaseCrashlytics", "Cannot send reports. Timed out while fetching settings.", null)
            } catch (e: Exception) {
                Log.e("FirebaseCrashlytics", "Error handling uncaught exception", e)
            }
        }
    }

    /**
     * settings_version must be present as an int, or getInt throws JSONException to the caller.
     */
    @Throws(JSONException::class)
    fun parseSettings(jsonObject: JSONObject): CrashSettings {
        val version = jsonObject.getInt("settings_version")
        val transform: SettingsTransform
        // Only version 3 gets TransformV3; any other value, such as 2 or 4, falls back to
        // DefaultTransform after an error log.
        if (version != 3) {
            Log.e("FirebaseCrashlytics", "Could not determine SettingsJsonTransform for settings version " + version + ". Using default settings values.", null)
            transform = DefaultTransform()
        } else {
            transform = TransformV3()
        }
        // target must be the TimeSource the transform needs.
        return transform.fromJson(target as TimeSource, jsonObject)
    }

    fun onCommand(i: Int, i0: Int, bundle: Bundle?): Boolean {
        return false
    }
}
