/*
 * Reads and writes wish rows, their record rows and coin types against one HabitsDataBase_Impl,
 * using SQL strings and statement adapters built once in the constructor. Query methods run a
 * select, map each cursor row column by column into a WishEntity and return the rows in a new
 * list. The two relationship fetchers instead fill a map the caller passes in, keyed by coin-type
 * uuid or by wish id, and split key sets above 999 into recursive batches. Write methods cast
 * their argument, then run one adapter call inside a begin, mark-successful, end transaction
 * block. getWishWithRecordById chains getWishByWishId with fetchWishRecordRelationship to pair one
 * wish with its records.
 */
package app.habits.dao;

import androidx.room.util.DBUtil;
import androidx.room.util.StringUtil;

import android.database.Cursor;

import app.collection.LongKeyMap;
import app.collection.StringKeyMap;
import upsert.UpsertAdapter;
import androidx.room.RoomSQLiteQuery;
import com.peldelin.todolist.plan.wish.data.database.HabitsDataBase;
import com.peldelin.todolist.plan.wish.data.database.HabitsDataBase_Impl;
import com.peldelin.todolist.plan.wish.data.entity.CoinTypeEntity;
import com.peldelin.todolist.plan.wish.data.entity.WishEntity;
import com.peldelin.todolist.plan.wish.data.entity.WishRecordEntity;
import com.peldelin.todolist.plan.wish.data.entity.WishWithRecordEntity;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.TreeMap;

/**
 * Every member works through the single database passed to the constructor, and every adapter
 * field is final, so each adapter instance is built once and reused by every later call on this
 * object.
 */
public final class WishDao {
    public final HabitsDataBase_Impl database;
    public final Object updateAdapter;
    public final Object firstStatementAdapter;
    public final Object secondStatementAdapter;
    public final Object thirdStatementAdapter;
    public final Object fourthStatementAdapter;
    public final Object upsertAdapter;
    /** DELETE FROM Wish WHERE wish_id = ? (kind 3), under the two names the delete task reads. */
    public final Object removeWishStatement;
    public final Object deleteWishStatement;

    /**
     * Each adapter receives this same database together with an int kind; the javadocs on the
     * delete members name the SQL each kind runs (3, 5 and 6).
     */
    public WishDao(HabitsDataBase_Impl database) {
        this.database = database;
        // Built but not kept
        new MultiEntityInsertAdapter(database, 22);
        new WishMutationAdapter(database, 3);
        // Kind 4 mutation adapter; updateWish and updateWishes both go through this one instance.
        updateAdapter = new WishMutationAdapter(database, 4);
        // Kind 3 holder that delete() uses, also reachable through the two alias fields set below.
        firstStatementAdapter = new WishDeleteStatement(database, 3);
        secondStatementAdapter = new WishDeleteStatement(database, 4);
        // Kind 5 holder that deleteAll() runs and getDeleteAllStatement returns.
        thirdStatementAdapter = new WishDeleteStatement(database, 5);
        // Kind 6 holder that getWishDeleteStatement returns.
        fourthStatementAdapter = new WishDeleteStatement(database, 6);
        // The upsert adapter gets its own insert adapter (kind 23) and mutation adapter (kind 5),
        // separate from updateAdapter, so upserts and plain updates do not share adapter
        // instances.
        upsertAdapter = new UpsertAdapter(25, new MultiEntityInsertAdapter(database, 23), new WishMutationAdapter(database, 5), false);
        // Both aliases refer to the same object as firstStatementAdapter, so code that acquires a
        // statement through any of the three names draws on one holder.
        removeWishStatement = firstStatementAdapter;
        deleteWishStatement = firstStatementAdapter;
    }

