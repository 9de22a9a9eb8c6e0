/*
 * Reads each entity table, through its dao or through raw SQL over a cursor for record and note
 * tables, and turns text columns into the backup's typed fields. Missing values get fixed
 * defaults: "" for text, 0 for counts, -1 for absent dates and group ids, and "default" for
 * coin-type UUIDs. buildOnlineAllData gathers everything into one OnlineAllData, and
 * buildOnlineAllDataJson serialises that same result.
 */
package app.export

import android.database.Cursor
import app.lifecycle.SharedUtils
import app.util.DateUtils
import com.peldelin.todolist.plan.wish.data.database.HabitsDataBase
import com.peldelin.todolist.plan.wish.data.online.OnlineAllData
import com.peldelin.todolist.plan.wish.data.online.OnlineChallengeFinishRecord
import com.peldelin.todolist.plan.wish.data.online.OnlineCoinType
import com.peldelin.todolist.plan.wish.data.online.OnlineDelayFinesRecord
import com.peldelin.todolist.plan.wish.data.online.OnlineDraneNix
import com.peldelin.todolist.plan.wish.data.online.OnlineHabit
import com.peldelin.todolist.plan.wish.data.online.OnlineHabitGroup
import com.peldelin.todolist.plan.wish.data.online.OnlineHabitRecord
import com.peldelin.todolist.plan.wish.data.online.OnlineWish
import com.peldelin.todolist.plan.wish.data.online.OnlineWishGroup
import com.peldelin.todolist.plan.wish.data.online.OnlineWishRecord
import com.peldelin.todolist.plan.wish.data.entity.HabitsEntity
import com.peldelin.todolist.plan.wish.data.entity.WishEntity

/**
 * Builds the backup's JSON (OnlineAllData) from every table: the form that BackupHelper's restore
 * reads back (times as millis, amounts as numbers, icon paths without the asset prefix).
 */
object DataExporter {

    /** The backup format this writes; the restore reads formats up to 8. */
    private const val BACKUP_VERSION = 8

    private const val ASSET_PREFIX = "file:///android_asset/"

    /**
     * Serialisation is left to OnlineAllData's toJsonString.
     */
    @JvmStatic
    fun buildOnlineAllDataJson(): String = buildOnlineAllData().toJsonString()

    @JvmStatic
    fun buildOnlineAllData(): OnlineAllData {
        val db = HabitsDataBase.getInstance()
        // Null rows from the dao are dropped before conversion.
        val habits = db.habitsDao().getAllHabits().filterNotNull().map { toOnline(it) }
        val groups = db.groupDao().getAll().map { OnlineHabitGroup(it.group_id, it.group_name ?: "", it.sort_num ?: 0) }
        val wishGroups = db.wishGroupDao().getAllWishGroups().map { OnlineWishGroup(it.group_id, it.group_name ?: "", it.sort_num ?: 0) }
        // The wish dao's list is cast to WishEntity rows before conversion.
        @Suppress("UNCHECKED_CAST")
        val wishes = (db.wishDao().getAllWishes() as List<WishEntity>).map { toOnline(it) }
        // A coin type without a uuid is exported as "default", the same id the record rows fall
        // back to.
        val coinTypes = db.coinTypeDao().getAll().map {
            OnlineCoinType(it.name ?: "", it.icon ?: "", it.uuid ?: "default", it.coinType ?: 0, it.createTime ?: 0L, it.sort ?: 0)
        }
        // Record tables are read by column name; getColumnIndexOrThrow throws if a table lacks one
        // of the named columns.
        val habitRecords = rows("SELECT * FROM `HabitsRecord`") { c ->
            OnlineHabitRecord(c.long("record_id"), c.long("habits_id"), dateTime(c.text("record_time")), amount(c.text("real_coin")), c.text("coinTypeUUID") ?: "default")
        }
        val wishRecords = rows("SELECT * FROM `WishRecord`") { c ->
            OnlineWishRecord(c.long("record_id"), c.long("wish_id"), dateTime(c.text("record_time")), amount(c.text("real_coin")), c.text("coinTypeUUID") ?: "default")
        }
        val fines = rows("SELECT * FROM `DelayFinesRecordEntity`") { c ->
            OnlineDelayFinesRecord(c.long("record_id"), amount(c.text("real_coin")), dateTime(c.text("record_time")), c.text("coinTypeUUID") ?: "default", c.long("habitId"))
        }
        // type and target_num are read as longs and narrowed to Int.
        val targets = rows("SELECT * FROM `TargetFinishStatus`") { c ->
            OnlineChallengeFinishRecord(c.long("targetFinishStatusId"), c.long("type").toInt(), dateTime(c.text("target_start_time")),
                dateTime(c.text("target_end_time")), c.long("target_id"), c.long("target_num").toInt())
        }
        val notes = rows("SELECT * FROM `DraneNixEntity`") { c ->
            OnlineDraneNix(c.long("id").toInt(), c.long("habits_id"), c.long("wish_id"), c.long("count").toInt(), c.text("content") ?: "",
                c.long("moodId").toInt(), c.long("createTime"))
        }
        // The arguments are positional, so their order must match OnlineAllData's constructor.
        return OnlineAllData(BACKUP_VERSION, habits, habitRecords, groups, wishGroups, wishes, wishRecords, fines, targets, notes, coinTypes)
    }

