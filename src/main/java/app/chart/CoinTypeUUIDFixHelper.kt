package app.chart

import com.peldelin.todolist.plan.wish.data.database.HabitsDataBase
import com.peldelin.todolist.plan.wish.data.entity.DelayFinesRecordEntity
import com.peldelin.todolist.plan.wish.data.entity.FinesHistoricRecordsEntity
import com.peldelin.todolist.plan.wish.data.entity.HabitHistoricRecordsEntity
import com.peldelin.todolist.plan.wish.data.entity.HabitsEntity
import com.peldelin.todolist.plan.wish.data.entity.HistoricRecordsEntity
import com.peldelin.todolist.plan.wish.data.entity.WishEntity
import com.peldelin.todolist.plan.wish.data.entity.WishHistoricRecordsEntity

/**
 * Finds the coin type of records whose uuid names no coin type (from their habit, wish or fine,
 * each looked up once per id and kept in a cache of at most [capacity] entries) and writes the
 * found uuids back to the records' tables.
 */
class CoinTypeUUIDFixHelper(private val capacity: Int) {
    val habitCache: MutableMap<Long, HabitsEntity?> = lruMap()
    val wishCache: MutableMap<Long, WishEntity?> = lruMap()
    val fineCache: MutableMap<Long, DelayFinesRecordEntity?> = lruMap()

    private fun <V> lruMap(): MutableMap<Long, V> = object : LinkedHashMap<Long, V>(16, 0.75f, true) {
        override fun removeEldestEntry(eldest: MutableMap.MutableEntry<Long, V>?) = size > capacity
    }

    companion object {
        /** Sets each record's coinTypeUUID to its fixed uuid, in one transaction. */
        fun applyFixToDatabase(fixes: Map<HistoricRecordsEntity, String>) {
            val db = HabitsDataBase.getDatabase().openHelper.writableDatabase
            db.beginTransaction()
            try {
                for ((record, uuid) in fixes) {
                    val table = when (record) {
                        is HabitHistoricRecordsEntity -> "HabitsRecord"
                        is WishHistoricRecordsEntity -> "WishRecord"
                        is FinesHistoricRecordsEntity -> "DelayFinesRecordEntity"
                        else -> continue
                    }
                    db.execSQL("UPDATE `$table` SET coinTypeUUID = ? WHERE record_id = ?", arrayOf<Any>(uuid, record.record_id))
                }
                db.setTransactionSuccessful()
            } finally {
                db.endTransaction()
            }
        }
    }
}
