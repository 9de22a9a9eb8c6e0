/*
 * Reads, on the caller's thread, the coin type with the given uuid and the one stored under
 * "default"; either may be null.
 */
package app.privivik

import com.peldelin.todolist.plan.wish.data.database.HabitsDataBase
import com.peldelin.todolist.plan.wish.data.entity.CoinTypeEntity

class FetchCoinTypesCoroutine(val coinUuid: String) {
    fun fetch(): Pair<CoinTypeEntity?, CoinTypeEntity?> {
        val coinTypeDao = HabitsDataBase.getInstance().coinTypeDao()
        return Pair(
            coinTypeDao.getByUuid(coinUuid),
            coinTypeDao.getByUuid("default")
        )
    }
}
