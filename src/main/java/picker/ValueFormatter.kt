package picker

/** Label of a picker value (a day or month number). */
interface ValueFormatter {
    fun formatDatePart(i: Int): String
}
