/*
 * Dispatches callbacks of the unified habits fragment on the type number t: collapsing a group,
 * applying grouped data, or posting follow-up work to the fragment's main handler. Collapse state
 * lives in the fragment's collapsedGroupIds and is redrawn from the cached latestShowData. The
 * loaded flag lets one data callback be skipped after first-screen data was already applied.
 */
package app.habits.ui2

import app.backup.BackupHelper
import app.dratevik.event.GroupedHabitList
import app.coroutine.UnitSingleton
import app.habititem.support.HabitGroupShowEntity
import app.task.TaskRunnable
import com.peldelin.todolist.plan.wish.ui.fragment.habits.HabitsListUnifiedFragment
import p8.Action

/**
 * HabitsListUnifiedFragment 的 Action 回调。
 * type:
 *  0 = 切换分组折叠
 *  1 = 分组数据回调
 *  2 = 通过 TaskRunnable 投递到主线程
 *  3、4、其他 = 通过 HabitsSortAction 投递到主线程
 */
class HabitsUnifiedCallback(
    val f: HabitsListUnifiedFragment, val t: Int
) : Action {
    override fun invoke(p0: Any?): Any? {
        return when (t) {
            0 -> {
                val h = p0 as HabitGroupShowEntity
                val groupKey = h.groupEntity.group_id.toInt()
                // Toggles membership, so a second tap on the same group id removes it again. The
                // redraw below happens only when latestShowData has been cached.
                if (f.collapsedGroupIds.contains(groupKey)) {
                    f.collapsedGroupIds.remove(groupKey)
                } else {
                    f.collapsedGroupIds.add(groupKey)
                }
                // 使用缓存重绘
                f.latestShowData?.let { f.applyGroupedData(it) }
                UnitSingleton.INSTANCE
            }
            1 -> {
                val o = p0 as GroupedHabitList?
                BackupHelper.logWithThread(
                    "devtime1",
                    "unified Fragment 真的接收到数据了 ${f.groupId}"
                )
                // When loaded is true this one callback is skipped. Resetting the flag to false
                // afterwards makes every later callback apply its data. A null list on the
                // applying path throws at o!!.
                if (f.loaded) {
                    BackupHelper.logWithThread(
                        "devtime1",
                        "unified 之前已加载过首屏数据，跳过首次 LiveData 回调 ${f.groupId}"
                    )
                } else {
                    f.applyShowData(o!!)
                }
                // 清除标志，后续回调不再跳过
                f.loaded = false
                UnitSingleton.INSTANCE
            }
            2 -> {
                // Types 2 and up only post work to mainHandler: type 2 forwards its Int to
                // TaskRunnable, while each sort action receives just its type number.
                val v = p0 as Int?
                f.mainHandler.post(TaskRunnable(f, 18, v))
                UnitSingleton.INSTANCE
            }
            3 -> {
                val v2 = p0 as Int?
                f.mainHandler.post(HabitsSortAction(f, 3))
                UnitSingleton.INSTANCE
            }
            4 -> {
                val v = p0 as Boolean?
                f.mainHandler.post(HabitsSortAction(f, 4))
                UnitSingleton.INSTANCE
            }
            else -> {
                val v = p0 as Boolean?
                f.mainHandler.post(HabitsSortAction(f, 5))
                UnitSingleton.INSTANCE
            }
        }
    }
}
