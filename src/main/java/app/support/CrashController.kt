package app.support

import java.util.concurrent.Callable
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
}
