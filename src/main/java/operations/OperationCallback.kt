package operations

/** An operation that is started on request. */
interface OperationCallback {
    fun start()
}
