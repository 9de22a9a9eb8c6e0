package repository

import app.dratevik.event.GroupedHabitList
import app.habits2.HabitsWidgetCache

/**
 * The assembled habit lists as the older habit lists read them: the last result
 * ([preloadedData]) and each new one ([showDataLiveData]) of HabitsWidgetCache.
 */
object HabitsRepository {
    val preloadedData: GroupedHabitList?
        get() = HabitsWidgetCache.cachedResult

    val showDataLiveData
        get() = HabitsWidgetCache.habitsLiveData
}
