/*
 * Provides static read and write helpers over the habits Room database. Each helper gets its DAO
 * from HabitsDataBase.migration1To2() and does one of two things. Deletes bind a habit id to a
 * pooled statement and execute it inside their own transaction. Queries map cursor rows column by
 * column into HabitsEntity, HabitsRecordEntity or HabitWithRecordEntity objects. Every write path,
 * including saveHabit and update, ends by calling d1_2.F with the application instance, while no
 * read path does. Every statement and RoomSQLiteQuery acquired here is released in a finally
 * block, and getAllHabitsWithRecords is the only method here that begins a transaction around a
 * read.
 */
package app.habits;

import android.database.Cursor;

import androidx.lifecycle.J_2;

import app.adapter.CalendarUtils;
import app.collection.KeyValueCollection;
import app.collection.LongKeyMap;
import app.collection.StringKeyMap;
import androidx.room.RoomSQLiteQuery;
import app.habits.dao.HabitsSqlStatement;
import app.habits.dao.HabitsDaoImpl;
import app.habits.dao.HabitsRecordDao;
import androidx.room.util.StringUtil;
import androidx.sqlite.db.SupportSQLiteStatement;
import app.util.DateUtils;
import com.bumptech.glide.c_2;
import com.google.android.gms.internal.measurement.d1_2;
import com.google.firebase.b_2;
import com.peldelin.todolist.plan.wish.application.HabitsApplication;
import com.peldelin.todolist.plan.wish.data.database.HabitsDataBase;
import com.peldelin.todolist.plan.wish.data.database.HabitsDataBase_Impl;
import com.peldelin.todolist.plan.wish.data.entity.CoinTypeEntity;
import com.peldelin.todolist.plan.wish.data.entity.HabitWithRecordEntity;
import com.peldelin.todolist.plan.wish.data.entity.HabitsEntity;
import com.peldelin.todolist.plan.wish.data.entity.HabitsRecordEntity;
import androidx.room.util.DBUtil;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.List;
import java.util.TreeMap;

/**
 * Every member used by callers is static and the class declares no instance fields, so INSTANCE,
 * and the instance alias declared at the end, carry no state of their own.
 */
public final class HabitsRepository {
    /**
     * Assigned exactly once, in the static block below, and never reassigned afterwards.
     */
    public static final HabitsRepository INSTANCE;

    static {
        new J_2(1);
        // Static initializers run in textual order, so the instance field declared at the bottom
        // of the class copies this value only because it is declared after this block; if it were
        // moved above this block it would read null.
        INSTANCE = new HabitsRepository();
    }

    /**
     * Removes a habit and its records in two steps, each step committed in its own transaction:
     * first the statement held in the habits DAO's deleteAdapter, then the records DAO's delete by
     * habits_id. Both statements are bound with the same id at index 1. If the first step throws,
     * the records are never touched. If the second step throws, the first deletion has already
     * been committed.
     */
    public static void deleteHabitAndRecords(long j) {
        HabitsDaoImpl habitsDao = HabitsDataBase.migration1To2().getHabitsDao();
        HabitsDataBase habitsDataBase = (HabitsDataBase_Impl) habitsDao.database;
        // The thread check runs before any statement is acquired, so if it throws there is nothing
        // to release.
        habitsDataBase.assertNotMainThread();
        KeyValueCollection keyValueCollection = (HabitsSqlStatement) habitsDao.deleteAdapter;
        SupportSQLiteStatement acquireStatement = keyValueCollection.acquireStatement();
        // Parameter indexes in SQLite statements start at 1, so the id fills the statement's
        // single placeholder.
        acquireStatement.bindLong(1, j);
        // setTransactionSuccessful is reached only when executeUpdateDelete returns, so if
        // execution throws, endTransaction rolls the delete back.
        habitsDataBase.beginTransaction();
        try {
            acquireStatement.executeUpdateDelete();
            habitsDataBase.setTransactionSuccessful();
        } finally {
            // The transaction is ended before the statement goes back to its holder, and both
            // calls sit in finally so they run on success and on failure alike.
            habitsDataBase.endTransaction();
            keyValueCollection.releaseStatement(acquireStatement);
        }
        // The records DAO is fetched separately, and its database is committed in a second
        // transaction that starts only after the first one has fully ended.
        HabitsRecordDao recordDao = HabitsDataBase.migration1To2().getRecordDao();
        HabitsDataBase habitsDataBase2 = (HabitsDataBase_Impl) recordDao.database;
        habitsDataBase2.assertNotMainThread();
        KeyValueCollection keyValueCollection2 = (HabitsSqlStatement) recordDao.deleteByHabitsIdStatement;
        SupportSQLiteStatement acquireStatement2 = keyValueCollection2.acquireStatement();
        acquireStatement2.bindLong(1, j);
        habitsDataBase2.beginTransaction();
        try {
            acquireStatement2.executeUpdateDelete();
            habitsDataBase2.setTransactionSuccessful();
        } finally {
            habitsDataBase2.endTransaction();
            keyValueCollection2.releaseStatement(acquireStatement2);
        }
        // Runs only after both transactions have committed; an exception from either delete skips
        // it.
        d1_2.F(HabitsApplication.instance);
    }

    /**
     * Runs a single record-DAO statement bound to the habit id, in its own transaction: all the
     * habit's records, or with latestOnly its newest one. No Habits-DAO statement runs here.
     */
    public static void deleteRecordsOfHabit(long j) {
        deleteRecordsOfHabit(j, false);
    }

