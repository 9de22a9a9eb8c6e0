/*
 * Reads and writes the Habits table on HabitsDataBase_Impl, and fills caller-supplied maps with
 * the HabitsRecord and CoinTypeEntity rows that belong to habits. The constructor builds most
 * adapters and numbered statement kinds once and keeps them in fields, some under two names. The
 * write methods cast those fields back to their types and run them between beginTransaction,
 * setTransactionSuccessful and endTransaction. The three habit queries map each column by name
 * into a HabitsEntity through its setters. The two relation loaders split key sets above 999 into
 * chunks, recurse on each chunk and match rows back to keys, and short aliases at the end route
 * the names callers use to these methods.
 */
package app.habits.dao

import android.database.Cursor
import app.adapter.CalendarUtils
import app.collection.LongKeyMap
import app.collection.StringKeyMap
import com.google.firebase.b_2
import com.peldelin.todolist.plan.wish.data.database.HabitsDataBase
import com.peldelin.todolist.plan.wish.data.database.HabitsDataBase_Impl
import com.peldelin.todolist.plan.wish.data.entity.CoinTypeEntity
import com.peldelin.todolist.plan.wish.data.entity.HabitsEntity
import com.peldelin.todolist.plan.wish.data.entity.HabitsRecordEntity
import androidx.room.RoomSQLiteQuery as SqlQuery
import androidx.sqlite.db.SupportSQLiteStatement as SqlStatement
import upsert.UpsertAdapter as EntityUpserter
import androidx.room.util.appendPlaceholders
import androidx.room.util.query
import java.util.Arrays
import java.util.Collections

/**
 * Room DAO of the Habits table (and the records and coin types loaded with a habit). The Glide
 * registry and the dialog-card views that R8 had merged into this class stand in
 * HabitsDaoRegistry and HabitsDialogCardBinding.
 */
class HabitsDaoImpl : com.peldelin.todolist.plan.wish.db.dao.HabitsDao {

    @JvmField
    val __preparedStmtOfDeleteAllRecords: Any
    @JvmField
    val __preparedStmtOfDeleteRecordsByHabitId: Any
    /**
     * Upsert wrapper that insertHabit runs. It is stored as Any and cast to EntityUpserter at each
     * use, so the constructor must keep building an EntityUpserter here or that cast throws
     * ClassCastException.
     */
    @JvmField
    val __upsertionAdapterOfHabitsEntity: Any
    /**
     * Same HabitsDataBase_Impl instance as __db. The query and save methods read this field, while
     * delete and the two lazy statements read __db.
     */
    @JvmField
    val database: HabitsDataBase_Impl
    /**
     * Kind 17 EntityDeletionUpdateBinder, also exposed as updateAdapter. The methods that use it
     * are saveHabit and saveHabits, which call handle and handleMultiple on it.
     */
    @JvmField
    val __insertAdapterOfHabitsEntity_1: Any
    /**
     * Kind 16 statement, the one object that deleteAdapter and resourceEncoders also point at.
     */
    @JvmField
    val __preparedStmtOfDeleteHabitById: Any
    @JvmField
    val __preparedStmtOfDeleteHabitByUUID: Any
    /**
     * Kind 18 statement, the same object that deleteByGroupStatement exposes.
     */
    @JvmField
    val __preparedStmtOfSetHabitStatusCompleted: Any
    /**
     * Kind 21 statement that deleteAll runs through DaoWrites.execute. deleteAllStatement builds a
     * second kind 21 object of its own on first read, so the two are separate instances.
     */
    @JvmField
    val __preparedStmtOfSetHabitCoins: Any
    /**
     * Kind 13 statement, the same object that dayStringUpdateStatement returns.
     * updateLastCheckTime does not use it and compiles its own SQL instead.
     */
    @JvmField
    val __preparedStmtOfUpdateLastCheckTime: Any



    // The database and statements under the names the callers read.
    @JvmField
    val __db: HabitsDataBase_Impl

    /**
     * Read-only view of __db with no backing field of its own, so it returns whatever instance the
     * constructor stored there.
     */
    val db: HabitsDataBase_Impl
        get() = __db

    /** DELETE FROM Habits WHERE habits_id = ? (kind 16); the repository reads it under both names. */
    @JvmField
    val deleteAdapter: Any

    /**
     * Holds the same kind 16 statement object as deleteAdapter and
     * __preparedStmtOfDeleteHabitById.
     */
    @JvmField
    val resourceEncoders: Any

    /** UPDATE Habits SET group_id = -1 WHERE group_id = ? (kind 18). */
    @JvmField
    val deleteByGroupStatement: Any

    /** The update adapter of the habits (kind 17). */
    @JvmField
    val updateAdapter: EntityDeletionUpdateBinder

    /**
     * Stores the database under both field names, then builds the numbered adapters and
     * statements. The alias fields at the end copy fields assigned earlier in this block, so they
     * must stay after those assignments; Kotlin rejects reading a val before it is set.
     */
    constructor(__db: HabitsDataBase_Impl) {
        this.database = __db
        this.__db = __db
        MultiEntityInsertAdapter(__db, 11)
        EntityDeletionUpdateBinder(__db, 16)
        // The only kind 17 binder; the constructor later casts it into updateAdapter, so both
        // names share this one object.
        __insertAdapterOfHabitsEntity_1 = EntityDeletionUpdateBinder(__db, 17)
        __preparedStmtOfDeleteHabitById = HabitsSqlStatement(__db, 16)
        __preparedStmtOfDeleteHabitByUUID = HabitsSqlStatement(__db, 17)
        __preparedStmtOfSetHabitStatusCompleted = HabitsSqlStatement(__db, 18)
        HabitsSqlStatement(__db, 19)
        HabitsSqlStatement(__db, 20)
        // Kind 21 goes into a field named for coins; deleteAll is the method that runs it.
        __preparedStmtOfSetHabitCoins = HabitsSqlStatement(__db, 21)
        __preparedStmtOfUpdateLastCheckTime = HabitsSqlStatement(__db, 13)
        __preparedStmtOfDeleteAllRecords = HabitsSqlStatement(__db, 14)
        __preparedStmtOfDeleteRecordsByHabitId = HabitsSqlStatement(__db, 15)
        // Wraps an insert adapter of kind 10 and an update binder of kind 15 into the helper that
        // insertHabit upserts through. The 25 and false are passed on as they stand.
        __upsertionAdapterOfHabitsEntity = EntityUpserter(
            25, MultiEntityInsertAdapter(__db, 10),
            EntityDeletionUpdateBinder(__db, 15), false
        )
        // These aliases copy references, not statements. deleteAdapter and resourceEncoders both
        // end up on the kind 16 object, and deleteByGroupStatement on the kind 18 object.
        deleteAdapter = __preparedStmtOfDeleteHabitById
        resourceEncoders = __preparedStmtOfDeleteHabitById
        deleteByGroupStatement = __preparedStmtOfSetHabitStatusCompleted
        // The cast holds because the field was built as an EntityDeletionUpdateBinder earlier in
        // this constructor. It is done once here rather than at each read of updateAdapter.
        updateAdapter = __insertAdapterOfHabitsEntity_1 as EntityDeletionUpdateBinder
    }

    /**
     * Fills result, a map from coin type uuid to entity, with the CoinTypeEntity rows whose uuid
     * matches one of its keys. The map is both input and output, so callers put the wanted uuids
     * in as keys first. On the single-query path, keys with no matching row keep the value they
     * came in with.
     */
    fun loadCoinTypes(result: StringKeyMap<CoinTypeEntity?>) {
        // table holds the keys that are bound, one by one, to the IN list further down.
        val table = result.keys
        // An empty key set returns before any SQL is built, so this method runs no query for an
        // empty map.
        if (table.isEmpty()) return

        // Process keys in chunks of 999.
        if (result.entryCount > 999) {
            // Each chunk is a fresh map holding up to 999 uuids with null values. A chunk never
            // exceeds 999 entries, so the recursive call on it takes the single-query path and the
            // recursion goes one level deep.
            var chunk = StringKeyMap<CoinTypeEntity?>(999)
            // total is read once before the loop, so the loop walks the entries present at the
            // start by index position.
            val total: Int = result.entryCount
            var index = 0
            var chunkSize = 0
            while (index < total) {
                // Keys are copied by index, from 0 to total - 1, with null as each chunk value
                // until the recursive load fills it.
                chunk.put(result.keyAt(index) as String, null)
                index++
                chunkSize++
                if (chunkSize == 999) {
                    // Worked example: 2100 keys give chunks of 999, 999 and 102. Each full chunk
                    // is loaded and copied back as soon as it reaches 999, and the last 102 are
                    // handled after the loop.
                    loadCoinTypes(chunk)
                    // Copies the chunk's entries back into result under the same keys, the found
                    // entities and the leftover nulls alike.
                    result.putAll(chunk)
                    // A new map is started rather than reusing the old one, since the old chunk's
                    // entries have just been copied out.
                    chunk = StringKeyMap<CoinTypeEntity?>(999)
                    chunkSize = 0
                }
            }
            // Picks up the remainder when total is not a multiple of 999. With exactly 1998 keys
            // chunkSize is 0 here and nothing more runs.
            if (chunkSize > 0) {
                loadCoinTypes(chunk)
                result.putAll(chunk)
            }
            // Returning here means the full, oversized key set is never bound as one statement.
            return
        }

        // Columns are listed explicitly, so the positional reads 0 to 6 below depend on this
        // order: id, name, icon, uuid, coinType, createTime, sort.
        val stringBuilder: StringBuilder = CalendarUtils.newBuilder("SELECT `id`,`name`,`icon`,`uuid`,`coinType`,`createTime`,`sort` FROM `CoinTypeEntity` WHERE `uuid` IN (")
        val columnCount: Int = result.size
        // Adds one ? per key, comma-separated; for three keys the finished text ends in IN (?,?,?)
        // once the closing bracket is appended.
        appendPlaceholders(stringBuilder, columnCount)
        stringBuilder.append(")")
        // The argument count passed here equals the number of placeholders just written, so each ?
        // has a matching bind in the loop that follows.
        val _stmt: SqlQuery = com.bumptech.glide.c_2.a(columnCount, stringBuilder.toString())
        // Bind positions start at 1, as SQLite numbers its parameters from 1.
        var _argIndex: Int = 1
        for (_entry in table) {
            // The key is cast to String?, so a null key reaches the null branch instead of failing
            // the cast.
            val _item = _entry as String?
            if (_item == null) {
                // A null key is bound as NULL, which under SQL's IN rules matches no row, so the
                // value under that key is left as it was.
                _stmt.bindNull(_argIndex)
            } else {
                _stmt.bindString(_argIndex, _item)
            }
            // Each key takes the next position, so the bind order follows the iteration order of
            // table.
            _argIndex++
        }
        // The cursor is closed in the finally block on every exit, including the early return when
        // the uuid column cannot be found.
        val _cursor: Cursor = query(this.database as HabitsDataBase_Impl, _stmt, false)
        try {
            // The uuid column index is what ties each row back to a key; the other columns are
            // read by fixed position.
            val cursorIndexOfUuid: Int = b_2.m(_cursor, "uuid")
            // If the lookup yields -1 the method returns without touching result, and the finally
            // block still closes the cursor.
            if (cursorIndexOfUuid == -1) return

            while (_cursor.moveToNext()) {
                // Rows with a NULL uuid cannot be matched to any key and are skipped.
                if (!_cursor.isNull(cursorIndexOfUuid)) {
                    val _key: String = _cursor.getString(cursorIndexOfUuid)
                    // Only uuids already present as keys are filled in; a row for any other uuid
                    // is read past.
                    if (result.containsKey(_key)) {
                        // Each of the seven columns is tested for NULL before it is read, so any
                        // field of the built entity may come out null.
                        val _tmpId: Int?
                        if (_cursor.isNull(0)) {
                            _tmpId = null
                        } else {
                            _tmpId = _cursor.getInt(0)
                        }
                        val _tmpName: String?
                        if (_cursor.isNull(1)) {
                            _tmpName = null
                        } else {
                            _tmpName = _cursor.getString(1)
                        }
                        val _tmpIcon: String?
                        if (_cursor.isNull(2)) {
                            _tmpIcon = null
                        } else {
                            _tmpIcon = _cursor.getString(2)
                        }
                        val _tmpUuid: String?
                        if (_cursor.isNull(3)) {
                            _tmpUuid = null
                        } else {
                            _tmpUuid = _cursor.getString(3)
                        }
                        val _tmpCoinType: Int?
                        if (_cursor.isNull(4)) {
                            _tmpCoinType = null
                        } else {
                            _tmpCoinType = _cursor.getInt(4)
                        }
                        val _tmpCreateTime: Long?
                        if (_cursor.isNull(5)) {
                            _tmpCreateTime = null
                        } else {
                            _tmpCreateTime = _cursor.getLong(5)
                        }
                        val _tmpSort: Int?
                        if (_cursor.isNull(6)) {
                            _tmpSort = null
                        } else {
                            _tmpSort = _cursor.getInt(6)
                        }
                        // Arguments follow the SELECT order: id, name, icon, uuid, coinType,
                        // createTime, sort.
                        val _item = CoinTypeEntity(
                            _tmpId,
                            _tmpName,
                            _tmpIcon,
                            _tmpUuid,
                            _tmpCoinType,
                            _tmpCreateTime,
                            _tmpSort
                        )
                        // If two rows share a uuid, the later row overwrites the earlier one under
                        // that key.
                        result.put(_key, _item)
                    }
                }
            }
        } finally {
            // Runs on the normal path and on the early return alike, so no cursor stays open.
            _cursor.close()
        }
    }


