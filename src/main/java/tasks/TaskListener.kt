package tasks

/** Called once a task has finished. */
fun interface TaskListener {
    fun onComplete(task: TaskResult)
}
