package request

/** The answer of one step of a permission request chain: true when the step passed. */
fun interface RequestCallback {
    fun onResult(result: Boolean)
}
