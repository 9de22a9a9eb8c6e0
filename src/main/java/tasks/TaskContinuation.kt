package tasks

/** Runs when a task completes, given the completed task; what it returns becomes the next step. */
interface TaskContinuation {
    fun onTaskResult(completedTask: TaskResult): Any?
}
