package stream

import okio.Sink
import okio.Source
import okio.Timeout
import okio.buffer
import java.io.Closeable

/** A buffered okio source. */
class BufferedInput(source: Source) : Closeable {
    private val buffered = source.buffer()

    /** Moves every remaining byte into sink; returns the count. */
    fun readAll(sink: Sink): Long = buffered.readAll(sink)

    override fun close() = buffered.close()
}

/** okio timeouts. */
object Timeouts {
    @JvmField
    val DEFAULT: Timeout = Timeout.NONE
}
