/*
 * Starts the app process: it attaches a base context with MultiDex installed when the VM cannot
 * load several dex files itself, then onCreate publishes the application through static holders
 * and sets up toasts, sound effects, worker threads and UI flags read from preferences. onCreate
 * rebuilds the timed-task cache from the task_prefs file, runs a one-time sort-state migration,
 * and attaches forever-observers to Room live queries over habits, coin types and Google users.
 * Billing, a background init task, activity trackers, a time-change receiver and the night mode
 * follow. attachBaseContext runs before onCreate, and inside onCreate the static context fields
 * are assigned first because later steps read instance and AppHolder.context.
 */
package com.peldelin.todolist.plan.wish.application

import activitytracking.ActivityTrackerState
import activitytracking.BackgroundInitTask
import app.util3.AppHolder
import billing.BillingState
import activitytracking.ActivityReferenceTracker as AppActivityCallbacks
import callbacks.AppComponentCallbacks
import com.bumptech.glide.c_2
import com.bumptech.glide.f_2
import com.google.android.gms.internal.measurement.d1_2
import com.peldelin.todolist.plan.wish.data.database.HabitsDataBase
import com.peldelin.todolist.plan.wish.data.database.HabitsDataBase_Impl
import com.peldelin.todolist.plan.wish.data.entity.CoinTypeEntity
import com.peldelin.todolist.plan.wish.notification.TaskStatus
import com.peldelin.todolist.plan.wish.ui.coordinator.LongPressGuideCoordinator
import app.util2.CompatUtils
import app.habits.dao.HabitsQueryTask as HabitsQueryCallable
import app.habits.dao.UiUtils
import delegate.LogConcat
import androidx.appcompat.app.AppCompatDelegate as NightModeDelegate
import dexinstall.MultiDexInstaller
import executor.TaskExecutor
import functions.CoinTypesUpdater
import app.velleno.callbacks.AppObserver as GoogleUserObserver
import app.habits2.HabitsWidgetCache as HabitsHolder
import logging.LogUtil
import observers.FunctionObserver
import app.helpers.AppUtils as SharedPrefUtils
import purchase.BillingInitializer
import app.billing.CustomerInfoListener as PurchaseUpdateListener
import app.habits.background.BackgroundTaskCallable as GoogleUserQueryCallable
import app.timechange.DateChangeWatcher
import timetask.TaskTimer
import app.lifecycle.ActivityLifecycleListener as LifecycleCallbacks
import toast.ToastHandler
import toast.ToastManager
import toastdefaults.DefaultToastStyle
import toastlayout.LocationToastStyle
import app.util.AppUtils as AppInfoUtils
import app.util.DateUtils
import app.wish.edit.WishEventObserver
import java.io.File
import android.app.Application
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.content.pm.ApplicationInfo
import android.media.AudioAttributes
import android.media.AudioManager
import android.media.SoundPool
import android.os.Build
import android.os.Handler
import android.os.HandlerThread
import android.util.Log

/**
 * Open for subclassing, but attachBaseContext and onCreate are final, so a subclass cannot change
 * the startup sequence.
 */
open class HabitsApplication: Application() {

    // Global context
    companion object {
        /**
         * Assigned at the start of onCreate; because it is lateinit, reading it earlier, for
         * example during attachBaseContext, throws UninitializedPropertyAccessException.
         */
        lateinit var instance: HabitsApplication

        /**
         * Starts at 2, but onCreate overwrites it with the value AppInfoUtils.getFirstDayOfWeek
         * returns, so after startup it holds that value.
         */
        @JvmField
        var dataVersion: Int = 2

        /** The application, for callers that name it as a context. */
        @JvmStatic
        fun getContext(): HabitsApplication = instance

        /** The application as a Context (the same object as [instance]), set beside it in onCreate. */
        @JvmStatic
        lateinit var appContext: Context

        /** The week's first day as set in the app (Calendar.SUNDAY..SATURDAY). */
        val firstDayOfWeek: Int
            get() = app.util.AppUtils.getFirstDayOfWeek(instance)

        /** The week's first day, as the statistics pages name it. */
        val weekStart: Int
            get() = firstDayOfWeek

        /** The application context as a static field, for the Java callers that read it; set with [instance]. */
        @get:JvmName("applicationContextField")
        lateinit var context: Context
    }

