package coroutine

/** The final state of a coroutine that failed: its cause, and whether it was already handled. */
class CoroutineFailure(@JvmField val cause: Throwable, handled: Boolean) {
    var handled: Boolean = handled
}
