package filter

import app.picker.HabitPickItem
import com.peldelin.todolist.plan.wish.R

/**
 * The rows of the habit list filter sheet, in showMode order (0 today, 1 in progress, 2 archived,
 * 3 all). name is the label HabitsListClickListener and HabitsListCallback match on.
 */
object HabitCategories {
    val items = listOf(
        HabitPickItem("\u4eca\u65e5", R.drawable.habits_ic_filter_today, R.string.habits_filter_today, R.string.habits_filter_today_desc),
        HabitPickItem("\u8fdb\u884c\u4e2d", R.drawable.habits_ic_filter_in_progress, R.string.habits_filter_in_progress, R.string.habits_filter_in_progress_desc),
        HabitPickItem("\u5df2\u5f52\u6863", R.drawable.habits_ic_filter_archived, R.string.habits_filter_archived, R.string.habits_filter_archived_desc),
        HabitPickItem("\u5168\u90e8", R.drawable.habits_ic_filter_all, R.string.habits_filter_all, R.string.habits_filter_all_desc),
    )
}
