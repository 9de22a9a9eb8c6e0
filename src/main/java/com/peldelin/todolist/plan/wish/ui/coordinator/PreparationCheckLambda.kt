/*
 * Reports, from inside a coroutine, whether the habits repository currently returns a
 * target-reached habit.
 */
package com.peldelin.todolist.plan.wish.ui.coordinator

import app.habits.HabitsRepository
import kotlinx.coroutines.CoroutineScope

/**
 * 业务 lambda：检测仓库中是否存在目标打卡习惯。
 */
internal class PreparationCheckLambda {
    /**
     * 方法：判断当前是否存在目标打卡习惯。
     *
     * 参数：scope 为执行检测的协程作用域。
     * 返回值：true 表示有目标打卡习惯，false 表示无。
     */
    suspend fun invoke(scope: CoroutineScope): Boolean {
        // Any non-null habit counts as true, whatever its contents.
        return HabitsRepository.getTargetReachedHabit() != null
    }
}
