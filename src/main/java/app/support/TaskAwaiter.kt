package app.support

import java.util.concurrent.Future
import java.util.concurrent.TimeUnit

/** Blocks until a background task ends. */
object TaskAwaiter {
    /** Waits at most this long; a crash handler must not hang the dying thread. */
    private const val TIMEOUT_SECONDS = 4L

    /** Throws TimeoutException when the task does not end in time. */
    @JvmStatic
    fun await(task: Future<*>): Any? = task.get(TIMEOUT_SECONDS, TimeUnit.SECONDS)
}
