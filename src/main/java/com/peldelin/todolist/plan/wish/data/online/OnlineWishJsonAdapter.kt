/*
 * Converts OnlineWish objects to and from JSON objects with Moshi, matching property names by
 * their position in a fixed name list. fromJson reads each known name into a nullable local,
 * rejects explicit nulls on required properties and skips unknown names. It also clears one bit in
 * an int mask for each property that has a default value. After the object closes, the mask picks
 * the route: when all six defaulted properties were seen, the primary constructor is called
 * directly; otherwise a reflected constructor that takes the mask fills in the defaults. toJson
 * writes every property back in the same order.
 */
package com.peldelin.todolist.plan.wish.data.online

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

class OnlineWishJsonAdapter(moshi: Moshi) : JsonAdapter<OnlineWish>() {

    /**
     * selectName returns the index of the matched name in this list, so this order must match the
     * when branches in fromJson; a name not in the list yields -1.
     */
    private val options: JsonReader.Options = JsonReader.Options.of(
        "id", "content", "price", "status", "createTime", "sortNum", "iconPath",
        "iconThemeColor", "repeatUnit", "customizeDayUnit", "limitCountInOneUnit",
        "description", "showDescriptionCard", "taskDuration", "draneNixRecordTimeStyle",
        "showWeekHeatmap", "showMonthHeatmap", "showYearHeatmap", "groupId", "coinTypeUUID"
    )

