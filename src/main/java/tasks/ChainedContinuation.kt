package tasks

/** Runs after a task succeeds with [value] and gives the next task. */
interface ChainedContinuation {
    fun continueOnSuccess(value: Any?): CompletedResult
}