    /**
     * Same work as loadRecordsByHabitIds under another name; it adds no behavior of its own.
     */
    fun loadHabitRecords(map: LongKeyMap<ArrayList<HabitsRecordEntity>?>) = loadRecordsByHabitIds(map)

    /**
     * Appends HabitsRecord rows to the lists already stored in map, keyed by habits_id. Unlike
     * loadCoinTypes it creates nothing new in map, so a key whose value is null receives no
     * records, and running it twice on the same lists adds each matching record twice.
     */
    fun loadRecordsByHabitIds(map: LongKeyMap<ArrayList<HabitsRecordEntity>?>) {
        // Returns at once for an empty map, so no query is run with an empty IN list.
        if (map.size() == 0) {
            return
        }
        // Process keys in chunks of 999.
        if (map.size() > 999) {
            // Chunks hold up to 999 ids, so each recursive call takes the single-query path. For
            // example, 1500 ids give one chunk of 999 and one of 501.
            var chunk = LongKeyMap<ArrayList<HabitsRecordEntity>?>(999)
            val total: Int = map.size()
            var index = 0
            var chunkSize = 0
            while (index < total) {
                // Key and value are read at the same index, so each chunk pairs every habit id
                // with its value from map.
                val key: Long = map.keyAt(index)
                chunk.putValue(map.valueAt(index), key)
                index++
                chunkSize++
                if (chunkSize == 999) {
                    // Unlike loadCoinTypes, nothing is copied back into map after a chunk is
                    // loaded.
                    loadRecordsByHabitIds(chunk)
                    // A new map replaces the full chunk so the next run of up to 999 ids starts
                    // from an empty map.
                    chunk = LongKeyMap<ArrayList<HabitsRecordEntity>?>(999)
                    chunkSize = 0
                }
            }
            // Loads the remainder. When the total is a multiple of 999, chunkSize is 0 here and
            // this step is skipped.
            if (chunkSize > 0) {
                loadRecordsByHabitIds(chunk)
            }
            // Returning here means the oversized id set itself is never bound as one statement.
            return
        }

        // The positional reads 0 to 4 below rely on this column order: record_id, habits_id,
        // record_time, real_coin, coinTypeUUID.
        val stringBuilder: StringBuilder = CalendarUtils.newBuilder("SELECT `record_id`,`habits_id`,`record_time`,`real_coin`,`coinTypeUUID` FROM `HabitsRecord` WHERE `habits_id` IN (")
        val columnCount: Int = map.size()
        // One ? per habit id. For ids 3 and 8 the statement ends in IN (?,?), then binds 3 at
        // position 1 and 8 at position 2.
        appendPlaceholders(stringBuilder, columnCount)
        stringBuilder.append(")")
        val _statement: SqlQuery = com.bumptech.glide.c_2.a(columnCount, stringBuilder.toString())
        var _argIndex: Int = 1
        // Ids are bound in index order starting at position 1. They are primitive longs, so unlike
        // the coin type loader there is no null branch here.
        for (i in 0 until map.size()) {
            val _item: Long = map.keyAt(i)
            _statement.bindLong(_argIndex, _item)
            _argIndex++
        }
        // The cursor is closed in the finally block, including on the early return when habits_id
        // cannot be found.
        val _cursor: Cursor = query(this.database as HabitsDataBase_Impl, _statement, false)
        try {
            val cursorIndexOfHabitsId: Int = b_2.m(_cursor, "habits_id")
            // A -1 index means the habits_id column could not be located; the method then returns
            // with every list unchanged.
            if (cursorIndexOfHabitsId == -1) {
                return
            }
            while (_cursor.moveToNext()) {
                // Rows with a NULL habits_id match no key and are skipped.
                if (!_cursor.isNull(cursorIndexOfHabitsId)) {
                    val _key: Long = _cursor.getLong(cursorIndexOfHabitsId)
                    // Looks the id up with null as the default. An id that is absent and an id
                    // mapped to null therefore both fail the check below and are skipped.
                    val _tmpRelation: ArrayList<HabitsRecordEntity>? = map.get(_key, null)
                    if (_tmpRelation != null) {
                        // A fresh record entity is built for each matching row and filled through
                        // its properties.
                        val _item = HabitsRecordEntity()
                        // record_id and habits_id are read without a NULL check, so what a NULL
                        // yields there is left to the cursor.
                        _item.record_id = _cursor.getLong(0)
                        _item.habits_id = _cursor.getLong(1)
                        // record_time and real_coin stay nullable: a NULL column becomes a Kotlin
                        // null on the entity.
                        val _tmpRecord_time: String?
                        if (_cursor.isNull(2)) {
                            _tmpRecord_time = null
                        } else {
                            _tmpRecord_time = _cursor.getString(2)
                        }
                        _item.record_time = _tmpRecord_time
                        val _tmpReal_coin: String?
                        if (_cursor.isNull(3)) {
                            _tmpReal_coin = null
                        } else {
                            _tmpReal_coin = _cursor.getString(3)
                        }
                        _item.real_coin = _tmpReal_coin
                        val _tmpCoinTypeUUID: String?
                        if (_cursor.isNull(4)) {
                            _tmpCoinTypeUUID = null
                        } else {
                            _tmpCoinTypeUUID = _cursor.getString(4)
                        }
                        // A NULL coinTypeUUID is stored as "default", so records leave here with a
                        // non-null coin type uuid.
                        _item.coinTypeUUID = _tmpCoinTypeUUID ?: "default"
                        // Records are appended in cursor order. The query has no ORDER BY, so that
                        // order is whatever SQLite returns.
                        _tmpRelation.add(_item)
                    }
                }
            }
        } finally {
            _cursor.close()
        }
    }





