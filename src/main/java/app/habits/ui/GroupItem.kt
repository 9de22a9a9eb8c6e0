/*
 * Group id and name pair; groupId just mirrors id.
 */
package app.habits.ui

data class GroupItem(val id: Long, val name: String) {
    val groupId: Long get() = id
}
