package G9

import java.io.IOException

/** Told the outcome of an upload: the HTTP [code], the body and headers, or the error that ended it. */
interface a_2 {
    fun f(s: String?, code: Int, error: IOException?, bs: ByteArray?, headers: Map<*, *>?)
}