    /**
     * Begin and end dates use the date-only parser, while creation and target start times use
     * dateTime. noticeTimes fills both notice fields. Only the text "1" counts as
     * non-interruptible. random_range is divided by 100, e.g. 25 becomes 0.25.
     */
    private fun toOnline(h: HabitsEntity): OnlineHabit = OnlineHabit(
        id = h.habits_id,
        content = h.content ?: "",
        beginTime = date(h.begin_time),
        endTime = date(h.end_time),
        createTime = dateTime(h.create_time),
        repeatUnit = h.repeat_unit ?: 0,
        customizeDayUnit = h.customize_day_unit ?: 1,
        reqRecordCountInUnitTime = h.record_count_in_unit_time ?: 1,
        whenShowInWeek = h.when_show_in_week ?: "",
        noticeTimes = h.notice_times,
        newNoticeTimes = h.notice_times,
        coins = amount(h.coins_str),
        habitStatus = h.habits_status ?: 0,
        sortNumber = h.sort_number ?: 0,
        iconPath = stripAsset(h.icon_path),
        iconThemeColor = h.icon_theme_color,
        groupId = h.group_id ?: -1,
        targetStartTime = dateTime(h.target_start_time),
        targetNum = h.target_num ?: 0,
        targetNumFinishReward = amount(h.target_num_finish_reward),
        isTargetNonInterruptible = h.isTargetNonInterruptible == "1",
        targetNumHadFinishNum = h.num_incircle ?: 0,
        reduceCoinPer = amount(h.reduce_coin_per),
        useCustomExtraPunchReward = h.isUseCustomExtraPunchReward,
        extraPunchReward = amount(h.extraPunchReward),
        extraRecordMode = h.extraRecordMode ?: 0,
        randomRange = (h.random_range ?: 0) / 100f,
        description = h.description ?: "",
        showDescriptionCard = h.showDescriptionCard ?: 0,
        taskDuration = h.taskDuration,
        draneNixRecordTimeStyle = h.draneNixRecordTimeStyle ?: 0,
        showWeekHeatmap = h.showWeekHeatmap ?: 0,
        showMonthHeatmap = h.showMonthHeatmap ?: 0,
        showYearHeatmap = h.showYearHeatmap ?: 0,
        lastCheckTime = h.lastCheckTime,
        coinTypeUUID = h.coinTypeUUID ?: "default",
        fineCoinTypeUUID = h.fineCoinTypeUUID ?: "default",
    )

    /**
     * group_id is widened to Long and is -1 when absent. The per-unit limit defaults to 0, while
     * customize_day_unit defaults to 1.
     */
    private fun toOnline(w: WishEntity): OnlineWish = OnlineWish(
        id = w.wish_id,
        content = w.wish_content ?: "",
        price = amount(w.wish_price_str),
        status = w.status ?: 0,
        createTime = dateTime(w.create_time),
        sortNum = w.sort_number ?: 0,
        iconPath = stripAsset(w.icon_path),
        iconThemeColor = w.icon_theme_color,
        repeatUnit = w.repeat_unit ?: 0,
        customizeDayUnit = w.customize_day_unit ?: 1,
        limitCountInOneUnit = w.record_maxcount_in_unit_time ?: 0,
        description = w.description ?: "",
        showDescriptionCard = w.showDescriptionCard ?: 0,
        taskDuration = w.taskDuration,
        draneNixRecordTimeStyle = w.draneNixRecordTimeStyle ?: 0,
        showWeekHeatmap = w.showWeekHeatmap ?: 0,
        showMonthHeatmap = w.showMonthHeatmap ?: 0,
        showYearHeatmap = w.showYearHeatmap ?: 0,
        groupId = (w.group_id ?: -1).toLong(),
        coinTypeUUID = w.coinTypeUUID ?: "default",
    )

    /** Every row of the query, read by [read]. */
    private fun <T> rows(sql: String, read: (Cursor) -> T): List<T> {
        // The cursor is closed in finally even when read throws part-way; in that case the rows
        // read so far are lost with the exception.
        val cursor = HabitsDataBase.getInstance().query(sql, null)
        try {
            // Presized to the cursor's row count.
            val out = ArrayList<T>(cursor.count)
            while (cursor.moveToNext()) out.add(read(cursor))
            return out
        } finally {
            cursor.close()
        }
    }

    /**
     * A NULL column reads as 0, so a missing id or count is exported as 0.
     */
    private fun Cursor.long(column: String): Long {
        val i = getColumnIndexOrThrow(column)
        return if (isNull(i)) 0L else getLong(i)
    }

    /**
     * A NULL column stays null so each caller can pick its own default.
     */
    private fun Cursor.text(column: String): String? {
        val i = getColumnIndexOrThrow(column)
        return if (isNull(i)) null else getString(i)
    }

    /** "-1" is the editor's "no end date"; the restore turns -1 back into "-1". */
    private fun date(text: String?): Long =
        if (text.isNullOrBlank() || text == "-1") -1L else DateUtils.parseTime(text, DateUtils.getDateFormat())

    /**
     * A blank or missing timestamp is exported as -1, the same marker date() uses.
     */
    private fun dateTime(text: String?): Long =
        if (text.isNullOrBlank()) -1L else DateUtils.parseDefaultTime(text)

    /**
     * Amounts are stored as text; when parseDoubleLoose gives null for missing or unparsable text,
     * the amount becomes 0.0.
     */
    private fun amount(text: String?): Double = SharedUtils.parseDoubleLoose(text) ?: 0.0

    /**
     * A null path becomes "", and a path without the prefix passes through unchanged.
     */
    private fun stripAsset(path: String?): String = path.orEmpty().removePrefix(ASSET_PREFIX)
}
