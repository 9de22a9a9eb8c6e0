package com.peldelin.todolist.plan.wish.dranenix

/**
 * Combine old/new mood diary items and produce a MoodItem separator when the year or month changes.
 */
suspend fun combineMoodItems(oldItem: DraneNixDiaryItem?, newItem: DraneNixDiaryItem?): MoodItem? {
    // The first item always gets a header for its month.
    if (oldItem == null && newItem != null) {
        return MoodItem(newItem.date)
    }
    // Neighbours in a different year or month get a header. Same-month neighbours and the list end
    // get none.
    if (oldItem != null && newItem != null && (oldItem.date.year != newItem.date.year || oldItem.date.month != newItem.date.month)) {
        return MoodItem(newItem.date)
    }
    return null
}
