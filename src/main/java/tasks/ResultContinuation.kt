package tasks

/** Runs after a task ends, whatever its outcome, and gives the next result. */
interface ResultContinuation {
    fun continueWith(result: AsyncResult): Any?
}