    /**
     * Returns the habits whose habits_id equals habitId, as a list. get() reduces it to the first
     * entity or null, so an unknown id gives an empty list here and null there.
     */
    fun getHabitById(habitId: Long): List<HabitsEntity> {
        // SELECT * leaves the column order to the table, so every column below is located by name
        // rather than by position.
        val _sql: String = "SELECT * FROM Habits WHERE habits_id = ?"
        val _argCount: Int = 1
        val _statement: SqlQuery = com.bumptech.glide.c_2.a(_argCount, _sql)
        val _argIndex: Int = 1
        // The id is the only argument, bound at position 1.
        _statement.bindLong(_argIndex, habitId)
        val _db: HabitsDataBase = this.database as HabitsDataBase_Impl
        // The transaction state is checked before the query runs, as in each query and save method
        // here.
        _db.checkTransactionState()
        val _cursor: Cursor = query(_db, _statement, false)
        try {
            // Each index is looked up by column name once, before the row loop, and reused for
            // every row.
            val _cursorIndexOfHabitsId: Int = b_2.n(_cursor, "habits_id")
            val _cursorIndexOfContent: Int = b_2.n(_cursor, "content")
            val _cursorIndexOfAphorism: Int = b_2.n(_cursor, "aphorism")
            val _cursorIndexOfBeginTime: Int = b_2.n(_cursor, "begin_time")
            val _cursorIndexOfEndTime: Int = b_2.n(_cursor, "end_time")
            val _cursorIndexOfCreateTime: Int = b_2.n(_cursor, "create_time")
            val _cursorIndexOfType: Int = b_2.n(_cursor, "type")
            val _cursorIndexOfIsCommon: Int = b_2.n(_cursor, "is_common")
            val _cursorIndexOfRepeatUnit: Int = b_2.n(_cursor, "repeat_unit")
            val _cursorIndexOfCustomizeDayUnit: Int = b_2.n(_cursor, "customize_day_unit")
            val _cursorIndexOfRecordCountInUnitTime: Int = b_2.n(
                _cursor,
                "record_count_in_unit_time"
            )
            val _cursorIndexOfWhenShowInWeek: Int = b_2.n(_cursor, "when_show_in_week")
            val _cursorIndexOfNoticeTimes: Int = b_2.n(_cursor, "notice_times")
            val _cursorIndexOfCoins: Int = b_2.n(_cursor, "coins")
            val _cursorIndexOfCoinsStr: Int = b_2.n(_cursor, "coins_str")
            val _cursorIndexOfHabitsStatus: Int = b_2.n(_cursor, "habits_status")
            val _cursorIndexOfSortNumber: Int = b_2.n(_cursor, "sort_number")
            val _cursorIndexOfMainSortNumber: Int = b_2.n(_cursor, "main_sort_number")
            val _cursorIndexOfIconPath: Int = b_2.n(_cursor, "icon_path")
            val _cursorIndexOfIconThemeColor: Int = b_2.n(_cursor, "icon_theme_color")
            val _cursorIndexOfGroupId: Int = b_2.n(_cursor, "group_id")
            val _cursorIndexOfTargetStartTime: Int = b_2.n(_cursor, "target_start_time")
            val _cursorIndexOfTargetNum: Int = b_2.n(_cursor, "target_num")
            val _cursorIndexOfTargetNumFinishReward: Int =
                b_2.n(_cursor, "target_num_finish_reward")
            val _cursorIndexOfIsTargetNonInterruptible: Int =
                b_2.n(_cursor, "isTargetNonInterruptible")
            val _cursorIndexOfNumIncircle: Int = b_2.n(_cursor, "num_incircle")
            val _cursorIndexOfReduceCoinPer: Int = b_2.n(_cursor, "reduce_coin_per")
            val _cursorIndexOfUseCustomExtraPunchReward: Int =
                b_2.n(_cursor, "useCustomExtraPunchReward")
            val _cursorIndexOfExtraPunchReward: Int = b_2.n(_cursor, "extraPunchReward")
            val _cursorIndexOfExtraRecordMode: Int = b_2.n(_cursor, "extraRecordMode")
            val _cursorIndexOfRandomRange: Int = b_2.n(_cursor, "random_range")
            val _cursorIndexOfDescription: Int = b_2.n(_cursor, "description")
            val _cursorIndexOfShowDescriptionCard: Int =
                b_2.n(_cursor, "show_description_card")
            val _cursorIndexOfTaskDuration: Int = b_2.n(_cursor, "taskDuration")
            val _cursorIndexOfDraneNixRecordTimeStyle: Int =
                b_2.n(_cursor, "draneNixRecordTimeStyle")
            val _cursorIndexOfShowWeekHeatmap: Int = b_2.n(_cursor, "show_week_heatmap")
            val _cursorIndexOfShowMonthHeatmap: Int = b_2.n(_cursor, "show_month_heatmap")
            val _cursorIndexOfShowYearHeatmap: Int = b_2.n(_cursor, "show_year_heatmap")
            val _cursorIndexOfLastCheckTime: Int = b_2.n(_cursor, "lastCheckTime")
            val _cursorIndexOfCoinTypeUUID: Int = b_2.n(_cursor, "coinTypeUUID")
            val _cursorIndexOfFineCoinTypeUUID: Int = b_2.n(_cursor, "fineCoinTypeUUID")
            // The list is sized to the row count up front, so it does not have to grow while rows
            // are added.
            val _result = ArrayList<HabitsEntity>(_cursor.getCount())
            while (_cursor.moveToNext()) {
                val _item: HabitsEntity
                val _tmpHabits_id: Long
                // habits_id is read with no NULL check. The other columns read that way in this
                // mapping are coins, useCustomExtraPunchReward, taskDuration and lastCheckTime.
                _tmpHabits_id = _cursor.getLong(_cursorIndexOfHabitsId)
                // Nullable columns follow one pattern: test isNull first, then read, so a NULL
                // stays null in the entity.
                val _tmpContent: String?
                if (_cursor.isNull(_cursorIndexOfContent)) {
                    _tmpContent = null
                } else {
                    _tmpContent = _cursor.getString(_cursorIndexOfContent)
                }
                val _tmpAphorism: String?
                if (_cursor.isNull(_cursorIndexOfAphorism)) {
                    _tmpAphorism = null
                } else {
                    _tmpAphorism = _cursor.getString(_cursorIndexOfAphorism)
                }
                val _tmpBegin_time: String?
                if (_cursor.isNull(_cursorIndexOfBeginTime)) {
                    _tmpBegin_time = null
                } else {
                    _tmpBegin_time = _cursor.getString(_cursorIndexOfBeginTime)
                }
                val _tmpEnd_time: String?
                if (_cursor.isNull(_cursorIndexOfEndTime)) {
                    _tmpEnd_time = null
                } else {
                    _tmpEnd_time = _cursor.getString(_cursorIndexOfEndTime)
                }
                val _tmpCreate_time: String?
                if (_cursor.isNull(_cursorIndexOfCreateTime)) {
                    _tmpCreate_time = null
                } else {
                    _tmpCreate_time = _cursor.getString(_cursorIndexOfCreateTime)
                }
                val _tmpType: String?
                if (_cursor.isNull(_cursorIndexOfType)) {
                    _tmpType = null
                } else {
                    _tmpType = _cursor.getString(_cursorIndexOfType)
                }
                val _tmpIs_common: Int?
                if (_cursor.isNull(_cursorIndexOfIsCommon)) {
                    _tmpIs_common = null
                } else {
                    _tmpIs_common = _cursor.getInt(_cursorIndexOfIsCommon)
                }
                val _tmpRepeat_unit: Int?
                if (_cursor.isNull(_cursorIndexOfRepeatUnit)) {
                    _tmpRepeat_unit = null
                } else {
                    _tmpRepeat_unit = _cursor.getInt(_cursorIndexOfRepeatUnit)
                }
                val _tmpCustomize_day_unit: Int?
                if (_cursor.isNull(_cursorIndexOfCustomizeDayUnit)) {
                    _tmpCustomize_day_unit = null
                } else {
                    _tmpCustomize_day_unit = _cursor.getInt(_cursorIndexOfCustomizeDayUnit)
                }
                val _tmpRecord_count_in_unit_time: Int?
                if (_cursor.isNull(_cursorIndexOfRecordCountInUnitTime)) {
                    _tmpRecord_count_in_unit_time = null
                } else {
                    _tmpRecord_count_in_unit_time = _cursor.getInt(_cursorIndexOfRecordCountInUnitTime)
                }
                val _tmpWhen_show_in_week: String?
                if (_cursor.isNull(_cursorIndexOfWhenShowInWeek)) {
                    _tmpWhen_show_in_week = null
                } else {
                    _tmpWhen_show_in_week = _cursor.getString(_cursorIndexOfWhenShowInWeek)
                }
                val _tmpNotice_times: String?
                if (_cursor.isNull(_cursorIndexOfNoticeTimes)) {
                    _tmpNotice_times = null
                } else {
                    _tmpNotice_times = _cursor.getString(_cursorIndexOfNoticeTimes)
                }
                val _tmpCoins: Long
                // coins maps to a non-null Long, so the value is read straight from the cursor.
                _tmpCoins = _cursor.getLong(_cursorIndexOfCoins)
                val _tmpCoins_str: String?
                if (_cursor.isNull(_cursorIndexOfCoinsStr)) {
                    _tmpCoins_str = null
                } else {
                    _tmpCoins_str = _cursor.getString(_cursorIndexOfCoinsStr)
                }
                val _tmpHabits_status: Int?
                if (_cursor.isNull(_cursorIndexOfHabitsStatus)) {
                    _tmpHabits_status = null
                } else {
                    _tmpHabits_status = _cursor.getInt(_cursorIndexOfHabitsStatus)
                }
                val _tmpSort_number: Int?
                if (_cursor.isNull(_cursorIndexOfSortNumber)) {
                    _tmpSort_number = null
                } else {
                    _tmpSort_number = _cursor.getInt(_cursorIndexOfSortNumber)
                }
                val _tmpMain_sort_number: Int?
                if (_cursor.isNull(_cursorIndexOfMainSortNumber)) {
                    _tmpMain_sort_number = null
                } else {
                    _tmpMain_sort_number = _cursor.getInt(_cursorIndexOfMainSortNumber)
                }
                val _tmpIcon_path: String?
                if (_cursor.isNull(_cursorIndexOfIconPath)) {
                    _tmpIcon_path = null
                } else {
                    _tmpIcon_path = _cursor.getString(_cursorIndexOfIconPath)
                }
                val _tmpIcon_theme_color: String?
                if (_cursor.isNull(_cursorIndexOfIconThemeColor)) {
                    _tmpIcon_theme_color = null
                } else {
                    _tmpIcon_theme_color = _cursor.getString(_cursorIndexOfIconThemeColor)
                }
                val _tmpGroup_id: Int?
                if (_cursor.isNull(_cursorIndexOfGroupId)) {
                    _tmpGroup_id = null
                } else {
                    _tmpGroup_id = _cursor.getInt(_cursorIndexOfGroupId)
                }
                val _tmpTarget_start_time: String?
                if (_cursor.isNull(_cursorIndexOfTargetStartTime)) {
                    _tmpTarget_start_time = null
                } else {
                    _tmpTarget_start_time = _cursor.getString(_cursorIndexOfTargetStartTime)
                }
                val _tmpTarget_num: Int?
                if (_cursor.isNull(_cursorIndexOfTargetNum)) {
                    _tmpTarget_num = null
                } else {
                    _tmpTarget_num = _cursor.getInt(_cursorIndexOfTargetNum)
                }
                val _tmpTarget_num_finish_reward: String?
                if (_cursor.isNull(_cursorIndexOfTargetNumFinishReward)) {
                    _tmpTarget_num_finish_reward = null
                } else {
                    _tmpTarget_num_finish_reward = _cursor.getString(_cursorIndexOfTargetNumFinishReward)
                }
                val _tmpIsTargetNonInterruptible: String?
                if (_cursor.isNull(_cursorIndexOfIsTargetNonInterruptible)) {
                    _tmpIsTargetNonInterruptible = null
                } else {
                    _tmpIsTargetNonInterruptible = _cursor.getString(_cursorIndexOfIsTargetNonInterruptible)
                }
                val _tmpNum_incircle: Int?
                if (_cursor.isNull(_cursorIndexOfNumIncircle)) {
                    _tmpNum_incircle = null
                } else {
                    _tmpNum_incircle = _cursor.getInt(_cursorIndexOfNumIncircle)
                }
                val _tmpReduce_coin_per: String?
                if (_cursor.isNull(_cursorIndexOfReduceCoinPer)) {
                    _tmpReduce_coin_per = null
                } else {
                    _tmpReduce_coin_per = _cursor.getString(_cursorIndexOfReduceCoinPer)
                }
                val _tmpUseCustomExtraPunchReward: Boolean
                val _tmp: Int
                // The flag is stored as an integer: 0 maps to false and any other value, such as 1
                // or 5, maps to true.
                _tmp = _cursor.getInt(_cursorIndexOfUseCustomExtraPunchReward)
                _tmpUseCustomExtraPunchReward = _tmp != 0
                val _tmpExtraPunchReward: String?
                if (_cursor.isNull(_cursorIndexOfExtraPunchReward)) {
                    _tmpExtraPunchReward = null
                } else {
                    _tmpExtraPunchReward = _cursor.getString(_cursorIndexOfExtraPunchReward)
                }
                val _tmpExtraRecordMode: Int?
                if (_cursor.isNull(_cursorIndexOfExtraRecordMode)) {
                    _tmpExtraRecordMode = null
                } else {
                    _tmpExtraRecordMode = _cursor.getInt(_cursorIndexOfExtraRecordMode)
                }
                val _tmpRandom_range: Int?
                if (_cursor.isNull(_cursorIndexOfRandomRange)) {
                    _tmpRandom_range = null
                } else {
                    _tmpRandom_range = _cursor.getInt(_cursorIndexOfRandomRange)
                }
                val _tmpDescription: String?
                if (_cursor.isNull(_cursorIndexOfDescription)) {
                    _tmpDescription = null
                } else {
                    _tmpDescription = _cursor.getString(_cursorIndexOfDescription)
                }
                val _tmpShowDescriptionCard: Int?
                if (_cursor.isNull(_cursorIndexOfShowDescriptionCard)) {
                    _tmpShowDescriptionCard = null
                } else {
                    _tmpShowDescriptionCard = _cursor.getInt(_cursorIndexOfShowDescriptionCard)
                }
                val _tmpTaskDuration: Long
                // taskDuration is read straight into a Long, with no null branch.
                _tmpTaskDuration = _cursor.getLong(_cursorIndexOfTaskDuration)
                val _tmpDraneNixRecordTimeStyle: Int?
                if (_cursor.isNull(_cursorIndexOfDraneNixRecordTimeStyle)) {
                    _tmpDraneNixRecordTimeStyle = null
                } else {
                    _tmpDraneNixRecordTimeStyle = _cursor.getInt(_cursorIndexOfDraneNixRecordTimeStyle)
                }
                val _tmpShowWeekHeatmap: Int?
                if (_cursor.isNull(_cursorIndexOfShowWeekHeatmap)) {
                    _tmpShowWeekHeatmap = null
                } else {
                    _tmpShowWeekHeatmap = _cursor.getInt(_cursorIndexOfShowWeekHeatmap)
                }
                val _tmpShowMonthHeatmap: Int?
                if (_cursor.isNull(_cursorIndexOfShowMonthHeatmap)) {
                    _tmpShowMonthHeatmap = null
                } else {
                    _tmpShowMonthHeatmap = _cursor.getInt(_cursorIndexOfShowMonthHeatmap)
                }
                val _tmpShowYearHeatmap: Int?
                if (_cursor.isNull(_cursorIndexOfShowYearHeatmap)) {
                    _tmpShowYearHeatmap = null
                } else {
                    _tmpShowYearHeatmap = _cursor.getInt(_cursorIndexOfShowYearHeatmap)
                }
                val _tmpLastCheckTime: Long
                // lastCheckTime is likewise read straight into a Long.
                _tmpLastCheckTime = _cursor.getLong(_cursorIndexOfLastCheckTime)
                val _tmpCoinTypeUUID: String?
                if (_cursor.isNull(_cursorIndexOfCoinTypeUUID)) {
                    _tmpCoinTypeUUID = null
                } else {
                    _tmpCoinTypeUUID = _cursor.getString(_cursorIndexOfCoinTypeUUID)
                }
                val _tmpFineCoinTypeUUID: String?
                if (_cursor.isNull(_cursorIndexOfFineCoinTypeUUID)) {
                    _tmpFineCoinTypeUUID = null
                } else {
                    _tmpFineCoinTypeUUID = _cursor.getString(_cursorIndexOfFineCoinTypeUUID)
                }
                // The entity is created empty and then filled through setters, one per column, in
                // the same order the indexes were looked up.
                _item = HabitsEntity()
                _item.setHabits_id(_tmpHabits_id)
                _item.setContent(_tmpContent)
                _item.setAphorism(_tmpAphorism)
                _item.setBegin_time(_tmpBegin_time)
                _item.setEnd_time(_tmpEnd_time)
                _item.setCreate_time(_tmpCreate_time)
                _item.setType(_tmpType)
                _item.setIs_common(_tmpIs_common)
                _item.setRepeat_unit(_tmpRepeat_unit)
                _item.setCustomize_day_unit(_tmpCustomize_day_unit)
                _item.setRecord_count_in_unit_time(_tmpRecord_count_in_unit_time)
                _item.setWhen_show_in_week(_tmpWhen_show_in_week)
                _item.setNotice_times(_tmpNotice_times)
                _item.setCoins(_tmpCoins)
                _item.setCoins_str(_tmpCoins_str)
                _item.setHabits_status(_tmpHabits_status)
                _item.setSort_number(_tmpSort_number)
                _item.setMain_sort_number(_tmpMain_sort_number)
                _item.setIcon_path(_tmpIcon_path)
                _item.setIcon_theme_color(_tmpIcon_theme_color)
                _item.setGroup_id(_tmpGroup_id)
                _item.setTarget_start_time(_tmpTarget_start_time)
                _item.setTarget_num(_tmpTarget_num)
                _item.setTarget_num_finish_reward(_tmpTarget_num_finish_reward)
                _item.setIsTargetNonInterruptible(_tmpIsTargetNonInterruptible)
                _item.setNum_incircle(_tmpNum_incircle)
                _item.setReduce_coin_per(_tmpReduce_coin_per)
                _item.setUseCustomExtraPunchReward(_tmpUseCustomExtraPunchReward)
                _item.setExtraPunchReward(_tmpExtraPunchReward)
                _item.setExtraRecordMode(_tmpExtraRecordMode)
                _item.setRandom_range(_tmpRandom_range)
                _item.setDescription(_tmpDescription)
                _item.setShowDescriptionCard(_tmpShowDescriptionCard)
                _item.setTaskDuration(_tmpTaskDuration)
                _item.setDraneNixRecordTimeStyle(_tmpDraneNixRecordTimeStyle)
                _item.setShowWeekHeatmap(_tmpShowWeekHeatmap)
                _item.setShowMonthHeatmap(_tmpShowMonthHeatmap)
                _item.setShowYearHeatmap(_tmpShowYearHeatmap)
                _item.setLastCheckTime(_tmpLastCheckTime)
                _item.setCoinTypeUUID(_tmpCoinTypeUUID)
                _item.setFineCoinTypeUUID(_tmpFineCoinTypeUUID)
                _result.add(_item)
            }
            // Returning inside try still runs the finally block, which closes the cursor and
            // releases the statement.
            return _result
        } finally {
            _cursor.close()
            // The statement is released only after the cursor has been closed.
            _statement.release()
        }
    }

