package picker

/** Label of a picker item (a day or month number). */
interface ItemFormatter {
    fun formatDatePart(i: Int): String
}