    /**
     * Fills the caller's map in place: every key that has a matching CoinTypeEntity row gets that
     * entity as its value. Keys with no row keep their current value, and nothing is returned. An
     * empty map skips all work.
     */
    public void fetchCoinTypeRelationship(StringKeyMap map) {
        java.util.Set keys = map.keySet();
        if (!keys.isEmpty()) {
            // Large key sets are queried in batches of at most 999 keys
            if (map.size() > 999) {
                StringKeyMap batch = new StringKeyMap(999, 0);
                int size = map.size();
                int index = 0;
                batches: while (true) {
                    int batchSize = 0;
                    while (index < size) {
                        batch.put((String) map.keyAt(index), null);
                        index++;
                        // When a batch reaches 999 keys it is queried, copied back into the
                        // caller's map with putAll, and replaced. The labelled continue then
                        // restarts the outer loop, resetting batchSize while index keeps its
                        // place.
                        if (++batchSize == 999) {
                            fetchCoinTypeRelationship(batch);
                            map.putAll(batch);
                            batch = new StringKeyMap(999, 0);
                            continue batches;
                        }
                    }
                    // This handles the remainder. With exactly 1998 keys the second batch is
                    // flushed inside the loop, the next pass adds nothing, batchSize stays 0 and
                    // no empty query is sent.
                    if (batchSize > 0) {
                        fetchCoinTypeRelationship(batch);
                        map.putAll(batch);
                    }
                    return;
                }
            }
            StringBuilder builder = new StringBuilder("SELECT `id`,`name`,`icon`,`uuid`,`coinType`,`createTime`,`sort` FROM `CoinTypeEntity` WHERE `uuid` IN (");
            // The placeholder count comes from map.size() and the binding loop walks keySet(). The
            // two counts match, so every placeholder receives exactly one key.
            int keyCount = map.size();
            StringUtil.appendPlaceholders(builder, keyCount);
            String sql = builder.append(")").toString();
            TreeMap pool = RoomSQLiteQuery.queryPool;
            // The argument count here must equal the number of placeholders appended above.
            RoomSQLiteQuery query = com.bumptech.glide.c_2.a(keyCount, sql);
            Iterator iterator = keys.iterator();
            // SQLite bind positions start at 1, not 0.
            int argIndex = 1;
            while (true) {
                Iterator keyIterator = iterator;
                if (!keyIterator.hasNext()) {
                    break;
                }
                String key = (String) keyIterator.next();
                // A null key is bound as SQL NULL. Because `uuid IN (NULL)` is never true in SQL,
                // a null key never receives an entity.
                if (key == null) {
                    query.bindNull(argIndex);
                } else {
                    query.bindString(argIndex, key);
                }
                argIndex++;
            }
            Cursor cursor = DBUtil.query((HabitsDataBase_Impl) database, query, false);
            try {
                int uuidIndex = com.google.firebase.b_2.m(cursor, "uuid");
                // When the returned index is -1 the method returns without filling anything. The
                // finally block still closes the cursor.
                if (uuidIndex == -1) {
                    return;
                }
                while (cursor.moveToNext()) {
                    if (!cursor.isNull(uuidIndex)) {
                        String uuidKey = cursor.getString(uuidIndex);
                        // Only rows whose uuid is a key of this map are used. If several rows
                        // share a uuid, the last one read overwrites the earlier ones.
                        if (map.containsKey(uuidKey)) {
                            // Columns are read by position, which must follow the column order
                            // written in the SELECT string: id, name, icon, uuid, coinType,
                            // createTime, sort. Each nullable column becomes a null boxed value
                            // instead of a zero.
                            Integer id = cursor.isNull(0) ? null : Integer.valueOf(cursor.getInt(0));
                            String name = cursor.isNull(1) ? null : cursor.getString(1);
                            String icon = cursor.isNull(2) ? null : cursor.getString(2);
                            String uuid = cursor.isNull(3) ? null : cursor.getString(3);
                            Integer coinType = cursor.isNull(4) ? null : Integer.valueOf(cursor.getInt(4));
                            Long createTime = cursor.isNull(5) ? null : Long.valueOf(cursor.getLong(5));
                            Integer sort = cursor.isNull(6) ? null : Integer.valueOf(cursor.getInt(6));
                            map.put(uuidKey, new CoinTypeEntity(id, name, icon, uuid, coinType, createTime, sort));
                        }
                    }
                }
            } finally {
                cursor.close();
            }
            return;
        }
    }

