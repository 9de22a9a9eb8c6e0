/*
 * Dispatches fragment callbacks on the type number t fixed at construction, so one Action class
 * serves several listeners. Each call to invoke casts its single argument to the type that branch
 * expects and returns UnitSingleton.INSTANCE. The group-data branches rebuild the fragment's group
 * tabs through updateGroupTabs, with isDataReceived as the shared gate. The filter branch forwards
 * a category choice to the view model. The fallback branch flips the show-finished state in the
 * view model, the widget cache and shared preferences together. Instances of types 4 and 5 are
 * created by HabitsListClickListener for its filter sheet.
 */
package app.habits.ui2

import app.adapter.ActivityHost
import app.adapter.CalendarUtils
import app.dratevik.event.GroupedHabitList
import app.collections.ListUtils
import app.coroutine.UnitSingleton
import app.habits.UiStateHolder
import app.habits2.HabitsWidgetCache
import app.helpers.AppUtils
import com.peldelin.todolist.plan.wish.application.HabitsApplication
import com.peldelin.todolist.plan.wish.data.database.HabitsDataBase
import com.peldelin.todolist.plan.wish.data.entity.HabitsEntity
import com.peldelin.todolist.plan.wish.ui.fragment.habits.HabitsListFragment
import com.peldelin.todolist.plan.wish.ui.item.HabitItemHelper
import p8.Action

/**
 * HabitsListFragment 的 Action 回调。
 * type:
 *  0 = 分组习惯数据回调
 *  1 = groupHOrientationLiveData 回调
 *  2 = 设置变化后刷新分组
 *  3 = 默认习惯完成后的处理
 *  4 = 筛选类别选择
 *  其他 = 显示/隐藏已完成开关
 */
class HabitsListCallback(
    val f: HabitsListFragment, val t: Int
) : Action {
    override fun invoke(p0: Any?): Any? {
        return when (t) {
            0 -> {
                // A null list reaches data!! on the update path and throws a NullPointerException.
                val data = p0 as GroupedHabitList?
                f.isDataReceived = true
                CalendarUtils.logJoined(
                    Thread.currentThread().name,
                    ":\u4e3bFragment \u771f\u7684\u63a5\u6536\u5230\u6570\u636e\u4e86", "devtime1"
                )
                if (!f.isDataReceived &&
                    System.currentTimeMillis() - f.loadStartTime < 800) {
                    f.isDataReceived = true
                } else {
                    f.isDataReceived = true
                    f.updateGroupTabs(data!!)
                }
                UnitSingleton.INSTANCE
            }
            1 -> {
                val groupH = p0 as Boolean?
                CalendarUtils.logJoined(
                    Thread.currentThread().name,
                    ":", "GlobalSettingLiveData groupHOrientationLiveData hadLoadData:${f.isDataReceived}  groupH:$groupH", "devtime1"
                )
                // A null setting value does nothing. Otherwise the tabs are rebuilt only once
                // first data has arrived, and only when habitsLiveData.d() gives a non-null
                // GroupedHabitList.
                groupH?.let {
                    // 首屏已加载时才响应设置变化
                    if (f.isDataReceived) {
                        (HabitsWidgetCache.habitsLiveData.d() as GroupedHabitList?)
                            ?.let { f.updateGroupTabs(it) }
                    }
                }
                UnitSingleton.INSTANCE
            }
            2 -> {
                val showGroup = p0 as Boolean?
                if (f.isDataReceived) {
                    (HabitsWidgetCache.habitsLiveData.d() as GroupedHabitList?)
                        ?.let { f.updateGroupTabs(it) }
                }
                UnitSingleton.INSTANCE
            }
            3 -> {
                // Runs at most once per install: the preference flag is written true before the
                // habit lookup, so later completions skip this block even when the activity check
                // or the lookup finds nothing.
                val hadCompleteEdit = p0 as Boolean?
                if (hadCompleteEdit != null && hadCompleteEdit) {
                    // 检查是否已处理过默认习惯
                    if (!AppUtils.getSharedPrefBoolean(
                            HabitsApplication.instance,
                            "status", "hadCompleteDefaultHabit", false
                        )
                    ) {
                        AppUtils.setSharedPrefBoolean(
                            HabitsApplication.instance,
                            "status",
                            "hadCompleteDefaultHabit",
                            true
                        )
                        val ctx = f.activity
                        // A lastHabitId of -1 skips the lookup. A null query result also skips
                        // updateHabit; otherwise the fetched entity is written back as it was
                        // read.
                        if (ctx is ActivityHost && HabitItemHelper.lastHabitId != -1L) {
                            val queriedEntity = ListUtils.getOrNull(0, HabitsDataBase.getInstance().habitsDao()
                                .getHabitById(
                                    HabitItemHelper.lastHabitId
                                )) as HabitsEntity?
                            queriedEntity?.let { HabitsDataBase.getInstance().habitsDao().updateHabit(it) }
                        }
                    }
                }
                UnitSingleton.INSTANCE
            }
            4 -> {
                // The string must equal one of the four category labels that
                // HabitsListClickListener builds from the same indices, mapped back to filters 0
                // to 3 in that order. Any other string applies no filter, and a null argument
                // throws at this cast.
                val day = p0 as String
                when (day) {
                    "\u4eca\u65e5" -> f.viewModel!!.applyFilter(0)
                    "\u8fdb\u884c\u4e2d" -> f.viewModel!!.applyFilter(1)
                    "\u5df2\u5f52\u6863" -> f.viewModel!!.applyFilter(2)
                    "\u5168\u90e8" -> f.viewModel!!.applyFilter(3)
                }
                UnitSingleton.INSTANCE
            }
            else -> {
                val filterEnable = p0 as Boolean
                f.viewModel?.apply {
                    UiStateHolder.instance.loading.k(true)
                    // A true value hides finished habits and a false value shows them. The
                    // view-model field, the widget cache flag and the preference key all get the
                    // same new value before HabitsWidgetCache.reload() is called. A null
                    // showFinished throws here.
                    val currentFilterEnable = showFinished.get()!!
                    if (currentFilterEnable) {
                        // 隐藏已完成
                        showFinished.set(false)
                        HabitsWidgetCache.isShowFinishedPlanStatus = false
                        AppUtils.setSharedPrefBoolean(
                            HabitsApplication.instance,
                            "status", "isShowFinishedPlanStatus", false
                        )
                        HabitsWidgetCache.reload()
                    } else {
                        // 显示已完成
                        showFinished.set(true)
                        HabitsWidgetCache.isShowFinishedPlanStatus = true
                        AppUtils.setSharedPrefBoolean(
                            HabitsApplication.instance,
                            "status", "isShowFinishedPlanStatus", true
                        )
                        HabitsWidgetCache.reload()
                    }
                }
                UnitSingleton.INSTANCE
            }
        }
    }
}
