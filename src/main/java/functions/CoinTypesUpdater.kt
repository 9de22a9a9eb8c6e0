package functions

import app.privivik.CoinIcons
import com.peldelin.todolist.plan.wish.data.entity.CoinTypeEntity

/**
 * Receives the live list of coin types (HabitsApplication observes CoinTypeDao.getAllLive) and
 * keeps CoinIcons.coinTypes, the cache the icon lookups read, in step with it.
 */
class CoinTypesUpdater(@JvmField val kind: Int) : (Any?) -> Unit {
    override fun invoke(value: Any?) {
        @Suppress("UNCHECKED_CAST")
        CoinIcons.coinTypes = (value as List<CoinTypeEntity>?) ?: emptyList()
    }
}