    /**
     * One adapter per value type is shared by all properties of that type; for example,
     * longAdapter reads id, createTime and taskDuration.
     */
    private val longAdapter: JsonAdapter<Long> = moshi.adapter(Long::class.javaPrimitiveType!!, emptySet(), "id")
    private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(), "content")
    private val doubleAdapter: JsonAdapter<Double> = moshi.adapter(Double::class.javaPrimitiveType!!, emptySet(), "price")
    private val intAdapter: JsonAdapter<Int> = moshi.adapter(Int::class.javaPrimitiveType!!, emptySet(), "status")
    /**
     * Same String type as stringAdapter, but its results are stored without a null check, so a
     * JSON null for iconThemeColor is accepted.
     */
    private val nullableStringAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java, emptySet(), "iconThemeColor")
    /**
     * Uses the boxed Long class rather than the primitive, which lets groupId be read as null.
     */
    private val nullableLongAdapter: JsonAdapter<Long?> = moshi.adapter(Long::class.javaObjectType, emptySet(), "groupId")

    /**
     * Filled on the first call that takes the fallback path and reused afterwards; concurrent
     * first calls may each run the lookup, and the last write is kept.
     */
    @Volatile private var constructorRef: Constructor<OnlineWish>? = null

    override fun fromJson(reader: JsonReader): OnlineWish {
        // A null local means the name has not been seen yet; a required property still null after
        // the loop raises missingProperty.
        var id: Long? = null; var content: String? = null; var price: Double? = null
        var status: Int? = null; var createTime: Long? = null; var sortNum: Int? = null
        var iconPath: String? = null; var iconThemeColor: String? = null; var repeatUnit: Int? = null
        var customizeDayUnit: Int? = null; var limitCountInOneUnit: Int? = null; var description: String? = null
        // The defaulted Int properties start at 0 only as placeholders; in the fallback path the
        // constructor ignores them while their mask bit is still set.
        var showDescriptionCard: Int = 0; var taskDuration: Long? = null; var draneNixRecordTimeStyle: Int? = null
        var showWeekHeatmap: Int = 0; var showMonthHeatmap: Int = 0; var showYearHeatmap: Int = 0
        var groupId: Long? = null; var coinTypeUUID: String? = null
        // All bits start set; bit n is cleared when the defaulted property at options index n is
        // read, so bit positions line up with constructor parameter positions.
        var mask = -1

        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                // An explicit JSON null for a required property fails here with unexpectedNull,
                // while an absent one is caught only after the loop.
                0 -> id = longAdapter.fromJson(reader) ?: throw Util.unexpectedNull("id", "id", reader)
                1 -> content = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("content", "content", reader)
                2 -> price = doubleAdapter.fromJson(reader) ?: throw Util.unexpectedNull("price", "price", reader)
                3 -> status = intAdapter.fromJson(reader) ?: throw Util.unexpectedNull("status", "status", reader)
                4 -> createTime = longAdapter.fromJson(reader) ?: throw Util.unexpectedNull(
                    "createTime",
                    "createTime",
                    reader
                )

                5 -> sortNum = intAdapter.fromJson(reader) ?: throw Util.unexpectedNull("sortNum", "sortNum", reader)
                6 -> iconPath = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("iconPath", "iconPath", reader)
                // There is no null check and no mask bit, so an absent iconThemeColor reaches the
                // constructor as null.
                7 -> iconThemeColor = nullableStringAdapter.fromJson(reader)
                8 -> repeatUnit = intAdapter.fromJson(reader) ?: throw Util.unexpectedNull(
                    "repeatUnit",
                    "repeatUnit",
                    reader
                )

                9 -> customizeDayUnit = intAdapter.fromJson(reader) ?: throw Util.unexpectedNull(
                    "customizeDayUnit",
                    "customizeDayUnit",
                    reader
                )

                10 -> limitCountInOneUnit = intAdapter.fromJson(reader) ?: throw Util.unexpectedNull(
                    "limitCountInOneUnit",
                    "limitCountInOneUnit",
                    reader
                )

                11 -> description = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull(
                    "description",
                    "description",
                    reader
                )

                12 -> {
                    showDescriptionCard = intAdapter.fromJson(reader) ?: throw Util.unexpectedNull(
                        "showDescriptionCard",
                        "showDescriptionCard",
                        reader
                    )
                    // Marks showDescriptionCard as present; starting from -1, this gives -4097.
                    mask = mask and (1 shl 12).inv()
                }

                13 -> taskDuration = longAdapter.fromJson(reader) ?: throw Util.unexpectedNull(
                    "taskDuration",
                    "taskDuration",
                    reader
                )

                14 -> draneNixRecordTimeStyle = intAdapter.fromJson(reader) ?: throw Util.unexpectedNull(
                    "draneNixRecordTimeStyle",
                    "draneNixRecordTimeStyle",
                    reader
                )

                15 -> {
                    showWeekHeatmap = intAdapter.fromJson(reader) ?: throw Util.unexpectedNull(
                        "showWeekHeatmap",
                        "showWeekHeatmap",
                        reader
                    )
                    mask = mask and (1 shl 15).inv()
                }

                16 -> {
                    showMonthHeatmap = intAdapter.fromJson(reader) ?: throw Util.unexpectedNull(
                        "showMonthHeatmap",
                        "showMonthHeatmap",
                        reader
                    )
                    mask = mask and (1 shl 16).inv()
                }

                17 -> {
                    showYearHeatmap = intAdapter.fromJson(reader) ?: throw Util.unexpectedNull(
                        "showYearHeatmap",
                        "showYearHeatmap",
                        reader
                    )
                    mask = mask and (1 shl 17).inv()
                }

                18 -> {
                    // The bit is cleared even when the JSON value is null, so an explicit null is
                    // passed through rather than replaced by the default.
                    groupId = nullableLongAdapter.fromJson(reader)
                    mask = mask and (1 shl 18).inv()
                }

                19 -> {
                    coinTypeUUID = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull(
                        "coinTypeUUID",
                        "coinTypeUUID",
                        reader
                    )
                    mask = mask and (1 shl 19).inv()
                }

                -1 -> { reader.skipName(); reader.skipValue() }
            }
        }
        reader.endObject()

        // Fast-path: every property with a default value was present (bits 12, 15-19 cleared)
        if (mask == -1019905) {
            // Calls the primary constructor without reflection; the coinTypeUUID cast cannot fail
            // here because bit 19 is cleared only after a non-null value was stored.
            return OnlineWish(
                id ?: throw Util.missingProperty("id", "id", reader),
                content ?: throw Util.missingProperty("content", "content", reader),
                price ?: throw Util.missingProperty("price", "price", reader),
                status ?: throw Util.missingProperty("status", "status", reader),
                createTime ?: throw Util.missingProperty("createTime", "createTime", reader),
                sortNum ?: throw Util.missingProperty("sortNum", "sortNum", reader),
                iconPath ?: throw Util.missingProperty("iconPath", "iconPath", reader),
                iconThemeColor,
                repeatUnit ?: throw Util.missingProperty("repeatUnit", "repeatUnit", reader),
                customizeDayUnit ?: throw Util.missingProperty("customizeDayUnit", "customizeDayUnit", reader),
                limitCountInOneUnit ?: throw Util.missingProperty("limitCountInOneUnit", "limitCountInOneUnit", reader),
                description ?: throw Util.missingProperty("description", "description", reader),
                showDescriptionCard,
                taskDuration ?: throw Util.missingProperty("taskDuration", "taskDuration", reader),
                draneNixRecordTimeStyle ?: throw Util.missingProperty("draneNixRecordTimeStyle", "draneNixRecordTimeStyle", reader),
                showWeekHeatmap, showMonthHeatmap, showYearHeatmap, groupId, coinTypeUUID as String
            )
        }

        // Fallback to the cached synthetic constructor taking the mask and DefaultConstructorMarker
        val ctor = constructorRef ?: OnlineWish::class.java.getDeclaredConstructor(
            Long::class.javaPrimitiveType!!, String::class.java, Double::class.javaPrimitiveType!!, Int::class.javaPrimitiveType!!, Long::class.javaPrimitiveType!!, Int::class.javaPrimitiveType!!,
            String::class.java, String::class.java, Int::class.javaPrimitiveType!!, Int::class.javaPrimitiveType!!, Int::class.javaPrimitiveType!!,
            String::class.java, Int::class.javaPrimitiveType!!, Long::class.javaPrimitiveType!!, Int::class.javaPrimitiveType!!, Int::class.javaPrimitiveType!!,
            Int::class.javaPrimitiveType!!, Int::class.javaPrimitiveType!!, Long::class.javaObjectType, String::class.java, Int::class.javaPrimitiveType!!,
            Util.DEFAULT_CONSTRUCTOR_MARKER
        ).also { constructorRef = it }

        // Passes the mask and a null marker last; for each parameter whose bit is still set, the
        // constructor uses the declared default instead of the placeholder. For example, with
        // showWeekHeatmap absent, bit 15 stays set and the 0 passed for it is discarded. Required
        // properties are checked with missingProperty just as in the fast path.
        return ctor.newInstance(
            id ?: throw Util.missingProperty("id", "id", reader),
            content ?: throw Util.missingProperty("content", "content", reader),
            price ?: throw Util.missingProperty("price", "price", reader),
            status ?: throw Util.missingProperty("status", "status", reader),
            createTime ?: throw Util.missingProperty("createTime", "createTime", reader),
            sortNum ?: throw Util.missingProperty("sortNum", "sortNum", reader),
            iconPath ?: throw Util.missingProperty("iconPath", "iconPath", reader),
            iconThemeColor,
            repeatUnit ?: throw Util.missingProperty("repeatUnit", "repeatUnit", reader),
            customizeDayUnit ?: throw Util.missingProperty("customizeDayUnit", "customizeDayUnit", reader),
            limitCountInOneUnit ?: throw Util.missingProperty("limitCountInOneUnit", "limitCountInOneUnit", reader),
            description ?: throw Util.missingProperty("description", "description", reader),
            showDescriptionCard,
            taskDuration ?: throw Util.missingProperty("taskDuration", "taskDuration", reader),
            draneNixRecordTimeStyle ?: throw Util.missingProperty("draneNixRecordTimeStyle", "draneNixRecordTimeStyle", reader),
            showWeekHeatmap, showMonthHeatmap, showYearHeatmap,
            groupId, // Nullable, mask carries its own flag
            coinTypeUUID,
            mask, null
        )
    }

    /**
     * A null value is rejected rather than written as JSON null; callers who need that wrap the
     * adapter with nullSafe.
     */
    override fun toJson(writer: JsonWriter, value: OnlineWish?) {
        if (value == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        // Writes every property, defaulted ones included, under the same names and in the same
        // order as options.
        writer.beginObject()
        writer.name("id"); longAdapter.toJson(writer, value.id)
        writer.name("content"); stringAdapter.toJson(writer, value.content)
        writer.name("price"); doubleAdapter.toJson(writer, value.price)
        writer.name("status"); intAdapter.toJson(writer, value.status)
        writer.name("createTime"); longAdapter.toJson(writer, value.createTime)
        writer.name("sortNum"); intAdapter.toJson(writer, value.sortNum)
        writer.name("iconPath"); stringAdapter.toJson(writer, value.iconPath)
        writer.name("iconThemeColor"); nullableStringAdapter.toJson(writer, value.iconThemeColor)
        writer.name("repeatUnit"); intAdapter.toJson(writer, value.repeatUnit)
        writer.name("customizeDayUnit"); intAdapter.toJson(writer, value.customizeDayUnit)
        writer.name("limitCountInOneUnit"); intAdapter.toJson(writer, value.limitCountInOneUnit)
        writer.name("description"); stringAdapter.toJson(writer, value.description)
        writer.name("showDescriptionCard"); intAdapter.toJson(writer, value.showDescriptionCard)
        writer.name("taskDuration"); longAdapter.toJson(writer, value.taskDuration)
        writer.name("draneNixRecordTimeStyle"); intAdapter.toJson(writer, value.draneNixRecordTimeStyle)
        writer.name("showWeekHeatmap"); intAdapter.toJson(writer, value.showWeekHeatmap)
        writer.name("showMonthHeatmap"); intAdapter.toJson(writer, value.showMonthHeatmap)
        writer.name("showYearHeatmap"); intAdapter.toJson(writer, value.showYearHeatmap)
        writer.name("groupId"); nullableLongAdapter.toJson(writer, value.groupId)
        writer.name("coinTypeUUID"); stringAdapter.toJson(writer, value.coinTypeUUID)
        writer.endObject()
    }

    /**
     * Identifies this adapter when it is printed.
     */
    override fun toString() = "GeneratedJsonAdapter(OnlineWish)"
}
