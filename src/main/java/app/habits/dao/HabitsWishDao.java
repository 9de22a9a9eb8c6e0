/*
 * Loads Habits and Wish rows into caller-supplied LongKeyMap instances keyed by id, saves a single
 * DraneNixEntity through an upsert adapter, and hands out the database, two statement adapters and
 * a paging source. fillHabits and fillWishes follow one pattern. A map above 999 keys is split
 * into batches that recurse back into the same method. Each batch builds one SELECT … IN (…) with
 * one placeholder per key, binds the keys, and writes each matching row's entity into the map
 * under its id. The constructor builds every adapter over the one HabitsDataBase_Impl, and
 * saveRecord wraps its upsert in a transaction on that same database.
 */
package app.habits.dao;

import android.database.Cursor;

import com.peldelin.todolist.plan.wish.data.database.HabitsDataBase;
import com.peldelin.todolist.plan.wish.data.database.HabitsDataBase_Impl;
import com.peldelin.todolist.plan.wish.data.entity.HabitsEntity;
import com.peldelin.todolist.plan.wish.data.entity.WishEntity;

import app.adapter.CalendarUtils;
import app.dratevik.event.DraneNixEntity;
import app.collection.LongKeyMap;
import upsert.UpsertAdapter;
import androidx.room.RoomSQLiteQuery;
import com.bumptech.glide.c_2;
import com.google.firebase.b_2;
import androidx.room.util.DBUtil;
import androidx.room.util.StringUtil;

import java.util.TreeMap;

/**
 * Every field is final and set once in the constructor, and every adapter is bound to database.
 */
public final class HabitsWishDao {
    /**
     * Used only by saveRecord, and built from its own insert-style and update-style adapters.
     */
    public final UpsertAdapter upsertAdapter;
    public final HabitsDataBase_Impl database;
    /**
     * Handed out by getDeleteAllStatement.
     */
    public final HabitsSqlStatement deleteAdapter;
    public final EntityDeletionUpdateBinder insertAdapter;
    /**
     * Handed out by getDraneNixUpdateAdapter.
     */
    public final EntityDeletionUpdateBinder updateAdapter;