    /**
     * The flag picks one of two record-DAO statements. Both are bound with the same single habit
     * id and run in the same way, so the rows affected depend only on the statement chosen.
     */
    public static void deleteRecordsOfHabit(long j, boolean latestOnly) {
        HabitsRecordDao recordDao = HabitsDataBase.migration1To2().getRecordDao();
        HabitsDataBase habitsDataBase = (HabitsDataBase_Impl) recordDao.database;
        habitsDataBase.assertNotMainThread();
        // With latestOnly false, deleteByHabitsIdStatement is used, which is the same statement
        // deleteHabitAndRecords runs in its second step.
        KeyValueCollection keyValueCollection = (HabitsSqlStatement) (latestOnly ? recordDao.deleteLatestByHabitsIdStatement : recordDao.deleteByHabitsIdStatement);
        SupportSQLiteStatement acquireStatement = keyValueCollection.acquireStatement();
        acquireStatement.bindLong(1, j);
        habitsDataBase.beginTransaction();
        try {
            acquireStatement.executeUpdateDelete();
            habitsDataBase.setTransactionSuccessful();
        } finally {
            habitsDataBase.endTransaction();
            keyValueCollection.releaseStatement(acquireStatement);
        }
        // Called after the record delete commits, exactly as the other write paths do after
        // theirs.
        d1_2.F(HabitsApplication.instance);
    }

