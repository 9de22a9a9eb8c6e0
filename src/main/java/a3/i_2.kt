package a3

import com.google.android.gms.tasks.TaskExecutors
import java.util.concurrent.Executor

/** Play services' task executors under their short name: [a] runs on the main thread. */
object i_2 {
    @JvmField
    val a: Executor = TaskExecutors.MAIN_THREAD
}