    /**
     * Returns each habit that uses coinTypeUUID as its coin type or its fine coin type. A habit
     * matching both columns is a single row, so it appears once.
     */
    fun getHabitsByCoinType(coinTypeUUID: String?): ArrayList<HabitsEntity?> {
        // The same value fills both placeholders, one per column, joined by OR.
        val _sql: String =
            "SELECT * FROM Habits WHERE (coinTypeUUID = ? OR fineCoinTypeUUID = ?)"
        val _statement: SqlQuery = com.bumptech.glide.c_2.a(2, _sql)
        var _argIndex: Int = 1
        // A null uuid is bound as NULL in both places. Because = NULL is never true in SQL, that
        // call returns an empty list rather than habits whose columns are NULL.
        if (coinTypeUUID == null) {
            _statement.bindNull(_argIndex)
        } else {
            _statement.bindString(_argIndex, coinTypeUUID)
        }
        // Position 2 is the fineCoinTypeUUID comparison.
        _argIndex = 2
        if (coinTypeUUID == null) {
            _statement.bindNull(_argIndex)
        } else {
            _statement.bindString(_argIndex, coinTypeUUID)
        }
        val _db: HabitsDataBase = this.database as HabitsDataBase_Impl
        _db.checkTransactionState()
        val _cursor: Cursor = query(_db, _statement, false)
        try {
            // Column indexes are found by name once before the loop, exactly as in getHabitById.
            val _cursorIndexOfHabitsId: Int = b_2.n(_cursor, "habits_id")
            val _cursorIndexOfContent: Int = b_2.n(_cursor, "content")
            val _cursorIndexOfAphorism: Int = b_2.n(_cursor, "aphorism")
            val _cursorIndexOfBeginTime: Int = b_2.n(_cursor, "begin_time")
            val _cursorIndexOfEndTime: Int = b_2.n(_cursor, "end_time")
            val _cursorIndexOfCreateTime: Int = b_2.n(_cursor, "create_time")
            val _cursorIndexOfType: Int = b_2.n(_cursor, "type")
            val _cursorIndexOfIsCommon: Int = b_2.n(_cursor, "is_common")
            val _cursorIndexOfRepeatUnit: Int = b_2.n(_cursor, "repeat_unit")
            val _cursorIndexOfCustomizeDayUnit: Int = b_2.n(_cursor, "customize_day_unit")
            val _cursorIndexOfRecordCountInUnitTime: Int = b_2.n(
                _cursor,
                "record_count_in_unit_time"
            )
            val _cursorIndexOfWhenShowInWeek: Int = b_2.n(_cursor, "when_show_in_week")
            val _cursorIndexOfNoticeTimes: Int = b_2.n(_cursor, "notice_times")
            val _cursorIndexOfCoins: Int = b_2.n(_cursor, "coins")
            val _cursorIndexOfCoinsStr: Int = b_2.n(_cursor, "coins_str")
            val _cursorIndexOfHabitsStatus: Int = b_2.n(_cursor, "habits_status")
            val _cursorIndexOfSortNumber: Int = b_2.n(_cursor, "sort_number")
            val _cursorIndexOfMainSortNumber: Int = b_2.n(_cursor, "main_sort_number")
            val _cursorIndexOfIconPath: Int = b_2.n(_cursor, "icon_path")
            val _cursorIndexOfIconThemeColor: Int = b_2.n(_cursor, "icon_theme_color")
            val _cursorIndexOfGroupId: Int = b_2.n(_cursor, "group_id")
            val _cursorIndexOfTargetStartTime: Int = b_2.n(_cursor, "target_start_time")
            val _cursorIndexOfTargetNum: Int = b_2.n(_cursor, "target_num")
            val _cursorIndexOfTargetNumFinishReward: Int =
                b_2.n(_cursor, "target_num_finish_reward")
            val _cursorIndexOfIsTargetNonInterruptible: Int =
                b_2.n(_cursor, "isTargetNonInterruptible")
            val _cursorIndexOfNumIncircle: Int = b_2.n(_cursor, "num_incircle")
            val _cursorIndexOfReduceCoinPer: Int = b_2.n(_cursor, "reduce_coin_per")
            val _cursorIndexOfUseCustomExtraPunchReward: Int =
                b_2.n(_cursor, "useCustomExtraPunchReward")
            val _cursorIndexOfExtraPunchReward: Int = b_2.n(_cursor, "extraPunchReward")
            val _cursorIndexOfExtraRecordMode: Int = b_2.n(_cursor, "extraRecordMode")
            val _cursorIndexOfRandomRange: Int = b_2.n(_cursor, "random_range")
            val _cursorIndexOfDescription: Int = b_2.n(_cursor, "description")
            val _cursorIndexOfShowDescriptionCard: Int =
                b_2.n(_cursor, "show_description_card")
            val _cursorIndexOfTaskDuration: Int = b_2.n(_cursor, "taskDuration")
            val _cursorIndexOfDraneNixRecordTimeStyle: Int =
                b_2.n(_cursor, "draneNixRecordTimeStyle")
            val _cursorIndexOfShowWeekHeatmap: Int = b_2.n(_cursor, "show_week_heatmap")
            val _cursorIndexOfShowMonthHeatmap: Int = b_2.n(_cursor, "show_month_heatmap")
            val _cursorIndexOfShowYearHeatmap: Int = b_2.n(_cursor, "show_year_heatmap")
            val _cursorIndexOfLastCheckTime: Int = b_2.n(_cursor, "lastCheckTime")
            val _cursorIndexOfCoinTypeUUID: Int = b_2.n(_cursor, "coinTypeUUID")
            val _cursorIndexOfFineCoinTypeUUID: Int = b_2.n(_cursor, "fineCoinTypeUUID")
            // The element type is nullable, but each element added comes from a constructor call,
            // so no null is added. getByCoinUuid still passes the list through filterNotNullTo to
            // get its non-null element type.
            val _result = ArrayList<HabitsEntity?>(_cursor.getCount())
            while (_cursor.moveToNext()) {
                val _item_1: HabitsEntity
                val _tmpHabits_id: Long
                // habits_id, coins, useCustomExtraPunchReward, taskDuration and lastCheckTime are
                // again read without NULL checks.
                _tmpHabits_id = _cursor.getLong(_cursorIndexOfHabitsId)
                val _tmpContent: String?
                if (_cursor.isNull(_cursorIndexOfContent)) {
                    _tmpContent = null
                } else {
                    _tmpContent = _cursor.getString(_cursorIndexOfContent)
                }
                val _tmpAphorism: String?
                if (_cursor.isNull(_cursorIndexOfAphorism)) {
                    _tmpAphorism = null
                } else {
                    _tmpAphorism = _cursor.getString(_cursorIndexOfAphorism)
                }
                val _tmpBegin_time: String?
                if (_cursor.isNull(_cursorIndexOfBeginTime)) {
                    _tmpBegin_time = null
                } else {
                    _tmpBegin_time = _cursor.getString(_cursorIndexOfBeginTime)
                }
                val _tmpEnd_time: String?
                if (_cursor.isNull(_cursorIndexOfEndTime)) {
                    _tmpEnd_time = null
                } else {
                    _tmpEnd_time = _cursor.getString(_cursorIndexOfEndTime)
                }
                val _tmpCreate_time: String?
                if (_cursor.isNull(_cursorIndexOfCreateTime)) {
                    _tmpCreate_time = null
                } else {
                    _tmpCreate_time = _cursor.getString(_cursorIndexOfCreateTime)
                }
                val _tmpType: String?
                if (_cursor.isNull(_cursorIndexOfType)) {
                    _tmpType = null
                } else {
                    _tmpType = _cursor.getString(_cursorIndexOfType)
                }
                val _tmpIs_common: Int?
                if (_cursor.isNull(_cursorIndexOfIsCommon)) {
                    _tmpIs_common = null
                } else {
                    _tmpIs_common = _cursor.getInt(_cursorIndexOfIsCommon)
                }
                val _tmpRepeat_unit: Int?
                if (_cursor.isNull(_cursorIndexOfRepeatUnit)) {
                    _tmpRepeat_unit = null
                } else {
                    _tmpRepeat_unit = _cursor.getInt(_cursorIndexOfRepeatUnit)
                }
                val _tmpCustomize_day_unit: Int?
                if (_cursor.isNull(_cursorIndexOfCustomizeDayUnit)) {
                    _tmpCustomize_day_unit = null
                } else {
                    _tmpCustomize_day_unit = _cursor.getInt(_cursorIndexOfCustomizeDayUnit)
                }
                val _tmpRecord_count_in_unit_time: Int?
                if (_cursor.isNull(_cursorIndexOfRecordCountInUnitTime)) {
                    _tmpRecord_count_in_unit_time = null
                } else {
                    _tmpRecord_count_in_unit_time = _cursor.getInt(_cursorIndexOfRecordCountInUnitTime)
                }
                val _tmpWhen_show_in_week: String?
                if (_cursor.isNull(_cursorIndexOfWhenShowInWeek)) {
                    _tmpWhen_show_in_week = null
                } else {
                    _tmpWhen_show_in_week = _cursor.getString(_cursorIndexOfWhenShowInWeek)
                }
                val _tmpNotice_times: String?
                if (_cursor.isNull(_cursorIndexOfNoticeTimes)) {
                    _tmpNotice_times = null
                } else {
                    _tmpNotice_times = _cursor.getString(_cursorIndexOfNoticeTimes)
                }
                val _tmpCoins: Long
                _tmpCoins = _cursor.getLong(_cursorIndexOfCoins)
                val _tmpCoins_str: String?
                if (_cursor.isNull(_cursorIndexOfCoinsStr)) {
                    _tmpCoins_str = null
                } else {
                    _tmpCoins_str = _cursor.getString(_cursorIndexOfCoinsStr)
                }
                val _tmpHabits_status: Int?
                if (_cursor.isNull(_cursorIndexOfHabitsStatus)) {
                    _tmpHabits_status = null
                } else {
                    _tmpHabits_status = _cursor.getInt(_cursorIndexOfHabitsStatus)
                }
                val _tmpSort_number: Int?
                if (_cursor.isNull(_cursorIndexOfSortNumber)) {
                    _tmpSort_number = null
                } else {
                    _tmpSort_number = _cursor.getInt(_cursorIndexOfSortNumber)
                }
                val _tmpMain_sort_number: Int?
                if (_cursor.isNull(_cursorIndexOfMainSortNumber)) {
                    _tmpMain_sort_number = null
                } else {
                    _tmpMain_sort_number = _cursor.getInt(_cursorIndexOfMainSortNumber)
                }
                val _tmpIcon_path: String?
                if (_cursor.isNull(_cursorIndexOfIconPath)) {
                    _tmpIcon_path = null
                } else {
                    _tmpIcon_path = _cursor.getString(_cursorIndexOfIconPath)
                }
                val _tmpIcon_theme_color: String?
                if (_cursor.isNull(_cursorIndexOfIconThemeColor)) {
                    _tmpIcon_theme_color = null
                } else {
                    _tmpIcon_theme_color = _cursor.getString(_cursorIndexOfIconThemeColor)
                }
                val _tmpGroup_id: Int?
                if (_cursor.isNull(_cursorIndexOfGroupId)) {
                    _tmpGroup_id = null
                } else {
                    _tmpGroup_id = _cursor.getInt(_cursorIndexOfGroupId)
                }
                val _tmpTarget_start_time: String?
                if (_cursor.isNull(_cursorIndexOfTargetStartTime)) {
                    _tmpTarget_start_time = null
                } else {
                    _tmpTarget_start_time = _cursor.getString(_cursorIndexOfTargetStartTime)
                }
                val _tmpTarget_num: Int?
                if (_cursor.isNull(_cursorIndexOfTargetNum)) {
                    _tmpTarget_num = null
                } else {
                    _tmpTarget_num = _cursor.getInt(_cursorIndexOfTargetNum)
                }
                val _tmpTarget_num_finish_reward: String?
                if (_cursor.isNull(_cursorIndexOfTargetNumFinishReward)) {
                    _tmpTarget_num_finish_reward = null
                } else {
                    _tmpTarget_num_finish_reward = _cursor.getString(_cursorIndexOfTargetNumFinishReward)
                }
                val _tmpIsTargetNonInterruptible: String?
                if (_cursor.isNull(_cursorIndexOfIsTargetNonInterruptible)) {
                    _tmpIsTargetNonInterruptible = null
                } else {
                    _tmpIsTargetNonInterruptible = _cursor.getString(_cursorIndexOfIsTargetNonInterruptible)
                }
                val _tmpNum_incircle: Int?
                if (_cursor.isNull(_cursorIndexOfNumIncircle)) {
                    _tmpNum_incircle = null
                } else {
                    _tmpNum_incircle = _cursor.getInt(_cursorIndexOfNumIncircle)
                }
                val _tmpReduce_coin_per: String?
                if (_cursor.isNull(_cursorIndexOfReduceCoinPer)) {
                    _tmpReduce_coin_per = null
                } else {
                    _tmpReduce_coin_per = _cursor.getString(_cursorIndexOfReduceCoinPer)
                }
                val _tmpUseCustomExtraPunchReward: Boolean
                val _tmp: Int
                _tmp = _cursor.getInt(_cursorIndexOfUseCustomExtraPunchReward)
                // Nonzero means true, as in the other two habit mappings.
                _tmpUseCustomExtraPunchReward = _tmp != 0
                val _tmpExtraPunchReward: String?
                if (_cursor.isNull(_cursorIndexOfExtraPunchReward)) {
                    _tmpExtraPunchReward = null
                } else {
                    _tmpExtraPunchReward = _cursor.getString(_cursorIndexOfExtraPunchReward)
                }
                val _tmpExtraRecordMode: Int?
                if (_cursor.isNull(_cursorIndexOfExtraRecordMode)) {
                    _tmpExtraRecordMode = null
                } else {
                    _tmpExtraRecordMode = _cursor.getInt(_cursorIndexOfExtraRecordMode)
                }
                val _tmpRandom_range: Int?
                if (_cursor.isNull(_cursorIndexOfRandomRange)) {
                    _tmpRandom_range = null
                } else {
                    _tmpRandom_range = _cursor.getInt(_cursorIndexOfRandomRange)
                }
                val _tmpDescription: String?
                if (_cursor.isNull(_cursorIndexOfDescription)) {
                    _tmpDescription = null
                } else {
                    _tmpDescription = _cursor.getString(_cursorIndexOfDescription)
                }
                val _tmpShowDescriptionCard: Int?
                if (_cursor.isNull(_cursorIndexOfShowDescriptionCard)) {
                    _tmpShowDescriptionCard = null
                } else {
                    _tmpShowDescriptionCard = _cursor.getInt(_cursorIndexOfShowDescriptionCard)
                }
                val _tmpTaskDuration: Long
                _tmpTaskDuration = _cursor.getLong(_cursorIndexOfTaskDuration)
                val _tmpDraneNixRecordTimeStyle: Int?
                if (_cursor.isNull(_cursorIndexOfDraneNixRecordTimeStyle)) {
                    _tmpDraneNixRecordTimeStyle = null
                } else {
                    _tmpDraneNixRecordTimeStyle = _cursor.getInt(_cursorIndexOfDraneNixRecordTimeStyle)
                }
                val _tmpShowWeekHeatmap: Int?
                if (_cursor.isNull(_cursorIndexOfShowWeekHeatmap)) {
                    _tmpShowWeekHeatmap = null
                } else {
                    _tmpShowWeekHeatmap = _cursor.getInt(_cursorIndexOfShowWeekHeatmap)
                }
                val _tmpShowMonthHeatmap: Int?
                if (_cursor.isNull(_cursorIndexOfShowMonthHeatmap)) {
                    _tmpShowMonthHeatmap = null
                } else {
                    _tmpShowMonthHeatmap = _cursor.getInt(_cursorIndexOfShowMonthHeatmap)
                }
                val _tmpShowYearHeatmap: Int?
                if (_cursor.isNull(_cursorIndexOfShowYearHeatmap)) {
                    _tmpShowYearHeatmap = null
                } else {
                    _tmpShowYearHeatmap = _cursor.getInt(_cursorIndexOfShowYearHeatmap)
                }
                val _tmpLastCheckTime: Long
                _tmpLastCheckTime = _cursor.getLong(_cursorIndexOfLastCheckTime)
                val _tmpCoinTypeUUID: String?
                if (_cursor.isNull(_cursorIndexOfCoinTypeUUID)) {
                    _tmpCoinTypeUUID = null
                } else {
                    _tmpCoinTypeUUID = _cursor.getString(_cursorIndexOfCoinTypeUUID)
                }
                val _tmpFineCoinTypeUUID: String?
                if (_cursor.isNull(_cursorIndexOfFineCoinTypeUUID)) {
                    _tmpFineCoinTypeUUID = null
                } else {
                    _tmpFineCoinTypeUUID = _cursor.getString(_cursorIndexOfFineCoinTypeUUID)
                }
                // Filled by setters in the same column order as getHabitById.
                _item_1 = HabitsEntity()
                _item_1.setHabits_id(_tmpHabits_id)
                _item_1.setContent(_tmpContent)
                _item_1.setAphorism(_tmpAphorism)
                _item_1.setBegin_time(_tmpBegin_time)
                _item_1.setEnd_time(_tmpEnd_time)
                _item_1.setCreate_time(_tmpCreate_time)
                _item_1.setType(_tmpType)
                _item_1.setIs_common(_tmpIs_common)
                _item_1.setRepeat_unit(_tmpRepeat_unit)
                _item_1.setCustomize_day_unit(_tmpCustomize_day_unit)
                _item_1.setRecord_count_in_unit_time(_tmpRecord_count_in_unit_time)
                _item_1.setWhen_show_in_week(_tmpWhen_show_in_week)
                _item_1.setNotice_times(_tmpNotice_times)
                _item_1.setCoins(_tmpCoins)
                _item_1.setCoins_str(_tmpCoins_str)
                _item_1.setHabits_status(_tmpHabits_status)
                _item_1.setSort_number(_tmpSort_number)
                _item_1.setMain_sort_number(_tmpMain_sort_number)
                _item_1.setIcon_path(_tmpIcon_path)
                _item_1.setIcon_theme_color(_tmpIcon_theme_color)
                _item_1.setGroup_id(_tmpGroup_id)
                _item_1.setTarget_start_time(_tmpTarget_start_time)
                _item_1.setTarget_num(_tmpTarget_num)
                _item_1.setTarget_num_finish_reward(_tmpTarget_num_finish_reward)
                _item_1.setIsTargetNonInterruptible(_tmpIsTargetNonInterruptible)
                _item_1.setNum_incircle(_tmpNum_incircle)
                _item_1.setReduce_coin_per(_tmpReduce_coin_per)
                _item_1.setUseCustomExtraPunchReward(_tmpUseCustomExtraPunchReward)
                _item_1.setExtraPunchReward(_tmpExtraPunchReward)
                _item_1.setExtraRecordMode(_tmpExtraRecordMode)
                _item_1.setRandom_range(_tmpRandom_range)
                _item_1.setDescription(_tmpDescription)
                _item_1.setShowDescriptionCard(_tmpShowDescriptionCard)
                _item_1.setTaskDuration(_tmpTaskDuration)
                _item_1.setDraneNixRecordTimeStyle(_tmpDraneNixRecordTimeStyle)
                _item_1.setShowWeekHeatmap(_tmpShowWeekHeatmap)
                _item_1.setShowMonthHeatmap(_tmpShowMonthHeatmap)
                _item_1.setShowYearHeatmap(_tmpShowYearHeatmap)
                _item_1.setLastCheckTime(_tmpLastCheckTime)
                _item_1.setCoinTypeUUID(_tmpCoinTypeUUID)
                _item_1.setFineCoinTypeUUID(_tmpFineCoinTypeUUID)
                _result.add(_item_1)
            }
            // The finally block closes the cursor and releases the statement before the list
            // reaches the caller.
            return _result
        } finally {
            _cursor.close()
            _statement.release()
        }
    }

