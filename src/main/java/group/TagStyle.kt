package group

/**
 * Colours of the group tabs (TagTabListView): a selected tab's text and fill, and an unselected
 * tab's text and fill.
 */
data class TagStyle(
    val selectedTextColor: Int,
    val selectedBackgroundColor: Int,
    val textColor: Int,
    val backgroundColor: Int
)
