package app.util3

/**
 * The step of a remote-config fetch that runs once the installation id and token tasks are done:
 * given the finished task, it answers the task of the fetch itself.
 */
interface TaskCallback {
    fun fetchConfig(task: PendingTask): Any
}
