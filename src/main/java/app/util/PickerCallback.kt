package app.util

/** Hears the date picked in a calendar, as epoch milliseconds. */
interface PickerCallback {
    fun onDateSelected(date: Long)
}
