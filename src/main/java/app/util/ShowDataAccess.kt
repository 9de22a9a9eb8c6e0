package app.util

import app.dratevik.event.GroupedHabitList

/** The habits of the list, under the name the dispatcher reads. */
internal val GroupedHabitList.habitRecords get() = habits

/** The flat list of group headers and items. */
internal fun GroupedHabitList.getShowItems() = buildItems()
