package app.files

import java.util.concurrent.ExecutorService
import java.util.concurrent.Executors
import java.util.concurrent.Future
import java.util.concurrent.atomic.AtomicInteger

/** The shared pool that database and file work runs on, away from the main thread. */
object BackgroundExecutor {
    private val count = AtomicInteger()

    private val pool: ExecutorService = Executors.newFixedThreadPool(4) { runnable ->
        Thread(runnable, "background-task-${count.incrementAndGet()}").apply { isDaemon = true }
    }

    @JvmStatic
    fun execute(task: Runnable) = pool.execute(task)

    @JvmStatic
    fun submit(task: Runnable): Future<*> = pool.submit(task)
}
