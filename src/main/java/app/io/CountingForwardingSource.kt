/*
 * Wraps a Source, forwarding reads and the timeout to the delegate while adding up the bytes read.
 * It reports the stream's end to the connection's allocation at most once: with no error on close,
 * or with the exception on a failed read. Whichever happens first sets closed.
 */
package app.io

import java.io.IOException
import okio.Buffer
import app.io2.Source
import app.io2.Timeout

class CountingForwardingSource(
    val connection: ViewDataBindingBase,
    val delegate: Source
) : Source {
    // Set once the stream end (or failure) has been reported to the connection
    var closed: Boolean = false
    var bytesRead: Long = 0L

    fun closeDelegate() {
        delegate.close()
    }

    override fun timeout(): Timeout = delegate.timeout()

    override fun close() {
        // The delegate is closed on every call; the closed flag only guards the streamFinished
        // report.
        closeDelegate()
        if (!this.closed) {
            this.closed = true
            connection.allocation.streamFinished(
                false,
                connection,
                null
            )
        }
    }

    @Throws(IOException::class)
    override fun read(sink: Buffer, byteCount: Long): Long {
        try {
            // Each read asks the delegate for up to byteCount bytes.
            val read = delegate.read(sink, byteCount)
            // Only positive results are counted, so a zero or negative return leaves bytesRead
            // unchanged.
            if (read > 0) {
                this.bytesRead += read
            }
            return read
        } catch (e: IOException) {
            // After the end has been reported, a failure is rethrown without a second report.
            if (this.closed) {
                throw e
            }
            this.closed = true
            connection.allocation.streamFinished(
                false,
                connection,
                e
            )
            throw e
        }
    }

    override fun toString(): String = javaClass.simpleName + "(" + delegate + ")"
}