    /**
     * Fills the values of map with HabitsEntity objects whose habits_id equals each key; the keys
     * are the request and are only read. An empty map returns at once with no query. In a call of
     * 999 keys or fewer, a key with no matching row keeps the value it already had.
     */
    public final void fillHabits(LongKeyMap map) {
        if (map.size() == 0) {
            return;
        }
        // Query in batches of at most 999 keys
        if (map.size() > 999) {
            int count;
            LongKeyMap longKeyMap = new LongKeyMap(999);
            int total = map.size();
            int pending = 0;
            int index = 0;
            while (index < total) {
                // Each key enters the batch with a null value; the recursive call puts an entity
                // over it for every key it finds.
                longKeyMap.put(null, map.keyAt(index));
                // count is the current batch size and drops to 0 after a full batch is flushed;
                // pending copies it at the end of each pass so the partial batch left over is
                // still known after the loop.
                pending = count = pending + 1;
                if (count == 999) {
                    this.fillHabits(longKeyMap);
                    map.putAll(longKeyMap);
                    longKeyMap = new LongKeyMap(999);
                    count = 0;
                }
                ++index;
                pending = count;
            }
            // Flushes the last partial batch. When total is an exact multiple of 999, pending ends
            // at 0 and no extra query runs.
            if (pending > 0) {
                this.fillHabits(longKeyMap);
                map.putAll(longKeyMap);
            }
            // The batched path never falls through to the direct query below.
            return;
        }
        // The order of this column list fixes positions 0 to 40 read from the cursor below, so
        // adding or moving a column means renumbering every getter.
        StringBuilder builder = CalendarUtils.newStringBuilder("SELECT `habits_id`,`content`,`aphorism`,`begin_time`,`end_time`,`create_time`,`type`,`is_common`,`repeat_unit`,`customize_day_unit`,`record_count_in_unit_time`,`when_show_in_week`,`notice_times`,`coins`,`coins_str`,`habits_status`,`sort_number`,`main_sort_number`,`icon_path`,`icon_theme_color`,`group_id`,`target_start_time`,`target_num`,`target_num_finish_reward`,`isTargetNonInterruptible`,`num_incircle`,`reduce_coin_per`,`useCustomExtraPunchReward`,`extraPunchReward`,`extraRecordMode`,`random_range`,`description`,`show_description_card`,`taskDuration`,`draneNixRecordTimeStyle`,`show_week_heatmap`,`show_month_heatmap`,`show_year_heatmap`,`lastCheckTime`,`coinTypeUUID`,`fineCoinTypeUUID` FROM `Habits` WHERE `habits_id` IN (");
        int keyCount = map.size();
        // Writes one ? per key, comma-separated, so the statement has exactly keyCount parameters.
        StringUtil.appendPlaceholders(builder, keyCount);
        String sql = builder.append(")").toString();
        TreeMap pool = RoomSQLiteQuery.queryPool;
        RoomSQLiteQuery statement = c_2.a(keyCount, sql);
        // SQLite parameters are 1-based, so binding starts at 1 and follows map's key order.
        int argIndex = 1;
        for (int i = 0; i < map.size(); i++) {
            statement.bindLong(argIndex, map.keyAt(i));
            argIndex++;
        }
        Cursor cursor = DBUtil.query(this.database, statement, false);
        // The finally block closes the cursor on every exit, including the early return when the
        // key column is missing.
        try {
            int keyColumn = b_2.m(cursor, "habits_id");
            // On -1 the method returns with map unchanged.
            if (keyColumn == -1) {
                return;
            }
            while (cursor.moveToNext()) {
                // A row whose key is null cannot match any map key, so it is skipped.
                if (cursor.isNull(keyColumn)) continue;
                long l = cursor.getLong(keyColumn);
                // Only fill keys that were requested
                if (map.indexOfKey(l) < 0) continue;
                HabitsEntity habitsEntity = new HabitsEntity();
                // Column 0 is habits_id too, since it comes first in the SELECT list.
                habitsEntity.setHabits_id(cursor.getLong(0));
                habitsEntity.setContent(cursor.isNull(1) ? null : cursor.getString(1));
                habitsEntity.setAphorism(cursor.isNull(2) ? null : cursor.getString(2));
                habitsEntity.setBegin_time(cursor.isNull(3) ? null : cursor.getString(3));
                habitsEntity.setEnd_time(cursor.isNull(4) ? null : cursor.getString(4));
                habitsEntity.setCreate_time(cursor.isNull(5) ? null : cursor.getString(5));
                habitsEntity.setType(cursor.isNull(6) ? null : cursor.getString(6));
                habitsEntity.setIs_common(cursor.isNull(7) ? null : Integer.valueOf(cursor.getInt(7)));
                habitsEntity.setRepeat_unit(cursor.isNull(8) ? null : Integer.valueOf(cursor.getInt(8)));
                habitsEntity.setCustomize_day_unit(cursor.isNull(9) ? null : Integer.valueOf(cursor.getInt(9)));
                habitsEntity.setRecord_count_in_unit_time(cursor.isNull(10) ? null : Integer.valueOf(cursor.getInt(10)));
                habitsEntity.setWhen_show_in_week(cursor.isNull(11) ? null : cursor.getString(11));
                habitsEntity.setNotice_times(cursor.isNull(12) ? null : cursor.getString(12));
                // coins here, taskDuration at 33 and lastCheckTime at 38 are read as primitive
                // longs with no null check, unlike the boxed columns around them.
                habitsEntity.setCoins(cursor.getLong(13));
                habitsEntity.setCoins_str(cursor.isNull(14) ? null : cursor.getString(14));
                habitsEntity.setHabits_status(cursor.isNull(15) ? null : Integer.valueOf(cursor.getInt(15)));
                habitsEntity.setSort_number(cursor.isNull(16) ? null : Integer.valueOf(cursor.getInt(16)));
                habitsEntity.setMain_sort_number(cursor.isNull(17) ? null : Integer.valueOf(cursor.getInt(17)));
                habitsEntity.setIcon_path(cursor.isNull(18) ? null : cursor.getString(18));
                habitsEntity.setIcon_theme_color(cursor.isNull(19) ? null : cursor.getString(19));
                habitsEntity.setGroup_id(cursor.isNull(20) ? null : Integer.valueOf(cursor.getInt(20)));
                habitsEntity.setTarget_start_time(cursor.isNull(21) ? null : cursor.getString(21));
                habitsEntity.setTarget_num(cursor.isNull(22) ? null : Integer.valueOf(cursor.getInt(22)));
                habitsEntity.setTarget_num_finish_reward(cursor.isNull(23) ? null : cursor.getString(23));
                habitsEntity.setIsTargetNonInterruptible(cursor.isNull(24) ? null : cursor.getString(24));
                habitsEntity.setNum_incircle(cursor.isNull(25) ? null : Integer.valueOf(cursor.getInt(25)));
                habitsEntity.setReduce_coin_per(cursor.isNull(26) ? null : cursor.getString(26));
                // useCustomExtraPunchReward is stored as an integer: any nonzero value gives true
                // and 0 gives false.
                boolean bl = cursor.getInt(27) != 0;
                habitsEntity.setUseCustomExtraPunchReward(bl);
                habitsEntity.setExtraPunchReward(cursor.isNull(28) ? null : cursor.getString(28));
                habitsEntity.setExtraRecordMode(cursor.isNull(29) ? null : Integer.valueOf(cursor.getInt(29)));
                habitsEntity.setRandom_range(cursor.isNull(30) ? null : Integer.valueOf(cursor.getInt(30)));
                habitsEntity.setDescription(cursor.isNull(31) ? null : cursor.getString(31));
                habitsEntity.setShowDescriptionCard(cursor.isNull(32) ? null : Integer.valueOf(cursor.getInt(32)));
                habitsEntity.setTaskDuration(cursor.getLong(33));
                habitsEntity.setDraneNixRecordTimeStyle(cursor.isNull(34) ? null : Integer.valueOf(cursor.getInt(34)));
                habitsEntity.setShowWeekHeatmap(cursor.isNull(35) ? null : Integer.valueOf(cursor.getInt(35)));
                habitsEntity.setShowMonthHeatmap(cursor.isNull(36) ? null : Integer.valueOf(cursor.getInt(36)));
                habitsEntity.setShowYearHeatmap(cursor.isNull(37) ? null : Integer.valueOf(cursor.getInt(37)));
                habitsEntity.setLastCheckTime(cursor.getLong(38));
                habitsEntity.setCoinTypeUUID(cursor.isNull(39) ? null : cursor.getString(39));
                habitsEntity.setFineCoinTypeUUID(cursor.isNull(40) ? null : cursor.getString(40));
                // The entity is the value and l the key, so a duplicate id in the results replaces
                // the entity stored before it.
                map.put(habitsEntity, l);
            }
        }
        finally {
            cursor.close();
        }
    }