    /**
     * Returns one HabitWithRecordEntity per habit row, each wrapper carrying the habit, its list
     * of records and its coin type. It works in two passes over one cursor, with both passes and
     * the relation loads between them enclosed in a single transaction.
     */
    public static ArrayList getAllHabitsWithRecords() {
        HabitsDaoImpl habitsDao = HabitsDataBase.migration1To2().getHabitsDao();
        TreeMap treeMap = RoomSQLiteQuery.queryPool;
        // The query takes no bind arguments, so the count passed is 0. The query object must be
        // released in the inner finally block.
        RoomSQLiteQuery acquire = c_2.a(0, "SELECT * FROM Habits");
        HabitsDataBase habitsDataBase = (HabitsDataBase_Impl) habitsDao.database;
        habitsDataBase.assertNotMainThread();
        // The transaction spans the habit query, the two relation loads and the second pass, so
        // everything is read from the same database state.
        habitsDataBase.beginTransaction();
        try {
            // This is the only query here that passes true as the third argument; every other
            // query passes false.
            Cursor query = DBUtil.query(habitsDataBase, acquire, true);
            try {
                int columnIndex = b_2.n(query, "habits_id");
                int columnIndex2 = b_2.n(query, "content");
                int columnIndex3 = b_2.n(query, "aphorism");
                int columnIndex4 = b_2.n(query, "begin_time");
                int columnIndex5 = b_2.n(query, "end_time");
                int columnIndex6 = b_2.n(query, "create_time");
                int columnIndex7 = b_2.n(query, "type");
                int columnIndex8 = b_2.n(query, "is_common");
                int columnIndex9 = b_2.n(query, "repeat_unit");
                int columnIndex10 = b_2.n(query, "customize_day_unit");
                int columnIndex11 = b_2.n(query, "record_count_in_unit_time");
                int columnIndex12 = b_2.n(query, "when_show_in_week");
                int columnIndex13 = b_2.n(query, "notice_times");
                int columnIndex14 = b_2.n(query, "coins");
                int columnIndex15 = b_2.n(query, "coins_str");
                int columnIndex16 = b_2.n(query, "habits_status");
                int columnIndex17 = b_2.n(query, "sort_number");
                int columnIndex18 = b_2.n(query, "main_sort_number");
                int columnIndex19 = b_2.n(query, "icon_path");
                int columnIndex20 = b_2.n(query, "icon_theme_color");
                int columnIndex21 = b_2.n(query, "group_id");
                int columnIndex22 = b_2.n(query, "target_start_time");
                int columnIndex23 = b_2.n(query, "target_num");
                int columnIndex24 = b_2.n(query, "target_num_finish_reward");
                int columnIndex25 = b_2.n(query, "isTargetNonInterruptible");
                int columnIndex26 = b_2.n(query, "num_incircle");
                int columnIndex27 = b_2.n(query, "reduce_coin_per");
                int columnIndex28 = b_2.n(query, "useCustomExtraPunchReward");
                int columnIndex29 = b_2.n(query, "extraPunchReward");
                int columnIndex30 = b_2.n(query, "extraRecordMode");
                int columnIndex31 = b_2.n(query, "random_range");
                int columnIndex32 = b_2.n(query, "description");
                int columnIndex33 = b_2.n(query, "show_description_card");
                int columnIndex34 = b_2.n(query, "taskDuration");
                int columnIndex35 = b_2.n(query, "draneNixRecordTimeStyle");
                int columnIndex36 = b_2.n(query, "show_week_heatmap");
                int columnIndex37 = b_2.n(query, "show_month_heatmap");
                int columnIndex38 = b_2.n(query, "show_year_heatmap");
                int columnIndex39 = b_2.n(query, "lastCheckTime");
                int columnIndex40 = b_2.n(query, "coinTypeUUID");
                int columnIndex41 = b_2.n(query, "fineCoinTypeUUID");
                // Keyed by habits_id; after the first pass each distinct id maps to its own empty
                // list.
                LongKeyMap longKeyMap = new LongKeyMap();
                // Keyed by coinTypeUUID, with every value starting as null.
                StringKeyMap stringKeyMap = new StringKeyMap(0);
                // First pass: collect the keys of the related records and coin types
                while (query.moveToNext()) {
                    if (!query.isNull(columnIndex)) {
                        long j = query.getLong(columnIndex);
                        // The get-then-put keeps one list per id. For example, if two rows both
                        // carry habits_id 5, the second row finds the list already present, so
                        // both rows later receive the same list object.
                        if (((ArrayList) longKeyMap.get(j, null)) == null) {
                            longKeyMap.put(new ArrayList(), j);
                        }
                    }
                    // Only coinTypeUUID is collected here; fineCoinTypeUUID is never looked up, so
                    // no coin type entity is attached for it.
                    if (!query.isNull(columnIndex40)) {
                        stringKeyMap.put(query.getString(columnIndex40), null);
                    }
                }
                // Moves the cursor back to just before the first row. Without this call, the
                // second loop's first moveToNext would return false and the result would be empty.
                query.moveToPosition(-1);
                // The second pass reads record lists and coin types from these same two maps. Both
                // loads must therefore run here, after every key has been collected and before any
                // wrapper is built.
                habitsDao.loadRecordsByHabitIds(longKeyMap);
                habitsDao.loadCoinTypes(stringKeyMap);
                // Pre-sized to the row count, because every row, including an all-NULL row, adds
                // exactly one wrapper.
                ArrayList arrayList = new ArrayList(query.getCount());
                while (query.moveToNext()) {
                    HabitsEntity habitsEntity;
                    // A row whose columns are all NULL yields no habit entity
                    if (query.isNull(columnIndex) && query.isNull(columnIndex2) && query.isNull(columnIndex3) && query.isNull(columnIndex4) && query.isNull(columnIndex5) && query.isNull(columnIndex6) && query.isNull(columnIndex7) && query.isNull(columnIndex8) && query.isNull(columnIndex9) && query.isNull(columnIndex10) && query.isNull(columnIndex11) && query.isNull(columnIndex12) && query.isNull(columnIndex13) && query.isNull(columnIndex14) && query.isNull(columnIndex15) && query.isNull(columnIndex16) && query.isNull(columnIndex17) && query.isNull(columnIndex18) && query.isNull(columnIndex19) && query.isNull(columnIndex20) && query.isNull(columnIndex21) && query.isNull(columnIndex22) && query.isNull(columnIndex23) && query.isNull(columnIndex24) && query.isNull(columnIndex25) && query.isNull(columnIndex26) && query.isNull(columnIndex27) && query.isNull(columnIndex28) && query.isNull(columnIndex29) && query.isNull(columnIndex30) && query.isNull(columnIndex31) && query.isNull(columnIndex32) && query.isNull(columnIndex33) && query.isNull(columnIndex34) && query.isNull(columnIndex35) && query.isNull(columnIndex36) && query.isNull(columnIndex37) && query.isNull(columnIndex38) && query.isNull(columnIndex39) && query.isNull(columnIndex40) && query.isNull(columnIndex41)) {
                        habitsEntity = null;
                    } else {
                        // Reached whenever at least one column is non-NULL. For example, a row
                        // with only content set still produces a habit, with 0 as its id.
                        habitsEntity = new HabitsEntity();
                        // Android's Cursor.getLong returns 0 for a NULL column, so habits_id,
                        // coins, taskDuration and lastCheckTime all read NULL as 0 without an
                        // isNull check.
                        habitsEntity.setHabits_id(query.getLong(columnIndex));
                        habitsEntity.setContent(query.isNull(columnIndex2) ? null : query.getString(columnIndex2));
                        habitsEntity.setAphorism(query.isNull(columnIndex3) ? null : query.getString(columnIndex3));
                        habitsEntity.setBegin_time(query.isNull(columnIndex4) ? null : query.getString(columnIndex4));
                        habitsEntity.setEnd_time(query.isNull(columnIndex5) ? null : query.getString(columnIndex5));
                        habitsEntity.setCreate_time(query.isNull(columnIndex6) ? null : query.getString(columnIndex6));
                        habitsEntity.setType(query.isNull(columnIndex7) ? null : query.getString(columnIndex7));
                        habitsEntity.setIs_common(query.isNull(columnIndex8) ? null : Integer.valueOf(query.getInt(columnIndex8)));
                        habitsEntity.setRepeat_unit(query.isNull(columnIndex9) ? null : Integer.valueOf(query.getInt(columnIndex9)));
                        habitsEntity.setCustomize_day_unit(query.isNull(columnIndex10) ? null : Integer.valueOf(query.getInt(columnIndex10)));
                        habitsEntity.setRecord_count_in_unit_time(query.isNull(columnIndex11) ? null : Integer.valueOf(query.getInt(columnIndex11)));
                        habitsEntity.setWhen_show_in_week(query.isNull(columnIndex12) ? null : query.getString(columnIndex12));
                        habitsEntity.setNotice_times(query.isNull(columnIndex13) ? null : query.getString(columnIndex13));
                        habitsEntity.setCoins(query.getLong(columnIndex14));
                        habitsEntity.setCoins_str(query.isNull(columnIndex15) ? null : query.getString(columnIndex15));
                        habitsEntity.setHabits_status(query.isNull(columnIndex16) ? null : Integer.valueOf(query.getInt(columnIndex16)));
                        habitsEntity.setSort_number(query.isNull(columnIndex17) ? null : Integer.valueOf(query.getInt(columnIndex17)));
                        habitsEntity.setMain_sort_number(query.isNull(columnIndex18) ? null : Integer.valueOf(query.getInt(columnIndex18)));
                        habitsEntity.setIcon_path(query.isNull(columnIndex19) ? null : query.getString(columnIndex19));
                        habitsEntity.setIcon_theme_color(query.isNull(columnIndex20) ? null : query.getString(columnIndex20));
                        habitsEntity.setGroup_id(query.isNull(columnIndex21) ? null : Integer.valueOf(query.getInt(columnIndex21)));
                        habitsEntity.setTarget_start_time(query.isNull(columnIndex22) ? null : query.getString(columnIndex22));
                        habitsEntity.setTarget_num(query.isNull(columnIndex23) ? null : Integer.valueOf(query.getInt(columnIndex23)));
                        habitsEntity.setTarget_num_finish_reward(query.isNull(columnIndex24) ? null : query.getString(columnIndex24));
                        habitsEntity.setIsTargetNonInterruptible(query.isNull(columnIndex25) ? null : query.getString(columnIndex25));
                        habitsEntity.setNum_incircle(query.isNull(columnIndex26) ? null : Integer.valueOf(query.getInt(columnIndex26)));
                        habitsEntity.setReduce_coin_per(query.isNull(columnIndex27) ? null : query.getString(columnIndex27));
                        // A NULL value here reads as 0 and becomes false, because this column has
                        // no isNull check.
                        habitsEntity.setUseCustomExtraPunchReward(query.getInt(columnIndex28) != 0);
                        habitsEntity.setExtraPunchReward(query.isNull(columnIndex29) ? null : query.getString(columnIndex29));
                        habitsEntity.setExtraRecordMode(query.isNull(columnIndex30) ? null : Integer.valueOf(query.getInt(columnIndex30)));
                        habitsEntity.setRandom_range(query.isNull(columnIndex31) ? null : Integer.valueOf(query.getInt(columnIndex31)));
                        habitsEntity.setDescription(query.isNull(columnIndex32) ? null : query.getString(columnIndex32));
                        habitsEntity.setShowDescriptionCard(query.isNull(columnIndex33) ? null : Integer.valueOf(query.getInt(columnIndex33)));
                        habitsEntity.setTaskDuration(query.getLong(columnIndex34));
                        habitsEntity.setDraneNixRecordTimeStyle(query.isNull(columnIndex35) ? null : Integer.valueOf(query.getInt(columnIndex35)));
                        habitsEntity.setShowWeekHeatmap(query.isNull(columnIndex36) ? null : Integer.valueOf(query.getInt(columnIndex36)));
                        habitsEntity.setShowMonthHeatmap(query.isNull(columnIndex37) ? null : Integer.valueOf(query.getInt(columnIndex37)));
                        habitsEntity.setShowYearHeatmap(query.isNull(columnIndex38) ? null : Integer.valueOf(query.getInt(columnIndex38)));
                        habitsEntity.setLastCheckTime(query.getLong(columnIndex39));
                        habitsEntity.setCoinTypeUUID(query.isNull(columnIndex40) ? null : query.getString(columnIndex40));
                        habitsEntity.setFineCoinTypeUUID(query.isNull(columnIndex41) ? null : query.getString(columnIndex41));
                    }
                    // A NULL habits_id, or an id that the first pass never stored, falls back to a
                    // fresh empty list. The wrapper's record list is therefore never null.
                    ArrayList arrayList2 = query.isNull(columnIndex) ? null : (ArrayList) longKeyMap.get(query.getLong(columnIndex), null);
                    if (arrayList2 == null) {
                        arrayList2 = new ArrayList();
                    }
                    // The coin type is null both when the row has no coinTypeUUID and when the map
                    // still holds null for that key after loadCoinTypes.
                    CoinTypeEntity coinTypeEntity = query.isNull(columnIndex40) ? null : (CoinTypeEntity) stringKeyMap.getOrDefault(query.getString(columnIndex40), null);
                    HabitWithRecordEntity habitWithRecordEntity = new HabitWithRecordEntity();
                    habitWithRecordEntity.setHabitsEntity(habitsEntity);
                    habitWithRecordEntity.setHabitsRecordEntityList(arrayList2);
                    habitWithRecordEntity.setCoinTypeEntity(coinTypeEntity);
                    // The wrapper is added even when habitsEntity is null, so callers can receive
                    // entries that have records but no habit.
                    arrayList.add(habitWithRecordEntity);
                }
                // The transaction is marked successful only after both passes finish. An exception
                // anywhere before this point leaves it unmarked, so endTransaction rolls it back.
                habitsDataBase.setTransactionSuccessful();
                return arrayList;
            } finally {
                // The cursor is closed and the query released before the outer finally ends the
                // transaction.
                query.close();
                acquire.release();
            }
        } finally {
            habitsDataBase.endTransaction();
        }
    }
    /**
     * Loads every record whose habits_id is in the given array. The method builds an IN list sized
     * to the array, runs it outside any transaction, and returns the rows in whatever order SQLite
     * yields them.
     */
    public static ArrayList<HabitsRecordEntity> getRecordsByHabitIds(long[] jArr) {
        int i = 0;
        HabitsRecordDao recordDao = HabitsDataBase.migration1To2().getRecordDao();
        int length = jArr.length;
        // The SQL text grows with the array. For example, for {3, 7} the builder produces "SELECT
        // * FROM HabitsRecord WHERE habits_id IN (?,?)", with one placeholder per element.
        StringBuilder m = CalendarUtils.newStringBuilder("SELECT * FROM HabitsRecord WHERE habits_id IN (");
        StringUtil.appendPlaceholders(m, length);
        m.append(")");
        String sb = m.toString();
        TreeMap treeMap = RoomSQLiteQuery.queryPool;
        // The bind count passed here equals the number of placeholders appended above, so every
        // placeholder receives exactly one value.
        RoomSQLiteQuery acquire = c_2.a(length, sb);
        for (long j : jArr) {
            // Binding is 1-based. For the input {3, 7}, index 1 receives 3 and index 2 receives 7.
            acquire.bindLong(i + 1, j);
            i++;
        }
        HabitsDataBase habitsDataBase = (HabitsDataBase_Impl) recordDao.database;
        habitsDataBase.assertNotMainThread();
        // Unlike getAllHabitsWithRecords, no transaction is opened here, so the single query reads
        // whatever state has been committed at that moment.
        Cursor query = DBUtil.query(habitsDataBase, acquire, false);
        try {
            int columnIndex = b_2.n(query, "record_id");
            int columnIndex2 = b_2.n(query, "habits_id");
            int columnIndex3 = b_2.n(query, "record_time");
            int columnIndex4 = b_2.n(query, "real_coin");
            int columnIndex5 = b_2.n(query, "coinTypeUUID");
            ArrayList arrayList = new ArrayList(query.getCount());
            while (query.moveToNext()) {
                HabitsRecordEntity habitsRecordEntity = new HabitsRecordEntity();
                // record_id and habits_id are read without null checks, so a NULL in either column
                // becomes 0.
                habitsRecordEntity.setRecord_id(query.getLong(columnIndex));
                habitsRecordEntity.setHabits_id(query.getLong(columnIndex2));
                if (query.isNull(columnIndex3)) {
                    habitsRecordEntity.setRecord_time(null);
                } else {
                    habitsRecordEntity.setRecord_time(query.getString(columnIndex3));
                }
                if (query.isNull(columnIndex4)) {
                    habitsRecordEntity.setReal_coin(null);
                } else {
                    habitsRecordEntity.setReal_coin(query.getString(columnIndex4));
                }
                habitsRecordEntity.setCoinTypeUUID(query.isNull(columnIndex5) ? null : query.getString(columnIndex5));
                arrayList.add(habitsRecordEntity);
            }
            return arrayList;
        } finally {
            query.close();
            acquire.release();
        }
    }
    /**
     * Returns every habit whose end_time is at or after the current time, or whose end_time is -1,
     * ordered by ascending habits_id. Each row yields a full HabitsEntity.
     */
    public static ArrayList<HabitsEntity> getActiveHabits() {
        SimpleDateFormat dateFormat = DateUtils.getDateFormat();
        // The current time is formatted to text with the shared date format, and the query
        // compares that text against end_time.
        String now = DateUtils.formatTime(System.currentTimeMillis(), dateFormat);
        HabitsDaoImpl habitsDao = HabitsDataBase.migration1To2().getHabitsDao();
        TreeMap treeMap = RoomSQLiteQuery.queryPool;
        // The query has exactly one placeholder, so the bind count is 1.
        RoomSQLiteQuery acquire = c_2.a(1, "SELECT * FROM Habits WHERE (?<=end_time OR end_time == -1) ORDER BY habits_id ASC");
        // If the formatted time is null, the first comparison evaluates to NULL in SQLite. In that
        // case only rows with end_time equal to -1 pass the filter.
        if (now == null) {
            acquire.bindNull(1);
        } else {
            acquire.bindString(1, now);
        }
        HabitsDataBase habitsDataBase = (HabitsDataBase_Impl) habitsDao.database;
        habitsDataBase.assertNotMainThread();
        Cursor query = DBUtil.query(habitsDataBase, acquire, false);
        try {
            int columnIndex = b_2.n(query, "habits_id");
            int columnIndex2 = b_2.n(query, "content");
            int columnIndex3 = b_2.n(query, "aphorism");
            int columnIndex4 = b_2.n(query, "begin_time");
            int columnIndex5 = b_2.n(query, "end_time");
            int columnIndex6 = b_2.n(query, "create_time");
            int columnIndex7 = b_2.n(query, "type");
            int columnIndex8 = b_2.n(query, "is_common");
            int columnIndex9 = b_2.n(query, "repeat_unit");
            int columnIndex10 = b_2.n(query, "customize_day_unit");
            int columnIndex11 = b_2.n(query, "record_count_in_unit_time");
            int columnIndex12 = b_2.n(query, "when_show_in_week");
            int columnIndex13 = b_2.n(query, "notice_times");
            int columnIndex14 = b_2.n(query, "coins");
            int columnIndex15 = b_2.n(query, "coins_str");
            int columnIndex16 = b_2.n(query, "habits_status");
            int columnIndex17 = b_2.n(query, "sort_number");
            int columnIndex18 = b_2.n(query, "main_sort_number");
            int columnIndex19 = b_2.n(query, "icon_path");
            int columnIndex20 = b_2.n(query, "icon_theme_color");
            int columnIndex21 = b_2.n(query, "group_id");
            int columnIndex22 = b_2.n(query, "target_start_time");
            int columnIndex23 = b_2.n(query, "target_num");
            int columnIndex24 = b_2.n(query, "target_num_finish_reward");
            int columnIndex25 = b_2.n(query, "isTargetNonInterruptible");
            int columnIndex26 = b_2.n(query, "num_incircle");
            int columnIndex27 = b_2.n(query, "reduce_coin_per");
            int columnIndex28 = b_2.n(query, "useCustomExtraPunchReward");
            int columnIndex29 = b_2.n(query, "extraPunchReward");
            int columnIndex30 = b_2.n(query, "extraRecordMode");
            int columnIndex31 = b_2.n(query, "random_range");
            int columnIndex32 = b_2.n(query, "description");
            int columnIndex33 = b_2.n(query, "show_description_card");
            int columnIndex34 = b_2.n(query, "taskDuration");
            int columnIndex35 = b_2.n(query, "draneNixRecordTimeStyle");
            int columnIndex36 = b_2.n(query, "show_week_heatmap");
            int columnIndex37 = b_2.n(query, "show_month_heatmap");
            int columnIndex38 = b_2.n(query, "show_year_heatmap");
            int columnIndex39 = b_2.n(query, "lastCheckTime");
            int columnIndex40 = b_2.n(query, "coinTypeUUID");
            int columnIndex41 = b_2.n(query, "fineCoinTypeUUID");
            // Pre-sized to the row count, because every row yields exactly one entity.
            ArrayList arrayList = new ArrayList(query.getCount());
            while (query.moveToNext()) {
                // There is no all-NULL check here, unlike getAllHabitsWithRecords, so every row
                // becomes an entity.
                HabitsEntity habitsEntity = new HabitsEntity();
                habitsEntity.setHabits_id(query.getLong(columnIndex));
                habitsEntity.setContent(query.isNull(columnIndex2) ? null : query.getString(columnIndex2));
                habitsEntity.setAphorism(query.isNull(columnIndex3) ? null : query.getString(columnIndex3));
                habitsEntity.setBegin_time(query.isNull(columnIndex4) ? null : query.getString(columnIndex4));
                habitsEntity.setEnd_time(query.isNull(columnIndex5) ? null : query.getString(columnIndex5));
                habitsEntity.setCreate_time(query.isNull(columnIndex6) ? null : query.getString(columnIndex6));
                habitsEntity.setType(query.isNull(columnIndex7) ? null : query.getString(columnIndex7));
                habitsEntity.setIs_common(query.isNull(columnIndex8) ? null : Integer.valueOf(query.getInt(columnIndex8)));
                habitsEntity.setRepeat_unit(query.isNull(columnIndex9) ? null : Integer.valueOf(query.getInt(columnIndex9)));
                habitsEntity.setCustomize_day_unit(query.isNull(columnIndex10) ? null : Integer.valueOf(query.getInt(columnIndex10)));
                habitsEntity.setRecord_count_in_unit_time(query.isNull(columnIndex11) ? null : Integer.valueOf(query.getInt(columnIndex11)));
                habitsEntity.setWhen_show_in_week(query.isNull(columnIndex12) ? null : query.getString(columnIndex12));
                habitsEntity.setNotice_times(query.isNull(columnIndex13) ? null : query.getString(columnIndex13));
                habitsEntity.setCoins(query.getLong(columnIndex14));
                habitsEntity.setCoins_str(query.isNull(columnIndex15) ? null : query.getString(columnIndex15));
                habitsEntity.setHabits_status(query.isNull(columnIndex16) ? null : Integer.valueOf(query.getInt(columnIndex16)));
                habitsEntity.setSort_number(query.isNull(columnIndex17) ? null : Integer.valueOf(query.getInt(columnIndex17)));
                habitsEntity.setMain_sort_number(query.isNull(columnIndex18) ? null : Integer.valueOf(query.getInt(columnIndex18)));
                habitsEntity.setIcon_path(query.isNull(columnIndex19) ? null : query.getString(columnIndex19));
                habitsEntity.setIcon_theme_color(query.isNull(columnIndex20) ? null : query.getString(columnIndex20));
                habitsEntity.setGroup_id(query.isNull(columnIndex21) ? null : Integer.valueOf(query.getInt(columnIndex21)));
                habitsEntity.setTarget_start_time(query.isNull(columnIndex22) ? null : query.getString(columnIndex22));
                habitsEntity.setTarget_num(query.isNull(columnIndex23) ? null : Integer.valueOf(query.getInt(columnIndex23)));
                habitsEntity.setTarget_num_finish_reward(query.isNull(columnIndex24) ? null : query.getString(columnIndex24));
                habitsEntity.setIsTargetNonInterruptible(query.isNull(columnIndex25) ? null : query.getString(columnIndex25));
                habitsEntity.setNum_incircle(query.isNull(columnIndex26) ? null : Integer.valueOf(query.getInt(columnIndex26)));
                habitsEntity.setReduce_coin_per(query.isNull(columnIndex27) ? null : query.getString(columnIndex27));
                habitsEntity.setUseCustomExtraPunchReward(query.getInt(columnIndex28) != 0);
                habitsEntity.setExtraPunchReward(query.isNull(columnIndex29) ? null : query.getString(columnIndex29));
                habitsEntity.setExtraRecordMode(query.isNull(columnIndex30) ? null : Integer.valueOf(query.getInt(columnIndex30)));
                habitsEntity.setRandom_range(query.isNull(columnIndex31) ? null : Integer.valueOf(query.getInt(columnIndex31)));
                habitsEntity.setDescription(query.isNull(columnIndex32) ? null : query.getString(columnIndex32));
                habitsEntity.setShowDescriptionCard(query.isNull(columnIndex33) ? null : Integer.valueOf(query.getInt(columnIndex33)));
                habitsEntity.setTaskDuration(query.getLong(columnIndex34));
                habitsEntity.setDraneNixRecordTimeStyle(query.isNull(columnIndex35) ? null : Integer.valueOf(query.getInt(columnIndex35)));
                habitsEntity.setShowWeekHeatmap(query.isNull(columnIndex36) ? null : Integer.valueOf(query.getInt(columnIndex36)));
                habitsEntity.setShowMonthHeatmap(query.isNull(columnIndex37) ? null : Integer.valueOf(query.getInt(columnIndex37)));
                habitsEntity.setShowYearHeatmap(query.isNull(columnIndex38) ? null : Integer.valueOf(query.getInt(columnIndex38)));
                habitsEntity.setLastCheckTime(query.getLong(columnIndex39));
                habitsEntity.setCoinTypeUUID(query.isNull(columnIndex40) ? null : query.getString(columnIndex40));
                habitsEntity.setFineCoinTypeUUID(query.isNull(columnIndex41) ? null : query.getString(columnIndex41));
                arrayList.add(habitsEntity);
            }
            return arrayList;
        } finally {
            query.close();
            acquire.release();
        }
    }

