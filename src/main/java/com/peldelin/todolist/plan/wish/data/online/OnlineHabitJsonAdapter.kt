/*
 * Converts OnlineHabit objects to and from a flat JSON object with 37 keys, using Moshi's reader
 * and writer. fromJson reads the keys in any order into local nullable holders. It records in two
 * bit masks which of nine defaulted constructor parameters actually appeared. It then either calls
 * the primary constructor directly or calls Kotlin's synthetic defaults constructor through
 * reflection. toJson writes every property back in a fixed order. One adapter per value type is
 * shared across all fields, and the reflective constructor is looked up once and cached.
 */
package com.peldelin.todolist.plan.wish.data.online

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

/**
 * JsonAdapter：用于OnlineHabit与Json的实例对象互相转换
 */
class OnlineHabitJsonAdapter(
    moshi: Moshi
) : JsonAdapter<OnlineHabit>() {

    /**
     * selectName returns the position of a matched key in this list, or -1 when no key matches.
     * The when branches in fromJson are keyed by these positions, and so are the mask bits.
     * Inserting, removing or reordering a name here therefore shifts every later branch, and each
     * of those places must change with it.
     */
    private val options =
        JsonReader.Options.of("id", "content", "beginTime", "endTime", "createTime",
            "repeatUnit", "customizeDayUnit", "reqRecordCountInUnitTime", "whenShowInWeek", "noticeTimes",
            "newNoticeTimes", "coins", "habitStatus", "sortNumber", "iconPath", "iconThemeColor", "groupId",
            "targetStartTime", "targetNum", "targetNumFinishReward", "isTargetNonInterruptible",
            "targetNumHadFinishNum", "reduceCoinPer", "useCustomExtraPunchReward", "extraPunchReward",
            "extraRecordMode", "randomRange", "description", "showDescriptionCard", "taskDuration",
            "draneNixRecordTimeStyle", "showWeekHeatmap", "showMonthHeatmap", "showYearHeatmap",
            "lastCheckTime", "coinTypeUUID", "fineCoinTypeUUID")

    /**
     * Each value-type adapter is shared by every field of that type, and the name passed is that
     * of the first field using it. Long::class.java is the primitive long. For every Long field, a
     * JSON null ends in an exception, raised either by the reader or by the unexpectedNull check
     * after each read.
     */
    private val longAdapter: JsonAdapter<Long> = moshi.adapter(Long::class.java, emptySet(), "id")

    /**
     * Used for the String fields that must be non-null. A null read through it is turned into an
     * exception at each call site.
     */
    private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(), "content")

    private val intAdapter: JsonAdapter<Int> = moshi.adapter(Int::class.java, emptySet(), "repeatUnit")

    /**
     * Built from the same String class as stringAdapter and differs only in its Kotlin type.
     * noticeTimes, newNoticeTimes and iconThemeColor are read through it with no null check, so
     * for them a JSON null simply becomes null.
     */
    private val nullableStringAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java, emptySet(), "noticeTimes")

    private val doubleAdapter: JsonAdapter<Double> = moshi.adapter(Double::class.java, emptySet(), "coins")

    private val booleanAdapter: JsonAdapter<Boolean> = moshi.adapter(Boolean::class.java, emptySet(), "isTargetNonInterruptible")

    /**
     * javaObjectType asks Moshi for the boxed Boolean, so JSON null is accepted and stored as
     * null. booleanAdapter above is built on the primitive boolean and does not accept null.
     */
    private val nullableBooleanAdapter: JsonAdapter<Boolean?> = moshi.adapter(Boolean::class.javaObjectType, emptySet(), "useCustomExtraPunchReward")

    private val nullableDoubleAdapter: JsonAdapter<Double?> = moshi.adapter(Double::class.javaObjectType, emptySet(), "extraPunchReward")

    private val nullableIntAdapter: JsonAdapter<Int?> = moshi.adapter(Int::class.javaObjectType, emptySet(), "extraRecordMode")

    /**
     * Only randomRange uses this adapter, and that field stays required, so its reads are followed
     * by a null check.
     */
    private val floatAdapter: JsonAdapter<Float> = moshi.adapter(Float::class.java, emptySet(), "randomRange")

    /**
     * Holds the reflective defaults constructor once fromJson has looked it up. Volatile makes a
     * constructor stored by one thread visible to the others. Two threads may both look it up, and
     * each stores an equivalent result.
     */
    @Volatile
    private var constructorCache: Constructor<OnlineHabit>? = null

    /**
     * Reads one JSON object and builds an OnlineHabit from it. A required key that is present but
     * null throws unexpectedNull during the loop. A required key that is absent throws
     * missingProperty only after the whole object has been consumed.
     */
    override fun fromJson(reader: JsonReader): OnlineHabit {
        var id: Long? = null
        var content: String? = null
        var beginTime: Long? = null
        var endTime: Long? = null
        var createTime: Long? = null
        var repeatUnit: Int? = null
        var customizeDayUnit: Int? = null
        var reqRecordCountInUnitTime: Int? = null
        var whenShowInWeek: String? = null
        var noticeTimes: String? = null
        var newNoticeTimes: String? = null
        var coins: Double? = null
        var habitStatus: Int? = null
        var sortNumber: Int? = null
        var iconPath: String? = null
        var iconThemeColor: String? = null
        var groupId: Int? = null
        var targetStartTime: Long? = null
        var targetNum: Int? = null
        var targetNumFinishReward: Double? = null
        var isTargetNonInterruptible: Boolean? = null
        var targetNumHadFinishNum: Int? = null
        var reduceCoinPer: Double? = null
        var useCustomExtraPunchReward: Boolean? = null
        var extraPunchReward: Double? = null
        var extraRecordMode: Int? = null
        var randomRange: Float? = null
        var description: String? = null
        // These four start at 0 instead of null because their constructor slots are primitive Int.
        // The 0 is only a placeholder. While the field's mask bit stays set, the defaults
        // constructor ignores it and uses the declared default instead.
        var showDescriptionCard: Int = 0
        var taskDuration: Long? = null
        var draneNixRecordTimeStyle: Int? = null
        var showWeekHeatmap: Int = 0
        var showMonthHeatmap: Int = 0
        var showYearHeatmap: Int = 0
        var lastCheckTime: Long? = null
        var coinTypeUUID: String? = null
        var fineCoinTypeUUID: String? = null
        // Bit n of mask0 stands for constructor parameter n (positions 0 to 31), and bit n of
        // mask1 for parameter 32+n. A set bit tells the defaults constructor to use the declared
        // default. The masks start as all ones, and a branch clears a bit only for the nine
        // parameters that have defaults.
        var mask0 = -1
        var mask1 = -1
        // beginObject requires the next token to be a JSON object. Any other token throws before
        // any field is read.
        reader.beginObject()
        while (reader.hasNext()) {
            // Keys may come in any order. A duplicated key is read again, and its later value
            // overwrites the earlier one.
            when (reader.selectName(this.options)) {
                -1 -> {
                    // For an unknown key, both the name and its value must be skipped. Otherwise
                    // the reader would be left mid-pair and the next selectName would misread the
                    // stream.
                    reader.skipName()
                    reader.skipValue()
                }

                0 -> {
                    // Required fields follow this pattern: an explicit null fails here, and an
                    // absent key leaves the holder null until the constructor call below.
                    id = this.longAdapter.fromJson(reader) ?: throw Util.unexpectedNull("id", "id", reader)
                }

                1 -> {
                    content = this.stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("content", "content", reader)
                }

                2 -> {
                    beginTime = this.longAdapter.fromJson(reader) ?: throw Util.unexpectedNull("beginTime", "beginTime", reader)
                }

                3 -> {
                    endTime = this.longAdapter.fromJson(reader) ?: throw Util.unexpectedNull("endTime", "endTime", reader)
                }

                4 -> {
                    createTime = this.longAdapter.fromJson(reader) ?: throw Util.unexpectedNull("createTime", "createTime", reader)
                }

                5 -> {
                    repeatUnit = this.intAdapter.fromJson(reader) ?: throw Util.unexpectedNull("repeatUnit", "repeatUnit", reader)
                }

                6 -> {
                    customizeDayUnit = this.intAdapter.fromJson(reader) ?: throw Util.unexpectedNull("customizeDayUnit", "customizeDayUnit", reader)
                }

                7 -> {
                    reqRecordCountInUnitTime = this.intAdapter.fromJson(reader) ?: throw Util.unexpectedNull("reqRecordCountInUnitTime", "reqRecordCountInUnitTime", reader)
                }

                8 -> {
                    whenShowInWeek = this.stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("whenShowInWeek", "whenShowInWeek", reader)
                }

                9 -> {
                    // Nullable fields with no default have no mask bit. An absent key and an
                    // explicit null both end up as null.
                    noticeTimes = this.nullableStringAdapter.fromJson(reader)
                }

                10 -> {
                    newNoticeTimes = this.nullableStringAdapter.fromJson(reader)
                }

                11 -> {
                    coins = this.doubleAdapter.fromJson(reader) ?: throw Util.unexpectedNull("coins", "coins", reader)
                }

                12 -> {
                    habitStatus = this.intAdapter.fromJson(reader) ?: throw Util.unexpectedNull("habitStatus", "habitStatus", reader)
                }

                13 -> {
                    sortNumber = this.intAdapter.fromJson(reader) ?: throw Util.unexpectedNull("sortNumber", "sortNumber", reader)
                }

                14 -> {
                    iconPath = this.stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("iconPath", "iconPath", reader)
                }

                15 -> {
                    iconThemeColor = this.nullableStringAdapter.fromJson(reader)
                }

                16 -> {
                    groupId = this.intAdapter.fromJson(reader) ?: throw Util.unexpectedNull("groupId", "groupId", reader)
                }

                17 -> {
                    targetStartTime = this.longAdapter.fromJson(reader) ?: throw Util.unexpectedNull("targetStartTime", "targetStartTime", reader)
                }

                18 -> {
                    targetNum = this.intAdapter.fromJson(reader) ?: throw Util.unexpectedNull("targetNum", "targetNum", reader)
                }

                19 -> {
                    targetNumFinishReward = this.doubleAdapter.fromJson(reader)
                        ?: throw Util.unexpectedNull(
                            "targetNumFinishReward",
                            "targetNumFinishReward",
                            reader
                        )
                }

                20 -> {
                    isTargetNonInterruptible = this.booleanAdapter.fromJson(reader)
                        ?: throw Util.unexpectedNull(
                            "isTargetNonInterruptible", "isTargetNonInterruptible",
                            reader
                        )
                }

                21 -> {
                    targetNumHadFinishNum = this.intAdapter.fromJson(reader) ?: throw Util.unexpectedNull("targetNumHadFinishNum", "targetNumHadFinishNum", reader)
                }

                22 -> {
                    reduceCoinPer = this.doubleAdapter.fromJson(reader) ?: throw Util.unexpectedNull("reduceCoinPer", "reduceCoinPer", reader)
                }

                23 -> {
                    useCustomExtraPunchReward = this.nullableBooleanAdapter.fromJson(reader)

                    // -8388609 is the inverse of 1 shl 23, so this clears the bit for parameter
                    // 23. An explicit JSON null still clears the bit, which means null is passed
                    // instead of the default.
                    mask0 = mask0 and -8388609
                }

                24 -> {
                    extraPunchReward = this.nullableDoubleAdapter.fromJson(reader)
                    // -16777217 is the inverse of 1 shl 24, so this clears the bit for parameter
                    // 24, extraPunchReward.
                    mask0 = mask0 and -16777217
                }

                25 -> {
                    extraRecordMode = this.nullableIntAdapter.fromJson(reader)

                    // -33554433 is the inverse of 1 shl 25, so this clears the bit for parameter
                    // 25, extraRecordMode.
                    mask0 = mask0 and -33554433
                }

                26 -> {
                    randomRange = this.floatAdapter.fromJson(reader) ?: throw Util.unexpectedNull("randomRange", "randomRange", reader)
                }

                27 -> {
                    description = this.stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("description", "description", reader)
                }

                28 -> {
                    showDescriptionCard = this.intAdapter.fromJson(reader) ?: throw Util.unexpectedNull("showDescriptionCard", "showDescriptionCard", reader)
                    // -268435457 is the inverse of 1 shl 28, so this clears the bit for parameter
                    // 28. From now on the value just read replaces the 0 placeholder.
                    mask0 = mask0 and -268435457
                }

                29 -> {
                    taskDuration = this.longAdapter.fromJson(reader) ?: throw Util.unexpectedNull("taskDuration", "taskDuration", reader)
                }

                30 -> {
                    draneNixRecordTimeStyle = this.intAdapter.fromJson(reader) ?: throw Util.unexpectedNull("draneNixRecordTimeStyle", "draneNixRecordTimeStyle", reader)
                }

                31 -> {
                    showWeekHeatmap = this.intAdapter.fromJson(reader) ?: throw Util.unexpectedNull("showWeekHeatmap", "showWeekHeatmap", reader)
                    // 2147483647 is Int.MAX_VALUE, which is the inverse of 1 shl 31. It clears the
                    // sign bit, which belongs to parameter 31.
                    mask0 = mask0 and 2147483647
                }

                32 -> {
                    showMonthHeatmap = this.intAdapter.fromJson(reader) ?: throw Util.unexpectedNull("showMonthHeatmap", "showMonthHeatmap", reader)
                    // -2 clears bit 0 of mask1, which is parameter 32, showMonthHeatmap.
                    mask1 = mask1 and -2
                }

                33 -> {
                    showYearHeatmap = this.intAdapter.fromJson(reader) ?: throw Util.unexpectedNull("showYearHeatmap", "showYearHeatmap", reader)
                    // -3 is the inverse of 1 shl 1, so this clears bit 1 of mask1, which is
                    // parameter 33.
                    mask1 = mask1 and -3
                }

                34 -> {
                    // Parameter 34 has no default. Its bit, bit 2 of mask1, is never cleared, and
                    // the field stays required.
                    lastCheckTime = this.longAdapter.fromJson(reader) ?: throw Util.unexpectedNull("lastCheckTime", "lastCheckTime", reader)
                }

                35 -> {
                    coinTypeUUID = this.stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("coinTypeUUID", "coinTypeUUID", reader)
                    // -9 is the inverse of 1 shl 3, so this clears bit 3 of mask1, which is
                    // parameter 35.
                    mask1 = mask1 and -9
                }

                36 -> {
                    fineCoinTypeUUID = this.stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("fineCoinTypeUUID", "fineCoinTypeUUID", reader)
                    // -17 is the inverse of 1 shl 4, so this clears bit 4 of mask1, which is
                    // parameter 36.
                    mask1 = mask1 and -17
                }

            }
        }
        // endObject consumes the closing brace. Only then is the object complete and the reader
        // positioned after it.
        reader.endObject()
        // With bits 23, 24, 25, 28 and 31 cleared, mask0 is 0x6C7FFFFF, which is 1820327935. With
        // bits 0, 1, 3 and 4 cleared, mask1 is the inverse of 27, which is -28. Both comparisons
        // hold only when all nine defaulted keys appeared in the JSON.
        if (mask0 == 1820327935 && mask1 == -28) {
            // Every defaulted value was supplied, so the primary constructor is called directly,
            // with no reflection. The as String casts on the two UUIDs hold because their bits are
            // cleared only after a non-null read.
            return OnlineHabit(
                id = id ?: throw Util.missingProperty("id", "id", reader),
                content = content ?: throw Util.missingProperty("content", "content", reader),
                beginTime = beginTime ?: throw Util.missingProperty("beginTime", "beginTime", reader),
                endTime = endTime ?: throw Util.missingProperty("endTime", "endTime", reader),
                createTime = createTime ?: throw Util.missingProperty("createTime", "createTime", reader),
                repeatUnit = repeatUnit ?: throw Util.missingProperty("repeatUnit", "repeatUnit", reader),
                customizeDayUnit = customizeDayUnit ?: throw Util.missingProperty("customizeDayUnit", "customizeDayUnit", reader),
                reqRecordCountInUnitTime = reqRecordCountInUnitTime ?: throw Util.missingProperty("reqRecordCountInUnitTime", "reqRecordCountInUnitTime", reader),
                whenShowInWeek = whenShowInWeek ?: throw Util.missingProperty("whenShowInWeek", "whenShowInWeek", reader),
                noticeTimes = noticeTimes,
                newNoticeTimes = newNoticeTimes,
                coins = coins ?: throw Util.missingProperty("coins", "coins", reader),
                habitStatus = habitStatus ?: throw Util.missingProperty("habitStatus", "habitStatus", reader),
                sortNumber = sortNumber ?: throw Util.missingProperty("sortNumber", "sortNumber", reader),
                iconPath = iconPath ?: throw Util.missingProperty("iconPath", "iconPath", reader),
                iconThemeColor = iconThemeColor,
                groupId = groupId ?: throw Util.missingProperty("groupId", "groupId", reader),
                targetStartTime = targetStartTime ?: throw Util.missingProperty("targetStartTime", "targetStartTime", reader),
                targetNum = targetNum ?: throw Util.missingProperty("targetNum", "targetNum", reader),
                targetNumFinishReward = targetNumFinishReward
                    ?: throw Util.missingProperty(
                        "targetNumFinishReward", "targetNumFinishReward",
                        reader
                    ),
                isTargetNonInterruptible = isTargetNonInterruptible
                    ?: throw Util.missingProperty(
                        "isTargetNonInterruptible", "isTargetNonInterruptible",
                        reader
                    ),
                targetNumHadFinishNum = targetNumHadFinishNum ?: throw Util.missingProperty("targetNumHadFinishNum", "targetNumHadFinishNum", reader),
                reduceCoinPer = reduceCoinPer ?: throw Util.missingProperty("reduceCoinPer", "reduceCoinPer", reader),
                useCustomExtraPunchReward = useCustomExtraPunchReward,
                extraPunchReward = extraPunchReward,
                extraRecordMode = extraRecordMode,
                randomRange = randomRange ?: throw Util.missingProperty("randomRange", "randomRange", reader),
                description = description ?: throw Util.missingProperty("description", "description", reader),
                showDescriptionCard = showDescriptionCard,
                taskDuration = taskDuration ?: throw Util.missingProperty("taskDuration", "taskDuration", reader),
                draneNixRecordTimeStyle = draneNixRecordTimeStyle
                    ?: throw Util.missingProperty(
                        "draneNixRecordTimeStyle", "draneNixRecordTimeStyle",
                        reader
                    ),
                showWeekHeatmap = showWeekHeatmap,
                showMonthHeatmap = showMonthHeatmap,
                showYearHeatmap = showYearHeatmap,
                lastCheckTime = lastCheckTime ?: throw Util.missingProperty("lastCheckTime", "lastCheckTime", reader),
                coinTypeUUID = coinTypeUUID as String,
                fineCoinTypeUUID = fineCoinTypeUUID as String
            )
        } else {
            // Some defaulted key was missing, so the synthetic constructor is used. It receives
            // the masks and fills each parameter whose bit is still set with its declared default.
            @Suppress("UNCHECKED_CAST", "PLATFORM_CLASS_MAPPED_TO_KOTLIN")
            var localConstructor: Constructor<OnlineHabit>? = this.constructorCache
            // The volatile field is read once into a local. The lookup below then runs only when
            // no constructor has been cached yet.
            if (localConstructor == null) {
                // The parameter types must match OnlineHabit's declared parameters exactly, in
                // order: primitives for non-null numbers and booleans, and boxed types for the
                // three nullable ones. They are followed by two Int masks and the marker type. Any
                // mismatch makes getDeclaredConstructor throw NoSuchMethodException.
                localConstructor = OnlineHabit::class.java.getDeclaredConstructor(
                    Long::class.javaPrimitiveType, String::class.java,
                    Long::class.javaPrimitiveType, Long::class.javaPrimitiveType,
                    Long::class.javaPrimitiveType, Int::class.javaPrimitiveType,
                    Int::class.javaPrimitiveType, Int::class.javaPrimitiveType,
                    String::class.java, String::class.java, String::class.java,
                    Double::class.javaPrimitiveType, Int::class.javaPrimitiveType,
                    Int::class.javaPrimitiveType, String::class.java, String::class.java,
                    Int::class.javaPrimitiveType, Long::class.javaPrimitiveType, Int::class.javaPrimitiveType,
                    Double::class.javaPrimitiveType, Boolean::class.javaPrimitiveType,
                    Int::class.javaPrimitiveType, Double::class.javaPrimitiveType, Boolean::class.javaObjectType,
                    Double::class.javaObjectType, Int::class.javaObjectType, Float::class.javaPrimitiveType,
                    String::class.java, Int::class.javaPrimitiveType, Long::class.javaPrimitiveType,
                    Int::class.javaPrimitiveType, Int::class.javaPrimitiveType, Int::class.javaPrimitiveType,
                    Int::class.javaPrimitiveType, Long::class.javaPrimitiveType, String::class.java, String::class.java,
                    Int::class.javaPrimitiveType, Int::class.javaPrimitiveType, Util.DEFAULT_CONSTRUCTOR_MARKER
                )
                // The constructor is cached so that later calls on this adapter skip the
                // reflective lookup.
                this.constructorCache = localConstructor
            }
            // Example: if the JSON lacks only showMonthHeatmap, mask1 ends as -1 and -3 and -9 and
            // -17, which is -27. Bit 0 stays set, so the placeholder 0 is ignored and the declared
            // default is used. An unread UUID is passed as null, and that null is likewise
            // replaced by its default. The trailing null fills the marker slot.
            return localConstructor!!.newInstance(
                id ?: throw Util.missingProperty("id", "id", reader),
                content ?: throw Util.missingProperty("content", "content", reader),
                beginTime ?: throw Util.missingProperty("beginTime", "beginTime", reader),
                endTime ?: throw Util.missingProperty("endTime", "endTime", reader),
                createTime ?: throw Util.missingProperty("createTime", "createTime", reader),
                repeatUnit ?: throw Util.missingProperty("repeatUnit", "repeatUnit", reader),
                customizeDayUnit ?: throw Util.missingProperty("customizeDayUnit", "customizeDayUnit", reader),
                reqRecordCountInUnitTime ?: throw Util.missingProperty("reqRecordCountInUnitTime", "reqRecordCountInUnitTime", reader),
                whenShowInWeek ?: throw Util.missingProperty("whenShowInWeek", "whenShowInWeek", reader),
                noticeTimes,
                newNoticeTimes,
                coins ?: throw Util.missingProperty("coins", "coins", reader),
                habitStatus ?: throw Util.missingProperty("habitStatus", "habitStatus", reader),
                sortNumber ?: throw Util.missingProperty("sortNumber", "sortNumber", reader),
                iconPath ?: throw Util.missingProperty("iconPath", "iconPath", reader),
                iconThemeColor,
                groupId ?: throw Util.missingProperty("groupId", "groupId", reader),
                targetStartTime ?: throw Util.missingProperty("targetStartTime", "targetStartTime", reader),
                targetNum ?: throw Util.missingProperty("targetNum", "targetNum", reader),
                targetNumFinishReward ?: throw Util.missingProperty("targetNumFinishReward", "targetNumFinishReward", reader),
                isTargetNonInterruptible ?: throw Util.missingProperty("isTargetNonInterruptible", "isTargetNonInterruptible", reader),
                targetNumHadFinishNum ?: throw Util.missingProperty("targetNumHadFinishNum", "targetNumHadFinishNum", reader),
                reduceCoinPer ?: throw Util.missingProperty("reduceCoinPer", "reduceCoinPer", reader),
                useCustomExtraPunchReward,
                extraPunchReward,
                extraRecordMode,
                randomRange ?: throw Util.missingProperty("randomRange", "randomRange", reader),
                description ?: throw Util.missingProperty("description", "description", reader),
                showDescriptionCard,
                taskDuration ?: throw Util.missingProperty("taskDuration", "taskDuration", reader),
                draneNixRecordTimeStyle ?: throw Util.missingProperty("draneNixRecordTimeStyle", "draneNixRecordTimeStyle", reader),
                showWeekHeatmap,
                showMonthHeatmap,
                showYearHeatmap,
                lastCheckTime ?: throw Util.missingProperty("lastCheckTime", "lastCheckTime", reader),
                coinTypeUUID,
                fineCoinTypeUUID,
                mask0,
                mask1,
                null
            )
        }
    }

    /**
     * Writes the value as one JSON object, encoding each property with the same shared adapter
     * that fromJson uses for it.
     */
    override fun toJson(writer: JsonWriter, value_: OnlineHabit?) {
        // Null is refused here. Callers needing nullable output must wrap this adapter with
        // nullSafe(), which handles null before this method runs.
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        // Every key is written in the same order as the options list, including defaulted and
        // nullable ones.
        writer.beginObject()
        writer.name("id")
        this.longAdapter.toJson(writer, value_.id)

        writer.name("content")
        this.stringAdapter.toJson(writer, value_.content)

        writer.name("beginTime")
        this.longAdapter.toJson(writer, value_.beginTime)

        writer.name("endTime")
        this.longAdapter.toJson(writer, value_.endTime)

        writer.name("createTime")
        this.longAdapter.toJson(writer, value_.createTime)

        writer.name("repeatUnit")
        this.intAdapter.toJson(writer, value_.repeatUnit)

        writer.name("customizeDayUnit")
        this.intAdapter.toJson(writer, value_.customizeDayUnit)

        writer.name("reqRecordCountInUnitTime")
        this.intAdapter.toJson(writer, value_.reqRecordCountInUnitTime)

        writer.name("whenShowInWeek")
        this.stringAdapter.toJson(writer, value_.whenShowInWeek)

        writer.name("noticeTimes")
        // When this value is null, whether the key appears in the output depends on the writer's
        // serializeNulls setting.
        this.nullableStringAdapter.toJson(writer, value_.noticeTimes)

        writer.name("newNoticeTimes")
        this.nullableStringAdapter.toJson(writer, value_.newNoticeTimes)

        writer.name("coins")
        this.doubleAdapter.toJson(writer, value_.coins)

        writer.name("habitStatus")
        this.intAdapter.toJson(writer, value_.habitStatus)

        writer.name("sortNumber")
        this.intAdapter.toJson(writer, value_.sortNumber)

        writer.name("iconPath")
        this.stringAdapter.toJson(writer, value_.iconPath)

        writer.name("iconThemeColor")
        this.nullableStringAdapter.toJson(writer, value_.iconThemeColor)

        writer.name("groupId")
        this.intAdapter.toJson(writer, value_.groupId)

        writer.name("targetStartTime")
        this.longAdapter.toJson(writer, value_.targetStartTime)

        writer.name("targetNum")
        this.intAdapter.toJson(writer, value_.targetNum)

        writer.name("targetNumFinishReward")
        this.doubleAdapter.toJson(writer, value_.targetNumFinishReward)

        writer.name("isTargetNonInterruptible")
        this.booleanAdapter.toJson(writer, value_.isTargetNonInterruptible)

        writer.name("targetNumHadFinishNum")
        this.intAdapter.toJson(writer, value_.targetNumHadFinishNum)

        writer.name("reduceCoinPer")
        this.doubleAdapter.toJson(writer, value_.reduceCoinPer)

        writer.name("useCustomExtraPunchReward")
        // If this writes null and the writer drops null names, a later fromJson sees the key as
        // absent. Its mask bit then stays set, so the constructor default applies instead of null.
        this.nullableBooleanAdapter.toJson(writer, value_.useCustomExtraPunchReward)

        writer.name("extraPunchReward")
        this.nullableDoubleAdapter.toJson(writer, value_.extraPunchReward)

        writer.name("extraRecordMode")
        this.nullableIntAdapter.toJson(writer, value_.extraRecordMode)

        writer.name("randomRange")
        this.floatAdapter.toJson(writer, value_.randomRange)

        writer.name("description")
        this.stringAdapter.toJson(writer, value_.description)

        writer.name("showDescriptionCard")
        this.intAdapter.toJson(writer, value_.showDescriptionCard)

        writer.name("taskDuration")
        this.longAdapter.toJson(writer, value_.taskDuration)

        writer.name("draneNixRecordTimeStyle")
        this.intAdapter.toJson(writer, value_.draneNixRecordTimeStyle)

        writer.name("showWeekHeatmap")
        this.intAdapter.toJson(writer, value_.showWeekHeatmap)

        writer.name("showMonthHeatmap")
        this.intAdapter.toJson(writer, value_.showMonthHeatmap)

        writer.name("showYearHeatmap")
        this.intAdapter.toJson(writer, value_.showYearHeatmap)

        writer.name("lastCheckTime")
        this.longAdapter.toJson(writer, value_.lastCheckTime)

        writer.name("coinTypeUUID")
        this.stringAdapter.toJson(writer, value_.coinTypeUUID)

        writer.name("fineCoinTypeUUID")
        this.stringAdapter.toJson(writer, value_.fineCoinTypeUUID)

        // endObject closes the brace opened by beginObject. The object is complete only after this
        // call.
        writer.endObject()
    }

    /**
     * Returns a fixed label and reads no state from the adapter.
     */
    override fun toString(): String {
        return "GeneratedJsonAdapter(OnlineHabit)"
    }
}
