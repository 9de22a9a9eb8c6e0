/*
 * Implements many unrelated callback interfaces in one class, where kind picks the use and target
 * holds the object the methods cast it to. Most methods assume target already has the type their
 * own use expects, so calling a method meant for another kind fails with ClassCastException. The
 * uses include building ContentInfo on a wrapped builder, a latch released by task callbacks, and
 * window-insets padding for a NavigationRailView. Others are calendar date selection, permission
 * results, paging adapter notifications and load states, and a settings fetch that caches its JSON
 * in a file and publishes the parsed result.
 */
package app.habits.dao

import accessibility.AccessibilityCommand
import analytics.EventTracker
import android.content.ClipData
import android.content.Context
import android.net.Uri
import android.os.Bundle
import android.util.Log
import android.view.ContentInfo
import android.view.View
import app.dao.RecordLoader
import android.view.accessibility.AccessibilityNodeInfo
import androidx.paging.K_2
import androidx.paging.LoadType
import androidx.paging.N
import androidx.viewpager2.widget.ViewPager2
import app.dialog.habit.GoogleBackupRunnable as BackupActivityAction
import cache.SettingsCache
import calendar.DateSelectedListener
import com.bumptech.glide.manager.RequestManagerFragment
import com.google.android.material.navigationrail.NavigationRailView
import com.peldelin.todolist.plan.wish.data.entity.GroupEntity
import com.peldelin.todolist.plan.wish.timetask.ui.TimeTaskActivity
import com.peldelin.todolist.plan.wish.ui.activity.GoogleBackupActivity
import com.haibin.calendarview.Calendar
import com.haibin.calendarview.CalendarView
import common.AdapterHolder
import common.IoUtils
import contentinfo.ContentInfoUtils
import core.IndexFormatter
import dialog.CancelAction
import app.velleno.callbacks.VelleNoClickListener
import app.velleno.callbacks.FrequencyOptionUpdater
import input.NameInputListener
import insets.ViewCompatHelper
import insets.ViewPaddingHelper
import insets.ViewPaddingInsetsListener
import helpers.ActivityHolder
import java.io.File
import java.io.FileWriter
import java.io.IOException
import java.util.Locale
import java.util.concurrent.Callable
import java.util.concurrent.CountDownLatch
import java.util.concurrent.atomic.AtomicReference
import notifications.NotificationAccess
import org.json.JSONObject
import permissions.PermissionCallback
import popup.ConfirmListener
import popup.DismissListener
import recycler.ItemRangeNotifier
import settings.SettingsManager
import settingsapi.SettingsCall
import settingsapi.SettingsRequestData
import tasks.AsyncResult
import tasks.CancelCallback
import tasks.ChainedContinuation
import tasks.CompletedResult
import tasks.FailureCallback
import tasks.ResultContinuation
import tasks.ResultSource
import tasks.SuccessCallback
import app.timetask.actions.PendingTarget
import app.toast.ToastHelper
import viewcompat.ContentInfoBuilder
import viewcompat.ContentInfoWrapper
import viewcompat.InsetsSnapshot
import viewcompat.ViewCompatRegistry
import viewcompat.ViewPaddingCompat
import viewcompat.ViewSystemWindows

