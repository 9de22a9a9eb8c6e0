package tasks

/** Builds the follow-up task from a successful result. */
interface SuccessListener {
    fun buildTask(o: Any?): TaskFuture
}
