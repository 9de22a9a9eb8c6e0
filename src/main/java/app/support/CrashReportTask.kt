package app.support

import android.util.Log
import app.reporting.SettingsSource
import java.util.concurrent.Callable

/**
 * Stand-in for the crash report of an uncaught exception: nothing is sent; the crash is written
 * to the log with its thread and time.
 */
class CrashReportTask(
    private val controller: CrashController,
    private val timeMillis: Long,
    private val ex: Throwable,
    private val thread: Thread,
    private val settingsSource: SettingsSource
) : Callable<Any?> {
    override fun call(): Any? {
        Log.e("FirebaseCrashlytics", "Uncaught exception on thread " + thread.name + " at " + timeMillis, ex)
        return null
    }
}
