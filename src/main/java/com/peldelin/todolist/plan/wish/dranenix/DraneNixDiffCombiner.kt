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

/**
 * The separator generator of the mood-note pages (combineMoodItems) as the paging collectors hand
 * it on; [kind] tells which collector made it (1 the plain list, 0 the special one): both get
 * the same month headers.
 */
class DraneNixDiffCombiner(arity: Int, completion: kotlin.coroutines.Continuation<*>?, val kind: Int) :
    suspend (DraneNixDiaryItem?, DraneNixDiaryItem?) -> BaseMoodItem? {
    override suspend fun invoke(oldItem: DraneNixDiaryItem?, newItem: DraneNixDiaryItem?): BaseMoodItem? =
        combineMoodItems(oldItem, newItem)
}
