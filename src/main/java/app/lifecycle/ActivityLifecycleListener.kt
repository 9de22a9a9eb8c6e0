/*
 * Tracks activity lifecycle events in one of four roles, chosen by mode, using delegate as that
 * role's state or collaborator. Mode 0 keeps the last resumed activity in delegate itself. Mode 1
 * keeps a list of weak references to created activities. Mode 2 forwards events to the
 * AnalyticsHost session and screen trackers, mostly by posting tasks to its scheduler. Any other
 * mode registers the time change receiver when MainActivity is created and unregisters it when
 * MainActivity is destroyed. A shared listener can be obtained lazily through getInstance.
 */
package app.lifecycle

import android.app.Activity
import android.app.Application
import android.content.Context
import android.os.Bundle
import android.os.SystemClock
import android.util.Log
import app.adapter.CalendarUtils
import app.analytics.AnalyticsHost
import app.analytics.DeepLinkTask
import app.analytics.HabitListItem
import app.analytics.ListenerHolder
import app.analytics.PauseTask
import app.analytics.ResumeTask
import app.analytics.ScreenSession
import app.analytics.SessionTask
import app.auth.MonitorBroadcastReceiver
import app.habits.dao.TypedHolder as SettingsStore
import app.timechange.DateChangeWatcher
import com.peldelin.todolist.plan.wish.ui.activity.MainActivity
import java.lang.ref.WeakReference
import java.util.LinkedList

/**
 * Lifecycle callbacks whose role depends on [mode]: 0 remembers the resumed activity,
 * 1 keeps weak references to created activities, 2 forwards to analytics screen tracking,
 * any other value manages the main activity's time change receiver.
 */