    /**
     * Appends WishRecordEntity rows to the ArrayList stored under each wish id in the caller's
     * map. Each key must already map to a list, and existing list contents are kept, so passing
     * non-empty lists adds duplicates on a second call.
     */
    public void fetchWishRecordRelationship(LongKeyMap records) {
        if (records.size() == 0) {
            return;
        }
        // Large key sets are queried in batches of at most 999 keys
        if (records.size() > 999) {
            LongKeyMap batch = new LongKeyMap(999);
            int size = records.size();
            int index = 0;
            batches: while (true) {
                int batchSize = 0;
                while (index < size) {
                    long key = records.keyAt(index);
                    // The batch takes the same list objects found in records. Unlike the coin-type
                    // path, no putAll follows the recursive call: results reach the caller only
                    // through those lists.
                    batch.put((ArrayList) records.valueAt(index), key);
                    index++;
                    // Same batching walk as the coin-type fetcher. For example, 1200 ids give one
                    // call of 999 ids and one of 201.
                    if (++batchSize == 999) {
                        fetchWishRecordRelationship(batch);
                        batch = new LongKeyMap(999);
                        continue batches;
                    }
                }
                if (batchSize > 0) {
                    fetchWishRecordRelationship(batch);
                }
                return;
            }
        }
        StringBuilder builder = new StringBuilder("SELECT `record_id`,`wish_id`,`record_time`,`real_coin`,`coinTypeUUID` FROM `WishRecord` WHERE `wish_id` IN (");
        int keyCount = records.size();
        StringUtil.appendPlaceholders(builder, keyCount);
        String sql = builder.append(")").toString();
        TreeMap pool = RoomSQLiteQuery.queryPool;
        RoomSQLiteQuery query = com.bumptech.glide.c_2.a(keyCount, sql);
        int argIndex = 1;
        // Ids are bound in index order using keyAt, one per placeholder, starting at bind position
        // 1.
        for (int keyIndex = 0; keyIndex < records.size(); keyIndex++) {
            query.bindLong(argIndex, records.keyAt(keyIndex));
            argIndex++;
        }
        Cursor cursor = DBUtil.query((HabitsDataBase_Impl) database, query, false);
        try {
            int wishIdIndex = com.google.firebase.b_2.m(cursor, "wish_id");
            // A -1 index ends the method before any row is read, leaving every list unchanged. The
            // cursor is still closed in finally.
            if (wishIdIndex == -1) {
                return;
            }
            while (cursor.moveToNext()) {
                if (!cursor.isNull(wishIdIndex)) {
                    long wishId = cursor.getLong(wishIdIndex);
                    // Declared inside the loop, so each row starts from null and a NULL
                    // coinTypeUUID never takes the previous row's value.
                    String coinTypeUUID = null;
                    // Rows for ids missing from the map come back as null here and are skipped.
                    ArrayList list = (ArrayList) records.get(wishId, null);
                    if (list != null) {
                        WishRecordEntity entity = new WishRecordEntity();
                        // record_id and wish_id are read by position with getLong and no null
                        // check. The other three columns turn SQL NULL into a null field.
                        entity.setRecord_id(cursor.getLong(0));
                        entity.setWish_id(cursor.getLong(1));
                        entity.setRecord_time(cursor.isNull(2) ? null : cursor.getString(2));
                        entity.setReal_coin(cursor.isNull(3) ? null : cursor.getString(3));
                        if (!cursor.isNull(4)) {
                            coinTypeUUID = cursor.getString(4);
                        }
                        entity.setCoinTypeUUID(coinTypeUUID);
                        list.add(entity);
                    }
                }
            }
        } finally {
            cursor.close();
        }
    }

