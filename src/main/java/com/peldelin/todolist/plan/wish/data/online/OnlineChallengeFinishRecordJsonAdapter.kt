/*
 * Converts OnlineChallengeFinishRecord to and from a JSON object with the keys id, type,
 * startTime, endTime, targetId and targetNum. fromJson reads the keys in any order into nullable
 * locals and records in a bitmask whether the defaulted type key appeared. If type appeared, it
 * calls the normal constructor. If not, it calls a cached constructor found by reflection, which
 * applies type's default. toJson writes all six keys in a fixed order.
 */
package com.peldelin.todolist.plan.wish.data.online

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

internal class OnlineChallengeFinishRecordJsonAdapter(
        moshi: Moshi,
    ) : JsonAdapter<OnlineChallengeFinishRecord>() {
  /**
   * The order of these keys sets the indices that selectName returns, from 0 for id to 5 for
   * targetNum, so reordering them means renumbering the when branches.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("id", "type",
      "startTime", "endTime", "targetId", "targetNum")

  private val longAdapter: JsonAdapter<Long> = moshi.adapter(Long::class.java, emptySet(),
      "id")

  /**
   * This boxed Int adapter lets an explicit JSON null for type be accepted rather than rejected.
   */
  private val integerAdapter: JsonAdapter<Int?> = moshi.adapter(Int::class.javaObjectType,
      emptySet(), "type")

  private val intAdapter: JsonAdapter<Int> = moshi.adapter(Int::class.java, emptySet(),
      "targetNum")

  /**
   * The defaults constructor is looked up once and reused; volatile makes the stored reference
   * visible to other threads, and concurrent first calls at worst each do the lookup.
   */
  @Volatile
  private var constructorRef: Constructor<OnlineChallengeFinishRecord>? = null

  /**
   * Capacity 49 is the exact length: 21 for the prefix, 27 for the class name and 1 for the
   * closing parenthesis.
   */
  override fun toString(): String = buildString(49) {
      append("GeneratedJsonAdapter(").append("OnlineChallengeFinishRecord").append(')') }

  override fun fromJson(reader: JsonReader): OnlineChallengeFinishRecord {
    var id: Long? = null
    var type: Int? = null
    var startTime: Long? = null
    var endTime: Long? = null
    var targetId: Long? = null
    var targetNum: Int? = null
    // A set bit i means constructor parameter i still needs its default; only bit 1 (type) is ever
    // cleared.
    var mask0 = -1
    reader.beginObject()
    while (reader.hasNext()) {
      // Unknown keys are skipped; a repeated key overwrites the earlier value.
      when (reader.selectName(options)) {
        -1 -> {
          reader.skipName()
          reader.skipValue()
        }
        // A JSON null for a non-null field fails here, while an absent field fails only after
        // endObject, through missingProperty.
        0 -> id = longAdapter.fromJson(reader) ?: throw Util.unexpectedNull("id", "id",
            reader)
        1 -> {
          type = integerAdapter.fromJson(reader)
          // Bit 1 is cleared even when the value read is null, so an explicit null stays null
          // instead of falling back to 0.
          mask0 = mask0 and 0xfffffffd.toInt()
        }
        2 -> startTime = longAdapter.fromJson(reader) ?: throw
            Util.unexpectedNull("startTime", "startTime", reader)
        3 -> endTime = longAdapter.fromJson(reader) ?: throw
            Util.unexpectedNull("endTime", "endTime", reader)
        4 -> targetId = longAdapter.fromJson(reader) ?: throw
            Util.unexpectedNull("targetId", "targetId", reader)
        5 -> targetNum = intAdapter.fromJson(reader) ?: throw
            Util.unexpectedNull("targetNum", "targetNum", reader)
      }
    }
    reader.endObject()
    // This value is -1 with bit 1 cleared, meaning type was present; for example {"type":null,...}
    // takes this path and yields a null type.
    if (mask0 == 0xfffffffd.toInt()) {
      // All parameters with defaults are set, invoke the constructor directly
      return OnlineChallengeFinishRecord(
        id = id ?: throw Util.missingProperty("id", "id", reader),
        type = type,
        startTime = startTime ?: throw Util.missingProperty("startTime",
            "startTime", reader),
        endTime = endTime ?: throw Util.missingProperty("endTime", "endTime", reader),
        targetId = targetId ?: throw Util.missingProperty("targetId", "targetId",
            reader),
        targetNum = targetNum ?: throw Util.missingProperty("targetNum", "targetNum",
            reader)
      )
    }
    // Reflectively invoke the synthetic defaults constructor
    val localConstructor: Constructor<OnlineChallengeFinishRecord> =
        this.constructorRef ?:
        OnlineChallengeFinishRecord::class.java.getDeclaredConstructor(Long::class.java,
            Int::class.javaObjectType, Long::class.javaPrimitiveType,
            Long::class.javaPrimitiveType, Long::class.javaPrimitiveType,
            Int::class.javaPrimitiveType, Int::class.javaPrimitiveType,
            Util.DEFAULT_CONSTRUCTOR_MARKER).also { this.constructorRef = it }
    // mask0 tells the constructor which arguments to replace: with bit 1 still set, the passed
    // type (null) is ignored and type becomes 0. The trailing null fills the marker parameter.
    return localConstructor.newInstance(
      id ?: throw Util.missingProperty("id", "id", reader),
      type,
      startTime ?: throw Util.missingProperty("startTime", "startTime", reader),
      endTime ?: throw Util.missingProperty("endTime", "endTime", reader),
      targetId ?: throw Util.missingProperty("targetId", "targetId", reader),
      targetNum ?: throw Util.missingProperty("targetNum", "targetNum", reader),
      mask0,
      null
    )
  }

  /**
   * A null record throws; otherwise all six keys are written in declaration order, including type
   * when it is null.
   */
  override fun toJson(writer: JsonWriter, value_: OnlineChallengeFinishRecord?) {
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("id")
    longAdapter.toJson(writer, value_.id)
    writer.name("type")
    integerAdapter.toJson(writer, value_.type)
    writer.name("startTime")
    longAdapter.toJson(writer, value_.startTime)
    writer.name("endTime")
    longAdapter.toJson(writer, value_.endTime)
    writer.name("targetId")
    longAdapter.toJson(writer, value_.targetId)
    writer.name("targetNum")
    intAdapter.toJson(writer, value_.targetNum)
    writer.endObject()
  }
}
