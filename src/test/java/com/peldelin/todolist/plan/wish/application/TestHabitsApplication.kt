package com.peldelin.todolist.plan.wish.application

import com.peldelin.todolist.plan.wish.ui.coordinator.ForegroundPreparation
import com.peldelin.todolist.plan.wish.ui.dialog.DelayTaskDialogActivity
import android.Manifest
import android.app.ActivityThread
import android.content.ContentProvider
import android.content.Context
import android.content.ContextWrapper
import android.content.pm.ApplicationInfo
import android.content.pm.PackageInfo
import android.content.pm.PackageManager
import android.content.pm.ProviderInfo
import android.provider.CalendarContract
import com.android.providers.calendar.CalendarStandInProvider
import activitytracking.ActivityTrackerState
import app.habits.HabitRecordRepository
import app.habits2.HabitsWidgetCache
import com.peldelin.todolist.plan.wish.data.database.HabitsDataBase
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf
import org.robolectric.TestLifecycleApplication
import androidx.lifecycle.LiveData
import java.lang.reflect.Field
import java.lang.reflect.Method
import timetask.TaskTimer

/**
 * The host's part of the start under Robolectric, which Robolectric picks for the manifest's
 * `HabitsApplication` by its name: what a phone does at install and process start. The manifest's
 * install-time (normal) permissions are granted before `onCreate`, and each content provider that
 * the manifest names is created before the first activity; runtime permissions stay as the code asks.
 * The phone's calendar provider (stubs/calendar-provider/) is created beside them.
 */
class TestHabitsApplication : HabitsApplication(), TestLifecycleApplication {
    init {
        // A new process: nothing of the last test's process is left. A background task of the last
        // test may have opened the database again after that test ended.
        closeDatabase()
        ActivityTrackerState.lifecycleRegistered = false
        HabitsWidgetCache.cachedList = null
        HabitsWidgetCache.cachedResult = null
        // A post that the last test's looper dropped would hold back every later post of these.
        for (live in listOf(HabitsWidgetCache.habitsLiveData, HabitsWidgetCache.insertHabits)) {
            LIVE_PENDING.set(live, LIVE_NOT_SET)
            live.value = null
        }
        TaskTimer.taskCache.clear()
        TaskTimer.activityRefs.clear()
        // The foreground check's state: a new process has not armed it and holds no missed periods.
        val delays = ForegroundPreparation.state
        delays.reset()
        delays.triggerTracker.started = false
        delays.postTimerStarted = false
        delays.delayStore.lastDayToken = -1L
        delays.delayStore.cachedDelays = null
        delays.dialogTracker.activeDelayDialog = null
        DelayTaskDialogActivity.pendingDelayBeans = null
        DelayTaskDialogActivity.sharedTimestamp = 0L
        val thread = ActivityThread.currentActivityThread()
        val system = ActivityThread::class.java.getMethod("getSystemContext").invoke(thread) as Context
        val pm = system.packageManager
        val requested = pm.getPackageInfo(PACKAGE, PackageManager.GET_PERMISSIONS).requestedPermissions.orEmpty()
        shadowOf(ContextWrapper(system)).grantPermissions(*requested.filter { it !in RUNTIME_PERMISSIONS }.toTypedArray())
    }

    override fun beforeTest(method: Method) {
        freshCoinBalances()
        for (info in packageManager.getPackageInfo(packageName, PackageManager.GET_PROVIDERS).providers.orEmpty()) {
            @Suppress("UNCHECKED_CAST")
            Robolectric.buildContentProvider(Class.forName(info.name) as Class<ContentProvider>).create(info)
        }
        // The phone's calendar provider (not the app's, so not in its manifest): its stand-in, installed
        // under the system's package and created under CalendarContract.AUTHORITY as a phone has it.
        val calendar = ProviderInfo().apply {
            authority = CalendarContract.AUTHORITY
            name = CalendarStandInProvider::class.java.name
            packageName = CALENDAR_PACKAGE
            exported = true
            applicationInfo = ApplicationInfo().apply { packageName = CALENDAR_PACKAGE }
        }
        shadowOf(packageManager).installPackage(PackageInfo().apply {
            packageName = CALENDAR_PACKAGE
            applicationInfo = calendar.applicationInfo
            providers = arrayOf(calendar)
        })
        Robolectric.buildContentProvider(CalendarStandInProvider::class.java).create(calendar)
    }

    override fun prepareTest(test: Any) {}

    /** Each test is a new process on a phone: the database that this one opened goes with it. */
    override fun afterTest(method: Method) = closeDatabase()

    private companion object {
        val LIVE_PENDING: Field = LiveData::class.java.getDeclaredField("mPendingData").apply { isAccessible = true }
        val LIVE_NOT_SET: Any = LiveData::class.java.getDeclaredField("NOT_SET").apply { isAccessible = true }.get(null)

        fun closeDatabase() {
            // A background open still under way holds the open lock that close() waits for, and waits for
            // the close lock that close() holds: let it finish first.
            HabitsDataBase.instance?.let { db -> runCatching { db.openHelper.writableDatabase }; db.close() }
            HabitsDataBase.instance = null
        }

        const val PACKAGE = "com.peldelin.todolist.plan.wish"
        const val CALENDAR_PACKAGE = "com.android.providers.calendar"

        /** The platform's runtime permissions among the manifest's (Robolectric's package manager knows no protection levels). */
        val RUNTIME_PERMISSIONS = setOf(
            Manifest.permission.READ_CALENDAR, Manifest.permission.WRITE_CALENDAR,
            Manifest.permission.POST_NOTIFICATIONS, Manifest.permission.SCHEDULE_EXACT_ALARM,
        )
    }
}

/**
 * HabitRecordRepository.instance (the balances) and WishStore.instance (the wish list) watch the
 * database that was open when their class was first used; each test opens its own, so both are
 * rebuilt on it (the fields are final, hence Unsafe).
 */
private fun freshCoinBalances() {
    replaceStatic(HabitRecordRepository::class.java.getDeclaredField("instance"), HabitRecordRepository())
    replaceStatic(app.habits.WishStore::class.java.getDeclaredField("instance"), app.habits.WishStore())
}

private fun replaceStatic(field: java.lang.reflect.Field, value: Any) {
    val unsafeClass = Class.forName("sun.misc.Unsafe")
    val theUnsafe = unsafeClass.getDeclaredField("theUnsafe").also { it.isAccessible = true }.get(null)
    val base = unsafeClass.getMethod("staticFieldBase", java.lang.reflect.Field::class.java).invoke(theUnsafe, field)
    val offset = unsafeClass.getMethod("staticFieldOffset", java.lang.reflect.Field::class.java).invoke(theUnsafe, field) as Long
    unsafeClass.getMethod("putObject", Any::class.java, Long::class.javaPrimitiveType, Any::class.java)
        .invoke(theUnsafe, base, offset, value)
}