    /**
     * Returns every Wish row whose wish_id matches, as a new list. The list is empty when there is
     * no such row.
     */
    public List getWishByWishId(long wishId) {
        TreeMap pool = RoomSQLiteQuery.queryPool;
        RoomSQLiteQuery query = com.bumptech.glide.c_2.a(1, "SELECT * FROM Wish WHERE wish_id = ?");
        query.bindLong(1, wishId);
        HabitsDataBase db = (HabitsDataBase_Impl) this.database;
        // Room raises an error here if the call happens inside a suspending transaction. The same
        // guard runs before every blocking query and write in this class.
        db.assertNotSuspendingTransaction();
        Cursor cursor = DBUtil.query(db, query, false);
        ArrayList list;
        try {
            // Each column index is resolved once by name before the row loop and reused for every
            // row. Because lookup is by name, the order of columns that `SELECT *` returns does
            // not matter here.
            int wishIdIndex = com.google.firebase.b_2.n(cursor, "wish_id");
            int contentIndex = com.google.firebase.b_2.n(cursor, "wish_content");
            int priceIndex = com.google.firebase.b_2.n(cursor, "wish_price");
            int priceStrIndex = com.google.firebase.b_2.n(cursor, "wish_price_str");
            int statusIndex = com.google.firebase.b_2.n(cursor, "status");
            int createTimeIndex = com.google.firebase.b_2.n(cursor, "create_time");
            int sortNumberIndex = com.google.firebase.b_2.n(cursor, "sort_number");
            int iconPathIndex = com.google.firebase.b_2.n(cursor, "icon_path");
            int iconColorIndex = com.google.firebase.b_2.n(cursor, "icon_theme_color");
            int repeatUnitIndex = com.google.firebase.b_2.n(cursor, "repeat_unit");
            int customizeDayUnitIndex = com.google.firebase.b_2.n(cursor, "customize_day_unit");
            int maxCountIndex = com.google.firebase.b_2.n(cursor, "record_maxcount_in_unit_time");
            int descriptionIndex = com.google.firebase.b_2.n(cursor, "description");
            int showDescriptionCardIndex = com.google.firebase.b_2.n(cursor, "show_description_card");
            int taskDurationIndex = com.google.firebase.b_2.n(cursor, "taskDuration");
            int draneNixStyleIndex = com.google.firebase.b_2.n(cursor, "draneNixRecordTimeStyle");
            int weekHeatmapIndex = com.google.firebase.b_2.n(cursor, "show_week_heatmap");
            int monthHeatmapIndex = com.google.firebase.b_2.n(cursor, "show_month_heatmap");
            int yearHeatmapIndex = com.google.firebase.b_2.n(cursor, "show_year_heatmap");
            int groupIdIndex = com.google.firebase.b_2.n(cursor, "group_id");
            int coinTypeUUIDIndex = com.google.firebase.b_2.n(cursor, "coinTypeUUID");
            // The list is sized to the cursor's row count, so it does not grow while rows are
            // added.
            list = new ArrayList<>(cursor.getCount());
            while (cursor.moveToNext()) {
                WishEntity entity = new WishEntity();
                // wish_id is read with getLong and no null check, as are wish_price and
                // taskDuration below. These three setters get primitive values, while the other
                // numeric columns become null boxed values when NULL.
                entity.setWish_id(cursor.getLong(wishIdIndex));
                entity.setWish_content(cursor.isNull(contentIndex) ? null : cursor.getString(contentIndex));
                entity.setWish_price(cursor.getLong(priceIndex));
                entity.setWish_price_str(cursor.isNull(priceStrIndex) ? null : cursor.getString(priceStrIndex));
                entity.setStatus(cursor.isNull(statusIndex) ? null : Integer.valueOf(cursor.getInt(statusIndex)));
                entity.setCreate_time(cursor.isNull(createTimeIndex) ? null : cursor.getString(createTimeIndex));
                entity.setSort_number(cursor.isNull(sortNumberIndex) ? null : Integer.valueOf(cursor.getInt(sortNumberIndex)));
                entity.setIcon_path(cursor.isNull(iconPathIndex) ? null : cursor.getString(iconPathIndex));
                entity.setIcon_theme_color(cursor.isNull(iconColorIndex) ? null : cursor.getString(iconColorIndex));
                entity.setRepeat_unit(cursor.isNull(repeatUnitIndex) ? null : Integer.valueOf(cursor.getInt(repeatUnitIndex)));
                entity.setCustomize_day_unit(cursor.isNull(customizeDayUnitIndex) ? null : Integer.valueOf(cursor.getInt(customizeDayUnitIndex)));
                entity.setRecord_maxcount_in_unit_time(cursor.isNull(maxCountIndex) ? null : Integer.valueOf(cursor.getInt(maxCountIndex)));
                String description;
                if (cursor.isNull(descriptionIndex)) {
                    description = null;
                } else {
                    description = cursor.getString(descriptionIndex);
                }
                entity.setDescription(description);
                Integer showDescriptionCard;
                if (cursor.isNull(showDescriptionCardIndex)) {
                    showDescriptionCard = null;
                } else {
                    showDescriptionCard = cursor.getInt(showDescriptionCardIndex);
                }
                entity.setShowDescriptionCard(showDescriptionCard);
                entity.setTaskDuration(cursor.getLong(taskDurationIndex));
                entity.setDraneNixRecordTimeStyle(cursor.isNull(draneNixStyleIndex) ? null : Integer.valueOf(cursor.getInt(draneNixStyleIndex)));
                Integer showWeekHeatmap;
                if (cursor.isNull(weekHeatmapIndex)) {
                    showWeekHeatmap = null;
                } else {
                    showWeekHeatmap = cursor.getInt(weekHeatmapIndex);
                }
                entity.setShowWeekHeatmap(showWeekHeatmap);
                Integer showMonthHeatmap;
                if (cursor.isNull(monthHeatmapIndex)) {
                    showMonthHeatmap = null;
                } else {
                    showMonthHeatmap = cursor.getInt(monthHeatmapIndex);
                }
                entity.setShowMonthHeatmap(showMonthHeatmap);
                Integer showYearHeatmap;
                if (cursor.isNull(yearHeatmapIndex)) {
                    showYearHeatmap = null;
                } else {
                    showYearHeatmap = cursor.getInt(yearHeatmapIndex);
                }
                entity.setShowYearHeatmap(showYearHeatmap);
                Integer groupId;
                if (cursor.isNull(groupIdIndex)) {
                    groupId = null;
                } else {
                    groupId = cursor.getInt(groupIdIndex);
                }
                entity.setGroup_id(groupId);
                String coinTypeUUID;
                if (cursor.isNull(coinTypeUUIDIndex)) {
                    coinTypeUUID = null;
                } else {
                    coinTypeUUID = cursor.getString(coinTypeUUIDIndex);
                }
                entity.setCoinTypeUUID(coinTypeUUID);
                list.add(entity);
            }
        } finally {
            // The cursor is closed first, then the query is released back to Room's shared pool.
            // The query must not be used after release.
            cursor.close();
            query.release();
        }
        return list;
    }

