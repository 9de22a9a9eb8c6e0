/*
 * Runs a prepared Room query over habit rows and turns each cursor row into entity objects,
 * choosing one of two readers by the kind given to the constructor. Kind 0 maps every row to a
 * plain HabitsEntity in one pass. Any other kind works inside a transaction and makes two passes.
 * The first pass gathers habit ids and coin type ids into two maps and hands them to the dao. The
 * second builds one HabitWithRecordEntity per row, joining the habit with the record list and coin
 * type read back from those maps. The statement lives as long as the task and is released in
 * finalize, while the cursor is closed on every path out of either reader.
 */
package app.habits.dao;

import android.database.Cursor;

import com.google.firebase.b_2;
import com.peldelin.todolist.plan.wish.data.database.HabitsDataBase;
import com.peldelin.todolist.plan.wish.data.database.HabitsDataBase_Impl;
import com.peldelin.todolist.plan.wish.data.entity.CoinTypeEntity;
import com.peldelin.todolist.plan.wish.data.entity.HabitWithRecordEntity;
import com.peldelin.todolist.plan.wish.data.entity.HabitsEntity;

import androidx.room.util.DBUtil;

import java.util.ArrayList;
import java.util.concurrent.Callable;

import app.collection.LongKeyMap;
import app.collection.StringKeyMap;
import androidx.room.RoomSQLiteQuery;

/**
 * Because it is a raw Callable, one class can return either result list. The caller gets back an
 * Object and must know from kind whether the list holds HabitsEntity or HabitWithRecordEntity
 * items.
 */
public final class HabitsQueryTask implements Callable {
    /**
     * Picks the reader in call(): 0 runs queryHabits, and any other value runs the transactional
     * branch that loads related rows. finalize does the same thing for every value.
     */
    public final int kind;
    /**
     * Supplies the database handle used by both readers. It also supplies the two bulk loaders
     * that the relation branch calls between its two passes over the cursor.
     */
    public final HabitsDaoImpl dao;
    /**
     * The query that call() runs. call() never releases it, so repeated calls rerun the same
     * statement; release happens only in finalize.
     */
    public final RoomSQLiteQuery statement;

    /**
     * Stores the three values without any check. A null dao or statement fails only later, in
     * call() or finalize, not here.
     */
    public HabitsQueryTask(HabitsDaoImpl dao, RoomSQLiteQuery queryStatement, int kind) {
        this.kind = kind;
        this.dao = dao;
        this.statement = queryStatement;
    }

    /**
     * Releases the query when the task is finalized. Both switch arms do the same thing, so kind
     * makes no difference here.
     */
    @Override
    public final void finalize() {
        switch (this.kind) {
            case 0:
                this.statement.release();
                return;
            default:
                this.statement.release();
                return;
        }
    }

