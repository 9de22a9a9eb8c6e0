package scope

/** A coroutine whose body can complete it with a final state (returns the state it then holds). */
interface SuspendContinuation {
    fun tryComplete(state: Any?): Any?
}
