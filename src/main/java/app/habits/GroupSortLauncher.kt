/*
 * Runs the group's sort-number computation and database insert on the IO dispatcher, keeping the
 * blocking query off the caller's thread.
 */
package app.habits

import com.peldelin.todolist.plan.wish.data.entity.GroupEntity
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

/**
 * 分组更新启动器 — 在 IO 线程执行排序号更新并写入数据库。
 */
class GroupSortLauncher(private val group: GroupEntity) {
    suspend fun execute() {
        withContext(Dispatchers.IO) {
            GroupSortNumberUpdater(group).compute()
        }
    }
}