    /**
     * Kind 0 returns the list built by queryHabits. Every other kind returns an ArrayList of
     * wrappers with exactly one entry per cursor row, including rows whose columns are all null.
     */
    @Override
    public final Object call() throws Exception {
        switch (this.kind) {
            case 0:
                return queryHabits();
            default:
                ArrayList arrayList2;
                // The cast throws ClassCastException if dao.database is any other HabitsDataBase
                // type. After the cast the handle is used only through the base type.
                HabitsDataBase habitsDataBase_Impl = (HabitsDataBase_Impl) this.dao.database;
                final HabitsDataBase __db = habitsDataBase_Impl;
                // The transaction covers both cursor passes and the two loader calls. The habit
                // rows and their related rows are therefore read within a single transaction.
                __db.beginTransaction();
                try {
                    // The third argument is true here and false in queryHabits. This is the branch
                    // that walks the cursor twice.
                    Cursor cursor = DBUtil.query(__db, this.statement, true);
                    try {
                        // Each b_2.n result is used from here on as the cursor column index for
                        // the named column. All lookups happen once, before any row is read, so
                        // the per-row code only indexes.
                        int cursorIndexOfcom_app_Wish_bookId = b_2.n(cursor, "habits_id");
                        int cursorIndexOfcom_app_Wish_content = b_2.n(cursor, "content");
                        int cursorIndexOfcom_app_Wish_aphorism = b_2.n(cursor, "aphorism");
                        int cursorIndexOfcom_app_Wish_beginTime = b_2.n(cursor, "begin_time");
                        int cursorIndexOfcom_app_Wish_endTime = b_2.n(cursor, "end_time");
                        int cursorIndexOfcom_app_Wish_createTime = b_2.n(cursor, "create_time");
                        int cursorIndexOfcom_app_Wish_type = b_2.n(cursor, "type");
                        int cursorIndexOfcom_app_Wish_isCommonHabits = b_2.n(cursor, "is_common");
                        int cursorIndexOfcom_app_Wish_periodUnit = b_2.n(cursor, "repeat_unit");
                        int cursorIndexOfcom_app_Wish_customizeDayUnit = b_2.n(cursor, "customize_day_unit");
                        int cursorIndexOfcom_app_Wish_countInUnitTime = b_2.n(cursor, "record_count_in_unit_time");
                        int cursorIndexOfcom_app_Wish_whenShowInWeek = b_2.n(cursor, "when_show_in_week");
                        int cursorIndexOfcom_app_Wish_noticeTimes = b_2.n(cursor, "notice_times");
                        int cursorIndexOfcom_app_Wish_coins = b_2.n(cursor, "coins");
                        int cursorIndexOfcom_app_Wish_coins_str = b_2.n(cursor, "coins_str");
                        int cursorIndexOfcom_app_Wish_habitsStatus = b_2.n(cursor, "habits_status");
                        int cursorIndexOfcom_app_Wish_sortNum = b_2.n(cursor, "sort_number");
                        int cursorIndexOfcom_app_Wish_mainSortNum = b_2.n(cursor, "main_sort_number");
                        int cursorIndexOfcom_app_Wish_iconPath = b_2.n(cursor, "icon_path");
                        int cursorIndexOfcom_app_Wish_iconThemeColor = b_2.n(cursor, "icon_theme_color");
                        int cursorIndexOfcom_app_Wish_groupId = b_2.n(cursor, "group_id");
                        int cursorIndexOfcom_app_Wish_targetStartTime = b_2.n(cursor, "target_start_time");
                        int cursorIndexOfcom_app_Wish_targetNum = b_2.n(cursor, "target_num");
                        int cursorIndexOfcom_app_Wish_targetNumFinishReward = b_2.n(cursor, "target_num_finish_reward");
                        int cursorIndexOfcom_app_Wish_isTargetNonInterruptible = b_2.n(cursor, "isTargetNonInterruptible");
                        // The column string num_incircle decides what is read, whatever the
                        // variable is called. The value ends up in setNum_incircle.
                        int cursorIndexOfcom_app_Wish_inrundomSwitch = b_2.n(cursor, "num_incircle");
                        int cursorIndexOfcom_app_Wish_reduceCoinPer = b_2.n(cursor, "reduce_coin_per");
                        int cursorIndexOfcom_app_Wish_useCustomExtraPunchReward = b_2.n(cursor, "useCustomExtraPunchReward");
                        int cursorIndexOfcom_app_Wish_extraPunchReward = b_2.n(cursor, "extraPunchReward");
                        int cursorIndexOfcom_app_Wish_extraRecordMode = b_2.n(cursor, "extraRecordMode");
                        int cursorIndexOfcom_app_Wish_randomRange = b_2.n(cursor, "random_range");
                        int cursorIndexOfcom_app_Wish_description = b_2.n(cursor, "description");
                        int cursorIndexOfcom_app_Wish_showDescriptionCard = b_2.n(cursor, "show_description_card");
                        int cursorIndexOfcom_app_Wish_taskDuration = b_2.n(cursor, "taskDuration");
                        int cursorIndexOfcom_app_Wish_draneNixRecordTimeStyle = b_2.n(cursor, "draneNixRecordTimeStyle");
                        int cursorIndexOfcom_app_Wish_showWeekHeatmap = b_2.n(cursor, "show_week_heatmap");
                        int cursorIndexOfcom_app_Wish_showMonthHeatmap = b_2.n(cursor, "show_month_heatmap");
                        int cursorIndexOfcom_app_Wish_showYearHeatmap = b_2.n(cursor, "show_year_heatmap");
                        int cursorIndexOfcom_app_Wish_lastCheckTime = b_2.n(cursor, "lastCheckTime");
                        int cursorIndexOfcom_app_Wish_coinTypeUUID = b_2.n(cursor, "coinTypeUUID");
                        int cursorIndexOfcom_app_Wish_fineCoinTypeUUID = b_2.n(cursor, "fineCoinTypeUUID");
                        // Keyed by habits_id. Each value is the ArrayList for that habit's
                        // records, and the same list object is later attached to every row with
                        // that id.
                        LongKeyMap longSparseArray = new LongKeyMap();
                        // Keyed by coinTypeUUID text. The first pass stores keys with null values,
                        // and the second pass reads whatever value is present for each key.
                        StringKeyMap arrayMap = new StringKeyMap(0);
                        // First pass: collect habit ids and coin type ids so the related rows can be loaded in bulk
                        while (cursor.moveToNext()) {
                            // A row with a null habits_id adds nothing to the id map. Later it
                            // receives a fresh empty record list instead.
                            if (!cursor.isNull(cursorIndexOfcom_app_Wish_bookId)) {
                                final long key = cursor.getLong(cursorIndexOfcom_app_Wish_bookId);
                                // Only the first row seen for an id creates a list. For example,
                                // rows with ids 7, 7 and 9 leave two keys, 7 and 9, each holding
                                // one empty list.
                                if (longSparseArray.get(key, null) == null) {
                                    longSparseArray.put(new ArrayList(), key);
                                }
                            }
                            if (!cursor.isNull(cursorIndexOfcom_app_Wish_coinTypeUUID)) {
                                // Duplicate UUIDs collapse into one key, so each coin type id
                                // appears once however many habits share it. Rows whose UUID
                                // column is null contribute nothing.
                                arrayMap.put(cursor.getString(cursorIndexOfcom_app_Wish_coinTypeUUID), null);
                            }
                        }
                        // Moves the cursor back before the first row. Without this, the second
                        // loop's first moveToNext would return false and the result would be
                        // empty.
                        cursor.moveToPosition(-1);
                        // The second pass reads the record lists and coin types back out of these
                        // same maps. So whatever entries these two calls leave behind is exactly
                        // what each wrapper receives.
                        this.dao.loadHabitRecords(longSparseArray);
                        this.dao.loadCoinTypes(arrayMap);
                        // Presized to the row count. Each row adds exactly one wrapper, so the
                        // final size equals getCount(); an empty cursor gives an empty list.
                        ArrayList arrayList = new ArrayList(cursor.getCount());
                        while (cursor.moveToNext()) {
                            // Stays null when the check below finds every mapped column null. The
                            // wrapper for that row is still added, holding a null habit.
                            HabitsEntity habitsEntity = null;
                            // The negated chain is true as soon as any of the 41 columns is
                            // non-null. For example, a row with only fineCoinTypeUUID set still
                            // produces an entity, with every other nullable field left null.
                            if (!(cursor.isNull(cursorIndexOfcom_app_Wish_bookId) && cursor.isNull(cursorIndexOfcom_app_Wish_content) &&
                                    cursor.isNull(cursorIndexOfcom_app_Wish_aphorism) && cursor.isNull(cursorIndexOfcom_app_Wish_beginTime) &&
                                    cursor.isNull(cursorIndexOfcom_app_Wish_endTime) && cursor.isNull(cursorIndexOfcom_app_Wish_createTime) &&
                                    cursor.isNull(cursorIndexOfcom_app_Wish_type) && cursor.isNull(cursorIndexOfcom_app_Wish_isCommonHabits) &&
                                    cursor.isNull(cursorIndexOfcom_app_Wish_periodUnit) && cursor.isNull(cursorIndexOfcom_app_Wish_customizeDayUnit) &&
                                    cursor.isNull(cursorIndexOfcom_app_Wish_countInUnitTime) && cursor.isNull(cursorIndexOfcom_app_Wish_whenShowInWeek) &&
                                    cursor.isNull(cursorIndexOfcom_app_Wish_noticeTimes) && cursor.isNull(cursorIndexOfcom_app_Wish_coins) &&
                                    cursor.isNull(cursorIndexOfcom_app_Wish_coins_str) && cursor.isNull(cursorIndexOfcom_app_Wish_habitsStatus) &&
                                    cursor.isNull(cursorIndexOfcom_app_Wish_sortNum) && cursor.isNull(cursorIndexOfcom_app_Wish_mainSortNum) &&
                                    cursor.isNull(cursorIndexOfcom_app_Wish_iconPath) && cursor.isNull(cursorIndexOfcom_app_Wish_iconThemeColor) &&
                                    cursor.isNull(cursorIndexOfcom_app_Wish_groupId) && cursor.isNull(cursorIndexOfcom_app_Wish_targetStartTime) &&
                                    cursor.isNull(cursorIndexOfcom_app_Wish_targetNum) && cursor.isNull(cursorIndexOfcom_app_Wish_targetNumFinishReward) &&
                                    cursor.isNull(cursorIndexOfcom_app_Wish_isTargetNonInterruptible) && cursor.isNull(cursorIndexOfcom_app_Wish_inrundomSwitch) &&
                                    cursor.isNull(cursorIndexOfcom_app_Wish_reduceCoinPer) && cursor.isNull(cursorIndexOfcom_app_Wish_useCustomExtraPunchReward) &&
                                    cursor.isNull(cursorIndexOfcom_app_Wish_extraPunchReward) && cursor.isNull(cursorIndexOfcom_app_Wish_extraRecordMode) &&
                                    cursor.isNull(cursorIndexOfcom_app_Wish_randomRange) && cursor.isNull(cursorIndexOfcom_app_Wish_description) &&
                                    cursor.isNull(cursorIndexOfcom_app_Wish_showDescriptionCard) && cursor.isNull(cursorIndexOfcom_app_Wish_taskDuration) &&
                                    cursor.isNull(cursorIndexOfcom_app_Wish_draneNixRecordTimeStyle) && cursor.isNull(cursorIndexOfcom_app_Wish_showWeekHeatmap) &&
                                    cursor.isNull(cursorIndexOfcom_app_Wish_showMonthHeatmap) && cursor.isNull(cursorIndexOfcom_app_Wish_showYearHeatmap) &&
                                    cursor.isNull(cursorIndexOfcom_app_Wish_lastCheckTime) && cursor.isNull(cursorIndexOfcom_app_Wish_coinTypeUUID) &&
                                    cursor.isNull(cursorIndexOfcom_app_Wish_fineCoinTypeUUID))) {
                                habitsEntity = new HabitsEntity();
                                // The id is read as a primitive long with no null branch, unlike
                                // most of the text and Integer columns that follow.
                                habitsEntity.setHabits_id(cursor.getLong(cursorIndexOfcom_app_Wish_bookId));
                                habitsEntity.setContent(cursor.isNull(cursorIndexOfcom_app_Wish_content) ? null : cursor.getString(cursorIndexOfcom_app_Wish_content));
                                habitsEntity.setAphorism(cursor.isNull(cursorIndexOfcom_app_Wish_aphorism) ? null : cursor.getString(cursorIndexOfcom_app_Wish_aphorism));
                                habitsEntity.setBegin_time(cursor.isNull(cursorIndexOfcom_app_Wish_beginTime) ? null : cursor.getString(cursorIndexOfcom_app_Wish_beginTime));
                                habitsEntity.setEnd_time(cursor.isNull(cursorIndexOfcom_app_Wish_endTime) ? null : cursor.getString(cursorIndexOfcom_app_Wish_endTime));
                                habitsEntity.setCreate_time(cursor.isNull(cursorIndexOfcom_app_Wish_createTime) ? null : cursor.getString(cursorIndexOfcom_app_Wish_createTime));
                                habitsEntity.setType(cursor.isNull(cursorIndexOfcom_app_Wish_type) ? null : cursor.getString(cursorIndexOfcom_app_Wish_type));
                                // Nullable integer columns are boxed as Integer, so a SQL NULL
                                // stays null instead of becoming 0. The if/else blocks further
                                // down do the same thing in longer form.
                                habitsEntity.setIs_common(cursor.isNull(cursorIndexOfcom_app_Wish_isCommonHabits) ? null : Integer.valueOf(cursor.getInt(cursorIndexOfcom_app_Wish_isCommonHabits)));
                                habitsEntity.setRepeat_unit(cursor.isNull(cursorIndexOfcom_app_Wish_periodUnit) ? null : Integer.valueOf(cursor.getInt(cursorIndexOfcom_app_Wish_periodUnit)));
                                habitsEntity.setCustomize_day_unit(cursor.isNull(cursorIndexOfcom_app_Wish_customizeDayUnit) ? null : Integer.valueOf(cursor.getInt(cursorIndexOfcom_app_Wish_customizeDayUnit)));
                                habitsEntity.setRecord_count_in_unit_time(cursor.isNull(cursorIndexOfcom_app_Wish_countInUnitTime) ? null : Integer.valueOf(cursor.getInt(cursorIndexOfcom_app_Wish_countInUnitTime)));
                                habitsEntity.setWhen_show_in_week(cursor.isNull(cursorIndexOfcom_app_Wish_whenShowInWeek) ? null : cursor.getString(cursorIndexOfcom_app_Wish_whenShowInWeek));
                                habitsEntity.setNotice_times(cursor.isNull(cursorIndexOfcom_app_Wish_noticeTimes) ? null : cursor.getString(cursorIndexOfcom_app_Wish_noticeTimes));
                                // coins, taskDuration and lastCheckTime are read straight into
                                // primitive longs with no isNull check.
                                habitsEntity.setCoins(cursor.getLong(cursorIndexOfcom_app_Wish_coins));
                                habitsEntity.setCoins_str(cursor.isNull(cursorIndexOfcom_app_Wish_coins_str) ? null : cursor.getString(cursorIndexOfcom_app_Wish_coins_str));
                                // Uses the same null-to-null mapping as the ternaries above,
                                // written out as an if/else with a temporary.
                                Integer tmpHabits_status;
                                if (cursor.isNull(cursorIndexOfcom_app_Wish_habitsStatus)) {
                                    tmpHabits_status = null;
                                } else {
                                    tmpHabits_status = Integer.valueOf(cursor.getInt(cursorIndexOfcom_app_Wish_habitsStatus));
                                }
                                habitsEntity.setHabits_status(tmpHabits_status);
                                Integer tmpSort_number;
                                if (cursor.isNull(cursorIndexOfcom_app_Wish_sortNum)) {
                                    tmpSort_number = null;
                                } else {
                                    tmpSort_number = Integer.valueOf(cursor.getInt(cursorIndexOfcom_app_Wish_sortNum));
                                }
                                habitsEntity.setSort_number(tmpSort_number);
                                Integer tmpMain_sort_number;
                                if (cursor.isNull(cursorIndexOfcom_app_Wish_mainSortNum)) {
                                    tmpMain_sort_number = null;
                                } else {
                                    tmpMain_sort_number = Integer.valueOf(cursor.getInt(cursorIndexOfcom_app_Wish_mainSortNum));
                                }
                                habitsEntity.setMain_sort_number(tmpMain_sort_number);
                                habitsEntity.setIcon_path(cursor.isNull(cursorIndexOfcom_app_Wish_iconPath) ? null : cursor.getString(cursorIndexOfcom_app_Wish_iconPath));
                                habitsEntity.setIcon_theme_color(cursor.isNull(cursorIndexOfcom_app_Wish_iconThemeColor) ? null : cursor.getString(cursorIndexOfcom_app_Wish_iconThemeColor));
                                Integer tmpGroup_id;
                                if (cursor.isNull(cursorIndexOfcom_app_Wish_groupId)) {
                                    tmpGroup_id = null;
                                } else {
                                    tmpGroup_id = Integer.valueOf(cursor.getInt(cursorIndexOfcom_app_Wish_groupId));
                                }
                                habitsEntity.setGroup_id(tmpGroup_id);
                                habitsEntity.setTarget_start_time(cursor.isNull(cursorIndexOfcom_app_Wish_targetStartTime) ? null : cursor.getString(cursorIndexOfcom_app_Wish_targetStartTime));
                                Integer tmpTarget_num;
                                if (cursor.isNull(cursorIndexOfcom_app_Wish_targetNum)) {
                                    tmpTarget_num = null;
                                } else {
                                    tmpTarget_num = Integer.valueOf(cursor.getInt(cursorIndexOfcom_app_Wish_targetNum));
                                }
                                habitsEntity.setTarget_num(tmpTarget_num);
                                habitsEntity.setTarget_num_finish_reward(cursor.isNull(cursorIndexOfcom_app_Wish_targetNumFinishReward) ? null : cursor.getString(cursorIndexOfcom_app_Wish_targetNumFinishReward));
                                habitsEntity.setIsTargetNonInterruptible(cursor.isNull(cursorIndexOfcom_app_Wish_isTargetNonInterruptible) ? null : cursor.getString(cursorIndexOfcom_app_Wish_isTargetNonInterruptible));
                                Integer tmpNum_incircle;
                                if (cursor.isNull(cursorIndexOfcom_app_Wish_inrundomSwitch)) {
                                    tmpNum_incircle = null;
                                } else {
                                    tmpNum_incircle = Integer.valueOf(cursor.getInt(cursorIndexOfcom_app_Wish_inrundomSwitch));
                                }
                                habitsEntity.setNum_incircle(tmpNum_incircle);
                                habitsEntity.setReduce_coin_per(cursor.isNull(cursorIndexOfcom_app_Wish_reduceCoinPer) ? null : cursor.getString(cursorIndexOfcom_app_Wish_reduceCoinPer));
                                // Stored as a boolean read with no isNull check. Any nonzero value
                                // gives true, so 1 or 2 gives true and 0 gives false.
                                habitsEntity.setUseCustomExtraPunchReward(cursor.getInt(cursorIndexOfcom_app_Wish_useCustomExtraPunchReward) != 0);
                                habitsEntity.setExtraPunchReward(cursor.isNull(cursorIndexOfcom_app_Wish_extraPunchReward) ? null : cursor.getString(cursorIndexOfcom_app_Wish_extraPunchReward));
                                Integer tmpExtraRecordMode;
                                if (cursor.isNull(cursorIndexOfcom_app_Wish_extraRecordMode)) {
                                    tmpExtraRecordMode = null;
                                } else {
                                    tmpExtraRecordMode = Integer.valueOf(cursor.getInt(cursorIndexOfcom_app_Wish_extraRecordMode));
                                }
                                habitsEntity.setExtraRecordMode(tmpExtraRecordMode);
                                Integer tmpRandom_range;
                                if (cursor.isNull(cursorIndexOfcom_app_Wish_randomRange)) {
                                    tmpRandom_range = null;
                                } else {
                                    tmpRandom_range = Integer.valueOf(cursor.getInt(cursorIndexOfcom_app_Wish_randomRange));
                                }
                                habitsEntity.setRandom_range(tmpRandom_range);
                                habitsEntity.setDescription(cursor.isNull(cursorIndexOfcom_app_Wish_description) ? null : cursor.getString(cursorIndexOfcom_app_Wish_description));
                                Integer tmpShowDescriptionCard;
                                if (cursor.isNull(cursorIndexOfcom_app_Wish_showDescriptionCard)) {
                                    tmpShowDescriptionCard = null;
                                } else {
                                    tmpShowDescriptionCard = Integer.valueOf(cursor.getInt(cursorIndexOfcom_app_Wish_showDescriptionCard));
                                }
                                habitsEntity.setShowDescriptionCard(tmpShowDescriptionCard);
                                habitsEntity.setTaskDuration(cursor.getLong(cursorIndexOfcom_app_Wish_taskDuration));
                                Integer tmpDraneNixRecordTimeStyle;
                                if (cursor.isNull(cursorIndexOfcom_app_Wish_draneNixRecordTimeStyle)) {
                                    tmpDraneNixRecordTimeStyle = null;
                                } else {
                                    tmpDraneNixRecordTimeStyle = Integer.valueOf(cursor.getInt(cursorIndexOfcom_app_Wish_draneNixRecordTimeStyle));
                                }
                                habitsEntity.setDraneNixRecordTimeStyle(tmpDraneNixRecordTimeStyle);
                                Integer tmpShowWeekHeatmap;
                                if (cursor.isNull(cursorIndexOfcom_app_Wish_showWeekHeatmap)) {
                                    tmpShowWeekHeatmap = null;
                                } else {
                                    tmpShowWeekHeatmap = Integer.valueOf(cursor.getInt(cursorIndexOfcom_app_Wish_showWeekHeatmap));
                                }
                                habitsEntity.setShowWeekHeatmap(tmpShowWeekHeatmap);
                                Integer tmpShowMonthHeatmap;
                                if (cursor.isNull(cursorIndexOfcom_app_Wish_showMonthHeatmap)) {
                                    tmpShowMonthHeatmap = null;
                                } else {
                                    tmpShowMonthHeatmap = Integer.valueOf(cursor.getInt(cursorIndexOfcom_app_Wish_showMonthHeatmap));
                                }
                                habitsEntity.setShowMonthHeatmap(tmpShowMonthHeatmap);
                                Integer tmpShowYearHeatmap;
                                if (cursor.isNull(cursorIndexOfcom_app_Wish_showYearHeatmap)) {
                                    tmpShowYearHeatmap = null;
                                } else {
                                    tmpShowYearHeatmap = Integer.valueOf(cursor.getInt(cursorIndexOfcom_app_Wish_showYearHeatmap));
                                }
                                habitsEntity.setShowYearHeatmap(tmpShowYearHeatmap);
                                habitsEntity.setLastCheckTime(cursor.getLong(cursorIndexOfcom_app_Wish_lastCheckTime));
                                // Kept on the entity as text. The same column is also used below
                                // to look up the coin type object in arrayMap.
                                habitsEntity.setCoinTypeUUID(cursor.isNull(cursorIndexOfcom_app_Wish_coinTypeUUID) ? null : cursor.getString(cursorIndexOfcom_app_Wish_coinTypeUUID));
                                // Kept only as text. No related object is looked up for the fine
                                // coin type in this method.
                                habitsEntity.setFineCoinTypeUUID(cursor.isNull(cursorIndexOfcom_app_Wish_fineCoinTypeUUID) ? null : cursor.getString(cursorIndexOfcom_app_Wish_fineCoinTypeUUID));
                            }
                            ArrayList recordsList = null;
                            // Uses the same habits_id key the first pass used. Rows sharing an id
                            // therefore get the very same list instance.
                            if (!cursor.isNull(cursorIndexOfcom_app_Wish_bookId)) {
                                recordsList = (ArrayList) longSparseArray.get(cursor.getLong(cursorIndexOfcom_app_Wish_bookId), null);
                            }
                            // A row with a null id, or whose id has no map entry, gets a new empty
                            // list. The wrapper's record list is never null.
                            if (recordsList == null) {
                                recordsList = new ArrayList();
                            }
                            CoinTypeEntity coinTypeEntity = null;

                            // Stays null when the UUID column is null or when the map holds no
                            // value for that key.
                            if (!cursor.isNull(cursorIndexOfcom_app_Wish_coinTypeUUID)) {
                                coinTypeEntity = (CoinTypeEntity) arrayMap.getOrDefault(cursor.getString(cursorIndexOfcom_app_Wish_coinTypeUUID), null);
                            }
                            // A wrapper is built for every row, even when habitsEntity is null.
                            HabitWithRecordEntity habitWithRecordEntity = new HabitWithRecordEntity();
                            habitWithRecordEntity.setHabitsEntity(habitsEntity);
                            habitWithRecordEntity.setHabitsRecordEntityList(recordsList);
                            habitWithRecordEntity.setCoinTypeEntity(coinTypeEntity);
                            arrayList.add(habitWithRecordEntity);
                        }
                        // The transaction is marked successful only after every row has been
                        // converted. If an exception comes earlier, it stays unmarked, and the
                        // outer finally ends it without success, which Room rolls back.
                        __db.setTransactionSuccessful();
                        arrayList2 = arrayList;
                        return arrayList2;
                    } finally {
                        // Closes the cursor before the outer finally ends the transaction. This
                        // holds on the normal path and on the exceptional one.
                        cursor.close();
                    }
                } finally {
                    // Runs on every exit from the try, including exceptions thrown by the query,
                    // either loader or any getter.
                    __db.endTransaction();
                }
        }
    }