/** Callback shared by several features; [kind] selects the use and [target] holds the wrapped object. */
class MultiCallback : IndexFormatter, ResultContinuation, DateSelectedListener, ChainedContinuation, CancelAction,
    NameInputListener, AccessibilityCommand, ContentInfoBuilder, ConfirmListener, DismissListener, PermissionCallback,
    SuccessCallback, FailureCallback, CancelCallback, ViewPaddingInsetsListener, ActivityHolder, RecordLoader, app.util.CancellableTask {

    /**
     * Fixed at construction. Only the single-argument constructor and toString branch on its
     * value.
     */
    @JvmField
    val kind: Int

    /**
     * Set by every constructor except the single-argument one with a kind other than 24, where it
     * stays null.
     */
    @JvmField
    var target: Any? = null

    /**
     * Only kind 24 gets a target here: a CountDownLatch with count 1. onCanceled, onSuccess and
     * onFailure each count it down, so whichever of them runs first releases any thread waiting on
     * it.
     */
    constructor(kind: Int) {
        this.kind = kind
        when (kind) {
            24 -> target = CountDownLatch(1)
        }
    }

    constructor(kind: Int, target: Any?) {
        this.kind = kind
        this.target = target
    }

    /**
     * Kind 13: target becomes the builder made from the clip and source, which build, setExtras,
     * setLinkUri and setFlags then work on.
     */
    constructor(clipData: ClipData, source: Int) {
        this.kind = 13
        this.target = ContentInfoUtils.create(clipData, source)
    }

    private fun doNothing() {
    }

    private fun doNothingElse() {
    }

    override fun build(): ContentInfoWrapper {
        // Builds the ContentInfo from the wrapped builder and wraps it twice, first in ValueHolder
        // and then in ContentInfoWrapper.
        return ContentInfoWrapper(ValueHolder((target as ContentInfo.Builder).build()))
    }

    override fun setExtras(bundle: Bundle?) {
        ContentInfoUtils.setExtras(target as ContentInfo.Builder, bundle)
    }

    override fun onConfirm() {
        val googleBackupActivity = target as GoogleBackupActivity
        val action = BackupActivityAction(googleBackupActivity, 4)
        val pendingRequest = GoogleBackupActivity.pendingRequest
        // The backup action is not run directly; it is handed to the activity's
        // ensureCalendarThen.
        googleBackupActivity.ensureCalendarThen(action)
    }

    override fun cancel() {
        val kind = this.kind
    }

    override fun onNameEntered(str: String) {
        // The size of the list that d_2.o returns for the name picks the branch. Zero creates a
        // new group; anything else shows a toast built from a string resource.
        val size = com.bumptech.glide.d_2.o(str).size
        val velleNoActivity = (target as VelleNoClickListener).activity
        if (size == 0) {
            val groupEntity = GroupEntity()
            groupEntity.setGroup_name(str)
            // groupsChanged is set before the group is handed to d_2.z.
            velleNoActivity.groupsChanged = true
            com.bumptech.glide.d_2.z(groupEntity)
        } else {
            val handler = ToastHelper.handler
            val string = velleNoActivity.resources.getString(2132017572)
            ToastHelper.show(string, false)
        }
        // Logged in both branches, including when no group was added.
        EventTracker.logEvent("AddNewGroup")
    }

    override fun applyWindowInsets(view: View, insets: InsetsSnapshot, padding: ViewPaddingHelper): InsetsSnapshot {
        val systemInsets = insets.impl.getInsets(7)
        val navigationRailView = target as NavigationRailView
        // For each edge, the rail's own nullable flag decides when it is set, and null falls back
        // to the rail's fitsSystemWindows.
        val r = navigationRailView.r
        val applyTop: Boolean
        if (r != null) {
            applyTop = r
        } else {
            val viewState = ViewCompatRegistry.viewState
            applyTop = ViewSystemWindows.getFitsSystemWindows(navigationRailView)
        }
        if (applyTop) {
            // Adds to the padding already held by the helper: a top inset of 24 over a padding.top
            // of 8 gives 32.
            padding.top += systemInsets.top
        }
        val s = navigationRailView.s
        val applyBottom: Boolean
        if (s != null) {
            applyBottom = s
        } else {
            val viewState = ViewCompatRegistry.viewState
            applyBottom = ViewSystemWindows.getFitsSystemWindows(navigationRailView)
        }
        if (applyBottom) {
            padding.bottom += systemInsets.bottom
        }
        val t = navigationRailView.t
        val applyStart: Boolean
        if (t != null) {
            applyStart = t
        } else {
            val viewState = ViewCompatRegistry.viewState
            applyStart = ViewSystemWindows.getFitsSystemWindows(navigationRailView)
        }
        if (applyStart) {
            // Start takes the right inset in right-to-left layouts and the left inset otherwise.
            // End padding is never changed here.
            padding.start += if (ViewCompatHelper.isLayoutRtl(view)) systemInsets.right else systemInsets.left
        }
        val start = padding.start
        val top = padding.top
        val end = padding.end
        val bottom = padding.bottom
        val viewState = ViewCompatRegistry.viewState
        // The summed values are applied as relative padding, and the insets are returned unchanged
        // rather than consumed.
        ViewPaddingCompat.setPaddingRelative(view, start, top, end, bottom)
        return insets
    }

    /**
     * Targets one page past the given view's current item, and only moves while user input is
     * enabled. It returns true even when nothing moved.
     */
    override fun perform(view: View): Boolean {
        val currentItem = (view as ViewPager2).currentItem + 1
        val viewPager2 = (target as ViewPagerAccessibility).viewPager as ViewPager2
        if (viewPager2.isUserInputEnabled) {
            viewPager2.setCurrentItem(currentItem, true)
        }
        return true
    }

    override fun onMonthDateSelected(calendar: Calendar, isClick: Boolean) {
        val year = calendar.year
        val calendarView = target as CalendarView
        // The update is skipped only when the date falls in the current year and month while the
        // month pager is not showing currentMonthViewItem.
        if (year != calendarView.c.currentDate.year || calendar.month != calendarView.c.currentDate.month || calendarView.m.currentItem == calendarView.c.currentMonthViewItem) {
            val calendarConfig = calendarView.c
            calendarConfig.indexCalendar = calendar
            // The selection follows the index only in select mode 0 or on a click; otherwise only
            // indexCalendar moves.
            if (calendarConfig.selectMode == 0 || isClick) {
                calendarConfig.selectedCalendar = calendar
            }
            calendarView.n.A(calendar)
            calendarView.m.C()
            if (calendarView.q != null) {
                val selectMode = calendarView.c.selectMode
            }
        }
    }

    override fun onWeekDateSelected(calendar: Calendar, isClick: Boolean) {
        val calendarView = target as CalendarView
        val calendarConfig = calendarView.c
        calendarConfig.indexCalendar = calendar
        // A date equal to the existing selection also passes, so reselecting it keeps the
        // selection in every mode.
        if (calendarConfig.selectMode == 0 || isClick || calendar == calendarConfig.selectedCalendar) {
            calendarView.c.selectedCalendar = calendar
        }
        val year = calendar.year
        val calendarConfig1 = calendarView.c
        // Converts the year and month into a pager position. For a date two years past minYear
        // with month 3 and minYearMonth 1, this gives 24 + 3 - 1 = 26.
        val yearOffset = (year - calendarConfig1.minYear) * 12
        val item = calendarConfig1.indexCalendar.month + yearOffset - calendarView.c.minYearMonth
        calendarView.n.B()
        // The computed position goes to m.w with false as its second argument.
        calendarView.m.w(item, false)
        calendarView.m.C()
        if (calendarView.q != null) {
            val calendarConfig2 = calendarView.c
            if (calendarConfig2.selectMode == 0 || isClick || calendarConfig2.indexCalendar == calendarConfig2.selectedCalendar) {
                val weekBar = calendarView.q
                val weekStart = calendarView.c.weekStart
            }
        }
    }

    override fun onDenied(list: ArrayList<*>, never: Boolean) {
        (target as PendingTarget).fallback()
    }

    /**
     * Exactly one of proceed and fallback runs per call. proceed needs every permission granted
     * and notification access enabled for the activity; any other outcome falls back.
     */
    override fun onGranted(list: ArrayList<*>, all: Boolean) {
        val pendingTarget = target as PendingTarget
        if (all) {
            if (NotificationAccess(pendingTarget.activity as TimeTaskActivity).isEnabled()) {
                pendingTarget.proceed()
                return
            }
        }
        pendingTarget.fallback()
    }

    override fun format(i: Int): String {
        // target is the format string, applied in the default locale: "%d items" with 3 gives "3
        // items".
        return String.format(Locale.getDefault(), target as String, i)
    }

    override fun onCanceled() {
        (target as CountDownLatch).countDown()
    }

    override fun onSuccess(result: Any?) {
        (target as CountDownLatch).countDown()
    }

    override fun setLinkUri(uri: Uri?) {
        ContentInfoUtils.setLinkUri(target as ContentInfo.Builder, uri)
    }

    override fun setFlags(flags: Int) {
        ContentInfoUtils.setFlags(target as ContentInfo.Builder, flags)
    }

    override fun onFailure(e: Exception) {
        (target as CountDownLatch).countDown()
    }

    override fun continueWith(result: AsyncResult): Any? {
        // The incoming result is ignored; the value returned is whatever the wrapped Callable
        // returns.
        return (target as Callable<*>).call()
    }

    override fun onDismiss() {
        // The pending flag is cleared before the updater runs.
        ActionState.setPending(false)
        (target as FrequencyOptionUpdater).invoke()
    }

    // Fetches the settings, caches them with their expiry and publishes them.
    override fun continueOnSuccess(value: Any?): CompletedResult {
        val settingsManager = target as SettingsManager
        val requestData = settingsManager.request as SettingsRequestData
        val settingsCall = settingsManager.settingsCall as SettingsCall
        val url = settingsCall.url
        var writer: FileWriter? = null
        var settingsJson: JSONObject?
        try {
            val queryParams = SettingsCall.buildQueryParams(requestData)
            val httpRequest = HttpGetRequest(url, queryParams)
            httpRequest.setHeader("User-Agent", "Crashlytics Android SDK/18.3.5")
            httpRequest.setHeader("X-CRASHLYTICS-DEVELOPER-TOKEN", "470fa2b4ae81cd56ecbcda9735803434cec591fa")
            SettingsCall.applyHeaders(httpRequest, requestData)
            val requestMessage = "Requesting settings from $url"
            // Log levels 3 and 2 are Android's DEBUG and VERBOSE, so these messages appear only
            // when the tag is enabled at those levels.
            if (Log.isLoggable("FirebaseCrashlytics", 3)) {
                Log.d("FirebaseCrashlytics", requestMessage, null)
            }
            val paramsMessage = "Settings query params were: $queryParams"
            if (Log.isLoggable("FirebaseCrashlytics", 2)) {
                Log.v("FirebaseCrashlytics", paramsMessage, null)
            }
            settingsJson = settingsCall.parseResponse(httpRequest.execute())
        } catch (e: IOException) {
            // Only IOException is caught. It leaves settingsJson null, so nothing is cached or
            // published, yet the method still returns a completed result.
            Log.e("FirebaseCrashlytics", "Settings request failed.", e)
            settingsJson = null
        }
        if (settingsJson != null) {
            val settingsData = (settingsManager.parser as ValueHolder).parseSettings(settingsJson)
            val expiresAt = settingsData.expiresAt
            val settingsCache = settingsManager.cacheStore as SettingsCache
            if (Log.isLoggable("FirebaseCrashlytics", 2)) {
                Log.v("FirebaseCrashlytics", "Writing settings to cache file...", null)
            }
            try {
                // The expiry is put into the JSON before saving, so the cached file carries it.
                settingsJson.put("expires_at", expiresAt)
                val file = settingsCache.file as File
                writer = FileWriter(file)
                writer.write(settingsJson.toString())
                writer.flush()
            } catch (e: Exception) {
                Log.e("FirebaseCrashlytics", "Failed to cache settings", e)
            } finally {
                // Runs even when opening or writing the file fails. writer is still null if the
                // FileWriter constructor threw.
                IoUtils.closeOrLog(writer, "Failed to close settings writer.")
            }
            // A failed cache write does not stop what follows: the settings are still logged,
            // stored and published.
            SettingsManager.logSettings(settingsJson, "Loaded settings: ")
            val instanceId = requestData.instanceId
            // Mode 0 is Context.MODE_PRIVATE. The instance id is saved with apply, which writes to
            // disk asynchronously.
            val editor = (settingsManager.context as Context)
                .getSharedPreferences("com.google.firebase.crashlytics", 0).edit()
            editor.putString("existing_instance_identifier", instanceId)
            editor.apply()
            // Stores the parsed settings in the shared reference, then completes the ResultSource
            // currently held in settingsSource with the same value.
            @Suppress("UNCHECKED_CAST")
            (settingsManager.settings as AtomicReference<Any?>).set(settingsData)
            ((settingsManager.settingsSource as AtomicReference<*>).get() as ResultSource).complete(settingsData)
        }
        return android.support.v4.media.session.a_2.x(null)
    }

    override fun toString(): String {
        return when (kind) {
            // Only kind 1 appends its RequestManagerFragment; every other kind uses the default
            // text.
            1 -> super.toString() + "{fragment=" + (target as RequestManagerFragment) + "}"
            else -> super.toString()
        }
    }

    fun notifyItemRangeChanged(position: Int, count: Int) {
        val holder = (target as androidx.paging.c_2).a
        // Empty or negative ranges are dropped without touching the adapter; the same guard
        // applies to insertions.
        if (count > 0) {
            ((holder.value as AdapterHolder).adapter as ItemRangeNotifier).notifyItemRangeChanged(position, count, null)
        }
    }

    fun notifyItemRangeInserted(position: Int, count: Int) {
        val holder = (target as androidx.paging.c_2).a
        if (count > 0) {
            ((holder.value as AdapterHolder).adapter as ItemRangeNotifier).notifyItemRangeInserted(position, count)
        }
    }

    fun updateLoadState(type: LoadType) {
        val notLoading = K_2.c
        val pagingSource = target as androidx.paging.c_2
        val stateCollection = pagingSource.e
        val loadStates = stateCollection.f
        // A missing load-state set yields null, which is then compared with K_2.c like any other
        // value.
        val loadState: androidx.paging.L_2? = if (loadStates == null) {
            null
        } else {
            when (type) {
                LoadType.APPEND -> loadStates.c
                LoadType.PREPEND -> loadStates.b
                LoadType.REFRESH -> loadStates.a
            }
        }
        // Returns early when this type's entry already equals K_2.c, leaving every state
        // untouched.
        if (loadState == notLoading) {
            return
        }
        val stateCollection1 = pagingSource.e
        // a is set to true before the states are replaced.
        stateCollection1.a = true
        val previous = stateCollection1.f!!
        // The type picks the code passed to N.a along with the previous states: 3 for APPEND, 5
        // for PREPEND and 6 for REFRESH. The result replaces f before b is called.
        val updated = when (type) {
            LoadType.APPEND -> N.a(previous, 3)
            LoadType.PREPEND -> N.a(previous, 5)
            LoadType.REFRESH -> N.a(previous, 6)
        }
        stateCollection1.f = updated
        updated.equals(previous)
        stateCollection1.b()
    }

    /** The activity a purchase callback reports back to (kind 18). */
    override val activity: Any?
        get() = target

    /** Kind 23: the confirmed dialog (CallbackDispatcher kind 22) applies the frequency option. */
    override fun reload() {
        (target as FrequencyOptionUpdater).invoke()
    }

    companion object {
        @JvmStatic
        fun collectionItemInfo(rowIndex: Int, rowSpan: Int, columnIndex: Int, columnSpan: Int, heading: Boolean, selected: Boolean): MultiCallback {
            // Kind 15 holds the platform CollectionItemInfo obtained from the given row, column,
            // spans, heading and selected values.
            return MultiCallback(15, AccessibilityNodeInfo.CollectionItemInfo.obtain(rowIndex, rowSpan, columnIndex, columnSpan, heading, selected))
        }
    }

    /** The text-input dialog's answer (kind 18, the legacy editor's new group name). */
    override fun onMessage(data: String) = onNameEntered(data)
}
