package app.data

import app.dratevik.event.GroupedHabitList
import app.habits2.HabitsWidgetCache

/** The latest grouped habit list and its LiveData, kept by HabitsWidgetCache. */
object ShowDataHolder {
    var latestShowData: GroupedHabitList?
        get() = HabitsWidgetCache.cachedResult
        set(value) { HabitsWidgetCache.cachedResult = value }

    val showDataLiveData get() = HabitsWidgetCache.habitsLiveData
}
