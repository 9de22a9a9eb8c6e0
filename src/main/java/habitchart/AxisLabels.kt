package habitchart

import java.text.DateFormatSymbols

// The labels that the chart screens' formatters share (single habit, single wish, older statistics).

/** [value] as a whole number; nothing for an empty slot when [hideZero]. */
internal fun countLabel(value: Float, hideZero: Boolean): String =
    if (hideZero && value == 0f) "" else value.toInt().toString()

/** Slots 1 until [end]: each one labelled when [everySlot], else every other one from the first. */
internal fun slotLabel(value: Float, end: Int, everySlot: Boolean): String {
    val slot = value.toInt()
    if (slot < 1 || slot >= end) return ""
    return if (everySlot || slot % 2 == 1) slot.toString() else ""
}

/** The weekday of the week's slot [offset] (0 to 6), the week starting on the Calendar day [firstDayOfWeek]. */
internal fun weekdayLabel(offset: Int, firstDayOfWeek: Int): String {
    if (offset < 0 || offset > 6) return ""
    return DateFormatSymbols.getInstance().shortWeekdays[(firstDayOfWeek - 1 + offset) % 7 + 1]
}
