/*
 * Fills maps that the caller supplies with rows from the database: coin types keyed by uuid and
 * wish records grouped by wish id. Each loader builds an IN query with one placeholder per key,
 * binds the keys and writes the matches back into the map it was given. Maps of more than 999 keys
 * are split into batches that recurse into the same method. target must hold a HabitsDataBase_Impl
 * when either loader runs.
 */
package app.habits.dao

import androidx.room.RoomSQLiteQuery
import androidx.room.util.appendPlaceholders
import androidx.room.util.query as dbQuery
import app.collection.LongKeyMap
import app.collection.StringKeyMap
import com.peldelin.todolist.plan.wish.data.database.HabitsDataBase_Impl
import com.peldelin.todolist.plan.wish.data.entity.CoinTypeEntity
import com.peldelin.todolist.plan.wish.data.entity.WishRecordEntity

/**
 * Room DAO part that loads the records and coin types of a list of wishes (R8 had merged it into
 * TypedHolder as its kind 0, built with the database); reached as HabitsDataBase.typedHolder().
 */
class WishRecordsDao(@JvmField val target: Any?) {

    /** The database, under the other name the wish-list query reads. */
    @JvmField
    val database: Any? = target

    /**
     * Each key whose uuid matches a row gets that coin type. An empty key set returns without a
     * query.
     */
    fun loadCoinTypes(map: StringKeyMap<CoinTypeEntity?>) {
        val keys = map.keys
        if (!keys.isEmpty()) {
            // SQLite limits the number of bound arguments, so large maps are loaded in batches.
            if (map.entryCount > 999) {
                // With 2,000 entries the loop makes batches of 999, 999 and then 2. Each batch
                // holds its keys with null values, and putAll copies the results back into map, so
                // a key that has no row ends up null.
                var batch = StringKeyMap<CoinTypeEntity?>(999)
                val count = map.entryCount
                var index = 0
                var batchSize = 0
                while (index < count) {
                    batch.put(map.keyAt(index), null)
                    index++
                    if (++batchSize == 999) {
                        loadCoinTypes(batch)
                        map.putAll(batch)
                        // A fresh map for each batch keeps the keys of earlier batches out of the
                        // next query.
                        batch = StringKeyMap(999, 0)
                        batchSize = 0
                    }
                }
                // The remainder, 2 keys in that example, is loaded after the loop. A count that is
                // an exact multiple of 999 leaves batchSize at 0 and skips this step.
                if (batchSize > 0) {
                    loadCoinTypes(batch)
                    map.putAll(batch)
                }
                return
            }
            // The fixed column indexes 0 to 6 read below depend on this SELECT order.
            val builder = StringBuilder("SELECT `id`,`name`,`icon`,`uuid`,`coinType`,`createTime`,`sort` FROM `CoinTypeEntity` WHERE `uuid` IN (")
            val size = map.size
            appendPlaceholders(builder, size)
            val sql = builder.append(")").toString()
            val queryPool = RoomSQLiteQuery.queryPool
            val query = com.bumptech.glide.c_2.a(size, sql)
            val iterator = keys.iterator()
            var argIndex = 1
            // Bind positions are 1-based. A null key is bound as SQL NULL, which an IN test never
            // matches.
            while (iterator.hasNext()) {
                val key = iterator.next() as String?
                if (key == null) {
                    query.bindNull(argIndex)
                } else {
                    query.bindString(argIndex, key)
                }
                argIndex++
            }
            val cursor = dbQuery(target as HabitsDataBase_Impl, query, false)
            try {
                val uuidIndex = com.google.firebase.b_2.m(cursor, "uuid")
                // A lookup result of -1 returns early, and the finally block still closes the
                // cursor.
                if (uuidIndex == -1) {
                    return
                }
                while (cursor.moveToNext()) {
                    if (!cursor.isNull(uuidIndex)) {
                        val uuid = cursor.getString(uuidIndex)
                        if (map.containsKey(uuid)) {
                            val id = if (cursor.isNull(0)) null else cursor.getInt(0)
                            val name = if (cursor.isNull(1)) null else cursor.getString(1)
                            val icon = if (cursor.isNull(2)) null else cursor.getString(2)
                            val coinUuid = if (cursor.isNull(3)) null else cursor.getString(3)
                            val coinType = if (cursor.isNull(4)) null else cursor.getInt(4)
                            val createTime = if (cursor.isNull(5)) null else cursor.getLong(5)
                            val sort = if (cursor.isNull(6)) null else cursor.getInt(6)
                            map.put(uuid, CoinTypeEntity(id, name, icon, coinUuid, coinType, createTime, sort))
                        }
                    }
                }
            } finally {
                cursor.close()
            }
        }
    }

    /**
     * Appends each matching record to the list stored under its wish id. Lists are not cleared
     * first, and an empty map returns without a query.
     */
    fun loadWishRecords(map: LongKeyMap<ArrayList<WishRecordEntity>>) {
        if (map.size() == 0) {
            return
        }
        // SQLite limits the number of bound arguments, so large maps are loaded in batches.
        if (map.size() > 999) {
            // Each batch is given the values of map, and unlike loadCoinTypes no putAll follows.
            // With 1,500 ids the batches hold 999 and 501 keys.
            var batch = LongKeyMap<ArrayList<WishRecordEntity>>(999)
            val count = map.size()
            var index = 0
            var batchSize = 0
            while (index < count) {
                val key = map.keyAt(index)
                batch.putValue(map.valueAt(index), key)
                index++
                if (++batchSize == 999) {
                    loadWishRecords(batch)
                    batch = LongKeyMap(999)
                    batchSize = 0
                }
            }
            if (batchSize > 0) {
                loadWishRecords(batch)
            }
            return
        }
        // record_id and wish_id are read without null checks, while the other three columns turn
        // SQL NULL into null.
        val builder = StringBuilder("SELECT `record_id`,`wish_id`,`record_time`,`real_coin`,`coinTypeUUID` FROM `WishRecord` WHERE `wish_id` IN (")
        val size = map.size()
        appendPlaceholders(builder, size)
        val sql = builder.append(")").toString()
        val queryPool = RoomSQLiteQuery.queryPool
        val query = com.bumptech.glide.c_2.a(size, sql)
        var argIndex = 1
        var index = 0
        while (index < map.size()) {
            query.bindLong(argIndex, map.keyAt(index))
            argIndex++
            index++
        }
        val cursor = dbQuery(target as HabitsDataBase_Impl, query, false)
        try {
            val wishIdIndex = com.google.firebase.b_2.m(cursor, "wish_id")
            if (wishIdIndex == -1) {
                return
            }
            while (cursor.moveToNext()) {
                if (!cursor.isNull(wishIdIndex)) {
                    val wishId = cursor.getLong(wishIdIndex)
                    // Rows for a wish id that is absent from the map, or mapped to null, are
                    // skipped.
                    val records = map.get(wishId, null)
                    if (records != null) {
                        val entity = WishRecordEntity()
                        entity.setRecord_id(cursor.getLong(0))
                        entity.setWish_id(cursor.getLong(1))
                        entity.setRecord_time(if (cursor.isNull(2)) null else cursor.getString(2))
                        entity.setReal_coin(if (cursor.isNull(3)) null else cursor.getString(3))
                        entity.setCoinTypeUUID(if (cursor.isNull(4)) null else cursor.getString(4))
                        records.add(entity)
                    }
                }
            }
        } finally {
            cursor.close()
        }
    }
}