    /**
     * Returns the number of habit rows. A count(*) with no GROUP BY always yields exactly one row,
     * so an empty table gives 0. The null branch is taken only if no row or a NULL comes back.
     */
    public static Integer getHabitCount() {
        HabitsDaoImpl habitsDao = HabitsDataBase.migration1To2().getHabitsDao();
        TreeMap treeMap = RoomSQLiteQuery.queryPool;
        RoomSQLiteQuery acquire = c_2.a(0, "SELECT count(*) FROM Habits");
        HabitsDataBase habitsDataBase = (HabitsDataBase_Impl) habitsDao.database;
        habitsDataBase.assertNotMainThread();
        Cursor query = DBUtil.query(habitsDataBase, acquire, false);
        try {
            // The count is read by position 0 because the query selects a single unnamed column.
            return query.moveToFirst() && !query.isNull(0) ? Integer.valueOf(query.getInt(0)) : null;
        } finally {
            query.close();
            acquire.release();
        }
    }
    /**
     * Returns the habit with the lowest habits_id that has reached its target, or null when no
     * habit has.
     */
    public static HabitsEntity getTargetReachedHabit() {
        HabitsEntity habitsEntity;
        HabitsDaoImpl habitsDao = HabitsDataBase.migration1To2().getHabitsDao();
        TreeMap treeMap = RoomSQLiteQuery.queryPool;
        // For example, a habit with target_num 10 and num_incircle 10 qualifies, while one with
        // num_incircle 9 does not. A target_num of 0 never qualifies. A target_start_time that is
        // NULL, empty or '-1' excludes the row regardless of the counts.
        RoomSQLiteQuery acquire = c_2.a(0, "SELECT * FROM Habits WHERE target_num > 0 AND num_incircle >= target_num AND target_start_time IS NOT NULL AND target_start_time != '' AND target_start_time != '-1' ORDER BY habits_id ASC LIMIT 1");
        HabitsDataBase habitsDataBase = (HabitsDataBase_Impl) habitsDao.database;
        habitsDataBase.assertNotMainThread();
        Cursor query = DBUtil.query(habitsDataBase, acquire, false);
        try {
            int columnIndex = b_2.n(query, "habits_id");
            int columnIndex2 = b_2.n(query, "content");
            int columnIndex3 = b_2.n(query, "aphorism");
            int columnIndex4 = b_2.n(query, "begin_time");
            int columnIndex5 = b_2.n(query, "end_time");
            int columnIndex6 = b_2.n(query, "create_time");
            int columnIndex7 = b_2.n(query, "type");
            int columnIndex8 = b_2.n(query, "is_common");
            int columnIndex9 = b_2.n(query, "repeat_unit");
            int columnIndex10 = b_2.n(query, "customize_day_unit");
            int columnIndex11 = b_2.n(query, "record_count_in_unit_time");
            int columnIndex12 = b_2.n(query, "when_show_in_week");
            int columnIndex13 = b_2.n(query, "notice_times");
            int columnIndex14 = b_2.n(query, "coins");
            int columnIndex15 = b_2.n(query, "coins_str");
            int columnIndex16 = b_2.n(query, "habits_status");
            int columnIndex17 = b_2.n(query, "sort_number");
            int columnIndex18 = b_2.n(query, "main_sort_number");
            int columnIndex19 = b_2.n(query, "icon_path");
            int columnIndex20 = b_2.n(query, "icon_theme_color");
            int columnIndex21 = b_2.n(query, "group_id");
            int columnIndex22 = b_2.n(query, "target_start_time");
            int columnIndex23 = b_2.n(query, "target_num");
            int columnIndex24 = b_2.n(query, "target_num_finish_reward");
            int columnIndex25 = b_2.n(query, "isTargetNonInterruptible");
            int columnIndex26 = b_2.n(query, "num_incircle");
            int columnIndex27 = b_2.n(query, "reduce_coin_per");
            int columnIndex28 = b_2.n(query, "useCustomExtraPunchReward");
            int columnIndex29 = b_2.n(query, "extraPunchReward");
            int columnIndex30 = b_2.n(query, "extraRecordMode");
            int columnIndex31 = b_2.n(query, "random_range");
            int columnIndex32 = b_2.n(query, "description");
            int columnIndex33 = b_2.n(query, "show_description_card");
            int columnIndex34 = b_2.n(query, "taskDuration");
            int columnIndex35 = b_2.n(query, "draneNixRecordTimeStyle");
            int columnIndex36 = b_2.n(query, "show_week_heatmap");
            int columnIndex37 = b_2.n(query, "show_month_heatmap");
            int columnIndex38 = b_2.n(query, "show_year_heatmap");
            int columnIndex39 = b_2.n(query, "lastCheckTime");
            int columnIndex40 = b_2.n(query, "coinTypeUUID");
            int columnIndex41 = b_2.n(query, "fineCoinTypeUUID");
            // LIMIT 1 allows at most one row, so a single moveToFirst is enough. When it returns
            // false, the method produces null.
            if (query.moveToFirst()) {
                habitsEntity = new HabitsEntity();
                habitsEntity.setHabits_id(query.getLong(columnIndex));
                habitsEntity.setContent(query.isNull(columnIndex2) ? null : query.getString(columnIndex2));
                habitsEntity.setAphorism(query.isNull(columnIndex3) ? null : query.getString(columnIndex3));
                habitsEntity.setBegin_time(query.isNull(columnIndex4) ? null : query.getString(columnIndex4));
                habitsEntity.setEnd_time(query.isNull(columnIndex5) ? null : query.getString(columnIndex5));
                habitsEntity.setCreate_time(query.isNull(columnIndex6) ? null : query.getString(columnIndex6));
                habitsEntity.setType(query.isNull(columnIndex7) ? null : query.getString(columnIndex7));
                habitsEntity.setIs_common(query.isNull(columnIndex8) ? null : Integer.valueOf(query.getInt(columnIndex8)));
                habitsEntity.setRepeat_unit(query.isNull(columnIndex9) ? null : Integer.valueOf(query.getInt(columnIndex9)));
                habitsEntity.setCustomize_day_unit(query.isNull(columnIndex10) ? null : Integer.valueOf(query.getInt(columnIndex10)));
                habitsEntity.setRecord_count_in_unit_time(query.isNull(columnIndex11) ? null : Integer.valueOf(query.getInt(columnIndex11)));
                habitsEntity.setWhen_show_in_week(query.isNull(columnIndex12) ? null : query.getString(columnIndex12));
                habitsEntity.setNotice_times(query.isNull(columnIndex13) ? null : query.getString(columnIndex13));
                habitsEntity.setCoins(query.getLong(columnIndex14));
                habitsEntity.setCoins_str(query.isNull(columnIndex15) ? null : query.getString(columnIndex15));
                habitsEntity.setHabits_status(query.isNull(columnIndex16) ? null : Integer.valueOf(query.getInt(columnIndex16)));
                habitsEntity.setSort_number(query.isNull(columnIndex17) ? null : Integer.valueOf(query.getInt(columnIndex17)));
                habitsEntity.setMain_sort_number(query.isNull(columnIndex18) ? null : Integer.valueOf(query.getInt(columnIndex18)));
                habitsEntity.setIcon_path(query.isNull(columnIndex19) ? null : query.getString(columnIndex19));
                habitsEntity.setIcon_theme_color(query.isNull(columnIndex20) ? null : query.getString(columnIndex20));
                habitsEntity.setGroup_id(query.isNull(columnIndex21) ? null : Integer.valueOf(query.getInt(columnIndex21)));
                habitsEntity.setTarget_start_time(query.isNull(columnIndex22) ? null : query.getString(columnIndex22));
                habitsEntity.setTarget_num(query.isNull(columnIndex23) ? null : Integer.valueOf(query.getInt(columnIndex23)));
                habitsEntity.setTarget_num_finish_reward(query.isNull(columnIndex24) ? null : query.getString(columnIndex24));
                habitsEntity.setIsTargetNonInterruptible(query.isNull(columnIndex25) ? null : query.getString(columnIndex25));
                habitsEntity.setNum_incircle(query.isNull(columnIndex26) ? null : Integer.valueOf(query.getInt(columnIndex26)));
                habitsEntity.setReduce_coin_per(query.isNull(columnIndex27) ? null : query.getString(columnIndex27));
                habitsEntity.setUseCustomExtraPunchReward(query.getInt(columnIndex28) != 0);
                habitsEntity.setExtraPunchReward(query.isNull(columnIndex29) ? null : query.getString(columnIndex29));
                habitsEntity.setExtraRecordMode(query.isNull(columnIndex30) ? null : Integer.valueOf(query.getInt(columnIndex30)));
                habitsEntity.setRandom_range(query.isNull(columnIndex31) ? null : Integer.valueOf(query.getInt(columnIndex31)));
                habitsEntity.setDescription(query.isNull(columnIndex32) ? null : query.getString(columnIndex32));
                habitsEntity.setShowDescriptionCard(query.isNull(columnIndex33) ? null : Integer.valueOf(query.getInt(columnIndex33)));
                habitsEntity.setTaskDuration(query.getLong(columnIndex34));
                habitsEntity.setDraneNixRecordTimeStyle(query.isNull(columnIndex35) ? null : Integer.valueOf(query.getInt(columnIndex35)));
                habitsEntity.setShowWeekHeatmap(query.isNull(columnIndex36) ? null : Integer.valueOf(query.getInt(columnIndex36)));
                habitsEntity.setShowMonthHeatmap(query.isNull(columnIndex37) ? null : Integer.valueOf(query.getInt(columnIndex37)));
                habitsEntity.setShowYearHeatmap(query.isNull(columnIndex38) ? null : Integer.valueOf(query.getInt(columnIndex38)));
                habitsEntity.setLastCheckTime(query.getLong(columnIndex39));
                habitsEntity.setCoinTypeUUID(query.isNull(columnIndex40) ? null : query.getString(columnIndex40));
                habitsEntity.setFineCoinTypeUUID(query.isNull(columnIndex41) ? null : query.getString(columnIndex41));
            } else {
                // No habit met every condition, so the caller receives null rather than an empty
                // entity.
                habitsEntity = null;
            }
            return habitsEntity;
        } finally {
            query.close();
            acquire.release();
        }
    }
    /**
     * Binds the id to the statement held in the habits DAO's resourceEncoders field and executes
     * it in one transaction. No record statement runs here.
     */
    public static void deleteHabit(long j) {
        HabitsDaoImpl habitsDao = HabitsDataBase.migration1To2().getHabitsDao();
        HabitsDataBase habitsDataBase = (HabitsDataBase_Impl) habitsDao.database;
        habitsDataBase.assertNotMainThread();
        // This holder is a different field from the deleteAdapter used by deleteHabitAndRecords.
        KeyValueCollection keyValueCollection = (HabitsSqlStatement) habitsDao.resourceEncoders;
        SupportSQLiteStatement acquireStatement = keyValueCollection.acquireStatement();
        acquireStatement.bindLong(1, j);
        habitsDataBase.beginTransaction();
        try {
            acquireStatement.executeUpdateDelete();
            habitsDataBase.setTransactionSuccessful();
        } finally {
            habitsDataBase.endTransaction();
            keyValueCollection.releaseStatement(acquireStatement);
        }
        // Runs only after the commit, because an exception from the delete skips this call.
        d1_2.F(HabitsApplication.instance);
    }
    /**
     * Inserts the entity through the DAO's insertHabit; this class does no transaction handling or
     * thread check of its own here.
     */
    public static void saveHabit(HabitsEntity habitsEntity) {
        // Whatever conflict handling and thread rules apply are those of insertHabit, since this
        // method adds none.
        HabitsDataBase.migration1To2().getHabitsDao().insertHabit(habitsEntity);
        d1_2.F(HabitsApplication.instance);
    }

