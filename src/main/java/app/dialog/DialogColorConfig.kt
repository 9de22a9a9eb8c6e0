package app.dialog

/**
 * One option card's label with its background and text color ints.
 */
data class DialogColorConfig(
    val bgColor: Int,
    val textColor: Int,
    val textContent: String
)
