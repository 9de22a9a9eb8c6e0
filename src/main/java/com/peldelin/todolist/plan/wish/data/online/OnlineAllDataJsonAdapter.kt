/*
 * Reads and writes OnlineAllData as a JSON object, with one Moshi adapter per list field. fromJson
 * matches each key by its position in options, stores the value in a nullable local, and tracks in
 * mask0 which of the two defaulted fields were present. After the object ends, a mask showing both
 * were present calls the constructor directly. Any other mask calls Kotlin's synthetic defaults
 * constructor through reflection, and that constructor is cached in constructorRef. toJson always
 * writes all eleven keys in a fixed order.
 */
package com.peldelin.todolist.plan.wish.data.online

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

public class OnlineAllDataJsonAdapter(moshi: Moshi) : JsonAdapter<OnlineAllData>() {
  /**
   * The position of each name here is the index that selectName returns and that fromJson's when
   * branches test, so reordering the names breaks the mapping.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("minVersion", "habitList",
      "habitRecordList", "habitGroupList", "wishGroupList", "wishList", "wishRecordList",
      "delayFinesRecordList", "challengeFinishRecord", "draneNixList", "coinTypeList")

  /**
   * Adapts the primitive int type, so minVersion reads as a plain JSON number.
   */
  private val intAdapter: JsonAdapter<Int> = moshi.adapter(Int::class.javaPrimitiveType,
      emptySet(), "minVersion")

  /**
   * Each list adapter is resolved once, when the adapter is built, from a List type parameterized
   * with its element class.
   */
  private val listOfOnlineHabitAdapter: JsonAdapter<List<OnlineHabit>> =
      moshi.adapter(Types.newParameterizedType(List::class.java, OnlineHabit::class.java),
      emptySet(), "habitList")

  private val listOfOnlineHabitRecordAdapter: JsonAdapter<List<OnlineHabitRecord>> =
      moshi.adapter(Types.newParameterizedType(List::class.java, OnlineHabitRecord::class.java),
      emptySet(), "habitRecordList")

  private val listOfOnlineHabitGroupAdapter: JsonAdapter<List<OnlineHabitGroup>> =
      moshi.adapter(Types.newParameterizedType(List::class.java, OnlineHabitGroup::class.java),
      emptySet(), "habitGroupList")

  private val listOfOnlineWishGroupAdapter: JsonAdapter<List<OnlineWishGroup>> =
      moshi.adapter(Types.newParameterizedType(List::class.java, OnlineWishGroup::class.java),
      emptySet(), "wishGroupList")

  private val listOfOnlineWishAdapter: JsonAdapter<List<OnlineWish>> =
      moshi.adapter(Types.newParameterizedType(List::class.java, OnlineWish::class.java),
      emptySet(), "wishList")

  private val listOfOnlineWishRecordAdapter: JsonAdapter<List<OnlineWishRecord>> =
      moshi.adapter(Types.newParameterizedType(List::class.java, OnlineWishRecord::class.java),
      emptySet(), "wishRecordList")

  private val listOfOnlineDelayFinesRecordAdapter: JsonAdapter<List<OnlineDelayFinesRecord>> =
      moshi.adapter(Types.newParameterizedType(List::class.java,
      OnlineDelayFinesRecord::class.java), emptySet(), "delayFinesRecordList")

  private val listOfOnlineChallengeFinishRecordAdapter: JsonAdapter<List<OnlineChallengeFinishRecord>>
      = moshi.adapter(Types.newParameterizedType(List::class.java,
      OnlineChallengeFinishRecord::class.java), emptySet(), "challengeFinishRecord")

  private val listOfOnlineDraneNixAdapter: JsonAdapter<List<OnlineDraneNix>> =
      moshi.adapter(Types.newParameterizedType(List::class.java, OnlineDraneNix::class.java),
      emptySet(), "draneNixList")

  private val listOfOnlineCoinTypeAdapter: JsonAdapter<List<OnlineCoinType>> =
      moshi.adapter(Types.newParameterizedType(List::class.java, OnlineCoinType::class.java),
      emptySet(), "coinTypeList")

  @Volatile
  private var constructorRef: Constructor<OnlineAllData>? = null

  override fun toString(): String = "GeneratedJsonAdapter(OnlineAllData)"

