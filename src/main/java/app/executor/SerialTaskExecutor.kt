/*
 * Queues tasks and hands them to the wrapped executor one at a time. Each task is wrapped so that
 * the next queued task is scheduled when it returns or throws.
 */
package app.executor

import java.util.ArrayDeque
import java.util.concurrent.Executor

/** Runs the queued tasks one at a time, in order, on [executor]. */
class SerialTaskExecutor(private val executor: Executor) : Executor {
    private val tasks = ArrayDeque<Runnable>()
    private var active: Runnable? = null

    @Synchronized
    fun enqueue(task: Runnable) {
        tasks.add(Runnable {
            try {
                task.run()
            } finally {
                scheduleNext()
            }
        })
        // The chain is started only when nothing is active; otherwise the running task's finally
        // block picks this one up.
        if (active == null) scheduleNext()
    }

    override fun execute(command: Runnable) = enqueue(command)

    @Synchronized
    private fun scheduleNext() {
        // Polling an empty queue sets active to null, which lets the next enqueue restart the
        // chain.
        active = tasks.poll()
        active?.let { executor.execute(it) }
    }
}
