package tasks

/** Completion callbacks of a task: logTaskResult only reports, onComplete may hand on a value. */
interface TaskCallback {
    fun logTaskResult(task: TaskResult) {}

    fun onComplete(task: TaskResult): Any? {
        logTaskResult(task)
        return null
    }
}
