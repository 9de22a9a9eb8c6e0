package tasks

/** Hears a task succeed with [result]. */
interface SuccessCallback {
    fun onSuccess(result: Any?)
}
