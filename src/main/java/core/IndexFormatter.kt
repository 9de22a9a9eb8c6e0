package core

/** Turns a number into its display text. */
interface IndexFormatter {
    fun format(i: Int): String
}
