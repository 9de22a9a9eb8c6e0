package app.habits

import com.google.android.gms.internal.measurement.d1_2
import com.peldelin.todolist.plan.wish.application.HabitsApplication
import com.peldelin.todolist.plan.wish.data.database.HabitsDataBase
import com.peldelin.todolist.plan.wish.data.entity.WishEntity
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import kotlin.coroutines.Continuation

/** Inserts a new wish after the others; run through CoroutineLauncher.launch. The continuation is not used. */
class WishDeleteTask(
    private val entity: WishEntity,
    continuation: Continuation<*>? = null,
) : suspend (CoroutineScope) -> Unit {

    override suspend fun invoke(scope: CoroutineScope) = run()

    suspend fun run() {
        withContext(Dispatchers.IO) {
            // The sort number (MAX + 1) and the group id are set first, on the IO dispatcher. The
            // insert then runs on the caller's dispatcher.
            WishSortNumberUpdater(entity).compute()
        }

        HabitsDataBase.getInstance().wishDao().upsertWish(entity)

        d1_2.F(HabitsApplication.getContext())
    }
}
