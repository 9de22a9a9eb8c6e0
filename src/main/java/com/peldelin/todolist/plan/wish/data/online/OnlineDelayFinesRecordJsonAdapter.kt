/*
 * Converts OnlineDelayFinesRecord to and from JSON with the keys id, coin, time, coinTypeUUID and
 * habitId. coinTypeUUID and habitId have defaults, so fromJson records in a bitmask which of them
 * appeared. When both appeared, it calls the constructor directly; otherwise it calls a cached
 * constructor found by reflection, which fills in the missing ones. toJson writes all five keys in
 * declaration order.
 */
package com.peldelin.todolist.plan.wish.data.online

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

internal class OnlineDelayFinesRecordJsonAdapter(
        moshi: Moshi,
    ) : JsonAdapter<OnlineDelayFinesRecord>() {
  private val options: JsonReader.Options = JsonReader.Options.of("id", "coin", "time",
      "coinTypeUUID", "habitId")

  private val longAdapter: JsonAdapter<Long> = moshi.adapter(Long::class.java, emptySet(),
      "id")

  private val doubleAdapter: JsonAdapter<Double> = moshi.adapter(Double::class.java,
      emptySet(), "coin")

  private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java,
      emptySet(), "coinTypeUUID")

  /**
   * The constructor is looked up on the first use of the defaults path and reused after that;
   * volatile makes the stored reference visible across threads.
   */
  @Volatile
  private var constructorRef: Constructor<OnlineDelayFinesRecord>? = null

  /**
   * Capacity 44 is 21 for the prefix, 22 for the class name and 1 for the parenthesis.
   */
  override fun toString(): String = buildString(44) {
      append("GeneratedJsonAdapter(").append("OnlineDelayFinesRecord").append(')') }

  override fun fromJson(reader: JsonReader): OnlineDelayFinesRecord {
    var id: Long? = null
    var coin: Double? = null
    var time: Long? = null
    var coinTypeUUID: String? = null
    // The placeholder 0 is passed on only when habitId is absent, and then the constructor
    // substitutes -1 because bit 4 stays set.
    var habitId: Long = 0L
    // All bits start set; bit 3 is cleared when coinTypeUUID is read and bit 4 when habitId is
    // read.
    var mask0 = -1
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        -1 -> {
          reader.skipName()
          reader.skipValue()
        }
        0 -> id = longAdapter.fromJson(reader) ?: throw Util.unexpectedNull("id", "id",
            reader)
        // coin is read as a Double, and a JSON null throws unexpectedNull.
        1 -> coin = doubleAdapter.fromJson(reader) ?: throw
            Util.unexpectedNull("coin", "coin", reader)
        2 -> time = longAdapter.fromJson(reader) ?: throw Util.unexpectedNull("time",
            "time", reader)
        3 -> {
          // Unlike type in the challenge record, an explicit null is rejected here, so bit 3 is
          // cleared only after a non-null read.
          coinTypeUUID = stringAdapter.fromJson(reader) ?: throw
              Util.unexpectedNull("coinTypeUUID", "coinTypeUUID", reader)
          mask0 = mask0 and 0xfffffff7.toInt()
        }
        4 -> {
          habitId = longAdapter.fromJson(reader) ?: throw
              Util.unexpectedNull("habitId", "habitId", reader)
          mask0 = mask0 and 0xffffffef.toInt()
        }
      }
    }
    reader.endObject()
    // 0xffffffe7 is -1 with bits 3 and 4 cleared, meaning both defaulted keys were present; only
    // then is the cast of coinTypeUUID to String reached, and it holds.
    @Suppress("UNCHECKED_CAST")
    if (mask0 == 0xffffffe7.toInt()) {
      // All parameters with defaults are set, invoke the constructor directly
      return OnlineDelayFinesRecord(
          id = id ?: throw Util.missingProperty("id", "id", reader),
          coin = coin ?: throw Util.missingProperty("coin", "coin", reader),
          time = time ?: throw Util.missingProperty("time", "time", reader),
          coinTypeUUID = coinTypeUUID as String,
          habitId = habitId
      )
    }
    // Reflectively invoke the synthetic defaults constructor
    val localConstructor: Constructor<OnlineDelayFinesRecord> =
        this.constructorRef ?:
        OnlineDelayFinesRecord::class.java.getDeclaredConstructor(Long::class.java,
            Double::class.javaPrimitiveType, Long::class.javaPrimitiveType,
            String::class.java, Long::class.javaPrimitiveType, Int::class.javaPrimitiveType,
            Util.DEFAULT_CONSTRUCTOR_MARKER).also { this.constructorRef = it }
    // Example: JSON with coinTypeUUID but no habitId leaves mask0 at 0xffffffef, so the passed 0L
    // is replaced by -1. If coinTypeUUID is missing, the null passed for it is replaced by
    // "default".
    return localConstructor.newInstance(
        id ?: throw Util.missingProperty("id", "id", reader),
        coin ?: throw Util.missingProperty("coin", "coin", reader),
        time ?: throw Util.missingProperty("time", "time", reader),
        coinTypeUUID,
        habitId,
        mask0,
        null
    )
  }

  /**
   * A null record throws; otherwise every field is written, defaulted ones included, so the output
   * always has five keys.
   */
  override fun toJson(writer: JsonWriter, value_: OnlineDelayFinesRecord?) {
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("id")
    longAdapter.toJson(writer, value_.id)
    writer.name("coin")
    doubleAdapter.toJson(writer, value_.coin)
    writer.name("time")
    longAdapter.toJson(writer, value_.time)
    writer.name("coinTypeUUID")
    stringAdapter.toJson(writer, value_.coinTypeUUID)
    writer.name("habitId")
    longAdapter.toJson(writer, value_.habitId)
    writer.endObject()
  }
}
