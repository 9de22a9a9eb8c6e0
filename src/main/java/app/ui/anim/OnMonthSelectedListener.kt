package app.ui.anim

/** Moves a calendar to a month. */
interface OnMonthSelectedListener {
    /** [month] is 1-based. */
    fun scrollToMonth(year: Int, month: Int)
}
