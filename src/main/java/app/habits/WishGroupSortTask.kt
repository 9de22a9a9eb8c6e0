package app.habits

import com.peldelin.todolist.plan.wish.data.entity.WishGroupEntity
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

class WishGroupSortTask(private val group: WishGroupEntity) {

    suspend fun run() {
        // The query and the insert run on the IO dispatcher, off the caller's thread.
        withContext(Dispatchers.IO) {
            WishGroupSortNumberTask(group).run()
        }
    }
}
