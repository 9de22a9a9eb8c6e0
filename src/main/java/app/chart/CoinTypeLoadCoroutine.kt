/*
 * Totals historic record values per coin type into the view's summaryMap, counting only coin types
 * found in CoinIcons.coinTypes and listed in availableCoinUuids. A record whose coin UUID matches
 * no known coin type gets one inferred from its habit, wish or fine, or "default" when that fails.
 * Such replacements are gathered and written back to the database once per view, on an IO
 * coroutine this function does not await.
 */
package app.chart

import app.privivik.CoinIcons
import com.peldelin.todolist.plan.wish.data.database.HabitsDataBase
import com.peldelin.todolist.plan.wish.data.entity.FinesHistoricRecordsEntity
import com.peldelin.todolist.plan.wish.data.entity.HabitHistoricRecordsEntity
import com.peldelin.todolist.plan.wish.data.entity.HistoricRecordsEntity
import com.peldelin.todolist.plan.wish.data.entity.WishHistoricRecordsEntity
import com.peldelin.todolist.plan.wish.ui.activity.chart.CoinTypeSummaryView
import com.peldelin.todolist.plan.wish.ui.activity.chart.CoinTypeSummaryView.Companion.logError
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.MainScope
import kotlinx.coroutines.launch

suspend fun CoinTypeSummaryView.CoinTypeLoadCoroutine(filteredRecords: List<HistoricRecordsEntity>, availableCoinUuids: Set<String>) {
    // A new map on each call, so earlier totals never carry over; entries keep the order in which
    // their coin type was first met.
    summaryMap = LinkedHashMap()

    // 如果 coinTypeList 空，直接回退查询一次
    if (CoinIcons.coinTypes.isEmpty()) {
        android.util.Log.w("CoinTypeSummaryView", "coinTypeList 为空，回退查库（此情况不应频繁出现）")
        // Fills the shared CoinIcons.coinTypes, so later calls skip this query while the list
        // stays non-empty.
        val dataBase = HabitsDataBase.migration1To2().coinTypeDao().getAllCoinTypes()
        CoinIcons.coinTypes = dataBase
    }
    // 构建在用币种UUID的映射表 availableCoinTypes : Map<uuid, coinType>
    val availableCoinTypes = CoinIcons.coinTypes.mapNotNull { coinType ->
        coinType.uuid?.let { it to coinType }
    }.toMap()

    // 获取在用UUID集合
    val availableUuids = availableCoinTypes.keys

    // 批量修复相关变量
    val batchFixMap = LinkedHashMap<HistoricRecordsEntity, String>()
    // Owner lookups below go through getOrPut on this helper's habit, wish and fine caches, keyed
    // by the owner id.
    val persistentCache = CoinTypeUUIDFixHelper(20)

    // 处理过滤后的记录
    for (record in filteredRecords) {
        var uuid = record.coinTypeUUID
        val value = record.value

        // 检查UUID是否有效
        if (availableCoinTypes[uuid] == null) {
            if (record.coinTypeUUID !in availableUuids) {
                // 未知UUID，使用持久化缓存重新推断，推断失败时使用 "default"
                val inferredUuid = when (record) {
                    is HabitHistoricRecordsEntity -> {
                        // Any lookup failure is printed and yields null, so the record falls back
                        // to "default" rather than aborting the load.
                        try {
                            val habit = persistentCache.habitCache.getOrPut(record.habits_id) {
                                HabitsDataBase.migration1To2().habitsDao().getHabitById(record.habits_id).firstOrNull()
                            }
                            habit?.coinTypeUUID
                        } catch (e: Exception) {
                            e.printStackTrace()
                            null
                        }
                    }
                    is WishHistoricRecordsEntity -> {
                        try {
                            val wish = persistentCache.wishCache.getOrPut(record.wish_id) {
                                HabitsDataBase.migration1To2().wishDao().getWishById(record.wish_id).firstOrNull()
                            }
                            wish?.coinTypeUUID
                        } catch (e: Exception) {
                            e.printStackTrace()
                            null
                        }
                    }
                    is FinesHistoricRecordsEntity -> {
                        try {
                            val fine = persistentCache.fineCache.getOrPut(record.record_id) {
                                HabitsDataBase.migration1To2().delayFinesRecordDao().getRecordById(record.record_id).firstOrNull()
                            }
                            fine?.coinTypeUUID
                        } catch (e: Exception) {
                            e.printStackTrace()
                            null
                        }
                    }
                    else -> null
                }

                // A "default" record counts below only if a coin type with that UUID exists and is
                // in availableCoinUuids, yet it is still queued for the fix.
                val finalUuid = inferredUuid ?: "default"
                uuid = finalUuid
                batchFixMap[record] = finalUuid
            }
        }

        // availableCoinTypes has only non-null keys, so a found coinType also means uuid is
        // non-null at the !! below.
        val coinType = availableCoinTypes[uuid]
        // 当uuid不属于在用要统计的uuid时跳过
        if (coinType != null && uuid in availableCoinUuids) {
            // summaryMap 可空，这里做空安全处理
            val totalForType = summaryMap?.get(uuid)?.second ?: 0.0
            // For example, values 5.0 and 3.0 under one UUID leave (coinType, 8.0) in the map.
            summaryMap?.put(uuid!!, Pair(coinType, totalForType + value))
        }
    }

    // 批量修复处理 - 一次性写入不在用的uuid
    if (!isInitialized && batchFixMap.isNotEmpty()) {
        // Set before the write is launched, so later calls skip the fix even if this write fails.
        isInitialized = true

        val fixCount = batchFixMap.size
        val habitCacheSize = persistentCache.habitCache.size
        val wishCacheSize = persistentCache.wishCache.size
        val fineCacheSize = persistentCache.fineCache.size

        android.util.Log.d(
            "CoinTypeSummaryView",
            "需要修复${fixCount}条记录，" +
                    "CoinTypeUUIDFixHelper缓存统计 - 习惯:$habitCacheSize, 愿望:$wishCacheSize, 罚款:$fineCacheSize"
        )

        // 异步更新数据库
        MainScope().launch(Dispatchers.IO) {
            // Errors are caught as Throwable and only logged, so they never reach the caller.
            try {
                // 使用 CoinTypeUUIDFixHelper 提供的方法修复鬼uuid
                CoinTypeUUIDFixHelper.applyFixToDatabase(batchFixMap)
            } catch (e: Throwable) {
                logError("CoinTypeSummaryView.applyFixToDatabase", e)
            }
        }
    }
}