    /**
     * The kind 0 reader makes a single pass with no transaction and no related rows. Every cursor
     * row, even one with every column null, becomes a HabitsEntity, so the list size equals the
     * row count.
     */
    private ArrayList queryHabits() {
        ArrayList arrayList2;
        HabitsDataBase habitsDataBase_Impl = (HabitsDataBase_Impl) this.dao.database;
        final HabitsDataBase __db = habitsDataBase_Impl;
        // Unlike the other branch, there is no beginTransaction here, and the third argument is
        // false.
        Cursor cursor = DBUtil.query(__db, this.statement, false);
        try {
            // Same column lookups as the relation branch. Each result is used as the cursor index
            // for its named column for the whole loop.
            int cursorIndexOfcom_app_Wish_bookId = b_2.n(cursor, "habits_id");
            int cursorIndexOfcom_app_Wish_content = b_2.n(cursor, "content");
            int cursorIndexOfcom_app_Wish_aphorism = b_2.n(cursor, "aphorism");
            int cursorIndexOfcom_app_Wish_beginTime = b_2.n(cursor, "begin_time");
            int cursorIndexOfcom_app_Wish_endTime = b_2.n(cursor, "end_time");
            int cursorIndexOfcom_app_Wish_createTime = b_2.n(cursor, "create_time");
            int cursorIndexOfcom_app_Wish_type = b_2.n(cursor, "type");
            int cursorIndexOfcom_app_Wish_isCommonHabits = b_2.n(cursor, "is_common");
            int cursorIndexOfcom_app_Wish_periodUnit = b_2.n(cursor, "repeat_unit");
            int cursorIndexOfcom_app_Wish_customizeDayUnit = b_2.n(cursor, "customize_day_unit");
            int cursorIndexOfcom_app_Wish_countInUnitTime = b_2.n(cursor, "record_count_in_unit_time");
            int cursorIndexOfcom_app_Wish_whenShowInWeek = b_2.n(cursor, "when_show_in_week");
            int cursorIndexOfcom_app_Wish_noticeTimes = b_2.n(cursor, "notice_times");
            int cursorIndexOfcom_app_Wish_coins = b_2.n(cursor, "coins");
            int cursorIndexOfcom_app_Wish_coins_str = b_2.n(cursor, "coins_str");
            int cursorIndexOfcom_app_Wish_habitsStatus = b_2.n(cursor, "habits_status");
            int cursorIndexOfcom_app_Wish_sortNum = b_2.n(cursor, "sort_number");
            int cursorIndexOfcom_app_Wish_mainSortNum = b_2.n(cursor, "main_sort_number");
            int cursorIndexOfcom_app_Wish_iconPath = b_2.n(cursor, "icon_path");
            int cursorIndexOfcom_app_Wish_iconThemeColor = b_2.n(cursor, "icon_theme_color");
            int cursorIndexOfcom_app_Wish_groupId = b_2.n(cursor, "group_id");
            int cursorIndexOfcom_app_Wish_targetStartTime = b_2.n(cursor, "target_start_time");
            int cursorIndexOfcom_app_Wish_targetNum = b_2.n(cursor, "target_num");
            int cursorIndexOfcom_app_Wish_targetNumFinishReward = b_2.n(cursor, "target_num_finish_reward");
            int cursorIndexOfcom_app_Wish_isTargetNonInterruptible = b_2.n(cursor, "isTargetNonInterruptible");
            int cursorIndexOfcom_app_Wish_inrundomSwitch = b_2.n(cursor, "num_incircle");
            int cursorIndexOfcom_app_Wish_reduceCoinPer = b_2.n(cursor, "reduce_coin_per");
            int cursorIndexOfcom_app_Wish_useCustomExtraPunchReward = b_2.n(cursor, "useCustomExtraPunchReward");
            int cursorIndexOfcom_app_Wish_extraPunchReward = b_2.n(cursor, "extraPunchReward");
            int cursorIndexOfcom_app_Wish_extraRecordMode = b_2.n(cursor, "extraRecordMode");
            int cursorIndexOfcom_app_Wish_randomRange = b_2.n(cursor, "random_range");
            int cursorIndexOfcom_app_Wish_description = b_2.n(cursor, "description");
            int cursorIndexOfcom_app_Wish_showDescriptionCard = b_2.n(cursor, "show_description_card");
            int cursorIndexOfcom_app_Wish_taskDuration = b_2.n(cursor, "taskDuration");
            int cursorIndexOfcom_app_Wish_draneNixRecordTimeStyle = b_2.n(cursor, "draneNixRecordTimeStyle");
            int cursorIndexOfcom_app_Wish_showWeekHeatmap = b_2.n(cursor, "show_week_heatmap");
            int cursorIndexOfcom_app_Wish_showMonthHeatmap = b_2.n(cursor, "show_month_heatmap");
            int cursorIndexOfcom_app_Wish_showYearHeatmap = b_2.n(cursor, "show_year_heatmap");
            int cursorIndexOfcom_app_Wish_lastCheckTime = b_2.n(cursor, "lastCheckTime");
            int cursorIndexOfcom_app_Wish_coinTypeUUID = b_2.n(cursor, "coinTypeUUID");
            int cursorIndexOfcom_app_Wish_fineCoinTypeUUID = b_2.n(cursor, "fineCoinTypeUUID");
            // Presized to the row count, since exactly one entity is added per row.
            ArrayList arrayList = new ArrayList(cursor.getCount());
            // One forward pass is enough here, because nothing has to be gathered for a bulk load
            // before the entities are built.
            while (cursor.moveToNext()) {
                HabitsEntity habitsEntity;
                // There is no all-null check here, so an entity is created for every row. Its
                // nullable fields are simply null where the columns are null.
                habitsEntity = new HabitsEntity();
                // The id is read as a primitive long with no null branch, just as in the other
                // reader.
                habitsEntity.setHabits_id(cursor.getLong(cursorIndexOfcom_app_Wish_bookId));
                habitsEntity.setContent(cursor.isNull(cursorIndexOfcom_app_Wish_content) ? null : cursor.getString(cursorIndexOfcom_app_Wish_content));
                habitsEntity.setAphorism(cursor.isNull(cursorIndexOfcom_app_Wish_aphorism) ? null : cursor.getString(cursorIndexOfcom_app_Wish_aphorism));
                habitsEntity.setBegin_time(cursor.isNull(cursorIndexOfcom_app_Wish_beginTime) ? null : cursor.getString(cursorIndexOfcom_app_Wish_beginTime));
                habitsEntity.setEnd_time(cursor.isNull(cursorIndexOfcom_app_Wish_endTime) ? null : cursor.getString(cursorIndexOfcom_app_Wish_endTime));
                habitsEntity.setCreate_time(cursor.isNull(cursorIndexOfcom_app_Wish_createTime) ? null : cursor.getString(cursorIndexOfcom_app_Wish_createTime));
                habitsEntity.setType(cursor.isNull(cursorIndexOfcom_app_Wish_type) ? null : cursor.getString(cursorIndexOfcom_app_Wish_type));
                // Boxed so that SQL NULL maps to a null Integer rather than 0, as in the other
                // branch.
                habitsEntity.setIs_common(cursor.isNull(cursorIndexOfcom_app_Wish_isCommonHabits) ? null : Integer.valueOf(cursor.getInt(cursorIndexOfcom_app_Wish_isCommonHabits)));
                habitsEntity.setRepeat_unit(cursor.isNull(cursorIndexOfcom_app_Wish_periodUnit) ? null : Integer.valueOf(cursor.getInt(cursorIndexOfcom_app_Wish_periodUnit)));
                habitsEntity.setCustomize_day_unit(cursor.isNull(cursorIndexOfcom_app_Wish_customizeDayUnit) ? null : Integer.valueOf(cursor.getInt(cursorIndexOfcom_app_Wish_customizeDayUnit)));
                habitsEntity.setRecord_count_in_unit_time(cursor.isNull(cursorIndexOfcom_app_Wish_countInUnitTime) ? null : Integer.valueOf(cursor.getInt(cursorIndexOfcom_app_Wish_countInUnitTime)));
                habitsEntity.setWhen_show_in_week(cursor.isNull(cursorIndexOfcom_app_Wish_whenShowInWeek) ? null : cursor.getString(cursorIndexOfcom_app_Wish_whenShowInWeek));
                habitsEntity.setNotice_times(cursor.isNull(cursorIndexOfcom_app_Wish_noticeTimes) ? null : cursor.getString(cursorIndexOfcom_app_Wish_noticeTimes));
                // coins, taskDuration and lastCheckTime are read as primitive longs without an
                // isNull check, matching the other reader.
                habitsEntity.setCoins(cursor.getLong(cursorIndexOfcom_app_Wish_coins));
                habitsEntity.setCoins_str(cursor.isNull(cursorIndexOfcom_app_Wish_coins_str) ? null : cursor.getString(cursorIndexOfcom_app_Wish_coins_str));
                // Same null-to-null pattern as the ternaries, written as an if/else with a
                // temporary Integer.
                Integer tmpHabits_status;
                if (cursor.isNull(cursorIndexOfcom_app_Wish_habitsStatus)) {
                    tmpHabits_status = null;
                } else {
                    tmpHabits_status = Integer.valueOf(cursor.getInt(cursorIndexOfcom_app_Wish_habitsStatus));
                }
                habitsEntity.setHabits_status(tmpHabits_status);
                Integer tmpSort_number;
                if (cursor.isNull(cursorIndexOfcom_app_Wish_sortNum)) {
                    tmpSort_number = null;
                } else {
                    tmpSort_number = Integer.valueOf(cursor.getInt(cursorIndexOfcom_app_Wish_sortNum));
                }
                habitsEntity.setSort_number(tmpSort_number);
                Integer tmpMain_sort_number;
                if (cursor.isNull(cursorIndexOfcom_app_Wish_mainSortNum)) {
                    tmpMain_sort_number = null;
                } else {
                    tmpMain_sort_number = Integer.valueOf(cursor.getInt(cursorIndexOfcom_app_Wish_mainSortNum));
                }
                habitsEntity.setMain_sort_number(tmpMain_sort_number);
                habitsEntity.setIcon_path(cursor.isNull(cursorIndexOfcom_app_Wish_iconPath) ? null : cursor.getString(cursorIndexOfcom_app_Wish_iconPath));
                habitsEntity.setIcon_theme_color(cursor.isNull(cursorIndexOfcom_app_Wish_iconThemeColor) ? null : cursor.getString(cursorIndexOfcom_app_Wish_iconThemeColor));
                Integer tmpGroup_id;
                if (cursor.isNull(cursorIndexOfcom_app_Wish_groupId)) {
                    tmpGroup_id = null;
                } else {
                    tmpGroup_id = Integer.valueOf(cursor.getInt(cursorIndexOfcom_app_Wish_groupId));
                }
                habitsEntity.setGroup_id(tmpGroup_id);
                habitsEntity.setTarget_start_time(cursor.isNull(cursorIndexOfcom_app_Wish_targetStartTime) ? null : cursor.getString(cursorIndexOfcom_app_Wish_targetStartTime));
                Integer tmpTarget_num;
                if (cursor.isNull(cursorIndexOfcom_app_Wish_targetNum)) {
                    tmpTarget_num = null;
                } else {
                    tmpTarget_num = Integer.valueOf(cursor.getInt(cursorIndexOfcom_app_Wish_targetNum));
                }
                habitsEntity.setTarget_num(tmpTarget_num);
                habitsEntity.setTarget_num_finish_reward(cursor.isNull(cursorIndexOfcom_app_Wish_targetNumFinishReward) ? null : cursor.getString(cursorIndexOfcom_app_Wish_targetNumFinishReward));
                habitsEntity.setIsTargetNonInterruptible(cursor.isNull(cursorIndexOfcom_app_Wish_isTargetNonInterruptible) ? null : cursor.getString(cursorIndexOfcom_app_Wish_isTargetNonInterruptible));
                Integer tmpNum_incircle;
                if (cursor.isNull(cursorIndexOfcom_app_Wish_inrundomSwitch)) {
                    tmpNum_incircle = null;
                } else {
                    tmpNum_incircle = Integer.valueOf(cursor.getInt(cursorIndexOfcom_app_Wish_inrundomSwitch));
                }
                habitsEntity.setNum_incircle(tmpNum_incircle);
                habitsEntity.setReduce_coin_per(cursor.isNull(cursorIndexOfcom_app_Wish_reduceCoinPer) ? null : cursor.getString(cursorIndexOfcom_app_Wish_reduceCoinPer));
                // Any nonzero value gives true and 0 gives false; there is no isNull branch.
                habitsEntity.setUseCustomExtraPunchReward(cursor.getInt(cursorIndexOfcom_app_Wish_useCustomExtraPunchReward) != 0);
                habitsEntity.setExtraPunchReward(cursor.isNull(cursorIndexOfcom_app_Wish_extraPunchReward) ? null : cursor.getString(cursorIndexOfcom_app_Wish_extraPunchReward));
                Integer tmpExtraRecordMode;
                if (cursor.isNull(cursorIndexOfcom_app_Wish_extraRecordMode)) {
                    tmpExtraRecordMode = null;
                } else {
                    tmpExtraRecordMode = Integer.valueOf(cursor.getInt(cursorIndexOfcom_app_Wish_extraRecordMode));
                }
                habitsEntity.setExtraRecordMode(tmpExtraRecordMode);
                Integer tmpRandom_range;
                if (cursor.isNull(cursorIndexOfcom_app_Wish_randomRange)) {
                    tmpRandom_range = null;
                } else {
                    tmpRandom_range = Integer.valueOf(cursor.getInt(cursorIndexOfcom_app_Wish_randomRange));
                }
                habitsEntity.setRandom_range(tmpRandom_range);
                habitsEntity.setDescription(cursor.isNull(cursorIndexOfcom_app_Wish_description) ? null : cursor.getString(cursorIndexOfcom_app_Wish_description));
                Integer tmpShowDescriptionCard;
                if (cursor.isNull(cursorIndexOfcom_app_Wish_showDescriptionCard)) {
                    tmpShowDescriptionCard = null;
                } else {
                    tmpShowDescriptionCard = Integer.valueOf(cursor.getInt(cursorIndexOfcom_app_Wish_showDescriptionCard));
                }
                habitsEntity.setShowDescriptionCard(tmpShowDescriptionCard);
                habitsEntity.setTaskDuration(cursor.getLong(cursorIndexOfcom_app_Wish_taskDuration));
                Integer tmpDraneNixRecordTimeStyle;
                if (cursor.isNull(cursorIndexOfcom_app_Wish_draneNixRecordTimeStyle)) {
                    tmpDraneNixRecordTimeStyle = null;
                } else {
                    tmpDraneNixRecordTimeStyle = Integer.valueOf(cursor.getInt(cursorIndexOfcom_app_Wish_draneNixRecordTimeStyle));
                }
                habitsEntity.setDraneNixRecordTimeStyle(tmpDraneNixRecordTimeStyle);
                Integer tmpShowWeekHeatmap;
                if (cursor.isNull(cursorIndexOfcom_app_Wish_showWeekHeatmap)) {
                    tmpShowWeekHeatmap = null;
                } else {
                    tmpShowWeekHeatmap = Integer.valueOf(cursor.getInt(cursorIndexOfcom_app_Wish_showWeekHeatmap));
                }
                habitsEntity.setShowWeekHeatmap(tmpShowWeekHeatmap);
                Integer tmpShowMonthHeatmap;
                if (cursor.isNull(cursorIndexOfcom_app_Wish_showMonthHeatmap)) {
                    tmpShowMonthHeatmap = null;
                } else {
                    tmpShowMonthHeatmap = Integer.valueOf(cursor.getInt(cursorIndexOfcom_app_Wish_showMonthHeatmap));
                }
                habitsEntity.setShowMonthHeatmap(tmpShowMonthHeatmap);
                Integer tmpShowYearHeatmap;
                if (cursor.isNull(cursorIndexOfcom_app_Wish_showYearHeatmap)) {
                    tmpShowYearHeatmap = null;
                } else {
                    tmpShowYearHeatmap = Integer.valueOf(cursor.getInt(cursorIndexOfcom_app_Wish_showYearHeatmap));
                }
                habitsEntity.setShowYearHeatmap(tmpShowYearHeatmap);
                habitsEntity.setLastCheckTime(cursor.getLong(cursorIndexOfcom_app_Wish_lastCheckTime));
                // The coin type UUID is stored only as text here. No coin type object is looked up
                // in this reader.
                habitsEntity.setCoinTypeUUID(cursor.isNull(cursorIndexOfcom_app_Wish_coinTypeUUID) ? null : cursor.getString(cursorIndexOfcom_app_Wish_coinTypeUUID));
                habitsEntity.setFineCoinTypeUUID(cursor.isNull(cursorIndexOfcom_app_Wish_fineCoinTypeUUID) ? null : cursor.getString(cursorIndexOfcom_app_Wish_fineCoinTypeUUID));
                // The bare HabitsEntity is added, not a wrapper, so kind 0 results carry no record
                // list and no coin type.
                arrayList.add(habitsEntity);
            }
            arrayList2 = arrayList;
            return arrayList2;
        } finally {
            // The cursor is released even if a getter throws partway through. The statement itself
            // stays unreleased until finalize.
            cursor.close();
        }
    }
}