    /**
     * Returns every habit row as an entity, in the order SQLite returns rows, since the query has
     * no ORDER BY. An empty table gives an empty list.
     */
    fun getAllHabits(): List<HabitsEntity?> {
        val _sql: String = "SELECT * FROM Habits"
        // No placeholders, so nothing is bound before the query runs.
        val _argCount: Int = 0
        val _statement: SqlQuery = com.bumptech.glide.c_2.a(_argCount, _sql)
        val _db: HabitsDataBase = this.database as HabitsDataBase_Impl
        _db.checkTransactionState()
        val _cursor: Cursor = query(_db, _statement, false)
        try {
            // Columns are found by name, since SELECT * fixes no order.
            val _cursorIndexOfHabitsId: Int = b_2.n(_cursor, "habits_id")
            val _cursorIndexOfContent: Int = b_2.n(_cursor, "content")
            val _cursorIndexOfAphorism: Int = b_2.n(_cursor, "aphorism")
            val _cursorIndexOfBeginTime: Int = b_2.n(_cursor, "begin_time")
            val _cursorIndexOfEndTime: Int = b_2.n(_cursor, "end_time")
            val _cursorIndexOfCreateTime: Int = b_2.n(_cursor, "create_time")
            val _cursorIndexOfType: Int = b_2.n(_cursor, "type")
            val _cursorIndexOfIsCommon: Int = b_2.n(_cursor, "is_common")
            val _cursorIndexOfRepeatUnit: Int = b_2.n(_cursor, "repeat_unit")
            val _cursorIndexOfCustomizeDayUnit: Int = b_2.n(_cursor, "customize_day_unit")
            val _cursorIndexOfRecordCountInUnitTime: Int = b_2.n(
                _cursor,
                "record_count_in_unit_time"
            )
            val _cursorIndexOfWhenShowInWeek: Int = b_2.n(_cursor, "when_show_in_week")
            val _cursorIndexOfNoticeTimes: Int = b_2.n(_cursor, "notice_times")
            val _cursorIndexOfCoins: Int = b_2.n(_cursor, "coins")
            val _cursorIndexOfCoinsStr: Int = b_2.n(_cursor, "coins_str")
            val _cursorIndexOfHabitsStatus: Int = b_2.n(_cursor, "habits_status")
            val _cursorIndexOfSortNumber: Int = b_2.n(_cursor, "sort_number")
            val _cursorIndexOfMainSortNumber: Int = b_2.n(_cursor, "main_sort_number")
            val _cursorIndexOfIconPath: Int = b_2.n(_cursor, "icon_path")
            val _cursorIndexOfIconThemeColor: Int = b_2.n(_cursor, "icon_theme_color")
            val _cursorIndexOfGroupId: Int = b_2.n(_cursor, "group_id")
            val _cursorIndexOfTargetStartTime: Int = b_2.n(_cursor, "target_start_time")
            val _cursorIndexOfTargetNum: Int = b_2.n(_cursor, "target_num")
            val _cursorIndexOfTargetNumFinishReward: Int =
                b_2.n(_cursor, "target_num_finish_reward")
            val _cursorIndexOfIsTargetNonInterruptible: Int =
                b_2.n(_cursor, "isTargetNonInterruptible")
            val _cursorIndexOfNumIncircle: Int = b_2.n(_cursor, "num_incircle")
            val _cursorIndexOfReduceCoinPer: Int = b_2.n(_cursor, "reduce_coin_per")
            val _cursorIndexOfUseCustomExtraPunchReward: Int =
                b_2.n(_cursor, "useCustomExtraPunchReward")
            val _cursorIndexOfExtraPunchReward: Int = b_2.n(_cursor, "extraPunchReward")
            val _cursorIndexOfExtraRecordMode: Int = b_2.n(_cursor, "extraRecordMode")
            val _cursorIndexOfRandomRange: Int = b_2.n(_cursor, "random_range")
            val _cursorIndexOfDescription: Int = b_2.n(_cursor, "description")
            val _cursorIndexOfShowDescriptionCard: Int =
                b_2.n(_cursor, "show_description_card")
            val _cursorIndexOfTaskDuration: Int = b_2.n(_cursor, "taskDuration")
            val _cursorIndexOfDraneNixRecordTimeStyle: Int =
                b_2.n(_cursor, "draneNixRecordTimeStyle")
            val _cursorIndexOfShowWeekHeatmap: Int = b_2.n(_cursor, "show_week_heatmap")
            val _cursorIndexOfShowMonthHeatmap: Int = b_2.n(_cursor, "show_month_heatmap")
            val _cursorIndexOfShowYearHeatmap: Int = b_2.n(_cursor, "show_year_heatmap")
            val _cursorIndexOfLastCheckTime: Int = b_2.n(_cursor, "lastCheckTime")
            val _cursorIndexOfCoinTypeUUID: Int = b_2.n(_cursor, "coinTypeUUID")
            val _cursorIndexOfFineCoinTypeUUID: Int = b_2.n(_cursor, "fineCoinTypeUUID")
            // Capacity equals the row count; a table of 40 habits allocates room for 40 entries
            // before the loop starts.
            val _result = ArrayList<HabitsEntity?>(_cursor.getCount())
            while (_cursor.moveToNext()) {
                val _item: HabitsEntity
                val _tmpHabits_id: Long
                // The same five columns go unchecked for NULL here as in the other two habit
                // mappings.
                _tmpHabits_id = _cursor.getLong(_cursorIndexOfHabitsId)
                val _tmpContent: String?
                if (_cursor.isNull(_cursorIndexOfContent)) {
                    _tmpContent = null
                } else {
                    _tmpContent = _cursor.getString(_cursorIndexOfContent)
                }
                val _tmpAphorism: String?
                if (_cursor.isNull(_cursorIndexOfAphorism)) {
                    _tmpAphorism = null
                } else {
                    _tmpAphorism = _cursor.getString(_cursorIndexOfAphorism)
                }
                val _tmpBegin_time: String?
                if (_cursor.isNull(_cursorIndexOfBeginTime)) {
                    _tmpBegin_time = null
                } else {
                    _tmpBegin_time = _cursor.getString(_cursorIndexOfBeginTime)
                }
                val _tmpEnd_time: String?
                if (_cursor.isNull(_cursorIndexOfEndTime)) {
                    _tmpEnd_time = null
                } else {
                    _tmpEnd_time = _cursor.getString(_cursorIndexOfEndTime)
                }
                val _tmpCreate_time: String?
                if (_cursor.isNull(_cursorIndexOfCreateTime)) {
                    _tmpCreate_time = null
                } else {
                    _tmpCreate_time = _cursor.getString(_cursorIndexOfCreateTime)
                }
                val _tmpType: String?
                if (_cursor.isNull(_cursorIndexOfType)) {
                    _tmpType = null
                } else {
                    _tmpType = _cursor.getString(_cursorIndexOfType)
                }
                val _tmpIs_common: Int?
                if (_cursor.isNull(_cursorIndexOfIsCommon)) {
                    _tmpIs_common = null
                } else {
                    _tmpIs_common = _cursor.getInt(_cursorIndexOfIsCommon)
                }
                val _tmpRepeat_unit: Int?
                if (_cursor.isNull(_cursorIndexOfRepeatUnit)) {
                    _tmpRepeat_unit = null
                } else {
                    _tmpRepeat_unit = _cursor.getInt(_cursorIndexOfRepeatUnit)
                }
                val _tmpCustomize_day_unit: Int?
                if (_cursor.isNull(_cursorIndexOfCustomizeDayUnit)) {
                    _tmpCustomize_day_unit = null
                } else {
                    _tmpCustomize_day_unit = _cursor.getInt(_cursorIndexOfCustomizeDayUnit)
                }
                val _tmpRecord_count_in_unit_time: Int?
                if (_cursor.isNull(_cursorIndexOfRecordCountInUnitTime)) {
                    _tmpRecord_count_in_unit_time = null
                } else {
                    _tmpRecord_count_in_unit_time = _cursor.getInt(_cursorIndexOfRecordCountInUnitTime)
                }
                val _tmpWhen_show_in_week: String?
                if (_cursor.isNull(_cursorIndexOfWhenShowInWeek)) {
                    _tmpWhen_show_in_week = null
                } else {
                    _tmpWhen_show_in_week = _cursor.getString(_cursorIndexOfWhenShowInWeek)
                }
                val _tmpNotice_times: String?
                if (_cursor.isNull(_cursorIndexOfNoticeTimes)) {
                    _tmpNotice_times = null
                } else {
                    _tmpNotice_times = _cursor.getString(_cursorIndexOfNoticeTimes)
                }
                val _tmpCoins: Long
                _tmpCoins = _cursor.getLong(_cursorIndexOfCoins)
                val _tmpCoins_str: String?
                if (_cursor.isNull(_cursorIndexOfCoinsStr)) {
                    _tmpCoins_str = null
                } else {
                    _tmpCoins_str = _cursor.getString(_cursorIndexOfCoinsStr)
                }
                val _tmpHabits_status: Int?
                if (_cursor.isNull(_cursorIndexOfHabitsStatus)) {
                    _tmpHabits_status = null
                } else {
                    _tmpHabits_status = _cursor.getInt(_cursorIndexOfHabitsStatus)
                }
                val _tmpSort_number: Int?
                if (_cursor.isNull(_cursorIndexOfSortNumber)) {
                    _tmpSort_number = null
                } else {
                    _tmpSort_number = _cursor.getInt(_cursorIndexOfSortNumber)
                }
                val _tmpMain_sort_number: Int?
                if (_cursor.isNull(_cursorIndexOfMainSortNumber)) {
                    _tmpMain_sort_number = null
                } else {
                    _tmpMain_sort_number = _cursor.getInt(_cursorIndexOfMainSortNumber)
                }
                val _tmpIcon_path: String?
                if (_cursor.isNull(_cursorIndexOfIconPath)) {
                    _tmpIcon_path = null
                } else {
                    _tmpIcon_path = _cursor.getString(_cursorIndexOfIconPath)
                }
                val _tmpIcon_theme_color: String?
                if (_cursor.isNull(_cursorIndexOfIconThemeColor)) {
                    _tmpIcon_theme_color = null
                } else {
                    _tmpIcon_theme_color = _cursor.getString(_cursorIndexOfIconThemeColor)
                }
                val _tmpGroup_id: Int?
                if (_cursor.isNull(_cursorIndexOfGroupId)) {
                    _tmpGroup_id = null
                } else {
                    _tmpGroup_id = _cursor.getInt(_cursorIndexOfGroupId)
                }
                val _tmpTarget_start_time: String?
                if (_cursor.isNull(_cursorIndexOfTargetStartTime)) {
                    _tmpTarget_start_time = null
                } else {
                    _tmpTarget_start_time = _cursor.getString(_cursorIndexOfTargetStartTime)
                }
                val _tmpTarget_num: Int?
                if (_cursor.isNull(_cursorIndexOfTargetNum)) {
                    _tmpTarget_num = null
                } else {
                    _tmpTarget_num = _cursor.getInt(_cursorIndexOfTargetNum)
                }
                val _tmpTarget_num_finish_reward: String?
                if (_cursor.isNull(_cursorIndexOfTargetNumFinishReward)) {
                    _tmpTarget_num_finish_reward = null
                } else {
                    _tmpTarget_num_finish_reward = _cursor.getString(_cursorIndexOfTargetNumFinishReward)
                }
                val _tmpIsTargetNonInterruptible: String?
                if (_cursor.isNull(_cursorIndexOfIsTargetNonInterruptible)) {
                    _tmpIsTargetNonInterruptible = null
                } else {
                    _tmpIsTargetNonInterruptible = _cursor.getString(_cursorIndexOfIsTargetNonInterruptible)
                }
                val _tmpNum_incircle: Int?
                if (_cursor.isNull(_cursorIndexOfNumIncircle)) {
                    _tmpNum_incircle = null
                } else {
                    _tmpNum_incircle = _cursor.getInt(_cursorIndexOfNumIncircle)
                }
                val _tmpReduce_coin_per: String?
                if (_cursor.isNull(_cursorIndexOfReduceCoinPer)) {
                    _tmpReduce_coin_per = null
                } else {
                    _tmpReduce_coin_per = _cursor.getString(_cursorIndexOfReduceCoinPer)
                }
                val _tmpUseCustomExtraPunchReward: Boolean
                val _tmp: Int
                _tmp = _cursor.getInt(_cursorIndexOfUseCustomExtraPunchReward)
                // Nonzero means true; 0 means false.
                _tmpUseCustomExtraPunchReward = _tmp != 0
                val _tmpExtraPunchReward: String?
                if (_cursor.isNull(_cursorIndexOfExtraPunchReward)) {
                    _tmpExtraPunchReward = null
                } else {
                    _tmpExtraPunchReward = _cursor.getString(_cursorIndexOfExtraPunchReward)
                }
                val _tmpExtraRecordMode: Int?
                if (_cursor.isNull(_cursorIndexOfExtraRecordMode)) {
                    _tmpExtraRecordMode = null
                } else {
                    _tmpExtraRecordMode = _cursor.getInt(_cursorIndexOfExtraRecordMode)
                }
                val _tmpRandom_range: Int?
                if (_cursor.isNull(_cursorIndexOfRandomRange)) {
                    _tmpRandom_range = null
                } else {
                    _tmpRandom_range = _cursor.getInt(_cursorIndexOfRandomRange)
                }
                val _tmpDescription: String?
                if (_cursor.isNull(_cursorIndexOfDescription)) {
                    _tmpDescription = null
                } else {
                    _tmpDescription = _cursor.getString(_cursorIndexOfDescription)
                }
                val _tmpShowDescriptionCard: Int?
                if (_cursor.isNull(_cursorIndexOfShowDescriptionCard)) {
                    _tmpShowDescriptionCard = null
                } else {
                    _tmpShowDescriptionCard = _cursor.getInt(_cursorIndexOfShowDescriptionCard)
                }
                val _tmpTaskDuration: Long
                _tmpTaskDuration = _cursor.getLong(_cursorIndexOfTaskDuration)
                val _tmpDraneNixRecordTimeStyle: Int?
                if (_cursor.isNull(_cursorIndexOfDraneNixRecordTimeStyle)) {
                    _tmpDraneNixRecordTimeStyle = null
                } else {
                    _tmpDraneNixRecordTimeStyle = _cursor.getInt(_cursorIndexOfDraneNixRecordTimeStyle)
                }
                val _tmpShowWeekHeatmap: Int?
                if (_cursor.isNull(_cursorIndexOfShowWeekHeatmap)) {
                    _tmpShowWeekHeatmap = null
                } else {
                    _tmpShowWeekHeatmap = _cursor.getInt(_cursorIndexOfShowWeekHeatmap)
                }
                val _tmpShowMonthHeatmap: Int?
                if (_cursor.isNull(_cursorIndexOfShowMonthHeatmap)) {
                    _tmpShowMonthHeatmap = null
                } else {
                    _tmpShowMonthHeatmap = _cursor.getInt(_cursorIndexOfShowMonthHeatmap)
                }
                val _tmpShowYearHeatmap: Int?
                if (_cursor.isNull(_cursorIndexOfShowYearHeatmap)) {
                    _tmpShowYearHeatmap = null
                } else {
                    _tmpShowYearHeatmap = _cursor.getInt(_cursorIndexOfShowYearHeatmap)
                }
                val _tmpLastCheckTime: Long
                _tmpLastCheckTime = _cursor.getLong(_cursorIndexOfLastCheckTime)
                val _tmpCoinTypeUUID: String?
                if (_cursor.isNull(_cursorIndexOfCoinTypeUUID)) {
                    _tmpCoinTypeUUID = null
                } else {
                    _tmpCoinTypeUUID = _cursor.getString(_cursorIndexOfCoinTypeUUID)
                }
                val _tmpFineCoinTypeUUID: String?
                if (_cursor.isNull(_cursorIndexOfFineCoinTypeUUID)) {
                    _tmpFineCoinTypeUUID = null
                } else {
                    _tmpFineCoinTypeUUID = _cursor.getString(_cursorIndexOfFineCoinTypeUUID)
                }
                // Built and filled the same way as in getHabitById.
                _item = HabitsEntity()
                _item.setHabits_id(_tmpHabits_id)
                _item.setContent(_tmpContent)
                _item.setAphorism(_tmpAphorism)
                _item.setBegin_time(_tmpBegin_time)
                _item.setEnd_time(_tmpEnd_time)
                _item.setCreate_time(_tmpCreate_time)
                _item.setType(_tmpType)
                _item.setIs_common(_tmpIs_common)
                _item.setRepeat_unit(_tmpRepeat_unit)
                _item.setCustomize_day_unit(_tmpCustomize_day_unit)
                _item.setRecord_count_in_unit_time(_tmpRecord_count_in_unit_time)
                _item.setWhen_show_in_week(_tmpWhen_show_in_week)
                _item.setNotice_times(_tmpNotice_times)
                _item.setCoins(_tmpCoins)
                _item.setCoins_str(_tmpCoins_str)
                _item.setHabits_status(_tmpHabits_status)
                _item.setSort_number(_tmpSort_number)
                _item.setMain_sort_number(_tmpMain_sort_number)
                _item.setIcon_path(_tmpIcon_path)
                _item.setIcon_theme_color(_tmpIcon_theme_color)
                _item.setGroup_id(_tmpGroup_id)
                _item.setTarget_start_time(_tmpTarget_start_time)
                _item.setTarget_num(_tmpTarget_num)
                _item.setTarget_num_finish_reward(_tmpTarget_num_finish_reward)
                _item.setIsTargetNonInterruptible(_tmpIsTargetNonInterruptible)
                _item.setNum_incircle(_tmpNum_incircle)
                _item.setReduce_coin_per(_tmpReduce_coin_per)
                _item.setUseCustomExtraPunchReward(_tmpUseCustomExtraPunchReward)
                _item.setExtraPunchReward(_tmpExtraPunchReward)
                _item.setExtraRecordMode(_tmpExtraRecordMode)
                _item.setRandom_range(_tmpRandom_range)
                _item.setDescription(_tmpDescription)
                _item.setShowDescriptionCard(_tmpShowDescriptionCard)
                _item.setTaskDuration(_tmpTaskDuration)
                _item.setDraneNixRecordTimeStyle(_tmpDraneNixRecordTimeStyle)
                _item.setShowWeekHeatmap(_tmpShowWeekHeatmap)
                _item.setShowMonthHeatmap(_tmpShowMonthHeatmap)
                _item.setShowYearHeatmap(_tmpShowYearHeatmap)
                _item.setLastCheckTime(_tmpLastCheckTime)
                _item.setCoinTypeUUID(_tmpCoinTypeUUID)
                _item.setFineCoinTypeUUID(_tmpFineCoinTypeUUID)
                _result.add(_item)
            }
            // The cursor is closed and the statement released in finally, after this return value
            // has been computed.
            return _result
        } finally {
            _cursor.close()
            _statement.release()
        }
    }




