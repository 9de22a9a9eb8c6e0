package app.result

/** Hears that an awaited task was cancelled. */
interface CallableTask {
    fun signal()
}