    /**
     * Calls super.attachBaseContext first so that getApplicationInfo has a base context to read.
     * When the VM lacks multidex support, it installs the extra dex files using the APK source dir
     * and the app data dir. A missing ApplicationInfo ends the method quietly, while any other
     * failure is logged and rethrown as a RuntimeException, which stops startup.
     */
    fun installMultiDex(context: Context) {
        super.attachBaseContext(context)
        Log.i("MultiDex", "Installing application")
        if (MultiDexInstaller.vmMultidexCapable) {
            Log.i("MultiDex", "VM has multidex support, MultiDex support library is disabled.")
            return
        }
        try {
            // A RuntimeException here is treated as a test context: it is logged and becomes null,
            // and the return below then ends the method without failing.
            val applicationInfo: ApplicationInfo? = try {
                getApplicationInfo()
            } catch (e: RuntimeException) {
                Log.w(
                    "MultiDex",
                    "Failure while trying to obtain ApplicationInfo from Context. Must be running in test mode. Skip patching.",
                    e
                )
                null
            }
            if (applicationInfo == null) {
                Log.i(
                    "MultiDex",
                    "No ApplicationInfo available, i.e. running on a test Context: MultiDex support library is disabled."
                )
                return
            }
            MultiDexInstaller.install(this, File(applicationInfo.sourceDir), File(applicationInfo.dataDir))
        } catch (e: Exception) {
            Log.e("MultiDex", "MultiDex installation failure", e)
            throw RuntimeException("MultiDex installation failed (" + e.message + ").")
        }
        Log.i("MultiDex", "install done")
    }

    /**
     * Runs before onCreate; the context that d1_2.b returns becomes the base context through
     * installMultiDex.
     */
    final override fun attachBaseContext(context: Context) {
        val localizedContext = d1_2.b(context)
        installMultiDex(localizedContext)
    }

    /**
     * Built along with the object; onCreate later gives it the application and an intent filter
     * before registering it.
     */
    val timeReceiver = DateChangeWatcher()

