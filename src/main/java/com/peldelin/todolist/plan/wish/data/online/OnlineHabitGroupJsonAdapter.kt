/*
 * Converts OnlineHabitGroup to and from a JSON object with the keys id, groupName and sortNum.
 * Reading matches each key against a prepared option list and skips unknown keys. It throws when
 * any of the three keys is null or absent. Writing always emits all three keys in the same order.
 */
package com.peldelin.todolist.plan.wish.data.online

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

public class OnlineHabitGroupJsonAdapter(
  moshi: Moshi
) : JsonAdapter<OnlineHabitGroup>() {
  /**
   * These positions are the indexes selectName returns, so branches 0, 1 and 2 in fromJson depend
   * on this order.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("id", "groupName", "sortNum")

  private val longAdapter: JsonAdapter<Long> = moshi.adapter(Long::class.javaPrimitiveType, emptySet(),
      "id")

  private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(), "groupName")

  private val intAdapter: JsonAdapter<Int> = moshi.adapter(Int::class.javaPrimitiveType, emptySet(),
      "sortNum")

  public override fun toString(): String = buildString(38) {
      append("GeneratedJsonAdapter(").append("OnlineHabitGroup").append(')') }

  public override fun fromJson(reader: JsonReader): OnlineHabitGroup {
    // Null here means the key has not been seen yet; a duplicate key overwrites the earlier value.
    var id: Long? = null
    var groupName: String? = null
    var sortNum: Int? = null
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        -1 -> {
          // Unknown keys are dropped together with their values, so extra fields in the object do
          // not fail the read.
          reader.skipName()
          reader.skipValue()
        }
        // An explicit JSON null for a key throws at once, apart from the missing-key errors below.
        0 -> id = longAdapter.fromJson(reader) ?: throw Util.unexpectedNull("id", "id", reader)
        1 -> groupName = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("groupName", "groupName",
            reader)
        2 -> sortNum = intAdapter.fromJson(reader) ?: throw Util.unexpectedNull("sortNum", "sortNum", reader)
      }
    }
    reader.endObject()
    // Each key absent from the object throws only after the whole object has been consumed.
    val result0 = if (id == null) {
      throw Util.missingProperty("id", "id", reader) } else {
      id
    }
    val result1 = if (groupName == null) {
      throw Util.missingProperty("groupName", "groupName", reader) } else {
      groupName
    }
    val result2 = if (sortNum == null) {
      throw Util.missingProperty("sortNum", "sortNum", reader) } else {
      sortNum
    }

    return OnlineHabitGroup(
        groupName = result1,
        sortNum = result2,
        id = result0
    )
  }

  /**
   * A null value is refused rather than written; wrapping the adapter with nullSafe allows it.
   */
  public override fun toJson(writer: JsonWriter, value_: OnlineHabitGroup?) {
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("id")
    longAdapter.toJson(writer, value_.id)
    writer.name("groupName")
    stringAdapter.toJson(writer, value_.groupName)
    writer.name("sortNum")
    intAdapter.toJson(writer, value_.sortNum)
    writer.endObject()
  }
}