  /**
   * A key that appears twice is read twice, and the later value wins because the local is
   * overwritten.
   */
  override fun fromJson(reader: JsonReader): OnlineAllData {
    // The locals start as null so that a missing key can be told apart from a key that was
    // present.
    var minVersion: Int? = null
    var habitList: List<OnlineHabit>? = null
    var habitRecordList: List<OnlineHabitRecord>? = null
    var habitGroupList: List<OnlineHabitGroup>? = null
    var wishGroupList: List<OnlineWishGroup>? = null
    var wishList: List<OnlineWish>? = null
    var wishRecordList: List<OnlineWishRecord>? = null
    var delayFinesRecordList: List<OnlineDelayFinesRecord>? = null
    var challengeFinishRecord: List<OnlineChallengeFinishRecord>? = null
    var draneNixList: List<OnlineDraneNix>? = null
    var coinTypeList: List<OnlineCoinType>? = null
    // Starts with all bits set, which means every parameter uses its default. A bit is cleared
    // only when its field is read: bit 4 for wishGroupList and bit 10 for coinTypeList, which
    // match their constructor positions.
    var mask0 = -1
    reader.beginObject()
    while (reader.hasNext()) {
      // Returns -1 for names that are not in options. Those keys are skipped below.
      when (reader.selectName(options)) {
        0 -> {
          minVersion = intAdapter.fromJson(reader)
          if (minVersion == null) {
            // An explicit JSON null for a key throws here, even for the two defaulted fields; only
            // a missing key falls back to the default.
            throw Util.unexpectedNull("minVersion", "minVersion", reader)
          }
        }
        1 -> {
          habitList = listOfOnlineHabitAdapter.fromJson(reader)
          if (habitList == null) {
            throw Util.unexpectedNull("habitList", "habitList", reader)
          }
        }
        2 -> {
          habitRecordList = listOfOnlineHabitRecordAdapter.fromJson(reader)
          if (habitRecordList == null) {
            throw Util.unexpectedNull("habitRecordList", "habitRecordList", reader)
          }
        }
        3 -> {
          habitGroupList = listOfOnlineHabitGroupAdapter.fromJson(reader)
          if (habitGroupList == null) {
            throw Util.unexpectedNull("habitGroupList", "habitGroupList", reader)
          }
        }
        4 -> {
          wishGroupList = listOfOnlineWishGroupAdapter.fromJson(reader)
          if (wishGroupList == null) {
            throw Util.unexpectedNull("wishGroupList", "wishGroupList", reader)
          }
          // Clears bit 4 only after the null check, so a cleared bit always means wishGroupList
          // holds a non-null list.
          mask0 = mask0 and 0xffffffef.toInt()
        }
        5 -> {
          wishList = listOfOnlineWishAdapter.fromJson(reader)
          if (wishList == null) {
            throw Util.unexpectedNull("wishList", "wishList", reader)
          }
        }
        6 -> {
          wishRecordList = listOfOnlineWishRecordAdapter.fromJson(reader)
          if (wishRecordList == null) {
            throw Util.unexpectedNull("wishRecordList", "wishRecordList", reader)
          }
        }
        7 -> {
          delayFinesRecordList = listOfOnlineDelayFinesRecordAdapter.fromJson(reader)
          if (delayFinesRecordList == null) {
            throw Util.unexpectedNull("delayFinesRecordList", "delayFinesRecordList", reader)
          }
        }
        8 -> {
          challengeFinishRecord = listOfOnlineChallengeFinishRecordAdapter.fromJson(reader)
          if (challengeFinishRecord == null) {
            throw Util.unexpectedNull("challengeFinishRecord", "challengeFinishRecord", reader)
          }
        }
        9 -> {
          draneNixList = listOfOnlineDraneNixAdapter.fromJson(reader)
          if (draneNixList == null) {
            throw Util.unexpectedNull("draneNixList", "draneNixList", reader)
          }
        }
        10 -> {
          coinTypeList = listOfOnlineCoinTypeAdapter.fromJson(reader)
          if (coinTypeList == null) {
            throw Util.unexpectedNull("coinTypeList", "coinTypeList", reader)
          }
          // Clears bit 10 under the same rule for coinTypeList. With both present, mask0 becomes
          // -1 and 0xffffffef and 0xfffffbff, which equals the 0xfffffbef tested after the loop.
          mask0 = mask0 and 0xfffffbff.toInt()
        }
        -1 -> {
          // Unknown keys are consumed and ignored, so extra fields in the JSON do not cause an
          // error.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    // Required keys are checked only after the whole object is read, so a missing one reports
    // missingProperty instead of failing part-way through.
    reader.endObject()
    // For example, JSON with wishGroupList but no coinTypeList leaves mask0 at 0xffffffef. That
    // does not match, so it takes the reflective path, where bit 10 still set makes the
    // constructor use the default ArrayList.
    if (mask0 == 0xfffffbef.toInt()) {
      // All parameters with defaults are set, invoke the constructor directly
      return OnlineAllData(
          minVersion = minVersion ?: throw Util.missingProperty("minVersion", "minVersion", reader),
          habitList = habitList ?: throw Util.missingProperty("habitList", "habitList", reader),
          habitRecordList = habitRecordList ?: throw Util.missingProperty("habitRecordList",
              "habitRecordList", reader),
          habitGroupList = habitGroupList ?: throw Util.missingProperty("habitGroupList",
              "habitGroupList", reader),
          wishGroupList = wishGroupList as List<OnlineWishGroup>,
          wishList = wishList ?: throw Util.missingProperty("wishList", "wishList", reader),
          wishRecordList = wishRecordList ?: throw Util.missingProperty("wishRecordList",
              "wishRecordList", reader),
          delayFinesRecordList = delayFinesRecordList ?: throw
              Util.missingProperty("delayFinesRecordList", "delayFinesRecordList", reader),
          challengeFinishRecord = challengeFinishRecord ?: throw
              Util.missingProperty("challengeFinishRecord", "challengeFinishRecord", reader),
          draneNixList = draneNixList ?: throw Util.missingProperty("draneNixList", "draneNixList",
              reader),
          coinTypeList = coinTypeList as List<OnlineCoinType>
      )
    } else {
      // Reflectively invoke the synthetic defaults constructor
      @Suppress("UNCHECKED_CAST")
      val localConstructor: Constructor<OnlineAllData> = this.constructorRef ?:
          OnlineAllData::class.java.getDeclaredConstructor(Int::class.javaPrimitiveType,
          List::class.java, List::class.java, List::class.java, List::class.java, List::class.java,
          List::class.java, List::class.java, List::class.java, List::class.java, List::class.java,
          Int::class.javaPrimitiveType, Util.DEFAULT_CONSTRUCTOR_MARKER).also {
              // The lookup asks for eleven field types, then the int mask, then the marker type,
              // which is how Kotlin lays out a defaults constructor for eleven parameters.
              this.constructorRef = it
          }
      // A defaulted field whose key was missing is passed as null. The set mask bit makes the
      // constructor replace it with the default value.
      return localConstructor.newInstance(
          minVersion ?: throw Util.missingProperty("minVersion", "minVersion", reader),
          habitList ?: throw Util.missingProperty("habitList", "habitList", reader),
          habitRecordList ?: throw Util.missingProperty("habitRecordList", "habitRecordList",
              reader),
          habitGroupList ?: throw Util.missingProperty("habitGroupList", "habitGroupList", reader),
          wishGroupList,
          wishList ?: throw Util.missingProperty("wishList", "wishList", reader),
          wishRecordList ?: throw Util.missingProperty("wishRecordList", "wishRecordList", reader),
          delayFinesRecordList ?: throw Util.missingProperty("delayFinesRecordList",
              "delayFinesRecordList", reader),
          challengeFinishRecord ?: throw Util.missingProperty("challengeFinishRecord",
              "challengeFinishRecord", reader),
          draneNixList ?: throw Util.missingProperty("draneNixList", "draneNixList", reader),
          coinTypeList,
          mask0,
          null
      )
    }
  }

  /**
   * A null value throws at once instead of writing a JSON null.
   */
  override fun toJson(writer: JsonWriter, value: OnlineAllData?) {
    if (value == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    // All eleven keys are written every time, including the defaulted ones. Output from this
    // method therefore always takes the direct-constructor path when it is read back.
    writer.beginObject()
    writer.name("minVersion")
    intAdapter.toJson(writer, value.minVersion)
    writer.name("habitList")
    listOfOnlineHabitAdapter.toJson(writer, value.habitList)
    writer.name("habitRecordList")
    listOfOnlineHabitRecordAdapter.toJson(writer, value.habitRecordList)
    writer.name("habitGroupList")
    listOfOnlineHabitGroupAdapter.toJson(writer, value.habitGroupList)
    writer.name("wishGroupList")
    listOfOnlineWishGroupAdapter.toJson(writer, value.wishGroupList)
    writer.name("wishList")
    listOfOnlineWishAdapter.toJson(writer, value.wishList)
    writer.name("wishRecordList")
    listOfOnlineWishRecordAdapter.toJson(writer, value.wishRecordList)
    writer.name("delayFinesRecordList")
    listOfOnlineDelayFinesRecordAdapter.toJson(writer, value.delayFinesRecordList)
    writer.name("challengeFinishRecord")
    listOfOnlineChallengeFinishRecordAdapter.toJson(writer, value.challengeFinishRecord)
    writer.name("draneNixList")
    listOfOnlineDraneNixAdapter.toJson(writer, value.draneNixList)
    writer.name("coinTypeList")
    listOfOnlineCoinTypeAdapter.toJson(writer, value.coinTypeList)
    writer.endObject()
  }
}
