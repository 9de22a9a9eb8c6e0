package app.analytics

import android.app.Activity
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.util.Log

/**
 * Stand-in for the analytics service's screen-tracking host (the service is not rebuilt): it keeps
 * the screen sessions of the activities and logs what the lifecycle callbacks report.
 */
class AnalyticsHost {
    @JvmField val logger = Logger()
    @JvmField val referrerHelper: Any = Any()
    @JvmField val scheduler = Scheduler()
    @JvmField val screenTracker = ScreenTracker(this)
    @JvmField val sessionTracker = SessionTracker(this)
    @JvmField val config = Config()

    fun activityTracker(): SessionTracker = sessionTracker

    class Config {
        @JvmField var enabled = false
        fun isEnabled(): Boolean = enabled
    }

    class Logger {
        @JvmField val verbose = Channel(Log.VERBOSE)
        @JvmField val error = Channel(Log.ERROR)
    }

    class Channel(private val priority: Int) {
        fun log(message: String) {
            Log.println(priority, "Analytics", message)
        }

        fun logWithArg(arg: Any?, message: String) {
            Log.println(priority, "Analytics", "$message: $arg")
        }
    }

    /** Runs the posted tasks one after another on the main looper. */
    class Scheduler {
        private val handler = Handler(Looper.getMainLooper())
        fun post(task: Runnable) {
            handler.post(task)
        }
    }

    companion object {
        @JvmStatic
        fun checkReady(value: Any?) {
            checkNotNull(value) { "Component not created" }
        }

        @JvmStatic
        fun checkCreated(value: Any?) = checkReady(value)

        @JvmStatic
        fun checkTrackerReady(value: Any?) {
            checkNotNull(value) { "Component not initialized" }
        }
    }
}

/** One screen shown in an activity. */
class ScreenSession(@JvmField val id: Long, @JvmField val name: String?, @JvmField val referrerName: String?)

/** The screen sessions of the activities, and which activity is in front. */
class ScreenTracker(@JvmField val owner: Any) {
    @JvmField val lock = Any()
    @JvmField var currentActivity: Activity? = null
    @JvmField var resumed = false
    @JvmField var paused = false
    @JvmField var currentSession: ScreenSession? = null
    @JvmField var previousSession: ScreenSession? = null
    @JvmField var pendingSession: ScreenSession? = null
    @JvmField val sessions: MutableMap<Activity?, ScreenSession> = HashMap()
    @JvmField val reported = ArrayList<ScreenSession>()
    private var nextId = 1L

    fun handleActivityCreated(activity: Activity?, savedState: Bundle?) {
        val saved = savedState?.getBundle("com.google.app_measurement.screen_service") ?: return
        sessions[activity] = ScreenSession(saved.getLong("id"), saved.getString("name"), saved.getString("referrer_name"))
    }

    fun getSession(activity: Activity?): ScreenSession =
        sessions.getOrPut(activity) { ScreenSession(nextId++, activity?.javaClass?.simpleName, null) }

    fun reportScreen(activity: Activity?, session: ScreenSession, force: Boolean) {
        if (force || currentSession?.id != session.id) {
            previousSession = currentSession
            currentSession = session
            reported.add(session)
        }
    }
}

/** Holds the host that a lifecycle listener reports to. */
class ListenerHolder(@JvmField val host: Any?)

/** A deep link that opened an activity, with where it came from. */
class DeepLinkTask(
    private val listener: Any?,
    private val freshStart: Boolean,
    private val data: android.net.Uri,
    private val source: String,
    private val referrer: String?,
) : Runnable {
    override fun run() {
        Log.v("Analytics", "deep link $data source=$source referrer=$referrer fresh=$freshStart")
    }
}

/** The activity's screen session ended at [time]. */
class PauseTask(private val tracker: ScreenTracker, private val session: ScreenSession, private val time: Long) : Runnable {
    override fun run() {
        tracker.previousSession = session
    }
}

/** Kind 0: the app came to the front at [time]; kind 1: it went to the back. */
class ResumeTask(private val tracker: SessionTracker, private val time: Long, private val kind: Int) : Runnable {
    override fun run() {
        if (kind == 0) {
            tracker.resumedAt = time
        } else {
            if (tracker.resumedAt > 0) tracker.engagedMillis += time - tracker.resumedAt
            tracker.pausedAt = time
        }
    }
}

/** Kind 1: a new activity came to the front (its pending screen is dropped); kind 0: the pending screen becomes current. */
class SessionTask(private val tracker: ScreenTracker, private val kind: Int) : Runnable {
    override fun run() {
        synchronized(tracker.lock) {
            if (kind == 1) tracker.pendingSession = null
            else tracker.pendingSession?.let { tracker.reportScreen(tracker.currentActivity, it, false) }
        }
    }
}
