/*
 * Converts OnlineWishGroup to and from a JSON object with Moshi, using the keys id, groupName and
 * sortNum. fromJson collects each known key into a nullable local, skips unknown keys, and builds
 * the group once the object closes. It throws if any value is JSON null or any of the three keys
 * is missing. toJson writes the three keys in that same order.
 */
package com.peldelin.todolist.plan.wish.data.online

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

class OnlineWishGroupJsonAdapter(
    moshi: Moshi
) : JsonAdapter<OnlineWishGroup>() {
    /**
     * Key order sets the indexes 0 to 2 that selectName returns to the when below.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("id", "groupName", "sortNum")

    private val longAdapter: JsonAdapter<Long> = moshi.adapter(Long::class.java, emptySet(), "id")

    private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java,
        emptySet(), "groupName")

    private val intAdapter: JsonAdapter<Int> = moshi.adapter(Int::class.java, emptySet(), "sortNum")

    override fun fromJson(reader: JsonReader): OnlineWishGroup {
        var id: Long? = null
        var groupName: String? = null
        var sortNum: Int? = null
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                -1 -> {
                    // selectName returned -1 for a key not in options; the name and its whole
                    // value are both skipped.
                    reader.skipName()
                    reader.skipValue()
                }
                0 -> id = longAdapter.fromJson(reader) ?: throw Util.unexpectedNull("id", "id", reader)
                1 -> groupName = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("groupName",
                    "groupName", reader)
                // A later duplicate key overwrites the earlier value rather than failing.
                2 -> sortNum = intAdapter.fromJson(reader) ?: throw Util.unexpectedNull("sortNum",
                    "sortNum", reader)
            }
        }
        reader.endObject()
        // All three fields are required and none has a default, so no mask or reflected
        // constructor is needed; e.g. a missing "sortNum" throws here.
        return OnlineWishGroup(
            id = id ?: throw Util.missingProperty("id", "id", reader),
            groupName = groupName ?: throw Util.missingProperty("groupName", "groupName", reader),
            sortNum = sortNum ?: throw Util.missingProperty("sortNum", "sortNum", reader)
        )
    }

    override fun toJson(writer: JsonWriter, value: OnlineWishGroup?) {
        // Null is rejected rather than written as JSON null; wrap with nullSafe() to allow it.
        if (value == null) {
            throw NullPointerException(
                "value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("id")
        longAdapter.toJson(writer, value.id)
        writer.name("groupName")
        stringAdapter.toJson(writer, value.groupName)
        writer.name("sortNum")
        intAdapter.toJson(writer, value.sortNum)
        writer.endObject()
    }

    /**
     * 37 is the exact length: 21 for the prefix, 15 for the class name and 1 for the parenthesis.
     */
    override fun toString(): String =
        buildString(37) { append("GeneratedJsonAdapter(").append("OnlineWishGroup").append(')') }
}
