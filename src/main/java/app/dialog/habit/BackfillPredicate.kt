package app.dialog.habit

import com.peldelin.todolist.plan.wish.ui.activity.ModularHabitDataActivity

/**
 * A long press on the day [dateKey] (yyyyMMdd) of the habit data page's heatmap, as the older
 * loader (LoadHabitDataCoroutine) wires it: the habit's backfill sheet for that day opens, as
 * ToolbarMenuHolder opens it, and [onClosed] runs when the sheet closes.
 */
internal fun backfillDialogPredicate(dateKey: Int, onClosed: () -> Unit, activity: ModularHabitDataActivity) {
    ToolbarMenuHolder(0, activity, onClosed).invoke(0, dateKey)
}