    /**
     * Upserts one habit in its own transaction, through the wrapper built from the kind 10 insert
     * adapter and the kind 15 update binder.
     */
    fun insertHabit(habit: Any) {
        // The cast runs before the transaction starts, so a habit of any other type throws
        // ClassCastException while no transaction is open.
        val entity = habit as HabitsEntity
        val _db: HabitsDataBase = this.database as HabitsDataBase_Impl
        _db.checkTransactionState()
        // beginTransaction, setTransactionSuccessful and endTransaction must keep this order. If
        // the upsert throws, the success mark is skipped and endTransaction rolls the write back.
        _db.beginTransaction()
        try {
            (__upsertionAdapterOfHabitsEntity as EntityUpserter).upsert(entity)
            _db.setTransactionSuccessful()
        } finally {
            // endTransaction sits in finally so the transaction is closed even when the upsert
            // throws.
            _db.endTransaction()
        }
    }




    /**
     * Runs the kind 17 binder's handle on one habit within a transaction. updateHabit,
     * update(HabitsEntity) and updateHabitEntity all come here.
     */
    fun saveHabit(habit: Any) {
        // Same cast-before-transaction rule as insertHabit.
        val entity = habit as HabitsEntity
        val _db: HabitsDataBase = this.database as HabitsDataBase_Impl
        _db.checkTransactionState()
        _db.beginTransaction()
        try {
            (__insertAdapterOfHabitsEntity_1 as EntityDeletionUpdateBinder).handle(entity)
            // Marked successful only after handle returns; an exception skips this step and the
            // change is rolled back.
            _db.setTransactionSuccessful()
        } finally {
            _db.endTransaction()
        }
    }

