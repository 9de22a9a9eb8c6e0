package app.files

import android.os.Handler
import android.os.Looper
import android.util.Log

/**
 * Work run off the main thread by [BackgroundExecutor]: [doInBackground] runs on a pool thread,
 * then its result goes to [onPostExecute], or what it threw to [onFailure], on the main thread.
 */
abstract class BackgroundTask : Runnable {

    abstract fun doInBackground(): Any?

    open fun onPostExecute(result: Any?) {
    }

    /** Logs the failure; tasks that tell a listener call this first. */
    open fun onFailure(e: Throwable) {
        Log.e(TAG, "${javaClass.simpleName} failed", e)
    }

    final override fun run() {
        val outcome = try {
            Result.success(doInBackground())
        } catch (e: Throwable) {
            Result.failure(e)
        }
        mainHandler.post {
            outcome.fold({ onPostExecute(it) }, { onFailure(it) })
        }
    }

    private companion object {
        const val TAG = "BackgroundTask"
        val mainHandler = Handler(Looper.getMainLooper())
    }
}
