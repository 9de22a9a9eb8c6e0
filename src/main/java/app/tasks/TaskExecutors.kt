package app.tasks

import java.util.concurrent.Executor

/** Executors for Play services task listeners, under the names the files use. */
object TaskExecutors {
    /** Runs listeners on the main thread. */
    @JvmField
    val mainThread: Executor = com.google.android.gms.tasks.TaskExecutors.MAIN_THREAD
}