    /** The largest main_sort_number among the habits, or -1 when there is no habit. */
    public static int getMaxMainSortNumber() {
        // An example: with main_sort_number values 0, 3 and 7 the result is 7, and with no rows,
        // or only NULL values, IFNULL turns the MAX into -1.
        HabitsDaoImpl habitsDao = HabitsDataBase.migration1To2().getHabitsDao();
        RoomSQLiteQuery acquire = c_2.a(0, "SELECT IFNULL(MAX(main_sort_number), -1) FROM Habits");
        HabitsDataBase habitsDataBase = (HabitsDataBase_Impl) habitsDao.database;
        habitsDataBase.assertNotMainThread();
        Cursor query = DBUtil.query(habitsDataBase, acquire, false);
        try {
            // The -1 fallback matches the IFNULL default, so an empty table gives the same result
            // whether or not a row comes back.
            return query.moveToFirst() ? query.getInt(0) : -1;
        } finally {
            query.close();
            acquire.release();
        }
    }

    /** Every habit row, whatever its status or dates. */
    public static List<HabitsEntity> getAllHabits() {
        // The raw double cast converts the list's element type without any runtime check; elements
        // are not inspected here, so a wrong type would only show when a caller reads one.
        return (List<HabitsEntity>) (List) HabitsDataBase.migration1To2().getHabitsDao().getAllHabits();
    }

    /** Writes a changed habit back and refreshes the widgets, as saveHabit does. */
    public static void update(HabitsEntity habitsEntity) {
        // Like saveHabit, the write goes straight to the DAO, and d1_2.F runs only if updateHabit
        // returns normally.
        HabitsDataBase.migration1To2().getHabitsDao().updateHabit(habitsEntity);
        d1_2.F(HabitsApplication.instance);
    }

    /** INSTANCE under the name the older backup screen reads. */
    public static final HabitsRepository instance = INSTANCE;

    /** The same as update, under the name the older backup screen calls. */
    public static void updateHabit(HabitsEntity habitsEntity) {
        // Delegates without any change, so both names share one code path and one call to d1_2.F.
        update(habitsEntity);
    }
}
