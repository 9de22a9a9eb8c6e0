package app.io2

import okio.Source
import okio.Timeout
import okio.source
import java.io.InputStream

/** An okio Source reading an InputStream. */
class StreamSource(input: InputStream, private val timeout: Timeout) : Source by input.source() {
    override fun timeout(): Timeout = timeout
}

/** An okio Sink that drops what it is given (the bytes only feed a digest). */
class DigestBuffer : okio.Sink by okio.blackholeSink()

/** An okio Sink that updates an MD5 digest with every byte written, then hands them on. */
class DigestSink(delegate: okio.Sink) : okio.ForwardingSink(delegate) {
    val messageDigest: java.security.MessageDigest? = java.security.MessageDigest.getInstance("MD5")

    override fun write(source: okio.Buffer, byteCount: Long) {
        var left = byteCount
        var segment = source.copy()
        while (left > 0) {
            val bytes = segment.readByteArray(minOf(left, 8192L))
            messageDigest?.update(bytes)
            left -= bytes.size
        }
        super.write(source, byteCount)
    }
}
