package http

import java.io.IOException

/** Told the outcome of an HTTP request: [code], the body and headers, or the [exception] that ended it. */
interface ResponseCallback {
    fun onResponseFailure(name: String?, code: Int, exception: IOException?, data: ByteArray?, values: Map<*, *>?)
}
