package executor

import java.util.concurrent.ExecutorService
import java.util.concurrent.Executors

/** Runs one-off background work in order on a single worker thread. */
object TaskExecutor {
    private val executor: ExecutorService = Executors.newSingleThreadExecutor { runnable ->
        Thread(runnable, "TaskExecutor").apply { isDaemon = true }
    }

    @JvmStatic
    fun execute(task: Runnable) {
        executor.execute(task)
    }
}