    /**
     * Same row mapping as getWishByWishId, filtered by coin-type uuid. A null argument is bound as
     * SQL NULL. Since `coinTypeUUID = NULL` is never true in SQL, wishes with no coin type are not
     * returned and the list is empty.
     */
    public ArrayList getWishesByCoinType(String coinTypeUUID) {
        TreeMap pool = RoomSQLiteQuery.queryPool;
        RoomSQLiteQuery query = com.bumptech.glide.c_2.a(1, "SELECT * FROM Wish WHERE coinTypeUUID = ?");
        if (coinTypeUUID == null) {
            query.bindNull(1);
        } else {
            query.bindString(1, coinTypeUUID);
        }
        HabitsDataBase db = (HabitsDataBase_Impl) this.database;
        db.assertNotSuspendingTransaction();
        Cursor cursor = DBUtil.query(db, query, false);
        ArrayList list;
        try {
            int wishIdIndex = com.google.firebase.b_2.n(cursor, "wish_id");
            int contentIndex = com.google.firebase.b_2.n(cursor, "wish_content");
            int priceIndex = com.google.firebase.b_2.n(cursor, "wish_price");
            int priceStrIndex = com.google.firebase.b_2.n(cursor, "wish_price_str");
            int statusIndex = com.google.firebase.b_2.n(cursor, "status");
            int createTimeIndex = com.google.firebase.b_2.n(cursor, "create_time");
            int sortNumberIndex = com.google.firebase.b_2.n(cursor, "sort_number");
            int iconPathIndex = com.google.firebase.b_2.n(cursor, "icon_path");
            int iconColorIndex = com.google.firebase.b_2.n(cursor, "icon_theme_color");
            int repeatUnitIndex = com.google.firebase.b_2.n(cursor, "repeat_unit");
            int customizeDayUnitIndex = com.google.firebase.b_2.n(cursor, "customize_day_unit");
            int maxCountIndex = com.google.firebase.b_2.n(cursor, "record_maxcount_in_unit_time");
            int descriptionIndex = com.google.firebase.b_2.n(cursor, "description");
            int showDescriptionCardIndex = com.google.firebase.b_2.n(cursor, "show_description_card");
            int taskDurationIndex = com.google.firebase.b_2.n(cursor, "taskDuration");
            int draneNixStyleIndex = com.google.firebase.b_2.n(cursor, "draneNixRecordTimeStyle");
            int weekHeatmapIndex = com.google.firebase.b_2.n(cursor, "show_week_heatmap");
            int monthHeatmapIndex = com.google.firebase.b_2.n(cursor, "show_month_heatmap");
            int yearHeatmapIndex = com.google.firebase.b_2.n(cursor, "show_year_heatmap");
            int groupIdIndex = com.google.firebase.b_2.n(cursor, "group_id");
            int coinTypeUUIDIndex = com.google.firebase.b_2.n(cursor, "coinTypeUUID");
            list = new ArrayList<>(cursor.getCount());
            while (cursor.moveToNext()) {
                WishEntity entity = new WishEntity();
                entity.setWish_id(cursor.getLong(wishIdIndex));
                entity.setWish_content(cursor.isNull(contentIndex) ? null : cursor.getString(contentIndex));
                entity.setWish_price(cursor.getLong(priceIndex));
                entity.setWish_price_str(cursor.isNull(priceStrIndex) ? null : cursor.getString(priceStrIndex));
                entity.setStatus(cursor.isNull(statusIndex) ? null : Integer.valueOf(cursor.getInt(statusIndex)));
                entity.setCreate_time(cursor.isNull(createTimeIndex) ? null : cursor.getString(createTimeIndex));
                entity.setSort_number(cursor.isNull(sortNumberIndex) ? null : Integer.valueOf(cursor.getInt(sortNumberIndex)));
                entity.setIcon_path(cursor.isNull(iconPathIndex) ? null : cursor.getString(iconPathIndex));
                entity.setIcon_theme_color(cursor.isNull(iconColorIndex) ? null : cursor.getString(iconColorIndex));
                entity.setRepeat_unit(cursor.isNull(repeatUnitIndex) ? null : Integer.valueOf(cursor.getInt(repeatUnitIndex)));
                entity.setCustomize_day_unit(cursor.isNull(customizeDayUnitIndex) ? null : Integer.valueOf(cursor.getInt(customizeDayUnitIndex)));
                entity.setRecord_maxcount_in_unit_time(cursor.isNull(maxCountIndex) ? null : Integer.valueOf(cursor.getInt(maxCountIndex)));
                String description;
                if (cursor.isNull(descriptionIndex)) {
                    description = null;
                } else {
                    description = cursor.getString(descriptionIndex);
                }
                entity.setDescription(description);
                Integer showDescriptionCard;
                if (cursor.isNull(showDescriptionCardIndex)) {
                    showDescriptionCard = null;
                } else {
                    showDescriptionCard = cursor.getInt(showDescriptionCardIndex);
                }
                entity.setShowDescriptionCard(showDescriptionCard);
                entity.setTaskDuration(cursor.getLong(taskDurationIndex));
                entity.setDraneNixRecordTimeStyle(cursor.isNull(draneNixStyleIndex) ? null : Integer.valueOf(cursor.getInt(draneNixStyleIndex)));
                Integer showWeekHeatmap;
                if (cursor.isNull(weekHeatmapIndex)) {
                    showWeekHeatmap = null;
                } else {
                    showWeekHeatmap = cursor.getInt(weekHeatmapIndex);
                }
                entity.setShowWeekHeatmap(showWeekHeatmap);
                Integer showMonthHeatmap;
                if (cursor.isNull(monthHeatmapIndex)) {
                    showMonthHeatmap = null;
                } else {
                    showMonthHeatmap = cursor.getInt(monthHeatmapIndex);
                }
                entity.setShowMonthHeatmap(showMonthHeatmap);
                Integer showYearHeatmap;
                if (cursor.isNull(yearHeatmapIndex)) {
                    showYearHeatmap = null;
                } else {
                    showYearHeatmap = cursor.getInt(yearHeatmapIndex);
                }
                entity.setShowYearHeatmap(showYearHeatmap);
                Integer groupId;
                if (cursor.isNull(groupIdIndex)) {
                    groupId = null;
                } else {
                    groupId = cursor.getInt(groupIdIndex);
                }
                entity.setGroup_id(groupId);
                // Named separately from the parameter so the row's own value does not shadow
                // coinTypeUUID.
                String entityCoinTypeUUID;
                if (cursor.isNull(coinTypeUUIDIndex)) {
                    entityCoinTypeUUID = null;
                } else {
                    entityCoinTypeUUID = cursor.getString(coinTypeUUIDIndex);
                }
                entity.setCoinTypeUUID(entityCoinTypeUUID);
                list.add(entity);
            }
        } finally {
            cursor.close();
            query.release();
        }
        return list;
    }

