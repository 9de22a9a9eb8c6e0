package group

/**
 * selected is a var so an item's selection can be toggled in place.
 */
data class GroupItem(
    val groupId: Int,
    val groupName: String,
    var selected: Boolean,
)
