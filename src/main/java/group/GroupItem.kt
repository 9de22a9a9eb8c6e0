package group

/**
 * selected is a var so an item's selection can be toggled in place.
 */
data class GroupItem(
    @JvmField val groupName: String,
    @JvmField val groupId: Int,
    var selected: Boolean,
) {
    /** The names the list differ reads: id = groupId, title = groupName, state = selected. */
    val id: Int get() = groupId
    val title: String get() = groupName
    val state: Boolean get() = selected
}
