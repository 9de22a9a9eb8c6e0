package tasks

/** A finished asynchronous task as its listeners read it. */
interface TaskResult {
    fun isSuccessful(): Boolean

    fun getResult(): Any?

    fun getException(): Exception?

    /** The failure of an unsuccessful task (same as getException). */
    fun getError(): Exception? = getException()
}
