package permission

/**
 * Runs the steps of a permission request one after another: each step is invoked with this
 * manager and calls [startNextTask] (or [proceed]) when the next one may run.
 */
class PermissionTaskManager {
    val tasks = ArrayList<(Any?) -> Any?>()
    private var next = 0

    /** Starts the chain from its first step. */
    fun dispatch() {
        next = 0
        startNextTask()
    }

    /** Runs the next step; past the last one nothing happens. */
    fun startNextTask() {
        if (next < tasks.size) tasks[next++].invoke(this)
    }

    fun proceed() = startNextTask()
}
