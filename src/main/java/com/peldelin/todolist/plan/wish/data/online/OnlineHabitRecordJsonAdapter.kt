/*
 * Converts OnlineHabitRecord to and from a JSON object with Moshi. It requires id, habitId,
 * recordTime and coin, but lets coinTypeUUID be absent. fromJson reads keys into nullable locals
 * and tracks in an int mask whether coinTypeUUID was seen. With the key present, the record is
 * built directly; without it, a reflected constructor that applies the Kotlin default is called
 * with that mask. That constructor is looked up on first need and cached in a volatile field
 * shared by all calls, and toJson always writes all five keys.
 */
package com.peldelin.todolist.plan.wish.data.online

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor
import kotlin.jvm.internal.DefaultConstructorMarker

class OnlineHabitRecordJsonAdapter(
    moshi: Moshi
) : JsonAdapter<OnlineHabitRecord>() {
    /**
     * Index order matters: index 4 is coinTypeUUID, which matches bit 4 in the mask below.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("id", "habitId", "recordTime",
        "coin", "coinTypeUUID")

    /**
     * id, habitId and recordTime all share this one adapter.
     */
    private val longAdapter: JsonAdapter<Long> = moshi.adapter(Long::class.java,
        emptySet(), "id")

    private val doubleAdapter: JsonAdapter<Double> = moshi.adapter(Double::class.java,
        emptySet(), "coin")

    private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java,
        emptySet(), "coinTypeUUID")

    /**
     * Volatile so a constructor found on one thread is seen by others; threads racing on first use
     * may each look it up, getting an equivalent constructor.
     */
    @Volatile
    private var constructorRef: Constructor<OnlineHabitRecord>? = null

    override fun fromJson(reader: JsonReader): OnlineHabitRecord {
        var id: Long? = null
        var habitId: Long? = null
        var recordTime: Long? = null
        var coin: Double? = null
        var coinTypeUUID: String? = null
        // Bit 4 is cleared once coinTypeUUID was read; a set bit makes the constructor use its default.
        var mask0 = -1
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                -1 -> {
                    // Unknown keys and their values are skipped.
                    reader.skipName()
                    reader.skipValue()
                }
                0 -> id = longAdapter.fromJson(reader) ?: throw Util.unexpectedNull("id", "id",
                    reader)
                1 -> habitId = longAdapter.fromJson(reader) ?: throw Util.unexpectedNull("habitId",
                    "habitId", reader)
                2 -> recordTime = longAdapter.fromJson(reader) ?:
                    throw Util.unexpectedNull("recordTime", "recordTime", reader)
                3 -> coin = doubleAdapter.fromJson(reader) ?: throw Util.unexpectedNull("coin", "coin",
                    reader)
                // A JSON null here still throws; only a missing key falls back to the default.
                4 -> {
                    coinTypeUUID = stringAdapter.fromJson(reader) ?:
                        throw Util.unexpectedNull("coinTypeUUID", "coinTypeUUID", reader)
                    // 0xffffffef is -1 with bit 4 (value 16) cleared.
                    mask0 = mask0 and 0xffffffef.toInt()
                }
            }
        }
        reader.endObject()
        // Equality holds only when coinTypeUUID was read, since bit 4 is the only bit ever
        // cleared; every value is then known, so the cast on coinTypeUUID cannot meet null and the
        // plain constructor is used.
        return if (mask0 == 0xffffffef.toInt()) {
            OnlineHabitRecord(
                id = id ?: throw Util.missingProperty("id", "id", reader),
                habitId = habitId ?: throw Util.missingProperty("habitId", "habitId", reader),
                recordTime = recordTime ?: throw Util.missingProperty("recordTime", "recordTime", reader),
                coin = coin ?: throw Util.missingProperty("coin", "coin", reader),
                coinTypeUUID = coinTypeUUID as String
            )
        } else {
            // The constructor taking the five properties, an Int mask and a
            // DefaultConstructorMarker is the one that fills defaulted parameters; it is fetched
            // by reflection once and kept in constructorRef.
            val localConstructor = constructorRef ?:
            OnlineHabitRecord::class.java.getDeclaredConstructor(Long::class.javaPrimitiveType,
                Long::class.javaPrimitiveType, Long::class.javaPrimitiveType, Double::class.javaPrimitiveType,
                String::class.java, Int::class.javaPrimitiveType, Util.DEFAULT_CONSTRUCTOR_MARKER)
                .also { constructorRef = it }
            // Example: JSON without coinTypeUUID leaves mask0 at -1, so bit 4 is set, the null
            // passed for coinTypeUUID is ignored and "default" is used; the four required values
            // still throw if missing.
            localConstructor.newInstance(
                id ?: throw Util.missingProperty("id", "id", reader),
                habitId ?: throw Util.missingProperty("habitId", "habitId", reader),
                recordTime ?: throw Util.missingProperty("recordTime", "recordTime", reader),
                coin ?: throw Util.missingProperty("coin", "coin", reader),
                coinTypeUUID,
                mask0,
                null as DefaultConstructorMarker?)
        }
    }

    override fun toJson(writer: JsonWriter, value: OnlineHabitRecord?) {
        // Null is rejected rather than written as JSON null; callers must wrap this adapter with
        // nullSafe() for that.
        if (value == null) {
            throw NullPointerException(
                "value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("id")
        longAdapter.toJson(writer, value.id)
        writer.name("habitId")
        longAdapter.toJson(writer, value.habitId)
        writer.name("recordTime")
        longAdapter.toJson(writer, value.recordTime)
        writer.name("coin")
        doubleAdapter.toJson(writer, value.coin)
        // coinTypeUUID is written even when it equals "default", so reading this output back
        // always takes the plain-constructor path.
        writer.name("coinTypeUUID")
        stringAdapter.toJson(writer, value.coinTypeUUID)
        writer.endObject()
    }

    /**
     * 39 is the exact length: 21 for the prefix, 17 for the class name and 1 for the parenthesis.
     */
    override fun toString(): String = buildString(39) {
        append("GeneratedJsonAdapter(").append("OnlineHabitRecord").append(')')
    }
}
