/*
 * Registers all given object and value encoders, the fallback and the null setting on a firebase
 * JsonDataEncoderBuilder once, then encodes each added value straight to the writer. add returns
 * this for chaining; finish only flushes the writer and does not close it.
 */
package json

import com.google.firebase.encoders.DataEncoder
import com.google.firebase.encoders.ObjectEncoder
import com.google.firebase.encoders.ValueEncoder
import com.google.firebase.encoders.json.JsonDataEncoderBuilder
import java.io.Writer

/** Writes values as JSON to [writer] with the given encoders (firebase-encoders-json does the writing). */
class JsonEncoderContext(
    @JvmField val writer: Writer,
    objectEncoders: Map<Class<*>, ObjectEncoder<*>>,
    valueEncoders: Map<Class<*>, ValueEncoder<*>>,
    fallbackEncoder: ObjectEncoder<Any>,
    ignoreNullValues: Boolean,
) {
    private val encoder: DataEncoder

    init {
        val builder = JsonDataEncoderBuilder()
        @Suppress("UNCHECKED_CAST")
        for ((type, e) in objectEncoders) builder.registerEncoder(type as Class<Any>, e as ObjectEncoder<Any>)
        @Suppress("UNCHECKED_CAST")
        for ((type, e) in valueEncoders) builder.registerEncoder(type as Class<Any>, e as ValueEncoder<Any>)
        // Types without a registered encoder go to this fallback.
        builder.registerFallbackEncoder(fallbackEncoder)
        builder.ignoreNullValues(ignoreNullValues)
        encoder = builder.build()
    }

    fun add(value: Any?): JsonEncoderContext {
        // A null value writes nothing and returns this unchanged.
        encoder.encode(value ?: return this, writer)
        return this
    }

    fun finish() = writer.flush()
}
