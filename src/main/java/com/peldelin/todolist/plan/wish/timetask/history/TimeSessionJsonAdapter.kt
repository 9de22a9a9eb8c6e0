/*
 * Converts TimeSession to and from a JSON object with fourteen named properties, handing each
 * value to one of the adapter fields obtained from moshi in the constructor. fromJson reads names
 * in any order into local variables. An int mask records which of the six trailing properties
 * (indices 8–13) appeared. When all six did, it calls the TimeSession constructor directly;
 * otherwise it passes the mask to a Kotlin default-arguments constructor, which is looked up by
 * reflection and cached. toJson writes every property in a fixed order.
 */
package com.peldelin.todolist.plan.wish.timetask.history

import P7.D_2
import P7.J_2
import P7.k_2
import P7.n
import P7.o_2
import P7.u_2
import P7.*

import Q7.f_2

import java.lang.reflect.Constructor

@Suppress("SpellCheckingInspection", "UNCHECKED_CAST", "RedundantVisibilityModifier", "DEPRECATED_IDENTITY_EQUALS", "LocalVariableName", "unused")
class TimeSessionJsonAdapter(
    moshi: D_2
) : k_2<TimeSession>() {
  /**
   * Order matters: the position of each name here is the index that fromJson's when matches, so 0
   * is id and 13 is recordable, and reordering breaks that mapping.
   */
  private val options: n = n.a("id", "source", "taskId",
      "startedAt", "targetMs", "day", "timezoneOffsetMinutes", "displayMode", "segments",
      "runStartedAt", "endedAt", "endReason", "legacyElapsedMs", "recordable")

  private val stringAdapter: k_2<String> = moshi.c(String::class.java, emptySet(),
      "id")

  private val intAdapter: k_2<Int> = moshi.c(Int::class.javaPrimitiveType, emptySet(),
      "source")

  private val longAdapter: k_2<Long> = moshi.c(Long::class.javaPrimitiveType, emptySet(),
      "taskId")

  private val listOfTimeSegmentAdapter: k_2<List<TimeSegment>> =
      moshi.c(J_2.f(TimeSegment::class.java), emptySet(), "segments")

  private val nullableLongAdapter: k_2<Long?> = moshi.c(Long::class.javaObjectType, emptySet(),
      "runStartedAt")

  private val nullableStringAdapter: k_2<String?> = moshi.c(String::class.javaObjectType,
      emptySet(), "endReason")

  private val booleanAdapter: k_2<Boolean> = moshi.c(Boolean::class.javaPrimitiveType, emptySet(),
      "recordable")

  @Volatile
  private var cachedConstructor: Constructor<TimeSession>? = null

  /**
   * 33 is the exact length of GeneratedJsonAdapter(TimeSession): 21 + 11 + 1.
   */
  override fun toString(): String = buildString(33) {
      append("GeneratedJsonAdapter(").append("TimeSession").append(')')
  }

  override fun fromJson(reader: o_2): TimeSession {
    var id: String? = null
    var source: Int? = null
    var taskId: Long? = null
    var startedAt: Long? = null
    var targetMs: Long? = null
    var day: String? = null
    var timezoneOffsetMinutes: Int? = null
    var displayMode: Int? = null
    var segments: List<TimeSegment>? = null
    var runStartedAt: Long? = null
    var endedAt: Long? = null
    var endReason: String? = null
    // legacyElapsedMs and recordable start non-null, so the !! in the direct path cannot fail;
    // when their names are absent their bits stay set in mask and the reflective call receives
    // these values.
    var legacyElapsedMs: Long? = 0L
    var recordable: Boolean? = false
    // -1 has all 32 bits set; each of cases 8–13 clears the bit numbered after its property, e.g.
    // 0xfffffeff clears bit 8 for segments.
    var mask = -1
    reader.c()
    while (reader.w()) {
      when (reader.G(options)) {
        -1 -> {
          // A -1 match stores nothing and leaves mask unchanged; the loop moves on to the next
          // name.
          reader.I()
          reader.J()
        }
        0 -> {
          id = stringAdapter.fromJson(reader)
          // Properties 0–7, 12 and 13 reject an explicit JSON null right here with the exception
          // f_2.j builds; a name that never appears is caught after the loop instead.
          if (id == null) {
            throw f_2.j("id", "id", reader)
          }
        }
        1 -> {
          source = intAdapter.fromJson(reader)
          if (source == null) {
            throw f_2.j("source", "source", reader)
          }
        }
        2 -> {
          taskId = longAdapter.fromJson(reader)
          if (taskId == null) {
            throw f_2.j("taskId", "taskId", reader)
          }
        }
        3 -> {
          startedAt = longAdapter.fromJson(reader)
          if (startedAt == null) {
            throw f_2.j("startedAt", "startedAt", reader)
          }
        }
        4 -> {
          targetMs = longAdapter.fromJson(reader)
          if (targetMs == null) {
            throw f_2.j("targetMs", "targetMs", reader)
          }
        }
        5 -> {
          day = stringAdapter.fromJson(reader)
          if (day == null) {
            throw f_2.j("day", "day", reader)
          }
        }
        6 -> {
          timezoneOffsetMinutes = intAdapter.fromJson(reader)
          if (timezoneOffsetMinutes == null) {
            throw f_2.j("timezoneOffsetMinutes", "timezoneOffsetMinutes", reader)
          }
        }
        7 -> {
          displayMode = intAdapter.fromJson(reader)
          if (displayMode == null) {
            throw f_2.j("displayMode", "displayMode", reader)
          }
        }
        8 -> {
          val result = listOfTimeSegmentAdapter.fromJson(reader)
          if (result == null) {
            throw f_2.j("segments", "segments", reader)
          }
          segments = result
          // For segments, legacyElapsedMs and recordable the bit is cleared only after the null
          // check passes, so a cleared bit means a non-null value was stored.
          mask = mask and 0xfffffeff.toInt()
        }
        9 -> {
          runStartedAt = nullableLongAdapter.fromJson(reader)
          // Nullable properties accept null and still clear their bit, so an explicit null counts
          // as present in mask.
          mask = mask and 0xfffffdff.toInt()
        }
        10 -> {
          endedAt = nullableLongAdapter.fromJson(reader)
          mask = mask and 0xfffffbff.toInt()
        }
        11 -> {
          endReason = nullableStringAdapter.fromJson(reader)
          mask = mask and 0xfffff7ff.toInt()
        }
        12 -> {
          legacyElapsedMs = longAdapter.fromJson(reader)
          if (legacyElapsedMs == null) {
            throw f_2.j("legacyElapsedMs", "legacyElapsedMs", reader)
          }
          mask = mask and 0xffffefff.toInt()
        }
        13 -> {
          recordable = booleanAdapter.fromJson(reader)
          if (recordable == null) {
            throw f_2.j("recordable", "recordable", reader)
          }
          mask = mask and 0xffffdfff.toInt()
        }
      }
    }
    reader.r()
    // 0xffffc0ff is -1 with bits 8–13 cleared, so equality means all six trailing properties were
    // present. Example: input lacking only endReason leaves bit 11 set, mask becomes 0xffffc8ff,
    // and the reflective path runs.
    if (mask == 0xffffc0ff.toInt()) {
      // All parameters with defaults are set, invoke the constructor directly
      return TimeSession(
          id ?: throw f_2.e("id", "id", reader),
          source ?: throw f_2.e("source", "source", reader),
          taskId ?: throw f_2.e("taskId", "taskId", reader),
          startedAt ?: throw f_2.e("startedAt", "startedAt", reader),
          targetMs ?: throw f_2.e("targetMs", "targetMs", reader),
          day ?: throw f_2.e("day", "day", reader),
          timezoneOffsetMinutes ?: throw f_2.e("timezoneOffsetMinutes",
              "timezoneOffsetMinutes", reader),
          displayMode ?: throw f_2.e("displayMode", "displayMode", reader),
          segments as List<TimeSegment>,
          runStartedAt,
          endedAt,
          endReason,
          legacyElapsedMs!!,
          recordable!!
      )
    } else {
      // Reflectively invoke the synthetic defaults constructor
      @Suppress("UNCHECKED_CAST") val localConstructor: Constructor<TimeSession> =
          this.cachedConstructor ?:
          TimeSession::class.java.getDeclaredConstructor(String::class.java,
              Int::class.javaPrimitiveType, Long::class.javaPrimitiveType,
              Long::class.javaPrimitiveType, Long::class.javaPrimitiveType, String::class.java,
              Int::class.javaPrimitiveType, Int::class.javaPrimitiveType, List::class.java,
              Long::class.javaObjectType, Long::class.javaObjectType, String::class.java,
              Long::class.javaPrimitiveType, Boolean::class.javaPrimitiveType, Int::class.javaPrimitiveType,
              f_2.c).also { this.cachedConstructor = it }
      // Arguments follow the parameter order looked up above, followed by the mask and a trailing
      // null. A required property whose name never appeared throws via f_2.e while the arguments
      // are evaluated, before any reflective call.
      return localConstructor.newInstance(
          id ?: throw f_2.e("id", "id", reader),
          source ?: throw f_2.e("source", "source", reader),
          taskId ?: throw f_2.e("taskId", "taskId", reader),
          startedAt ?: throw f_2.e("startedAt", "startedAt", reader),
          targetMs ?: throw f_2.e("targetMs", "targetMs", reader),
          day ?: throw f_2.e("day", "day", reader),
          timezoneOffsetMinutes ?: throw f_2.e("timezoneOffsetMinutes",
              "timezoneOffsetMinutes", reader),
          displayMode ?: throw f_2.e("displayMode", "displayMode", reader),
          segments,
          runStartedAt,
          endedAt,
          endReason,
          legacyElapsedMs,
          recordable,
          mask,
          null
      )
    }
  }

  /**
   * Throws on a null value rather than writing a JSON null.
   */
  override fun toJson(writer: u_2, value_: TimeSession?) {
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    // A name is passed to x for every property, nullable ones included, in the same order as
    // options.
    writer.c()
    writer.x("id")
    stringAdapter.toJson(writer, value_.id)
    writer.x("source")
    intAdapter.toJson(writer, value_.source)
    writer.x("taskId")
    longAdapter.toJson(writer, value_.taskId)
    writer.x("startedAt")
    longAdapter.toJson(writer, value_.startedAt)
    writer.x("targetMs")
    longAdapter.toJson(writer, value_.targetMs)
    writer.x("day")
    stringAdapter.toJson(writer, value_.day)
    writer.x("timezoneOffsetMinutes")
    intAdapter.toJson(writer, value_.timezoneOffsetMinutes)
    writer.x("displayMode")
    intAdapter.toJson(writer, value_.displayMode)
    writer.x("segments")
    listOfTimeSegmentAdapter.toJson(writer, value_.segments)
    writer.x("runStartedAt")
    nullableLongAdapter.toJson(writer, value_.runStartedAt)
    writer.x("endedAt")
    nullableLongAdapter.toJson(writer, value_.endedAt)
    writer.x("endReason")
    nullableStringAdapter.toJson(writer, value_.endReason)
    writer.x("legacyElapsedMs")
    longAdapter.toJson(writer, value_.legacyElapsedMs)
    writer.x("recordable")
    booleanAdapter.toJson(writer, value_.recordable)
    writer.t()
  }
}
