package app.support

import android.util.Log
import com.google.android.gms.tasks.TaskCompletionSource
import java.util.concurrent.Callable
import java.util.concurrent.Executor
import java.util.concurrent.ExecutorService
import java.util.concurrent.Executors
import java.util.concurrent.Future

/**
 * Stand-in for the crash-reporting controller: crash reporting is not rebuilt. Its background
 * worker runs report tasks one at a time on its own thread.
 */
class CrashController {
    @JvmField
    val backgroundWorker = Worker()

    class Worker {
        private val executor: ExecutorService = Executors.newSingleThreadExecutor()

        fun submitTask(task: Callable<*>): Future<*> = executor.submit(task)
    }

    /** Sends the reports kept on disk; the stand-in keeps none, so it only logs the request. */
    @JvmField
    val reportingCoordinator = ReportingCoordinator()

    /** Completed once the reports left from earlier runs are dealt with. */
    @JvmField
    val unsentReportsHandled = TaskCompletionSource<Void?>()

    class ReportingCoordinator {
        fun sendReports(sessionId: String?, executor: Executor) {
            executor.execute { Log.d("FirebaseCrashlytics", "No cached reports to send" + (sessionId?.let { " for $it" } ?: "")) }
        }
    }

    companion object {
        /** Logs the app exception events recorded before the settings arrived; the stand-in records none. */
        @JvmStatic
        fun logAppExceptionEvents(controller: CrashController) {
            Log.d("FirebaseCrashlytics", "No app exception events to log")
        }
    }
}