    /**
     * Loads the whole Wish table with the same mapping. The SQL has no ORDER BY, so callers that
     * need sort_number order must sort the list themselves.
     */
    public List getAllWishes() {
        TreeMap pool = RoomSQLiteQuery.queryPool;
        // The query takes no arguments, so the count passed is 0.
        RoomSQLiteQuery query = com.bumptech.glide.c_2.a(0, "SELECT * FROM Wish");
        HabitsDataBase db = (HabitsDataBase_Impl) this.database;
        db.assertNotSuspendingTransaction();
        Cursor cursor = DBUtil.query(db, query, false);
        ArrayList list;
        try {
            int wishIdIndex = com.google.firebase.b_2.n(cursor, "wish_id");
            int contentIndex = com.google.firebase.b_2.n(cursor, "wish_content");
            int priceIndex = com.google.firebase.b_2.n(cursor, "wish_price");
            int priceStrIndex = com.google.firebase.b_2.n(cursor, "wish_price_str");
            int statusIndex = com.google.firebase.b_2.n(cursor, "status");
            int createTimeIndex = com.google.firebase.b_2.n(cursor, "create_time");
            int sortNumberIndex = com.google.firebase.b_2.n(cursor, "sort_number");
            int iconPathIndex = com.google.firebase.b_2.n(cursor, "icon_path");
            int iconColorIndex = com.google.firebase.b_2.n(cursor, "icon_theme_color");
            int repeatUnitIndex = com.google.firebase.b_2.n(cursor, "repeat_unit");
            int customizeDayUnitIndex = com.google.firebase.b_2.n(cursor, "customize_day_unit");
            int maxCountIndex = com.google.firebase.b_2.n(cursor, "record_maxcount_in_unit_time");
            int descriptionIndex = com.google.firebase.b_2.n(cursor, "description");
            int showDescriptionCardIndex = com.google.firebase.b_2.n(cursor, "show_description_card");
            int taskDurationIndex = com.google.firebase.b_2.n(cursor, "taskDuration");
            int draneNixStyleIndex = com.google.firebase.b_2.n(cursor, "draneNixRecordTimeStyle");
            int weekHeatmapIndex = com.google.firebase.b_2.n(cursor, "show_week_heatmap");
            int monthHeatmapIndex = com.google.firebase.b_2.n(cursor, "show_month_heatmap");
            int yearHeatmapIndex = com.google.firebase.b_2.n(cursor, "show_year_heatmap");
            int groupIdIndex = com.google.firebase.b_2.n(cursor, "group_id");
            int coinTypeUUIDIndex = com.google.firebase.b_2.n(cursor, "coinTypeUUID");
            list = new ArrayList<>(cursor.getCount());
            while (cursor.moveToNext()) {
                WishEntity entity = new WishEntity();
                entity.setWish_id(cursor.getLong(wishIdIndex));
                entity.setWish_content(cursor.isNull(contentIndex) ? null : cursor.getString(contentIndex));
                entity.setWish_price(cursor.getLong(priceIndex));
                entity.setWish_price_str(cursor.isNull(priceStrIndex) ? null : cursor.getString(priceStrIndex));
                entity.setStatus(cursor.isNull(statusIndex) ? null : Integer.valueOf(cursor.getInt(statusIndex)));
                entity.setCreate_time(cursor.isNull(createTimeIndex) ? null : cursor.getString(createTimeIndex));
                entity.setSort_number(cursor.isNull(sortNumberIndex) ? null : Integer.valueOf(cursor.getInt(sortNumberIndex)));
                entity.setIcon_path(cursor.isNull(iconPathIndex) ? null : cursor.getString(iconPathIndex));
                entity.setIcon_theme_color(cursor.isNull(iconColorIndex) ? null : cursor.getString(iconColorIndex));
                entity.setRepeat_unit(cursor.isNull(repeatUnitIndex) ? null : Integer.valueOf(cursor.getInt(repeatUnitIndex)));
                entity.setCustomize_day_unit(cursor.isNull(customizeDayUnitIndex) ? null : Integer.valueOf(cursor.getInt(customizeDayUnitIndex)));
                entity.setRecord_maxcount_in_unit_time(cursor.isNull(maxCountIndex) ? null : Integer.valueOf(cursor.getInt(maxCountIndex)));
                String description;
                if (cursor.isNull(descriptionIndex)) {
                    description = null;
                } else {
                    description = cursor.getString(descriptionIndex);
                }
                entity.setDescription(description);
                Integer showDescriptionCard;
                if (cursor.isNull(showDescriptionCardIndex)) {
                    showDescriptionCard = null;
                } else {
                    showDescriptionCard = cursor.getInt(showDescriptionCardIndex);
                }
                entity.setShowDescriptionCard(showDescriptionCard);
                entity.setTaskDuration(cursor.getLong(taskDurationIndex));
                entity.setDraneNixRecordTimeStyle(cursor.isNull(draneNixStyleIndex) ? null : Integer.valueOf(cursor.getInt(draneNixStyleIndex)));
                Integer showWeekHeatmap;
                if (cursor.isNull(weekHeatmapIndex)) {
                    showWeekHeatmap = null;
                } else {
                    showWeekHeatmap = cursor.getInt(weekHeatmapIndex);
                }
                entity.setShowWeekHeatmap(showWeekHeatmap);
                Integer showMonthHeatmap;
                if (cursor.isNull(monthHeatmapIndex)) {
                    showMonthHeatmap = null;
                } else {
                    showMonthHeatmap = cursor.getInt(monthHeatmapIndex);
                }
                entity.setShowMonthHeatmap(showMonthHeatmap);
                Integer showYearHeatmap;
                if (cursor.isNull(yearHeatmapIndex)) {
                    showYearHeatmap = null;
                } else {
                    showYearHeatmap = cursor.getInt(yearHeatmapIndex);
                }
                entity.setShowYearHeatmap(showYearHeatmap);
                Integer groupId;
                if (cursor.isNull(groupIdIndex)) {
                    groupId = null;
                } else {
                    groupId = cursor.getInt(groupIdIndex);
                }
                entity.setGroup_id(groupId);
                String coinTypeUUID;
                if (cursor.isNull(coinTypeUUIDIndex)) {
                    coinTypeUUID = null;
                } else {
                    coinTypeUUID = cursor.getString(coinTypeUUIDIndex);
                }
                entity.setCoinTypeUUID(coinTypeUUID);
                list.add(entity);
            }
        } finally {
            cursor.close();
            query.release();
        }
        return list;
    }

