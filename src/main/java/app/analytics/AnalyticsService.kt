package app.analytics

import android.os.Bundle
import android.util.Log
import java.util.concurrent.atomic.AtomicBoolean
import java.util.concurrent.atomic.AtomicLong
import java.util.concurrent.atomic.AtomicReference

/**
 * Stand-in for the analytics measurement service: it is not rebuilt. It keeps the session state in
 * memory, logs through android.util.Log, answers the flags' defaults and collects recorded events
 * and user properties in an in-memory store that nothing uploads.
 */
class AnalyticsService {
    @JvmField
    val prefs = Prefs()

    @JvmField
    val logger = Logger()

    @JvmField
    val worker = Worker()

    @JvmField
    val config = Config()

    @JvmField
    val events = Events(this)

    private val store = Store()

    /** Collection is off in this stand-in. */
    @JvmField
    var enabled = false

    fun isEnabled(): Boolean = enabled

    fun store(): Store = store

    /** Session and deep-link values kept between calls. */
    class Prefs {
        @JvmField val startNewSession = AtomicBoolean(false)
        @JvmField val sessionTimestamp = AtomicLong(0L)
        @JvmField val sessionId = AtomicLong(0L)
        @JvmField val deepLink = AtomicReference<String?>(null)
        @JvmField val deepLinkTime = AtomicLong(0L)
        @JvmField val referrer = AtomicReference<String?>(null)

        /** A session times out after 30 minutes without activity. */
        fun isSessionTimedOut(now: Long): Boolean = now - sessionTimestamp.get() > SESSION_TIMEOUT_MILLIS
    }

    /** One log level: messages go to android.util.Log at [priority]. */
    class Printer(private val priority: Int) {
        fun log(message: String) {
            Log.println(priority, TAG, message)
        }

        fun logWithArg(arg: Any?, message: String) = log("$message: $arg")

        fun logWithTwoArgs(message: String, a: Any?, b: Any?) = log("$message: $a, $b")

        fun logWithThreeArgs(message: String, a: Any?, b: Any?, c: Any?) = log("$message: $a, $b, $c")
    }

    class Logger {
        @JvmField val verbose = Printer(Log.VERBOSE)
        @JvmField val debug = Printer(Log.DEBUG)
        @JvmField val info = Printer(Log.INFO)
        @JvmField val warning = Printer(Log.WARN)
        @JvmField val serviceWarning = Printer(Log.WARN)
        @JvmField val internalWarning = Printer(Log.WARN)
        @JvmField val error = Printer(Log.ERROR)
        @JvmField val serviceError = Printer(Log.ERROR)
        @JvmField val internalError = Printer(Log.ERROR)
    }

    /** The service's work runs on its caller's thread in this stand-in. */
    class Worker {
        fun checkOnWorkerThread() {
        }
    }

    class Config {
        fun getBoolean(packageName: String?, flag: AnalyticsFlags.Flag<Boolean>): Boolean = flag.defaultValue

        fun getLong(packageName: String?, flag: AnalyticsFlags.Flag<Long>): Long = flag.defaultValue
    }

    /** Recorded events and user properties, kept until [reset]. */
    class Store {
        @JvmField
        val records = ArrayList<Any?>()

        fun reset() {
            synchronized(records) { records.clear() }
        }

        fun add(record: Any?) {
            synchronized(records) { records.add(record) }
        }
    }

    class Events(private val service: AnalyticsService) {
        fun recordEvent(timeMillis: Long, params: Bundle, origin: String, name: String) {
            service.store.add(arrayOf<Any?>(timeMillis, origin, name, params))
        }

        fun recordUserProperty(timeMillis: Long, value: Any?, origin: String, name: String) {
            service.store.add(arrayOf<Any?>(timeMillis, origin, name, value))
        }
    }

    companion object {
        private const val TAG = "Analytics"
        private const val SESSION_TIMEOUT_MILLIS = 30L * 60L * 1000L

        /** The parts are created with the service, so these only fail on a missing part. */
        @JvmStatic
        fun requireInitialized(part: Any?) {
            checkNotNull(part) { "Component not created" }
        }

        @JvmStatic
        fun requireActive(part: Any?) = requireInitialized(part)

        @JvmStatic
        fun requireComponent(part: Any?) = requireInitialized(part)
    }
}
