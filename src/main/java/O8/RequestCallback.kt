package O8

/** The answer of one server request (e1.HttpUtil): the body of the reply, or the failure. */
interface RequestCallback {
    fun onSuccess(body: String)

    fun onFailure(e: Exception)
}
