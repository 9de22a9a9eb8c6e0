package A6

/** Receives the text the user entered or picked in an input dialog. */
interface i_2 {
    fun d(value: String)
}
