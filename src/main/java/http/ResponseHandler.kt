package http

import java.io.IOException

/** Handles the outcome of an HTTP request that a [ResponseCallback] hands on. */
interface ResponseHandler {
    fun handleResponse(name: String?, code: Int, exception: IOException?, data: ByteArray?, values: Map<*, *>?)
}
