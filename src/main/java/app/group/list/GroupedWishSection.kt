package app.group.list

/**
 * Since wishes is mutable, changing it also changes this section's equals and hashCode.
 */
data class GroupedWishSection(
    val groupId: Int,
    val groupName: String,
    val wishes: ArrayList<WishListItem>,
    val collapsed: Boolean
)
