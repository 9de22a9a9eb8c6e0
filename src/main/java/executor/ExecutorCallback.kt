package executor

/** Receives the result of a job that AuthHttpHelper (kind 7) runs on its executor. */
fun interface ExecutorCallback {
    fun onResult(result: Any?)
}
