package tasks

import concurrent.ResultFuture

/** Completes [future] from the task that computes it. */
class FutureCompleter(@JvmField val future: ResultFuture<Any?> = ResultFuture()) {
    fun setException(error: Exception) {
        future.setException(error)
    }
}
