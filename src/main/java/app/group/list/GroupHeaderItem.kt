package app.group.list

/** 分组标题行 */
data class GroupHeaderItem(val groupId: Int, val count: Int, val groupName: String, val collapsed: Boolean) : WishListItem() {

    /**
     * Covers all four constructor fields, so it stays consistent with the generated equals.
     */
    override fun hashCode(): Int =
        ((groupId * 31 + groupName.hashCode()) * 31 + count) * 31 + collapsed.hashCode()

    override fun toString(): String =
        "GroupHeaderItem(groupId=$groupId, groupName=$groupName, count=$count, collapsed=$collapsed)"

    /** The group's name, as the header row shows it. */
    val name: String get() = groupName
}
