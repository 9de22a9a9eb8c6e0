package group

/** Told which group tab the user picked. */
interface TagListener {
    fun onGroupItemSelected(groupItem: GroupItem)
}
