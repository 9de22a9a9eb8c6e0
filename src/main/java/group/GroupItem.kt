package group

/**
 * selected is a var so an item's selection can be toggled in place.
 */
data class GroupItem(
    val groupName: String,
    val groupId: Int,
    var selected: Boolean,
)