    /**
     * Hands the whole list to the binder's handleMultiple inside one transaction, so either all of
     * it commits or, if it throws, none does. update(List) and updateAll come here.
     */
    fun saveHabits(habits: List<*>) {
        val _db: HabitsDataBase = this.database as HabitsDataBase_Impl
        _db.checkTransactionState()
        _db.beginTransaction()
        try {
            (__insertAdapterOfHabitsEntity_1 as EntityDeletionUpdateBinder).handleMultiple(habits)
            _db.setTransactionSuccessful()
        } finally {
            _db.endTransaction()
        }
    }

    /**
     * Sets lastCheckTime on each habit whose id is not in excludeHabits, using one statement
     * inside a transaction.
     */
    fun updateLastCheckTime(excludeHabits: List<Long?>, lastCheckTime: Long) {
        val _db: HabitsDataBase = this.database as HabitsDataBase_Impl
        _db.checkTransactionState()
        // The SQL is built per call because the number of placeholders depends on the list size.
        val _stringBuilder = StringBuilder()
        _stringBuilder.append(" UPDATE Habits SET lastCheckTime = ? WHERE habits_id NOT IN (")
        val _inputSize: Int = excludeHabits.size
        // For excludeHabits [4, 9] the SQL ends NOT IN (?,?); lastCheckTime binds at position 1, 4
        // at 2 and 9 at 3. An empty list leaves NOT IN (), which SQLite accepts and which excludes
        // no habit.
        appendPlaceholders(_stringBuilder, _inputSize)
        _stringBuilder.append(")")
        val _sql: String = _stringBuilder.toString()
        // checkThread and a second transaction-state check run just before the statement is
        // compiled.
        _db.checkThread()
        _db.checkTransactionState()
        // Compiled directly on the writable database, so this path does not go through the kind 13
        // statement that dayStringUpdateStatement exposes.
        val _statement: SqlStatement = _db.openHelper.writableDatabase.compileStatement(_sql)
        var _argIndex: Int = 1
        // Position 1 is the new time, so the ids start at position 2.
        _statement.bindLong(_argIndex, lastCheckTime)
        _argIndex = 2
        for (habitId: Long? in excludeHabits) {
            // A null id is bound as NULL. Under SQL rules, NOT IN with a NULL in the list is never
            // true, so one null id means no row is updated.
            if (habitId == null) {
                _statement.bindNull(_argIndex)
            } else {
                _statement.bindLong(_argIndex, habitId)
            }
            _argIndex++
        }
        // The transaction opens only after every value is bound, and it wraps only the execute
        // call.
        _db.beginTransaction()
        try {
            // Runs the UPDATE; the number of changed rows is not read.
            _statement.execute()
            _db.setTransactionSuccessful()
        } finally {
            // Always ends the transaction; if setTransactionSuccessful did not run, the update is
            // rolled back.
            _db.endTransaction()
        }
    }

