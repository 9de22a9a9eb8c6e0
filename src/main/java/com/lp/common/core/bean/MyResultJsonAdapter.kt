/*
 * Moshi adapter that converts MyResult to and from a JSON object with the keys code, message and
 * data. The constructor resolves one adapter per field and takes the payload type from the single
 * entry in types. fromJson reads the keys in any order into locals, then builds the result. toJson
 * always writes all three keys in a fixed order.
 */
package com.lp.common.core.bean

import java.lang.reflect.Type
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

class MyResultJsonAdapter<T>(moshi: Moshi, types: Array<Type>) : JsonAdapter<MyResult<T>>() {
    init {
        // Exactly one Type is needed because MyResult has one type parameter, and types[0] below
        // relies on it.
        require(types.size == 1) {
            "TypeVariable mismatch: Expecting 1 type for generic type variables [T], but received ${types.size}"
        }
    }

    /**
     * selectName returns a key's index in this list: 0 for code, 1 for message, 2 for data, or -1
     * for any other key.
     */
    private val options: JsonReader.Options =
        JsonReader.Options.of("code",
            "message",
            "data")

    private val intAdapter: JsonAdapter<Int> = moshi.adapter(Int::class.javaPrimitiveType,
        emptySet(),
        "code")

    private val nullableStringAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java,
        emptySet(),
        "message")

    private val nullableTNullableAnyAdapter: JsonAdapter<T?> = moshi.adapter(types[0], emptySet(),
        "data")

    override fun fromJson(reader: JsonReader): MyResult<T> {
        var code: Int? = null
        var message: String? = null
        var data: T? = null
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                // An explicit JSON null for code fails at once, whereas a missing code fails only
                // after endObject.
                0 -> code = intAdapter.fromJson(reader) ?: throw Util.unexpectedNull(
                    "code",
                    "code",
                    reader)

                1 -> message = nullableStringAdapter.fromJson(reader)
                // If a key repeats, the later value wins, because each read overwrites the local.
                2 -> data = nullableTNullableAnyAdapter.fromJson(reader)
                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        return MyResult<T>(
            code = code ?: throw Util.missingProperty("code", "code", reader),
            message = message,
            data = data
        )
    }

    override fun toJson(writer: JsonWriter, value: MyResult<T>?) {
        val contract = value
            ?: throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        writer.beginObject()
        writer.name("code")
        intAdapter.toJson(writer, contract.code)
        writer.name("message")
        nullableStringAdapter.toJson(writer, contract.message)
        writer.name("data")
        nullableTNullableAnyAdapter.toJson(writer, contract.data)
        writer.endObject()
    }

    override fun toString(): String = buildString(30) {
        append("GeneratedJsonAdapter(").append("MyResult").append(')')
    }
}
