package app.group.list

import com.peldelin.todolist.plan.wish.data.entity.WishWithRecordEntity

/** 单条愿望行 */
data class WishItem(val wishWithRecord: WishWithRecordEntity) : WishListItem()
