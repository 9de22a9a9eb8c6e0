/*
 * Converts OnlineWishRecord objects to and from JSON with Moshi. fromJson reads the five known
 * names into nullable locals and skips unknown ones. It clears bit 4 of a mask when coinTypeUUID,
 * the only property with a default, is read. With that bit cleared, the primary constructor is
 * called directly; otherwise a cached reflected constructor receives the mask and substitutes the
 * default. toJson writes all five properties in name-list order.
 */
package com.peldelin.todolist.plan.wish.data.online

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

class OnlineWishRecordJsonAdapter(moshi: Moshi) : JsonAdapter<OnlineWishRecord>() {

    /**
     * selectName returns indexes 0 to 4 in this order, which the when branches in fromJson rely
     * on.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("id", "wishId", "recordTime", "coin", "coinTypeUUID")
    private val longAdapter: JsonAdapter<Long> = moshi.adapter(Long::class.javaPrimitiveType!!, emptySet(), "id")
    private val doubleAdapter: JsonAdapter<Double> = moshi.adapter(Double::class.javaPrimitiveType!!, emptySet(), "coin")
    private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(), "coinTypeUUID")

    /**
     * Set on the first call where coinTypeUUID is missing and reused afterwards.
     */
    @Volatile private var constructorRef: Constructor<OnlineWishRecord>? = null

    override fun fromJson(reader: JsonReader): OnlineWishRecord {
        var id: Long? = null; var wishId: Long? = null; var recordTime: Long? = null
        var coin: Double? = null; var coinTypeUUID: String? = null
        // Starts with all bits set; only bit 4 is ever cleared.
        var mask = -1

        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> id = longAdapter.fromJson(reader) ?: throw Util.unexpectedNull("id", "id", reader)
                1 -> wishId = longAdapter.fromJson(reader) ?: throw Util.unexpectedNull("wishId", "wishId", reader)
                2 -> recordTime = longAdapter.fromJson(reader) ?: throw Util.unexpectedNull("recordTime", "recordTime", reader)
                3 -> coin = doubleAdapter.fromJson(reader) ?: throw Util.unexpectedNull("coin", "coin", reader)
                // An explicit null is rejected; a non-null value clears bit 4, turning -1 into
                // -17, which is -0x11.
                4 -> { coinTypeUUID = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("coinTypeUUID", "coinTypeUUID", reader); mask = mask and (1 shl 4).inv() }
                -1 -> { reader.skipName(); reader.skipValue() }
            }
        }
        reader.endObject()

        // Any other mask value means coinTypeUUID was absent, so the reflective path below
        // supplies its default.
        if (mask == -0x11) { // The default-valued coinTypeUUID was present
            return OnlineWishRecord(
                id ?: throw Util.missingProperty("id", "id", reader),
                wishId ?: throw Util.missingProperty("wishId", "wishId", reader),
                recordTime ?: throw Util.missingProperty("recordTime", "recordTime", reader),
                coin ?: throw Util.missingProperty("coin", "coin", reader),
                coinTypeUUID as String
            )
        }

        // The looked-up signature is the five property types followed by the int mask and the
        // marker type, matching the arguments passed to newInstance below.
        val ctor = constructorRef ?: OnlineWishRecord::class.java.getDeclaredConstructor(
            Long::class.javaPrimitiveType!!, Long::class.javaPrimitiveType!!, Long::class.javaPrimitiveType!!, Double::class.javaPrimitiveType!!, String::class.java, Int::class.javaPrimitiveType!!, Util.DEFAULT_CONSTRUCTOR_MARKER
        ).also { constructorRef = it }

        // coinTypeUUID is null here because it was absent; with bit 4 still set, the constructor
        // uses the declared default in its place. Required properties are still checked with
        // missingProperty before the instance is built.
        return ctor.newInstance(
            id ?: throw Util.missingProperty("id", "id", reader),
            wishId ?: throw Util.missingProperty("wishId", "wishId", reader),
            recordTime ?: throw Util.missingProperty("recordTime", "recordTime", reader),
            coin ?: throw Util.missingProperty("coin", "coin", reader),
            coinTypeUUID, mask, null
        )
    }

    /**
     * A null value throws instead of being written; wrap the adapter with nullSafe for nullable
     * output.
     */
    override fun toJson(writer: JsonWriter, value: OnlineWishRecord?) {
        if (value == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("id"); longAdapter.toJson(writer, value.id)
        writer.name("wishId"); longAdapter.toJson(writer, value.wishId)
        writer.name("recordTime"); longAdapter.toJson(writer, value.recordTime)
        writer.name("coin"); doubleAdapter.toJson(writer, value.coin)
        writer.name("coinTypeUUID"); stringAdapter.toJson(writer, value.coinTypeUUID)
        writer.endObject()
    }

    override fun toString() = "GeneratedJsonAdapter(OnlineWishRecord)"
}
