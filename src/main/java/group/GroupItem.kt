package group

/**
 * selected is a var so an item's selection can be toggled in place.
 */
data class GroupItem(
    @JvmField val groupName: String,
    @JvmField val groupId: Int,
    var selected: Boolean,
)
