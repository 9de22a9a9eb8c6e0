package tasks

/** Hears a task fail. */
interface FailureCallback {
    fun onFailure(e: Exception)
}