    // Names the callers use for the methods above.
    fun get(habitId: Long): HabitsEntity? = getHabitById(habitId).firstOrNull()

    /**
     * filterNotNullTo copies the non-null entries into a new ArrayList, so the returned list is a
     * separate object from the one getHabitsByCoinType built.
     */
    fun getByCoinUuid(coinTypeUUID: String?): ArrayList<HabitsEntity> = getHabitsByCoinType(coinTypeUUID).filterNotNullTo(ArrayList())

    /**
     * Plain alias of getAllHabits, with the same nullable element type.
     */
    fun findAll(): List<HabitsEntity?> = getAllHabits()

    /**
     * Alias of saveHabit; the cast to HabitsEntity happens there.
     */
    fun updateHabit(habit: Any) = saveHabit(habit)

    /** One habit, as the older habit list adapter saves it. */
    fun update(habit: com.peldelin.todolist.plan.wish.data.entity.HabitsEntity) = saveHabit(habit)

    /**
     * Another alias of saveHabit, with the same transaction and cast.
     */
    fun updateHabitEntity(habit: Any) = saveHabit(habit)

    /**
     * List form of update; it routes to saveHabits and its single transaction.
     */
    fun update(habits: List<*>) = saveHabits(habits)

    /**
     * Same as update(List): one saveHabits call for the whole list.
     */
    fun updateAll(habits: List<*>) = saveHabits(habits)

    /** Removes every habit (kind 21: DELETE FROM Habits). */
    fun deleteAll() = DaoWrites.execute(database as HabitsDataBase_Impl, __preparedStmtOfSetHabitCoins as HabitsSqlStatement)

    /** A delay fine is stored through its own DAO. */
    fun insertDelayFinesRecord(record: Any) =
        (database as HabitsDataBase).delayFinesRecordDao().insertAll(arrayListOf(record))

    /** UPDATE Habits SET habits_status = 2 ... date(end_time) < date(?) (kind 13): habits past their end date end. */
    val dayStringUpdateStatement: HabitsSqlStatement
        get() = __preparedStmtOfUpdateLastCheckTime as HabitsSqlStatement

    /** UPDATE Habits SET lastCheckTime = ? WHERE lastCheckTime = -1 OR lastCheckTime = 0 (kind 15). */
    val dayStartUpdateStatement: HabitsSqlStatement by lazy { HabitsSqlStatement(__db, 15) }

    /** DELETE FROM Habits (kind 21). */
    val deleteAllStatement: HabitsSqlStatement by lazy { HabitsSqlStatement(__db, 21) }

    /** The habit data screen's names for the relation loaders: records by habit id, coin types by uuid. */
    @Suppress("UNCHECKED_CAST")
    fun fetchHabitsRecords(map: LongKeyMap<ArrayList<HabitsRecordEntity>>) =
        loadRecordsByHabitIds(map as LongKeyMap<ArrayList<HabitsRecordEntity>?>)

    /**
     * Alias of loadCoinTypes; the keys of map are the coin type uuids to load.
     */
    fun fetchCoinTypes(map: StringKeyMap<CoinTypeEntity?>) = loadCoinTypes(map)

    /** DELETE FROM Habits WHERE habits_id = ? for each habit of [habits], in one transaction (kind 16). */
    fun delete(habits: List<*>) {
        // Uses __db, which is the same instance as database.
        __db.assertNotSuspendingTransaction()
        // All deletions share this one transaction, so a failure partway through rolls back the
        // ones already made.
        __db.beginTransaction()
        try {
            // A new kind 16 binder is built on each call rather than read from a field, and its
            // handleMultiple gets the whole list.
            EntityDeletionUpdateBinder(__db, 16).handleMultiple(habits)
            // Reached only if handleMultiple returns; an exception skips it and the deletions are
            // rolled back.
            __db.setTransactionSuccessful()
        } finally {
            // Closes the transaction on both the success and the failure paths.
            __db.endTransaction()
        }
    }
}
