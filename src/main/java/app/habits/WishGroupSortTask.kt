/*
 * Coroutine-lambda wrapper whose invoke and run both execute WishGroupSortNumberTask on
 * Dispatchers.IO. Its MAX query and its insert therefore run off the caller's dispatcher, and the
 * caller resumes after the insert.
 */
package app.habits

import com.peldelin.todolist.plan.wish.data.entity.WishGroupEntity
import kotlin.coroutines.Continuation
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

class WishGroupSortTask(private val group: WishGroupEntity, continuation: Continuation<*>? = null) : suspend (CoroutineScope) -> Unit {

    suspend fun run() {
        withContext(Dispatchers.IO) {
            WishGroupSortNumberTask(group).run()
        }
    }

    override suspend fun invoke(scope: CoroutineScope) = run()
}
