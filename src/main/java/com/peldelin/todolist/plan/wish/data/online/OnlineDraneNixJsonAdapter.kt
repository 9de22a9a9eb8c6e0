/*
 * Converts OnlineDraneNix to and from a JSON object with Moshi, keyed by its seven property names.
 * fromJson walks the object once. It matches each key against a fixed options table, reads the
 * value through one of three shared type adapters into a nullable local, and builds the object
 * only after the closing brace. toJson writes the same seven keys in a fixed order. Unknown keys
 * are skipped, while a JSON null value or a missing key makes reading throw an exception naming
 * the property.
 */
package com.peldelin.todolist.plan.wish.data.online

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

class OnlineDraneNixJsonAdapter(
    moshi: Moshi
) : JsonAdapter<OnlineDraneNix>() {
    /**
     * Key order here fixes the index selectName returns, so the when branches below must follow
     * it: "id" is 0 and "createTime" is 6.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("id", "habitId", "wishId", "count",
        "content", "moodId", "createTime")

    /**
     * id, count and moodId all share this one adapter.
     */
    private val intAdapter: JsonAdapter<Int> = moshi.adapter(Int::class.java, emptySet(),
        "id")

    /**
     * habitId, wishId and createTime all share this one adapter.
     */
    private val longAdapter: JsonAdapter<Long> = moshi.adapter(Long::class.java, emptySet(),
        "habitId")

    private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(),
        "content")

    override fun fromJson(reader: JsonReader): OnlineDraneNix {
        // Locals start null so that after the loop a key that never appeared can be told apart
        // from one that did.
        var id: Int? = null
        var habitId: Long? = null
        var wishId: Long? = null
        var count: Int? = null
        var content: String? = null
        var moodId: Int? = null
        var createTime: Long? = null
        reader.beginObject()
        while (reader.hasNext()) {
            // selectName gives the key's index in options, or -1 for a key not listed there.
            when (reader.selectName(options)) {
                -1 -> {
                    // Both the unknown name and its value, however deeply nested, are discarded,
                    // so extra fields are ignored.
                    reader.skipName()
                    reader.skipValue()
                }
                // A JSON null throws here at once rather than counting as absent; a repeated key
                // simply overwrites the earlier value.
                0 -> id = intAdapter.fromJson(reader) ?: throw Util.unexpectedNull("id", "id", reader)
                1 -> habitId = longAdapter.fromJson(reader) ?: throw Util.unexpectedNull("habitId",
                    "habitId", reader)
                2 -> wishId = longAdapter.fromJson(reader) ?: throw Util.unexpectedNull("wishId",
                    "wishId", reader)
                3 -> count = intAdapter.fromJson(reader) ?: throw Util.unexpectedNull("count", "count",
                    reader)
                4 -> content = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("content",
                    "content", reader)
                5 -> moodId = intAdapter.fromJson(reader) ?: throw Util.unexpectedNull("moodId",
                    "moodId", reader)
                6 -> createTime = longAdapter.fromJson(reader) ?: throw Util.unexpectedNull("createTime",
                    "createTime", reader)
            }
        }
        reader.endObject()
        // Every property is required: a local still null means its key never came, and
        // missingProperty throws, e.g. an object without "moodId" fails here.
        return OnlineDraneNix(
            id = id ?: throw Util.missingProperty("id", "id", reader),
            habitId = habitId ?: throw Util.missingProperty("habitId", "habitId", reader),
            wishId = wishId ?: throw Util.missingProperty("wishId", "wishId", reader),
            count = count ?: throw Util.missingProperty("count", "count", reader),
            content = content ?: throw Util.missingProperty("content", "content", reader),
            moodId = moodId ?: throw Util.missingProperty("moodId", "moodId", reader),
            createTime = createTime ?: throw Util.missingProperty("createTime", "createTime",
                reader)
        )
    }

    override fun toJson(writer: JsonWriter, value: OnlineDraneNix?) {
        // Null is rejected rather than written as JSON null; a caller wanting that must wrap this
        // adapter with nullSafe().
        if (value == null) {
            throw NullPointerException(
                "value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("id")
        intAdapter.toJson(writer, value.id)
        writer.name("habitId")
        longAdapter.toJson(writer, value.habitId)
        writer.name("wishId")
        longAdapter.toJson(writer, value.wishId)
        writer.name("count")
        intAdapter.toJson(writer, value.count)
        writer.name("content")
        stringAdapter.toJson(writer, value.content)
        writer.name("moodId")
        intAdapter.toJson(writer, value.moodId)
        writer.name("createTime")
        longAdapter.toJson(writer, value.createTime)
        writer.endObject()
    }

    /**
     * Capacity 36 is the exact length: 21 for "GeneratedJsonAdapter(", 14 for the class name and 1
     * for the closing parenthesis.
     */
    override fun toString(): String =
        buildString(36) { append("GeneratedJsonAdapter(").append("OnlineDraneNix").append(')') }

}
