package app.cointype

import com.peldelin.todolist.plan.wish.data.database.HabitsDataBase
import com.peldelin.todolist.plan.wish.data.entity.CoinTypeEntity
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import kotlin.coroutines.Continuation

/** Renames a coin type and stores it; run through A_2.m. The continuation is not used. */
class RenameCoinTypeTask(
    private val entity: CoinTypeEntity,
    private val newName: String,
    continuation: Continuation<*>? = null,
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        withContext(Dispatchers.IO) {
            entity.name = newName
            HabitsDataBase.getInstance().coinTypeDao().update(entity)
        }
    }
}
