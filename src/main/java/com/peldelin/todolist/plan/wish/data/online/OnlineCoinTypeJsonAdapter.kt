/*
 * Converts OnlineCoinType to and from a JSON object with the keys name, icon, uuid, coinType,
 * createTime and sort. fromJson reads the keys in any order into nullable locals. Because no field
 * has a default, it calls the constructor directly and needs no bitmask or reflection. toJson
 * writes the six keys in declaration order.
 */
package com.peldelin.todolist.plan.wish.data.online

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

internal class OnlineCoinTypeJsonAdapter(
        moshi: Moshi,
    ) : JsonAdapter<OnlineCoinType>() {
  /**
   * selectName returns indices 0 to 5, which map in this order to the when branches below.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("name", "icon", "uuid",
      "coinType", "createTime", "sort")

  private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java,
      emptySet(), "name")

  /**
   * This one Int adapter serves both coinType and sort.
   */
  private val intAdapter: JsonAdapter<Int> = moshi.adapter(Int::class.java, emptySet(),
      "coinType")

  private val longAdapter: JsonAdapter<Long> = moshi.adapter(Long::class.java,
      emptySet(), "createTime")

  /**
   * Capacity 36 is 21 for the prefix, 14 for the class name and 1 for the parenthesis.
   */
  override fun toString(): String = buildString(36) {
      append("GeneratedJsonAdapter(").append("OnlineCoinType").append(')') }

  override fun fromJson(reader: JsonReader): OnlineCoinType {
    var name: String? = null
    var icon: String? = null
    var uuid: String? = null
    var coinType: Int? = null
    var createTime: Long? = null
    var sort: Int? = null
    reader.beginObject()
    while (reader.hasNext()) {
      // Unrecognised keys are skipped along with their values; a duplicated key keeps its last
      // value.
      when (reader.selectName(options)) {
        -1 -> {
          reader.skipName()
          reader.skipValue()
        }
        // A JSON null fails at once with unexpectedNull, which names the field and the reader
        // path.
        0 -> name = stringAdapter.fromJson(reader) ?: throw
            Util.unexpectedNull("name", "name", reader)
        1 -> icon = stringAdapter.fromJson(reader) ?: throw
            Util.unexpectedNull("icon", "icon", reader)
        2 -> uuid = stringAdapter.fromJson(reader) ?: throw
            Util.unexpectedNull("uuid", "uuid", reader)
        3 -> coinType = intAdapter.fromJson(reader) ?: throw
            Util.unexpectedNull("coinType", "coinType", reader)
        4 -> createTime = longAdapter.fromJson(reader) ?: throw
            Util.unexpectedNull("createTime", "createTime", reader)
        5 -> sort = intAdapter.fromJson(reader) ?: throw
            Util.unexpectedNull("sort", "sort", reader)
      }
    }
    reader.endObject()
    // Any key that never appeared is reported here by missingProperty, only after the whole object
    // is consumed; for example, an object lacking sort throws even if the other five keys are
    // valid.
    return OnlineCoinType(
        name = name ?: throw Util.missingProperty("name", "name", reader),
        icon = icon ?: throw Util.missingProperty("icon", "icon", reader),
        uuid = uuid ?: throw Util.missingProperty("uuid", "uuid", reader),
        coinType = coinType ?: throw Util.missingProperty("coinType", "coinType",
            reader),
        createTime = createTime ?: throw Util.missingProperty("createTime",
            "createTime", reader),
        sort = sort ?: throw Util.missingProperty("sort", "sort", reader)
    )
  }

  /**
   * A null record throws; callers that want null output wrap this adapter with nullSafe().
   */
  override fun toJson(writer: JsonWriter, value_: OnlineCoinType?) {
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("name")
    stringAdapter.toJson(writer, value_.name)
    writer.name("icon")
    stringAdapter.toJson(writer, value_.icon)
    writer.name("uuid")
    stringAdapter.toJson(writer, value_.uuid)
    writer.name("coinType")
    intAdapter.toJson(writer, value_.coinType)
    writer.name("createTime")
    longAdapter.toJson(writer, value_.createTime)
    writer.name("sort")
    intAdapter.toJson(writer, value_.sort)
    writer.endObject()
  }
}