    /**
     * Same batching and query flow as fillHabits, run against the Wish table by wish_id, and
     * producing WishEntity values from columns 0 to 20.
     */
    public final void fillWishes(LongKeyMap map) {
        if (map.size() == 0) {
            return;
        }
        // Query in batches of at most 999 keys
        if (map.size() > 999) {
            int count;
            LongKeyMap longKeyMap = new LongKeyMap(999);
            int total = map.size();
            int pending = 0;
            int index = 0;
            while (index < total) {
                longKeyMap.put(null, map.keyAt(index));
                pending = count = pending + 1;
                if (count == 999) {
                    this.fillWishes(longKeyMap);
                    map.putAll(longKeyMap);
                    longKeyMap = new LongKeyMap(999);
                    count = 0;
                }
                ++index;
                pending = count;
            }
            if (pending > 0) {
                this.fillWishes(longKeyMap);
                map.putAll(longKeyMap);
            }
            return;
        }
        // Positions 0 to 20 read below follow the order of this SELECT list.
        StringBuilder builder = CalendarUtils.newStringBuilder("SELECT `wish_id`,`wish_content`,`wish_price`,`wish_price_str`,`status`,`create_time`,`sort_number`,`icon_path`,`icon_theme_color`,`repeat_unit`,`customize_day_unit`,`record_maxcount_in_unit_time`,`description`,`show_description_card`,`taskDuration`,`draneNixRecordTimeStyle`,`show_week_heatmap`,`show_month_heatmap`,`show_year_heatmap`,`group_id`,`coinTypeUUID` FROM `Wish` WHERE `wish_id` IN (");
        int keyCount = map.size();
        StringUtil.appendPlaceholders(builder, keyCount);
        String sql = builder.append(")").toString();
        TreeMap pool = RoomSQLiteQuery.queryPool;
        RoomSQLiteQuery statement = c_2.a(keyCount, sql);
        int argIndex = 1;
        for (int i = 0; i < map.size(); i++) {
            statement.bindLong(argIndex, map.keyAt(i));
            argIndex++;
        }
        Cursor cursor = DBUtil.query(this.database, statement, false);
        try {
            int keyColumn = b_2.m(cursor, "wish_id");
            // On -1 the method returns without filling anything, and the cursor is still closed.
            if (keyColumn == -1) {
                return;
            }
            while (cursor.moveToNext()) {
                if (cursor.isNull(keyColumn)) continue;
                long l = cursor.getLong(keyColumn);
                // Only fill keys that were requested
                if (map.indexOfKey(l) < 0) continue;
                WishEntity wishEntity = new WishEntity();
                wishEntity.setWish_id(cursor.getLong(0));
                wishEntity.setWish_content(cursor.isNull(1) ? null : cursor.getString(1));
                // wish_price here and taskDuration at 14 are primitive longs read without a null
                // check.
                wishEntity.setWish_price(cursor.getLong(2));
                wishEntity.setWish_price_str(cursor.isNull(3) ? null : cursor.getString(3));
                wishEntity.setStatus(cursor.isNull(4) ? null : Integer.valueOf(cursor.getInt(4)));
                wishEntity.setCreate_time(cursor.isNull(5) ? null : cursor.getString(5));
                wishEntity.setSort_number(cursor.isNull(6) ? null : Integer.valueOf(cursor.getInt(6)));
                wishEntity.setIcon_path(cursor.isNull(7) ? null : cursor.getString(7));
                wishEntity.setIcon_theme_color(cursor.isNull(8) ? null : cursor.getString(8));
                wishEntity.setRepeat_unit(cursor.isNull(9) ? null : Integer.valueOf(cursor.getInt(9)));
                wishEntity.setCustomize_day_unit(cursor.isNull(10) ? null : Integer.valueOf(cursor.getInt(10)));
                wishEntity.setRecord_maxcount_in_unit_time(cursor.isNull(11) ? null : Integer.valueOf(cursor.getInt(11)));
                wishEntity.setDescription(cursor.isNull(12) ? null : cursor.getString(12));
                wishEntity.setShowDescriptionCard(cursor.isNull(13) ? null : Integer.valueOf(cursor.getInt(13)));
                wishEntity.setTaskDuration(cursor.getLong(14));
                wishEntity.setDraneNixRecordTimeStyle(cursor.isNull(15) ? null : Integer.valueOf(cursor.getInt(15)));
                wishEntity.setShowWeekHeatmap(cursor.isNull(16) ? null : Integer.valueOf(cursor.getInt(16)));
                wishEntity.setShowMonthHeatmap(cursor.isNull(17) ? null : Integer.valueOf(cursor.getInt(17)));
                wishEntity.setShowYearHeatmap(cursor.isNull(18) ? null : Integer.valueOf(cursor.getInt(18)));
                wishEntity.setGroup_id(cursor.isNull(19) ? null : Integer.valueOf(cursor.getInt(19)));
                wishEntity.setCoinTypeUUID(cursor.isNull(20) ? null : cursor.getString(20));
                // Stores the entity under its wish_id.
                map.put(wishEntity, l);
            }
        }
        finally {
            cursor.close();
        }
    }