    final override fun onCreate() {
        super.onCreate()
        // The static context fields are assigned before anything reads them, because later steps
        // such as the task_prefs read and BillingInitializer use instance and AppHolder.context.
        instance = this
        appContext = this

        LongPressGuideCoordinator.init(this)
        AppHolder.context = this
        context = this

        // Toast setup
        val previousStyle = ToastManager.style
        ToastManager.application = this
        val toastHandler = ToastHandler()
        ToastManager.handler = toastHandler
        // Read back from ToastManager so the handler and the lifecycle registration use the
        // application just stored; the null check only guards the nullable property.
        val toastApplication = ToastManager.application
        toastHandler.application = toastApplication
        val activityCallbacks = LifecycleCallbacks.getInstance()
        if (toastApplication != null) {
            toastApplication.registerActivityLifecycleCallbacks(activityCallbacks)
        }
        ToastManager.style = previousStyle ?: DefaultToastStyle()
        val offset = f_2.r(150)
        ToastManager.style = LocationToastStyle(offset, 3, ToastManager.style)

        // Basic settings
        d1_2.c = this
        registerComponentCallbacks(AppComponentCallbacks())

        CompatUtils.syncDefaultLocale(this)

        registerActivityLifecycleCallbacks(AppActivityCallbacks(0))

        dataVersion = AppInfoUtils.getFirstDayOfWeek(instance)

        // Initialize thread
        val thread = HandlerThread("sdkTaskThread")
        thread.start()
        Handler(thread.looper)

        val taskThread = HandlerThread("taskThread")
        taskThread.start()
        // Work posted through UiUtils.handler runs in order on taskThread, off the main thread.
        UiUtils.handler = Handler(taskThread.looper)

        // SoundPool
        AppHolder.soundMap = HashMap()

        val bulder: SoundPool.Builder?
        val audioBuilder: AudioAttributes.Builder?

        // Maximum number of simultaneous streams
        val maxStreams = 2

        // Stream type
        val streamType = AudioManager.STREAM_MUSIC

        //Higher API version uses different object creation methods
        if (Build.VERSION.SDK_INT > Build.VERSION_CODES.LOLLIPOP) {
            bulder = SoundPool.Builder()

            bulder.setMaxStreams(maxStreams)

            audioBuilder = AudioAttributes.Builder()

            audioBuilder.setLegacyStreamType(streamType)

            bulder.setAudioAttributes(audioBuilder.build())
            AppHolder.soundPool = bulder.build()
        } else {
            AppHolder.soundPool = SoundPool(
                5, AudioManager.STREAM_MUSIC, 0
            )
        }

        // Load audio files.
        AppHolder.soundMap.put(
            1,
            AppHolder.soundPool.load(this, 2131951620, 1)
        )
        // Keys 1 and 2 hold the sample IDs that SoundPool.load returns; loading is asynchronous,
        // so a sound may not be playable right after this call.
        AppHolder.soundMap.put(
            2,
            AppHolder.soundPool.load(this, 2131951621, 1)
        )

        //Shared preference application data
        SharedPrefUtils.getSharedPrefBoolean(
            this,
            "status",
            "showInfoBar",
            true
        )

        // The isdark_open flag read here sets c_2.c and UiUtils.darkModeDefault; it is read again
        // at the end of onCreate to choose the night mode.
        val boolean3: Boolean = SharedPrefUtils.getSharedPrefBoolean(this, "status", "isdark_open", false)
        c_2.c = boolean3
        UiUtils.darkModeDefault = boolean3

        UiUtils.defaultEnabled =
            SharedPrefUtils.getSharedPrefBoolean(
                this,
                "status",
                "isGroupH",
                true
            )
        // True when the stored planlist_style is below 1, so 0 or a negative value gives true and
        // 1 or more gives false.
        UiUtils.planListStyle =
            SharedPrefUtils.getSharedPrefInt(this, "status", "planlist_style") < 1

        val openTimeTaskCompleteSount: Boolean = SharedPrefUtils.getSharedPrefBoolean(
            this,
            "status",
            "OPEN_TIMETASK_COMPLETE_SOUND",
            true
        )

        val openTimeTaskCompleteVibration: Boolean = SharedPrefUtils.getSharedPrefBoolean(
            this,
            "status",
            "OPEN_TIMETASK_COMPLETE_VIBRATION",
            true
        )

        // Check period task completion notification preference
        var lastValue = SharedPrefUtils.getSharedPrefInt(
            this,
            "status",
            "TIME_TASK_NOTIFICATION_EFFECT"
        )
        // A negative stored effect is derived from the two older flags: sound on gives 0; sound
        // off with vibration on gives 1; both off gives 2.
        if (lastValue < 0) {
            if (openTimeTaskCompleteSount) {
                lastValue = 0
            } else if (openTimeTaskCompleteVibration) {
                lastValue = 1
            } else {
                lastValue = 2
            }
        }
        // Any other value, for example 5, falls back to 0.
        if ((lastValue != 0) && (lastValue != 1) && (lastValue != 2)) {
            lastValue = 0
        }
        UiUtils.lastValue = lastValue
        // Effect 0 turns on both sound and vibration, 1 turns on vibration only, and 2 turns off
        // both.
        UiUtils.timeTaskCompleteSound = lastValue == 0
        UiUtils.timeTaskCompleteVibration = lastValue != 2

        UiUtils.displayTimeTaskNotification =
            SharedPrefUtils.getSharedPrefBoolean(
                this,
                "status",
                "OPEN_TIMETASK_DISPLAY_NOTIFICATION",
                true
            )

        UiUtils.showDivider =
            SharedPrefUtils.getSharedPrefBoolean(
                this,
                "status",
                "openCompleteSound",
                true
            )
        UiUtils.vibrationFeedback =
            SharedPrefUtils.getSharedPrefBoolean(
                this,
                "status",
                "openVibrationFeedback",
                true
            )

        //Whether the widget shows groups
        UiUtils.widgetShowGroup =
            SharedPrefUtils.getSharedPrefBoolean(
                this,
                "status",
                "isWidgetShowGroup",
                true
            )

        // Whether to enable double-click habit
        UiUtils.initialized =
            SharedPrefUtils.getSharedPrefBoolean(
                instance,
                "status",
                "doubleClickHabit",
                false
            )

        UiUtils.failed =
            SharedPrefUtils.getSharedPrefBoolean(
                this,
                "status",
                "showPersistentCoinBadge",
                false
            )

        // Whether to disable daily habit completion limit
        UiUtils.noLimitHabitCountByToday =
            SharedPrefUtils.getSharedPrefBoolean(
                this,
                "status",
                "noLimitHabitCountByToday",
                true
            )

        // Whether to show all data under horizontal grouping
        UiUtils.showAllHorizontalGroup =
            SharedPrefUtils.getSharedPrefBoolean(
                this,
                "status",
                "showAllHorizontalGroup",
                true
            )

        //Restore timed task states from preferences.
        val all: Map<String, *>? = try {
            // An exception or error while reading task_prefs is printed and yields null.
            instance.getSharedPreferences("task_prefs", Context.MODE_PRIVATE).all
        } catch (e: java.lang.Exception) {
            e.printStackTrace()
            null
        } catch (th: Throwable) {
            th.printStackTrace()
            null
        }
        val infoMap = TaskTimer.taskCache
        // The shared cache is cleared first, so only entries rebuilt from this read remain.
        infoMap.clear()
        for (entry in all!!.entries) {
            try {
                // The key must have at least three parts, with index 1 parsed as the habit id and
                // index 2 as the type. A key that is too short, a value that is not a String or a
                // part that is not numeric throws, and the empty catch drops only that entry.
                val key = entry.key as String

                // Key: <prefix>_<habitId>_<type>
                val itemKeys: List<String> = key.split("_")
                val habitId = itemKeys[1].toLong()
                val type = itemKeys[2].toInt()

                val value = entry.value
                // Value: <startTime>_<completeTime>_<status>_<remin>
                val itemValues: List<String> = (value as String).split("_")
                Log.i("luca", "initAllTaskInfo  key:" + key + " value:" + itemValues)
                val start = itemValues[0].toLong()
                var completeTime = itemValues[1].toLong()
                val status = itemValues[2].toInt()
                val remin = itemValues[3].toLong()

                var statusReal: TaskStatus? = null

                //Check period intervals to determine if completion is required
                val interval: Long = System.currentTimeMillis() - start
                // interval is the time elapsed since start, and intervalTime is remin minus
                // completeTime. For example, with start 1000, completeTime 200, remin 600 and now
                // 1500, interval 500 exceeds 400, so the task becomes COMPLETE and completeTime
                // becomes 600; at now 1300 the interval is 300 and the task stays TASKING.
                val intervalTime = remin - completeTime

                // The stored status code is matched against each TaskStatus type; with no match
                // statusReal stays null, and the checks below then set COMPLETE or TASKING.
                val timeTaskStatusArr: Array<TaskStatus> = TaskStatus.entries.toTypedArray()
                for (statusTemp in timeTaskStatusArr) {
                    if (statusTemp.type == status) {
                        statusReal = statusTemp
                        break
                    }
                }

                // A paused task keeps PAUSE and its stored times, however much time has passed.
                if (statusReal === TaskStatus.PAUSE) {
                    Log.i("luca", "initAllTaskInfo  pause")
                } else if (interval > intervalTime) {
                    statusReal = TaskStatus.COMPLETE
                    Log.i("luca", "initAllTaskInfo  COMPLETE")
                    completeTime = remin
                } else {
                    statusReal = TaskStatus.TASKING
                    Log.i("luca", "initAllTaskInfo  TASKING")
                }

                // The argument order differs from the stored value: remin comes before start.
                val info = TaskTimer.createTimeTaskStatus(
                    habitId, type, remin, start, statusReal,
                    completeTime
                )

                // Cached under the original preference key, so each cache entry lines up with its
                // task_prefs entry.
                infoMap.put(key, info)
            } catch (e: java.lang.Exception) {
            }
        }

        LogUtil.logWithThread("lucatime1", "开始加载数据")

        // When local_global_sort_state_version is 2 or more, only a log is written; otherwise
        // migrateLocalGlobalSortState runs here, on the thread running onCreate.
        if (SharedPrefUtils.getSharedPrefInt(instance, "status", "local_global_sort_state_version") >= 2) {
            LogConcat.logInfo(
                Thread.currentThread().name,
                ":ensureLocalGlobalSortState---已经处理过分组问题",
                "GlobalSortMigrationHelper"
            )
        } else {
            Log.i(
                "GlobalSortMigrationHelper",
                Thread.currentThread().name + ":ensureLocalGlobalSortState---未处理过分组问题，开始处理"
            )
            AppHolder.migrateLocalGlobalSortState()
        }

        HabitsHolder.needsRefresh =
            SharedPrefUtils.getSharedPrefBoolean(
                instance,
                "status",
                "isShowFinishedPlanStatus",
                true
            )

        val sortMode: Int = SharedPrefUtils.getSharedPrefInt(
            instance,
            "status",
            "showMode"
        )
        HabitsHolder.refreshSeq = sortMode
        // showMode is written back as read; a value of -1 is then replaced by 1 both in refreshSeq
        // and in preferences, so later launches read 1.
        SharedPrefUtils.setSharedPrefInt(
            instance, "status", "showMode",
            sortMode
        )
        LogUtil.logWithThread("lucatime1", "initDataLivedata  showMode:" + sortMode)
        if (HabitsHolder.refreshSeq == -1) {
            HabitsHolder.refreshSeq = 1
            SharedPrefUtils.setSharedPrefInt(
                instance,
                "status",
                "showMode",
                1
            )
        }

        val habitsDao = HabitsDataBase.getInstance().habitsDao()
        val singleHabitRecordQuery = "SELECT * FROM Habits"
        val sql = c_2.a(0, singleHabitRecordQuery)

        // Room's createLiveData reruns HabitsQueryCallable whenever HabitsRecord, CoinTypeEntity
        // or Habits changes, and true makes the query run inside a transaction.
        val liveData = (habitsDao.database as HabitsDataBase_Impl).invalidationTracker
            .createLiveData(
                arrayOf("HabitsRecord", "CoinTypeEntity", "Habits"),
                true,
                HabitsQueryCallable(habitsDao, sql, 1)
            )
        HabitsHolder.widgetData = liveData
        val habitWidgetObserver = WishEventObserver(2)
        HabitsHolder.widgetInfo = habitWidgetObserver
        // Removing the observer before observeForever keeps it registered only once;
        // observeForever has no lifecycle owner, so the observer stays attached for the life of
        // the process.
        liveData.removeObserver(habitWidgetObserver)
        liveData.observeForever(habitWidgetObserver)

        val currentVersionCode = AppInfoUtils.getVersionCode(this)
        val lastVersionCode = SharedPrefUtils.getSharedPrefInt(
            this,
            "status",
            "plan_widget_refresh_version_code"
        )
        // d1_2.F runs whenever the stored plan_widget_refresh_version_code differs from the
        // installed version code, and the current code is then stored, so it runs once per
        // version.
        val shouldRefreshWidgets = lastVersionCode != currentVersionCode
        if (shouldRefreshWidgets) {
            d1_2.F(this)
            SharedPrefUtils.setSharedPrefInt(
                this,
                "status",
                "plan_widget_refresh_version_code",
                currentVersionCode
            )
        }

        // The observer forwards every coin-type list from getAllLive to CoinTypesUpdater for as
        // long as the process lives.
        val coinTypesUpdater = CoinTypesUpdater(23)
        HabitsDataBase.getInstance().coinTypeDao().getAllLive()
            .observeForever(FunctionObserver(5, coinTypesUpdater))

        CoinTypeEntity.checkInsertDefaultType()

        UiUtils.getGoogleHandle()

        val googleUserDao = HabitsDataBase.getInstance().googleUserDao()

        val selectQueryType0 = "SELECT * FROM 'GoogleUser'"
        val mainSimpleSQLiteQuery = c_2.a(0, selectQueryType0)

        val database: HabitsDataBase = googleUserDao.database as HabitsDataBase_Impl
        // The query reruns on each change to the GoogleUser table, without a transaction because
        // of false, and GoogleUserObserver receives every result.
        database.invalidationTracker
            .createLiveData(
                arrayOf("GoogleUser"),
                false,
                GoogleUserQueryCallable(googleUserDao, 7, mainSimpleSQLiteQuery)
            )
            .observeForever(GoogleUserObserver(3))

        android.util.Log.d(
            "Revenuecat",
            "HabitsApplication: 开始初始化购买服务"
        )
        // The purchase listener is set before BillingInitializer.initialize runs.
        BillingState.purchaseUpdateListener = PurchaseUpdateListener()
        UiUtils.getGoogleHandle()
        UiUtils.getGoogleHandle()
        android.util.Log.d(
            "Revenuecat",
            "GoogleHandle.checkAndInitBillingClient: 初始化RevenueCat SDK"
        )
        BillingInitializer.initialize(AppHolder.context)
        android.util.Log.d(
            "Revenuecat",
            "HabitsApplication: 购买服务初始化完成"
        )

        TaskExecutor.execute(BackgroundInitTask())
        UiUtils.getGoogleHandle()

        // The ActivityTrackerState flags let the second activity tracker and the date observer be
        // attached at most once, even if this code runs again.
        if (!ActivityTrackerState.lifecycleRegistered) {
            ActivityTrackerState.lifecycleRegistered = true
            this.registerActivityLifecycleCallbacks(AppActivityCallbacks(1))
        }
        if (!ActivityTrackerState.dateObserverRegistered) {
            ActivityTrackerState.dateObserverRegistered = true
            DateChangeWatcher.dateChanged.observeForever(ActivityTrackerState.dateObserver)
        }

        val c6 = timeReceiver
        LogConcat.logInfo(Thread.currentThread().name, ":initTimer", "lpcheck")
        c6.application = this

        // lastCheckDate is set to the start of today before the receiver is registered.
        DateChangeWatcher.lastCheckDate = DateUtils.todayStart()

        this.registerActivityLifecycleCallbacks(LifecycleCallbacks(3, c6))

        // TIME_TICK arrives each minute, and the timezone and time-change actions cover manual
        // clock changes; the filter is complete before registerTimeChangeReceiver is called.
        c6.intentFilter = IntentFilter().apply {
            addAction("android.intent.action.TIME_TICK")
        }

        c6.intentFilter?.addAction(Intent.ACTION_TIMEZONE_CHANGED)
        c6.intentFilter?.addAction(Intent.ACTION_TIME_CHANGED)

        c6.registerTimeChangeReceiver()

        // The night mode values follow AppCompatDelegate: -1 follows the system, 1 forces light
        // and 2 forces dark. dark_type 0 follows the system, 1 picks dark or light by
        // DateUtils.isNightTime, 2 and -1 force dark, and any other value forces light; with
        // isdark_open off the mode is light.
        val isDarkOpen = SharedPrefUtils.getSharedPrefBoolean(
            instance,
            "status",
            "isdark_open",
            false
        )

        if (isDarkOpen) {
            val darkModeType = SharedPrefUtils.getSharedPrefInt(
                instance,
                "status",
                "dark_type"
            )

            if (darkModeType == 0) {
                NightModeDelegate.setDefaultNightMode(-1)
            } else if (darkModeType == 1) {
                if (DateUtils.isNightTime()) {
                    NightModeDelegate.setDefaultNightMode(2)
                } else {
                    NightModeDelegate.setDefaultNightMode(1)
                }
            } else if (darkModeType == 2) {
                NightModeDelegate.setDefaultNightMode(2)
            } else if (darkModeType == -1) {
                NightModeDelegate.setDefaultNightMode(2)
            } else {
                NightModeDelegate.setDefaultNightMode(1)
            }
        } else {
            NightModeDelegate.setDefaultNightMode(1)
        }

    }


}
