package app.picker

/**
 * One row of the habit filter sheet: [id] is the category's name as the habit list switches on it,
 * with its icon, title and description.
 */
data class HabitPickItem(val id: String, val iconRes: Int, val titleRes: Int, val descRes: Int) {
    /** The filter sheet marks the row whose name is the current tab. */
    val name: String get() = id
}
