package app.habits2

import com.peldelin.todolist.plan.wish.data.entity.HabitWithRecordEntity

/** A habit with its records, as the habit list's live query delivers them (HabitsWidgetCache.cachedList). */
typealias HabitListItem = HabitWithRecordEntity