    /**
     * The cast runs before the transaction opens, so an argument that is not a WishEntity throws
     * ClassCastException and leaves the database untouched.
     */
    public void upsertWish(Object item) {
        WishEntity entity = (WishEntity) item;
        HabitsDataBase db = (HabitsDataBase_Impl) this.database;
        db.assertNotSuspendingTransaction();
        db.beginTransaction();
        try {
            ((UpsertAdapter) upsertAdapter).upsert(entity);
            // The work is committed only when this line is reached. If the upsert throws,
            // endTransaction in finally rolls the write back.
            db.setTransactionSuccessful();
        } finally {
            db.endTransaction();
        }
    }

    /**
     * Runs the kind 4 mutation adapter for one entity inside its own transaction.
     */
    public void updateWish(Object item) {
        WishEntity entity = (WishEntity) item;
        HabitsDataBase db = (HabitsDataBase_Impl) this.database;
        db.assertNotSuspendingTransaction();
        db.beginTransaction();
        try {
            ((WishMutationAdapter) updateAdapter).handle(entity);
            db.setTransactionSuccessful();
        } finally {
            db.endTransaction();
        }
    }

    /**
     * The whole list is handled in one transaction, so a failure on any element rolls back the
     * changes to all of them.
     */
    public void updateWishes(List list) {
        HabitsDataBase db = (HabitsDataBase_Impl) this.database;
        db.assertNotSuspendingTransaction();
        db.beginTransaction();
        try {
            ((WishMutationAdapter) updateAdapter).handleMultiple(list);
            db.setTransactionSuccessful();
        } finally {
            db.endTransaction();
        }
    }

