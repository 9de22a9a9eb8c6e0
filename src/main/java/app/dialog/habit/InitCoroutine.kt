package app.dialog.habit

import app.privivik.CoinIcons
import com.peldelin.todolist.plan.wish.data.database.HabitsDataBase
import com.peldelin.todolist.plan.wish.data.entity.CoinTypeEntity
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import kotlin.coroutines.Continuation

/**
 * Start-up work of the main screen, run in its lifecycle scope. Kind 2 fills the coin-type cache
 * that the cards' coin icons read (CoinIcons.coinTypes) before the live query first delivers.
 * completion is the caller's continuation slot (null for a fresh start).
 */
class InitCoroutine(private val kind: Int, private val completion: Continuation<*>?) :
    suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        if (kind != 2 || CoinIcons.coinTypes.isNotEmpty()) return
        val types = withContext(Dispatchers.IO) {
            @Suppress("UNCHECKED_CAST")
            HabitsDataBase.getInstance().coinTypeDao().getAll() as List<CoinTypeEntity>
        }
        if (CoinIcons.coinTypes.isEmpty()) CoinIcons.coinTypes = types
    }
}
