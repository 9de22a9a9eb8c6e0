/*
 * Converts TimeSegment values to and from JSON objects with long start and end keys, reading the
 * keys in any order and writing them as start, then end.
 */
package com.peldelin.todolist.plan.wish.timetask.history

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi

import com.squareup.moshi.internal.Util

public class TimeSegmentJsonAdapter(
    moshi: Moshi,
) : JsonAdapter<TimeSegment>() {
    private val options: JsonReader.Options = JsonReader.Options.of("start", "end")

    private val longAdapter: JsonAdapter<Long> = moshi.adapter(Long::class.java, emptySet(), "start")

    override fun fromJson(reader: JsonReader): TimeSegment {
        var start: Long? = null
        var end: Long? = null
        reader.beginObject()
        while (reader.hasNext()) {
            // selectName gives 0 for start and 1 for end by their position in options; -1 means an
            // unknown key, which is skipped together with its value.
            when (reader.selectName(options)) {
                0 -> {
                    // A JSON null fails at once, while an absent key fails only when the segment
                    // is built after the loop.
                    start = longAdapter.fromJson(reader) ?: throw Util.unexpectedNull("start", "start", reader)
                }
                1 -> {
                    end = longAdapter.fromJson(reader) ?: throw Util.unexpectedNull("end", "end", reader)
                }
                -1 -> {
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        return TimeSegment(
            start = start ?: throw Util.missingProperty("start", "start", reader),
            end = end ?: throw Util.missingProperty("end", "end", reader),
        )
    }

    override fun toJson(writer: JsonWriter, value: TimeSegment?) {
        if (value == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }

        writer.beginObject()
        writer.name("start")
        longAdapter.toJson(writer, value.start)
        writer.name("end")
        longAdapter.toJson(writer, value.end)
        writer.endObject()
    }

    /**
     * The capacity 33 equals 21 + 11 + 1, the lengths of the appended pieces.
     */
    override fun toString(): String =
        buildString(33) {
            append("GeneratedJsonAdapter(").append("TimeSegment").append(')')
        }
}