    /**
     * Typed entry point over getWishByWishId; the list holds only WishEntity rows built by that
     * method.
     */
    public List<WishEntity> getWishById(long wishId) {
        return getWishByWishId(wishId);
    }

    /**
     * Typed entry point over getWishesByCoinType, including its behaviour for a null uuid.
     */
    public ArrayList<WishEntity> getByCoinUuid(String coinTypeUUID) {
        return getWishesByCoinType(coinTypeUUID);
    }

    /**
     * Overload choice is made at compile time by static type. A List held in an Object-typed
     * variable lands here instead of in update(List), and the WishEntity cast in updateWish then
     * throws.
     */
    public void update(Object wish) {
        updateWish(wish);
    }

    /**
     * Updates the whole list in the single transaction of updateWishes.
     */
    public void update(List wishes) {
        updateWishes(wishes);
    }

    /**
     * Each wish gets its own upsert transaction. If one element throws, the wishes before it stay
     * written and the rest are not attempted.
     */
    public void insertAll(List wishes) {
        for (Object wish : wishes) {
            upsertWish(wish);
        }
    }

    /** Deletes the wish (kind 3: DELETE FROM Wish WHERE wish_id = ?). */
    public void delete(WishEntity wish) {
        final HabitsDataBase_Impl db = (HabitsDataBase_Impl) this.database;
        // This holder is the same object as removeWishStatement and deleteWishStatement.
        final WishDeleteStatement holder = (WishDeleteStatement) this.firstStatementAdapter;
        db.assertNotSuspendingTransaction();
        // The statement is acquired and bound before the transaction begins. Only the id is bound,
        // at position 1, so the rest of the entity plays no part in the delete.
        final G0.k_2 statement = holder.acquireStatement();
        statement.bindLong(1, wish.getWish_id());
        db.beginTransaction();
        try {
            // Deleting an id that has no row changes nothing and raises no error.
            statement.executeUpdateDelete();
            db.setTransactionSuccessful();
        } finally {
            db.endTransaction();
            // The statement goes back to its holder in finally, after endTransaction, so it is
            // returned even when the delete throws.
            holder.releaseStatement(statement);
        }
    }

    /** Removes every wish (kind 5: DELETE FROM Wish). */
    public void deleteAll() {
        // Runs through DaoWrites.execute using the same holder that getDeleteAllStatement returns.
        DaoWrites.execute((HabitsDataBase_Impl) this.database, (WishDeleteStatement) this.thirdStatementAdapter);
    }

    /** The wish with its records, or null when there is no such wish. */
    public WishWithRecordEntity getWishWithRecordById(long wishId) {
        // The wish row is loaded first. When it is absent, the method returns null without running
        // the record query.
        final List wishes = getWishByWishId(wishId);
        if (wishes.isEmpty()) {
            return null;
        }
        final LongKeyMap records = new LongKeyMap();
        // The id must be seeded with an empty list before the fetch, because
        // fetchWishRecordRelationship only adds rows for ids already present as keys.
        records.put(wishId, new ArrayList());
        fetchWishRecordRelationship(records);
        final WishWithRecordEntity result = new WishWithRecordEntity();
        // Only the first matching row is used.
        result.wishEntity = (WishEntity) wishes.get(0);
        // This is the list seeded above, now holding the wish's records in the order the query
        // returned them. It is empty when the wish has no records.
        result.wishRecordEntityList = (List) records.get(wishId);
        return result;
    }

    /** The database, under the name the callers read. */
    public HabitsDataBase_Impl getDb() {
        return (HabitsDataBase_Impl) database;
    }

    /** UPDATE Wish SET group_id = ? WHERE group_id = ? (kind 6), under the name the group dialog reads. */
    public WishDeleteStatement getWishDeleteStatement() {
        // Returns the same instance as fourthStatementAdapter, so statements acquired here come
        // from that holder.
        return (WishDeleteStatement) fourthStatementAdapter;
    }

    /** DELETE FROM Wish (kind 5), the statement deleteAll() runs. */
    public WishDeleteStatement getDeleteAllStatement() {
        // Returns the same instance deleteAll() passes to DaoWrites.execute.
        return (WishDeleteStatement) thirdStatementAdapter;
    }
}