    /**
     * Upserts one DraneNixEntity in its own transaction. object must be a DraneNixEntity, or the
     * cast throws ClassCastException.
     */
    public final void saveRecord(Object object) {
        DraneNixEntity draneNixEntity = (DraneNixEntity) object;
        HabitsDataBase db = this.database;
        // Room checks that the caller is not on the main thread, and it does so before the
        // transaction opens.
        db.assertNotMainThread();
        db.beginTransaction();
        try {
            this.upsertAdapter.upsert(draneNixEntity);
            // The transaction is marked successful only after upsert returns. If upsert throws,
            // this line is skipped and endTransaction rolls the change back.
            db.setTransactionSuccessful();
        }
        finally {
            db.endTransaction();
        }
    }

    /**
     * Builds every adapter against the same database; the integer given to each one is the kind
     * value that the getter comments cite.
     */
    public HabitsWishDao(HabitsDataBase_Impl habitsDataBase_Impl) {
        this.database = habitsDataBase_Impl;
        new MultiEntityInsertAdapter(habitsDataBase_Impl, 12);
        this.insertAdapter = new EntityDeletionUpdateBinder(habitsDataBase_Impl, 18);
        this.updateAdapter = new EntityDeletionUpdateBinder(habitsDataBase_Impl, 19);
        this.deleteAdapter = new HabitsSqlStatement(habitsDataBase_Impl, 22);
        // upsertAdapter gets a fresh insert adapter and a fresh update adapter of its own,
        // separate from the insertAdapter and updateAdapter fields.
        this.upsertAdapter = new UpsertAdapter(25, new MultiEntityInsertAdapter(habitsDataBase_Impl, 13), new EntityDeletionUpdateBinder(habitsDataBase_Impl, 20), false);
    }

    /** The database, under the name the callers read. */
    public HabitsDataBase_Impl getDb() {
        return database;
    }

    /** The DraneNix update adapter (kind 19), under the name the diary dialog reads. */
    public EntityDeletionUpdateBinder getDraneNixUpdateAdapter() {
        return updateAdapter;
    }

    /**
     * Every mood note with its habit and wish, newest first, as pages (the older timeline's source;
     * a change to the notes, habits or wishes invalidates it).
     */
    @SuppressWarnings({"unchecked", "rawtypes"})
    public androidx.paging.PagingSource<Integer, app.dratevik.event.DraneNixWithInfo> pagingSource() {
        // The empty list means the SQL has no bound arguments. The raw cast turns the generic
        // result of of into the declared PagingSource type.
        return (androidx.paging.PagingSource) paging.MoodNotePagingSource.of(this,
                "SELECT * FROM DraneNixEntity ORDER BY createTime DESC", java.util.Collections.emptyList());
    }

    /** DELETE FROM DraneNixEntity (kind 22). */
    public HabitsSqlStatement getDeleteAllStatement() {
        return deleteAdapter;
    }
}
