/*
 * Converts TimeRecordEntity objects to and from JSON objects with fourteen named keys, using Moshi
 * adapters for each value type. fromJson reads keys in any order into nullable locals and rejects
 * explicit nulls for required keys. After the whole object is read, it checks that every required
 * value is present. A bit mask records whether habitRecordId was seen, and that decides whether
 * the primary constructor is called directly or Kotlin's default-argument constructor is used
 * through reflection, looked up once and cached. toJson writes every property in a fixed order.
 */
package com.peldelin.todolist.plan.wish.data.entity

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi

import com.squareup.moshi.internal.Util

import java.lang.reflect.Constructor

public class TimeRecordEntityJsonAdapter(
    moshi: Moshi,
) : JsonAdapter<TimeRecordEntity>() {
    /**
     * The position of each name is the index that selectName returns and that the when branches in
     * fromJson match on, so reordering names without renumbering those branches sends values into
     * the wrong fields.
     */
    private val options: JsonReader.Options = JsonReader.Options.of(
        "id", "source", "taskId", "startedAt", "endedAt", "durationMs", "targetMs",
        "displayMode", "endReason", "rating", "day", "timezoneOffsetMinutes",
        "segmentsJson", "habitRecordId",
    )

    private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(), "id")
    private val intAdapter: JsonAdapter<Int> = moshi.adapter(Int::class.java, emptySet(), "source")
    private val longAdapter: JsonAdapter<Long> = moshi.adapter(Long::class.java, emptySet(), "taskId")
    /**
     * Boxed Double and Long types let rating and habitRecordId hold null, unlike the adapters
     * above, whose null results are turned into errors.
     */
    private val doubleAdapter: JsonAdapter<Double?> = moshi.adapter(Double::class.javaObjectType, emptySet(), "rating")
    private val longNullableAdapter: JsonAdapter<Long?> = moshi.adapter(Long::class.javaObjectType, emptySet(), "habitRecordId")

    @Volatile
    private var constructorCache: Constructor<TimeRecordEntity>? = null

    override fun fromJson(reader: JsonReader): TimeRecordEntity {
        var id: String? = null
        var source: Int? = null
        var taskId: Long? = null
        var startedAt: Long? = null
        var endedAt: Long? = null
        var durationMs: Long? = null
        var targetMs: Long? = null
        var displayMode: Int? = null
        var endReason: String? = null
        var rating: Double? = null
        var day: String? = null
        var timezoneOffsetMinutes: Int? = null
        var segmentsJson: String? = null
        var habitRecordId: Long? = null
        // All bits are set at the start; bit 13 (0x2000) stays set only while habitRecordId is
        // absent, which later asks the constructor to use that parameter's default.
        var mask = -1
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> {
                    // An explicit JSON null for a required key fails at once with the key name,
                    // while an absent key fails only after the loop; a repeated key overwrites the
                    // earlier value.
                    id = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("id", "id", reader)
                }
                1 -> {
                    source = intAdapter.fromJson(reader) ?: throw Util.unexpectedNull("source", "source", reader)
                }
                2 -> {
                    taskId = longAdapter.fromJson(reader) ?: throw Util.unexpectedNull("taskId", "taskId", reader)
                }
                3 -> {
                    startedAt = longAdapter.fromJson(reader) ?: throw Util.unexpectedNull("startedAt", "startedAt", reader)
                }
                4 -> {
                    endedAt = longAdapter.fromJson(reader) ?: throw Util.unexpectedNull("endedAt", "endedAt", reader)
                }
                5 -> {
                    durationMs = longAdapter.fromJson(reader) ?: throw Util.unexpectedNull("durationMs", "durationMs", reader)
                }
                6 -> {
                    targetMs = longAdapter.fromJson(reader) ?: throw Util.unexpectedNull("targetMs", "targetMs", reader)
                }
                7 -> {
                    displayMode = intAdapter.fromJson(reader) ?: throw Util.unexpectedNull("displayMode", "displayMode", reader)
                }
                8 -> {
                    endReason = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("endReason", "endReason", reader)
                }
                9 -> {
                    // No null check here, so a null rating and a missing rating both end up as
                    // null, since rating takes no part in the mask.
                    rating = doubleAdapter.fromJson(reader)
                }
                10 -> {
                    day = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("day", "day", reader)
                }
                11 -> {
                    timezoneOffsetMinutes =
                        intAdapter.fromJson(reader) ?: throw Util.unexpectedNull("timezoneOffsetMinutes", "timezoneOffsetMinutes", reader)
                }
                12 -> {
                    segmentsJson =
                        stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("segmentsJson", "segmentsJson", reader)
                }
                13 -> {
                    habitRecordId = longNullableAdapter.fromJson(reader)
                    // Clearing bit 13 marks the key as present even when its value is null, so
                    // {"habitRecordId": null} stores null, whereas leaving the key out keeps the
                    // bit set and selects the default.
                    mask = mask and 0xffffdfff.toInt()
                }
                -1 -> {
                    // Keys not listed in options (index -1) are consumed and ignored, so extra
                    // fields in the JSON do not fail parsing.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // With habitRecordId present, mask is -1 and 0xffffdfff, which equals 0xffffdfff, so the
        // primary constructor runs without reflection; without that key, mask stays -1 and the
        // else branch runs.
        return if (mask == 0xffffdfff.toInt()) {
            TimeRecordEntity(
                id = id ?: throw Util.missingProperty("id", "id", reader),
                source = source ?: throw Util.missingProperty("source", "source", reader),
                taskId = taskId ?: throw Util.missingProperty("taskId", "taskId", reader),
                startedAt = startedAt ?: throw Util.missingProperty("startedAt", "startedAt", reader),
                endedAt = endedAt ?: throw Util.missingProperty("endedAt", "endedAt", reader),
                durationMs = durationMs ?: throw Util.missingProperty("durationMs", "durationMs", reader),
                targetMs = targetMs ?: throw Util.missingProperty("targetMs", "targetMs", reader),
                displayMode = displayMode ?: throw Util.missingProperty("displayMode", "displayMode", reader),
                endReason = endReason ?: throw Util.missingProperty("endReason", "endReason", reader),
                rating = rating,
                day = day ?: throw Util.missingProperty("day", "day", reader),
                timezoneOffsetMinutes = timezoneOffsetMinutes
                    ?: throw Util.missingProperty("timezoneOffsetMinutes", "timezoneOffsetMinutes", reader),
                segmentsJson = segmentsJson ?: throw Util.missingProperty("segmentsJson", "segmentsJson", reader),
                habitRecordId = habitRecordId,
            )
        } else {
            // The parameter list must match the entity's fourteen property types in order,
            // followed by the Int mask and the marker type that identify Kotlin's default-argument
            // constructor; any mismatch makes getDeclaredConstructor throw NoSuchMethodException.
            val localConstructor = constructorCache ?: TimeRecordEntity::class.java.getDeclaredConstructor(
                String::class.java,
                Int::class.javaPrimitiveType,
                Long::class.javaPrimitiveType,
                Long::class.javaPrimitiveType,
                Long::class.javaPrimitiveType,
                Long::class.javaPrimitiveType,
                Long::class.javaPrimitiveType,
                Int::class.javaPrimitiveType,
                String::class.java,
                Double::class.javaObjectType,
                String::class.java,
                Int::class.javaPrimitiveType,
                String::class.java,
                Long::class.javaObjectType,
                Int::class.javaPrimitiveType,
                Util.DEFAULT_CONSTRUCTOR_MARKER,
            ).also { constructorCache = it }
            // Required values are checked in parameter order, so the first missing one is the one
            // reported; the mask fills the slot after habitRecordId and null fills the marker
            // argument.
            localConstructor.newInstance(
                id ?: throw Util.missingProperty("id", "id", reader),
                source ?: throw Util.missingProperty("source", "source", reader),
                taskId ?: throw Util.missingProperty("taskId", "taskId", reader),
                startedAt ?: throw Util.missingProperty("startedAt", "startedAt", reader),
                endedAt ?: throw Util.missingProperty("endedAt", "endedAt", reader),
                durationMs ?: throw Util.missingProperty("durationMs", "durationMs", reader),
                targetMs ?: throw Util.missingProperty("targetMs", "targetMs", reader),
                displayMode ?: throw Util.missingProperty("displayMode", "displayMode", reader),
                endReason ?: throw Util.missingProperty("endReason", "endReason", reader),
                rating,
                day ?: throw Util.missingProperty("day", "day", reader),
                timezoneOffsetMinutes ?: throw Util.missingProperty("timezoneOffsetMinutes", "timezoneOffsetMinutes", reader),
                segmentsJson ?: throw Util.missingProperty("segmentsJson", "segmentsJson", reader),
                habitRecordId,
                mask,
                null,
            )
        }
    }

    override fun toJson(writer: JsonWriter, value: TimeRecordEntity?) {
        if (value == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }

        // Every property is written, in the same key order as options, and rating and
        // habitRecordId go through the nullable adapters, so their null values reach the writer.
        writer.beginObject()
        writer.name("id")
        stringAdapter.toJson(writer, value.id)
        writer.name("source")
        intAdapter.toJson(writer, value.source)
        writer.name("taskId")
        longAdapter.toJson(writer, value.taskId)
        writer.name("startedAt")
        longAdapter.toJson(writer, value.startedAt)
        writer.name("endedAt")
        longAdapter.toJson(writer, value.endedAt)
        writer.name("durationMs")
        longAdapter.toJson(writer, value.durationMs)
        writer.name("targetMs")
        longAdapter.toJson(writer, value.targetMs)
        writer.name("displayMode")
        intAdapter.toJson(writer, value.displayMode)
        writer.name("endReason")
        stringAdapter.toJson(writer, value.endReason)
        writer.name("rating")
        doubleAdapter.toJson(writer, value.rating)
        writer.name("day")
        stringAdapter.toJson(writer, value.day)
        writer.name("timezoneOffsetMinutes")
        intAdapter.toJson(writer, value.timezoneOffsetMinutes)
        writer.name("segmentsJson")
        stringAdapter.toJson(writer, value.segmentsJson)
        writer.name("habitRecordId")
        longNullableAdapter.toJson(writer, value.habitRecordId)
        writer.endObject()
    }

    /**
     * The capacity 38 is the exact length of the three appended pieces: 21 + 16 + 1 characters.
     */
    override fun toString(): String =
        buildString(38) {
            append("GeneratedJsonAdapter(").append("TimeRecordEntity").append(')')
        }
}