class ActivityLifecycleListener(
    @JvmField val mode: Int,
    @JvmField var delegate: Any?
) : Application.ActivityLifecycleCallbacks {

    /**
     * The no-argument form gives mode 0 with no delegate, the mode that stores the resumed
     * activity in delegate itself.
     */
    constructor() : this(0, null)

    companion object {
        // Volatile, so a thread that sees a non-null value from the unlocked first read also sees
        // a fully built listener.
        @Volatile
        @JvmField
        var INSTANCE: ActivityLifecycleListener? = null

        @JvmStatic
        fun getInstance(): ActivityLifecycleListener {
            // Double-checked locking: once set, the fast path skips the lock, and the second null
            // check inside the lock stops two racing threads from each creating and storing a
            // listener.
            return INSTANCE ?: synchronized(ActivityLifecycleListener::class.java) {
                INSTANCE ?: ActivityLifecycleListener().also { INSTANCE = it }
            }
        }
    }

    /**
     * In each mode delegate must hold the type cast below, or the first callback for that mode
     * throws ClassCastException.
     */
    override fun onActivityCreated(activity: Activity?, savedInstanceState: Bundle?) {
        when (mode) {
            0 -> {
            }
            1 -> {
                @Suppress("UNCHECKED_CAST")
                val list = (delegate as SettingsStore).target as LinkedList<WeakReference<Activity?>>
                list.add(WeakReference(activity))
            }
            2 -> {
                val host = (delegate as ListenerHolder).host as AnalyticsHost
                try {
                    val logger = host.logger
                    AnalyticsHost.checkReady(logger)
                    logger.verbose.log("onActivityCreated")
                    val intent = activity!!.intent
                    if (intent != null) {
                        val data = intent.data
                        // Opaque URIs are skipped because Uri.getQueryParameter throws
                        // UnsupportedOperationException for non-hierarchical URIs.
                        if (data != null && data.isHierarchical) {
                            AnalyticsHost.checkCreated(host.referrerHelper)
                            val referrerName = intent.getStringExtra("android.intent.extra.REFERRER_NAME")
                            // Any of three fixed referrer names selects source "gs"; anything
                            // else, including a missing extra, gives "auto".
                            val fromGoogleSearch =
                                    referrerName == "android-app://com.google.android.googlequicksearchbox/https/www.google.com" ||
                                            referrerName == "https://www.google.com" ||
                                            referrerName == "android-app://com.google.appcrawler"
                            val source = if (fromGoogleSearch) "gs" else "auto"
                            val queryParameter = data.getQueryParameter("referrer")
                            // A null saved state means a new launch rather than a recreation such
                            // as after rotation; the flag travels with the task.
                            val isFreshStart = savedInstanceState == null
                            val scheduler = host.scheduler
                            AnalyticsHost.checkReady(scheduler)
                            // The deep link is handed to the scheduler instead of being processed
                            // inside this callback.
                            scheduler.post(DeepLinkTask(this, isFreshStart, data, source, queryParameter))
                        }
                    }

                } catch (e: RuntimeException) {
                    // A runtime failure in the deep-link path is logged and swallowed, so the
                    // activity's creation is not aborted.
                    val logger = host.logger
                    AnalyticsHost.checkReady(logger)
                    logger.error.logWithArg(e, "Throwable caught in onActivityCreated")
                } finally {
                    // Runs whether or not the deep-link step threw, so the screen tracker sees
                    // every creation in mode 2.
                    val screenTracker = host.screenTracker
                    AnalyticsHost.checkTrackerReady(screenTracker)
                    screenTracker.handleActivityCreated(activity, savedInstanceState)
                }
            }
            else -> {
                val dateChangeWatcher = delegate as DateChangeWatcher
                // Exact class match: a subclass of MainActivity does not trigger registration.
                if (activity?.javaClass == MainActivity::class.java) {
                    Log.i("lpcheck", "${Thread.currentThread().name}:MainActivity onActivityOnCreate")
                    dateChangeWatcher.registerTimeChangeReceiver()
                }
            }
        }

    }

    override fun onActivityDestroyed(activity: Activity?) {
        when (mode) {
            0 -> {
            }
            1 -> {
                val settingsStore = delegate as SettingsStore
                @Suppress("UNCHECKED_CAST")
                val list = settingsStore.target as LinkedList<WeakReference<Activity?>>
                // Walks from the end so removeAt(index) never shifts entries still to be visited;
                // with size 3, removing index 2 leaves indices 1 and 0 valid.
                for (index in list.size - 1 downTo 0) {
                    @Suppress("UNCHECKED_CAST")
                    val list1 = settingsStore.target as LinkedList<WeakReference<Activity?>>
                    val weakReference = list1.get(index)
                    // References whose activity was already collected are dropped too, so any
                    // destroy also sheds stale entries, not only the one matching this activity.
                    if (weakReference.get() == null || weakReference.get() == activity) {
                        weakReference.clear()
                        list1.removeAt(index)
                    }
                }
            }
            2 -> {
                val host = (delegate as ListenerHolder).host as AnalyticsHost
                val screenTracker = host.screenTracker
                AnalyticsHost.checkTrackerReady(screenTracker)
                // currentActivity is cleared only if it is this activity, so destroying an older
                // activity after a newer one resumed keeps the newer one.
                synchronized(screenTracker.lock) {
                    if (activity == screenTracker.currentActivity) {
                        screenTracker.currentActivity = null
                    }
                }
                // When config.isEnabled() is false the activity's session entry is kept; removal
                // runs only when it is true.
                if (!(screenTracker.owner as AnalyticsHost).config.isEnabled()) {
                    return
                }
                screenTracker.sessions.remove(activity)

            }
            else -> {
                val dateChangeWatcher = delegate as DateChangeWatcher
                if (activity?.javaClass == MainActivity::class.java) {
                    var timeChangeReceiver: MonitorBroadcastReceiver? = null
                    var application: Context? = null
                    CalendarUtils.logThreadMessage(Thread.currentThread().name, ":MainActivity onActivityOnDestory", "lpcheck")
                    try {
                        timeChangeReceiver = dateChangeWatcher.timeChangeReceiver
                        application = dateChangeWatcher.application
                        val logComment = "onActivityOnDestory unregisterTimeChangeReceiver timeChangeReceiver:" + timeChangeReceiver + "  application:" + application
                        Log.i("lpcheck", "${Thread.currentThread().name}:${logComment}")
                        // Unregistering needs both the receiver and the context; if either is null
                        // nothing happens.
                        if (timeChangeReceiver != null && application != null) {
                            application.unregisterReceiver(timeChangeReceiver)
                        }

                    } catch (e: Exception) {
                        // unregisterReceiver throws IllegalArgumentException for a receiver that
                        // is not registered; that and any other exception is printed and ignored.
                        e.printStackTrace()
                    }

                }
            }

        }


    }

    override fun onActivityPaused(activity: Activity?) {
        when (mode) {
            0 -> {
                // Clears only when the pausing activity is the stored one, so a late pause of
                // another activity cannot wipe a newer reference.
                if (delegate == activity) {
                    delegate = null
                }
            }
            2 -> {
                val host = (delegate as ListenerHolder).host as AnalyticsHost
                val screenTracker = host.screenTracker
                AnalyticsHost.checkTrackerReady(screenTracker)
                // The flags change under the tracker's lock, the same lock onActivityResumed and
                // onActivityDestroyed use for currentActivity and these flags.
                synchronized(screenTracker.lock) {
                    screenTracker.resumed = false
                    screenTracker.paused = true
                }
                // Monotonic clock, unaffected by wall-clock changes; the value is passed to
                // whichever task is posted below.
                val elapsedRealtime = SystemClock.elapsedRealtime()
                if (!(screenTracker.owner as AnalyticsHost).config.isEnabled()) {
                    screenTracker.currentSession = null
                    val scheduler = (screenTracker.owner as AnalyticsHost).scheduler
                    AnalyticsHost.checkReady(scheduler)
                    scheduler.post(HabitListItem(screenTracker, elapsedRealtime, 1))
                } else {
                    // When enabled, the paused activity's session is looked up, currentSession
                    // moves to previousSession and is cleared, and a PauseTask carries the session
                    // and timestamp.
                    val session = screenTracker.getSession(activity)
                    screenTracker.previousSession = screenTracker.currentSession
                    screenTracker.currentSession = null
                    val scheduler = (screenTracker.owner as AnalyticsHost).scheduler
                    AnalyticsHost.checkReady(scheduler)
                    scheduler.post(PauseTask(screenTracker, session, elapsedRealtime))
                }
                val host2 = (delegate as ListenerHolder).host as AnalyticsHost
                val sessionTracker = host2.sessionTracker
                AnalyticsHost.checkTrackerReady(sessionTracker)
                val elapsedRealtime2 = SystemClock.elapsedRealtime()
                val scheduler = (sessionTracker.owner as AnalyticsHost).scheduler
                AnalyticsHost.checkReady(scheduler)
                // Posted in both branches with flag 1; onActivityResumed posts the same task type
                // with 0.
                scheduler.post(ResumeTask(sessionTracker, elapsedRealtime2, 1))

            }


        }
    }


    override fun onActivityResumed(activity: Activity?) {
        when (mode) {
            1 -> {

            }
            0 -> {
                // The most recently resumed activity is kept in delegate until onActivityPaused
                // sees that same activity.
                delegate = activity
            }
            2 -> {
                val host = (delegate as ListenerHolder).host as AnalyticsHost
                val sessionTracker = host.sessionTracker
                AnalyticsHost.checkTrackerReady(sessionTracker)
                val elapsedRealtime = SystemClock.elapsedRealtime()
                val scheduler = (sessionTracker.owner as AnalyticsHost).scheduler
                AnalyticsHost.checkReady(scheduler)
                // The session tracker is updated first, before the screen tracker state changes
                // below.
                scheduler.post(ResumeTask(sessionTracker, elapsedRealtime, 0))
                val host2 = (delegate as ListenerHolder).host as AnalyticsHost
                val screenTracker = host2.screenTracker
                AnalyticsHost.checkTrackerReady(screenTracker)
                synchronized(screenTracker.lock) {
                    screenTracker.resumed = true
                    // Only a different activity resets currentActivity and paused; resuming the
                    // same activity again changes neither and posts no SessionTask with 1.
                    if (activity != screenTracker.currentActivity) {
                        synchronized(screenTracker.lock) {
                            screenTracker.currentActivity = activity
                            screenTracker.paused = false
                        }
                        if ((screenTracker.owner as AnalyticsHost).config.isEnabled()) {
                            screenTracker.pendingSession = null
                            val sessionScheduler = (screenTracker.owner as AnalyticsHost).scheduler
                            AnalyticsHost.checkReady(sessionScheduler)
                            sessionScheduler.post(SessionTask(screenTracker, 1))
                        }
                    }
                }
                // When config.isEnabled() is false the pending session becomes current and
                // SessionTask 0 is posted; otherwise the screen is reported with its session and
                // the activity tracker gets a HabitListItem with 0, matching the 1 posted on
                // pause.
                if (!(screenTracker.owner as AnalyticsHost).config.isEnabled()) {
                    screenTracker.currentSession = screenTracker.pendingSession
                    val sessionScheduler = (screenTracker.owner as AnalyticsHost).scheduler
                    AnalyticsHost.checkReady(sessionScheduler)
                    sessionScheduler.post(SessionTask(screenTracker, 0))
                } else {
                    screenTracker.reportScreen(activity, screenTracker.getSession(activity), false)
                    val tracker = (screenTracker.owner as AnalyticsHost).activityTracker()
                    val elapsedRealtime2 = SystemClock.elapsedRealtime()
                    val trackerScheduler = (tracker.owner as AnalyticsHost).scheduler
                    AnalyticsHost.checkReady(trackerScheduler)
                    trackerScheduler.post(HabitListItem(tracker, elapsedRealtime2, 0))
                }

            }


        }


    }

    override fun onActivityStarted(activity: Activity?) {
    }

    override fun onActivitySaveInstanceState(activity: Activity?, outState: Bundle?) {
        when (mode) {
            1, 0 -> {
                return
            }
            2 -> {
                val host = (delegate as ListenerHolder).host as AnalyticsHost
                val screenTracker = host.screenTracker
                AnalyticsHost.checkTrackerReady(screenTracker)
                // Nothing is saved when config.isEnabled() is false, when there is no outState, or
                // when this activity has no session.
                if (!(screenTracker.owner as AnalyticsHost).config.isEnabled() || outState == null) {
                    return
                }
                val session = screenTracker.sessions.get(activity) as ScreenSession?
                if (session == null) {
                    return
                }
                val bundle = Bundle()
                bundle.putLong("id", session.id)
                bundle.putString("name", session.name)
                bundle.putString("referrer_name", session.referrerName)
                // Id, name and referrer name go into a nested bundle under one fixed key, so they
                // return in savedInstanceState when the activity is recreated.
                outState.putBundle("com.google.app_measurement.screen_service", bundle)

            }
        }

    }

    override fun onActivityStopped(activity: Activity?) {
    }


}
