/*
 * Holds one group's id, name, collapsed flag and the wishes listed under it.
 */
package app.group.list

import com.peldelin.todolist.plan.wish.data.entity.WishWithRecordEntity

data class GroupedWishSection(
    @JvmField val groupId: Int,
    @JvmField val name: String,
    @JvmField val wishes: ArrayList<WishWithRecordEntity>,
    @JvmField val collapsed: Boolean
)
