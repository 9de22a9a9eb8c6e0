/*
 * Adds drag-and-drop reordering through ItemTouchHelper for three screens, chosen by mode: 0
 * drives GroupManagerActivity's group lists, 1 drives HabitsListUnifiedFragment's habits, and any
 * other value drives WishStoreV2Fragment's wishes. getMovementFlags decides which rows can be
 * picked up and in which directions. onSelectedChanged marks the drag as active and locks the
 * dragged item's id on the target. onMove reorders the in-memory list at each step, and clearView
 * saves the new order after release. All drag state lives in fields of the target, so
 * ItemTouchHelper's call order (select, then moves, then clearView) matters: clearView resets
 * those fields to their sentinels before the next drag starts.
 */
package app.group.listeners

import android.util.Log
import android.view.View
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.ItemTouchHelper
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.util.ProviderFunction
import app.util.DataTask
import app.util3.AppUtils
import app.habits.dao.UiUtils
import app.habititem.support.HabitItemShowEntity
import app.habititem.support.HabitItemViewHolder
import app.habititem.support.HabitEditViewHolder
import app.group.list.WishCardViewHolder
import app.group.list.WishItem
import app.group.list.WishListAdapter
import app.group.list.GroupHeaderItem
import app.files.BackgroundExecutor
import app.ui.ObservableCallback3
import com.google.android.gms.internal.play_billing.p0_2
import com.peldelin.todolist.plan.wish.data.entity.GroupEntity
import com.peldelin.todolist.plan.wish.data.entity.HabitWithRecordEntity
import com.peldelin.todolist.plan.wish.data.entity.WishGroupEntity
import com.peldelin.todolist.plan.wish.ui.activity.group.GroupManagerActivity
import com.peldelin.todolist.plan.wish.ui.fragment.habits.HabitsListUnifiedFragment
import com.peldelin.todolist.plan.wish.ui.fragment.wishstore.WishStoreV2Fragment
import app.group.listeners.SortOrderSaver as b_2
import java.util.ArrayList
import java.util.Collections

/**
 * target is typed Any and cast in each branch, so a target that does not match mode throws
 * ClassCastException at the first callback that uses it.
 */
class ItemDragCallback(
    val mode: Int,
    val target: Any
) :
    ItemTouchHelper.Callback() {
    /**
     * Swipe flags are 0 in every branch, so only drags can happen. GridLayoutManager is tested
     * before LinearLayoutManager because it extends it. This gives grids all four directions and
     * lists only up and down. Any other layout manager gets 0, which disables dragging.
     */
    override fun getMovementFlags(recyclerView: RecyclerView, viewHolder: RecyclerView.ViewHolder): Int {
        when (mode) {
            0 -> {
                return makeMovementFlags(
                    when(recyclerView.layoutManager) {
                        is GridLayoutManager -> ItemTouchHelper.UP or ItemTouchHelper.DOWN or ItemTouchHelper.LEFT or ItemTouchHelper.RIGHT
                        is LinearLayoutManager -> ItemTouchHelper.UP or ItemTouchHelper.DOWN
                        else -> 0
                    }, 0
                )
            }
            1 -> {
                // 分组模式下仅允许拖拽类型为 1 的项
                if ((target as HabitsListUnifiedFragment).isVerticalGrouped && viewHolder.itemViewType != 1) {
                    // In grouped habit mode, a row whose view type is not 1 gets no flags and
                    // cannot be picked up.
                    return makeMovementFlags(0, 0)
                }
                return makeMovementFlags(
                    when(recyclerView.layoutManager) {
                        is GridLayoutManager -> ItemTouchHelper.UP or ItemTouchHelper.DOWN or ItemTouchHelper.LEFT or ItemTouchHelper.RIGHT
                        is LinearLayoutManager -> ItemTouchHelper.UP or ItemTouchHelper.DOWN
                        else -> 0
                    }, 0
                )
            }
            else -> {
                // In flat wish mode every row can be dragged, with no header check.
                if (UiUtils.isFlatMode) {
                    return makeMovementFlags(
                        when(recyclerView.layoutManager) {
                            is GridLayoutManager -> ItemTouchHelper.UP or ItemTouchHelper.DOWN or ItemTouchHelper.LEFT or ItemTouchHelper.RIGHT
                            is LinearLayoutManager -> ItemTouchHelper.UP or ItemTouchHelper.DOWN
                            else -> 0
                        }, 0
                    )
                }
                // Grouped 模式：禁止拖拽分组标题行
                val wrapper = (target as WishStoreV2Fragment).adapter.items.getOrNull(viewHolder.bindingAdapterPosition)
                // getOrNull keeps a NO_POSITION (-1) or stale position from throwing. A null
                // wrapper is not a GroupHeaderItem, so that row still gets drag flags.
                if (wrapper is GroupHeaderItem) {
                    return makeMovementFlags(0, 0)
                }
                return makeMovementFlags(
                    when(recyclerView.layoutManager) {
                        is GridLayoutManager -> ItemTouchHelper.UP or ItemTouchHelper.DOWN or ItemTouchHelper.LEFT or ItemTouchHelper.RIGHT
                        is LinearLayoutManager -> ItemTouchHelper.UP or ItemTouchHelper.DOWN
                        else -> 0
                    }, 0
                )
            }
        }
    }

    /**
     * ItemTouchHelper calls this each time the dragged row passes over another row. Returning true
     * tells it the adapter has moved the item; returning false leaves the row in place.
     */
    override fun onMove(
        recyclerView: RecyclerView,
        viewHolder: RecyclerView.ViewHolder,
        target: RecyclerView.ViewHolder
    ): Boolean {
        when (mode) {
            0 -> {
                //得到item原来的position
                val fromPosition = viewHolder.bindingAdapterPosition
                //得到目标position
                val toPosition = target.bindingAdapterPosition

                // isReady records that the order changed, so clearView knows it must save the new
                // order.
                if (fromPosition != toPosition) {
                    (this.target as GroupManagerActivity).isReady = true
                }

                // Tab 0 reorders groupAdapter's groups and any other tab reorders
                // wishGroupAdapter's groups. The same tab test below chooses which adapter gets
                // the list back.
                val list = if ((this.target as GroupManagerActivity).currentTab == 0) {
                    (this.target as GroupManagerActivity).groupAdapter!!.groups
                } else {
                    (this.target as GroupManagerActivity).wishGroupAdapter!!.groups
                }

                // The item moves one slot at a time through adjacent swaps. Example: moving from 1
                // to 4 swaps (1,2), (2,3) and (3,4), so the item lands at 4 and the old items at
                // 2..4 each move up one. Moving from 4 to 1 swaps (4,3), (3,2) and (2,1).
                if (fromPosition < toPosition) {
                    for (i in fromPosition until toPosition) {
                        Collections.swap(list, i, i + 1)
                    }
                } else {
                    for (i in fromPosition downTo toPosition + 1) {
                        Collections.swap(list, i, i - 1)
                    }
                }
                if ((this.target as GroupManagerActivity).currentTab == 0) {
                    (this.target as GroupManagerActivity).groupAdapter!!.setGroups(list as MutableList<GroupEntity?>?)
                } else {
                    (this.target as GroupManagerActivity).wishGroupAdapter!!.setGroups(list as MutableList<WishGroupEntity?>?)
                }
                Log.i("lucamove", "onMove fromPosition:${fromPosition} toPosition:${toPosition}")
                // This mode always reports a move, even when fromPosition equals toPosition.
                return true
            }
            1 -> {
                Log.i("lpmpos", "viewHolder.getItemViewType():${viewHolder.itemViewType}  target.getItemViewType():${target.itemViewType}")
                // Grouped 模式：仅同一分组内的项目可排序，不允许跨组移动
                if ((this.target as HabitsListUnifiedFragment).isVerticalGrouped) {
                    val fromPosition = viewHolder.bindingAdapterPosition
                    val toPosition = target.bindingAdapterPosition
                    // A position of -1 means the holder is no longer bound to an adapter item, so
                    // the step is refused.
                    if (fromPosition == RecyclerView.NO_POSITION || toPosition == RecyclerView.NO_POSITION) {
                        return false
                    }
                    // The reorder works on a copy of the adapter's items, and the result is
                    // applied through submitItems. The adapter's own list is never changed in
                    // place.
                    val currentHabits = this.target.groupedAdapter?.items?.let { ArrayList(it) } ?: return false
                    // 用 habits_id 锁定被拖拽项
                    val habitsId: Long = this.target.lastLoadTime
                        ?: (currentHabits.getOrNull(fromPosition) as? HabitItemShowEntity)?.habitWithRecordEntity?.habitsEntity?.habits_id
                        ?: return false
                    // The id locked in lastLoadTime, by onSelectedChanged or by the first step, is
                    // kept for the whole drag. Each step then finds the habit by searching for
                    // that id, not by trusting fromPosition.
                    this.target.lastLoadTime = habitsId
                    // 扫描找到锁定项当前位置
                    val currentActualPos = currentHabits.indexOfFirst { (it as? HabitItemShowEntity)?.habitWithRecordEntity?.habitsEntity?.habits_id == habitsId }
                    val draggedItem = currentHabits.getOrNull(currentActualPos) as? HabitItemShowEntity ?: return false
                    val targetItem = (currentHabits.getOrNull(toPosition) as? HabitItemShowEntity) ?: return false
                    // Moves never cross group boundaries. A header row at toPosition fails the
                    // HabitItemShowEntity cast and also stops the move.
                    if (draggedItem.groupId != targetItem.groupId) {
                        return false
                    }
                    // 扫描找到目标项在稳定列表中的实际位置
                    val targetHabitsId = targetItem.habitWithRecordEntity.habitsEntity?.habits_id ?: return false
                    // stableTo is looked up by the target's id, in the same copy that
                    // currentActualPos was found in.
                    val stableTo = currentHabits.indexOfFirst { (it as? HabitItemShowEntity)?.habitWithRecordEntity?.habitsEntity?.habits_id == targetHabitsId }
                    if (currentActualPos == -1 || stableTo == -1) {
                        return false
                    }
                    // Dropping the item onto its own position changes nothing, so the step returns
                    // false.
                    if (currentActualPos == stableTo) {
                        return false
                    }
                    // 在稳定列表上移动被拖拽项（使用实际位置）
                    val item = currentHabits.removeAt(currentActualPos)
                    // stableTo was computed before the removal. When dragging downward, the items
                    // after currentActualPos shift down by one. Example: for 0 to 2, the target
                    // row sits at index 1 once the dragged item has been removed.
                    currentHabits.add(p0_2.e(stableTo, 0, currentHabits.size), item)
                    // pendingPreloadFlag tells clearView that the order changed. cachedIndex
                    // records which group's habits it must save.
                    this.target.pendingPreloadFlag = true
                    this.target.cachedIndex = draggedItem.groupId
                    this.target.groupedAdapter?.submitItems(currentHabits, false, false, null)
                    Log.i("lucamove", "onMove vertical stable fromPosition:${currentActualPos} toPosition:${stableTo}")
                    return true
                }
                // Flat 模式
                if (viewHolder.itemViewType == 1 || viewHolder.itemViewType != target.itemViewType) {
                    return false
                }
                val fromPosition = viewHolder.bindingAdapterPosition
                val toPosition = target.bindingAdapterPosition
                if (fromPosition == RecyclerView.NO_POSITION || toPosition == RecyclerView.NO_POSITION) {
                    return false
                }
                // This repeats the id-locking steps of grouped mode on flatAdapter's
                // HabitWithRecordEntity items, without the group check.
                val currentHabits = this.target.flatAdapter?.items?.let { ArrayList(it) } ?: return false
                // 用 habits_id 锁定被拖拽项
                val habitsId: Long = this.target.lastLoadTime
                    ?: (currentHabits.getOrNull(fromPosition) as? HabitWithRecordEntity)?.habitsEntity?.habits_id
                    ?: return false
                this.target.lastLoadTime = habitsId
                // 扫描找到锁定项当前位置
                val currentActualPos = currentHabits.indexOfFirst { (it as? HabitWithRecordEntity)?.habitsEntity?.habits_id == habitsId }
                // 扫描找到目标项在稳定列表中的实际位置
                val targetHabitsId = (currentHabits.getOrNull(toPosition) as? HabitWithRecordEntity)?.habitsEntity?.habits_id ?: return false
                // The target's position is found by id in the copied list, the same way as the
                // dragged item's.
                val stableTo = currentHabits.indexOfFirst { (it as? HabitWithRecordEntity)?.habitsEntity?.habits_id == targetHabitsId }
                if (currentActualPos == -1 || stableTo == -1) {
                    return false
                }
                if (currentActualPos == stableTo) {
                    return false
                }
                // 在稳定列表上移动被拖拽项（使用实际位置）
                val item = currentHabits.removeAt(currentActualPos)
                currentHabits.add(p0_2.e(stableTo, 0, currentHabits.size), item)
                this.target.pendingPreloadFlag = true
                // The copied list in its new order replaces the flat adapter's list.
                // pendingPreloadFlag makes clearView save it.
                this.target.flatAdapter?.submitList(currentHabits, false, null)
                Log.i("lucamove", "onMove stable fromPosition:${currentActualPos} toPosition:${stableTo}")
                return true
            }
            else -> {
                val fromPosition = viewHolder.bindingAdapterPosition
                val toPosition = target.bindingAdapterPosition
                // 按愿望 ID 锁定被拖拽项
                if ((this.target as WishStoreV2Fragment).lastRefreshTime == Long.MIN_VALUE) {
                    val fromEntity = this.target.adapter.getEntityAt(fromPosition)?.wishEntity?.wish_id
                    this.target.lastRefreshTime = fromEntity ?: Long.MIN_VALUE
                }
                // If nothing is locked after that, the row at fromPosition has no wish entity, so
                // the row does not move.
                if (this.target.lastRefreshTime == Long.MIN_VALUE) return false
                // Grouped 模式：仅同组可排序，按 ID 查找被拖拽项所在分组
                if (!UiUtils.isFlatMode) {
                    // 扫描所有已加载项以找到被拖拽项的当前分组
                    val wishGroupID = this.target.adapter.items
                        .filterIsInstance<WishItem>()
                        .firstOrNull { it.wishWithRecord.wishEntity.wish_id == this.target.lastRefreshTime }
                        ?.wishWithRecord?.let { WishListAdapter.groupIdOf(it) } ?: Int.MIN_VALUE
                    // The dragged wish's group comes from searching all items for the locked id,
                    // not from fromPosition. The target's group comes from the row at toPosition.
                    // Int.MIN_VALUE stands for a missing wish or group, so an ungrouped item never
                    // moves here.
                    val bindWishGroupID = this.target.adapter.getEntityAt(toPosition)
                        ?.let { WishListAdapter.groupIdOf(it) } ?: Int.MIN_VALUE
                    // 任一方无分组或不在同一分组时不移动
                    if (wishGroupID == Int.MIN_VALUE || wishGroupID != bindWishGroupID) return false
                    // moveWish receives the locked id and toPosition, and its result becomes
                    // onMove's return value. When the order changes, dirty is set and the group is
                    // stored in lastKnownValue, which tells clearView what to save.
                    val sortedChange = this.target.adapter.moveWish(this.target.lastRefreshTime, toPosition, true)
                    if (sortedChange) {
                        this.target.dirty = true
                        this.target.lastKnownValue = wishGroupID
                    }
                    Log.i("lucamove", "onMove vertical fromPosition:${fromPosition} toPosition:${toPosition}")
                    return sortedChange
                }
                // In flat mode the same call passes false and records no group. This makes
                // clearView save the whole wishes list.
                val sortedChange = this.target.adapter.moveWish(this.target.lastRefreshTime, toPosition, false)
                if (sortedChange) {
                    this.target.dirty = true
                }
                Log.i("lucamove", "onMove fromPosition:${fromPosition} toPosition:${toPosition}")
                return sortedChange
            }
        }
    }

    /**
     * ItemTouchHelper calls this with the picked-up holder when a drag starts. When the drag ends
     * it calls this with null and ACTION_STATE_IDLE.
     */
    override fun onSelectedChanged(viewHolder: RecyclerView.ViewHolder?, actionState: Int) {
        when (mode) {
            0 -> {
                if (actionState != ItemTouchHelper.ACTION_STATE_IDLE) {
                    viewHolder?.itemView?.context?.let { AppUtils.performDragFeedback(it) }
                }
            }
            // pendingRefresh stays true only while a drag is active, and clearView sets it back to
            // false.
            1 -> {
                (target as HabitsListUnifiedFragment).pendingRefresh = actionState != ItemTouchHelper.ACTION_STATE_IDLE
                if (actionState != ItemTouchHelper.ACTION_STATE_IDLE) {
                    // 锁定被拖拽项的 habits_id
                    if (target.lastLoadTime == null) {
                        // The habit id is locked only if nothing is locked yet. A missing holder,
                        // a -1 position or a non-habit row leaves it null, and onMove then locks
                        // the id from fromPosition.
                        target.lastLoadTime = if (target.isVerticalGrouped) {
                            val groupedItems = target.groupedAdapter?.items
                            if (viewHolder != null && viewHolder.bindingAdapterPosition != RecyclerView.NO_POSITION) {
                                (groupedItems?.getOrNull(viewHolder.bindingAdapterPosition) as? HabitItemShowEntity)?.habitWithRecordEntity?.habitsEntity?.habits_id
                            } else null
                        } else {
                            val flatItems = target.flatAdapter?.items
                            if (viewHolder != null && viewHolder.bindingAdapterPosition != RecyclerView.NO_POSITION && flatItems != null) {
                                (flatItems.getOrNull(viewHolder.bindingAdapterPosition) as? HabitWithRecordEntity)?.habitsEntity?.habits_id
                            } else null
                        }
                    }
                    viewHolder?.itemView?.context?.let { AppUtils.performDragFeedback(it) }
                    // isDragging stays true until clearView sets it back to false.
                    target.getActiveAdapter()?.getHabitItem()?.isDragging = true
                    // Both holder types open their edit panel when a drag starts, unless the panel
                    // is already visible.
                    if (viewHolder is HabitItemViewHolder) {
                        if (viewHolder.itemviewTodolistBinding.editPanel.visibility != View.VISIBLE) {
                            viewHolder.showEditPanel()
                        }
                    } else if (viewHolder is HabitEditViewHolder) {
                        if (viewHolder.itemviewTodolistBinding.editPanel.visibility != View.VISIBLE) {
                            viewHolder.showEditPanel()
                        }
                    }
                }
            }
            else -> {
                (target as WishStoreV2Fragment).attached = actionState != ItemTouchHelper.ACTION_STATE_IDLE
                if (actionState != ItemTouchHelper.ACTION_STATE_IDLE) {
                    // 按愿望 ID 锁定被拖拽项
                    if (this.target.lastRefreshTime == Long.MIN_VALUE) {
                        // The !! on viewHolder relies on ItemTouchHelper passing a non-null holder
                        // for any state other than idle.
                        val dragID = this.target.adapter.getEntityAt(viewHolder!!.bindingAdapterPosition)
                            ?.wishEntity?.wish_id ?: Long.MIN_VALUE
                        this.target.lastRefreshTime = dragID
                    }
                    AppUtils.performDragFeedback(viewHolder!!.itemView.context)
                    // Only WishCardViewHolder rows notify the adapter that a drag has started, and
                    // they pass their actionFour.
                    if (viewHolder is WishCardViewHolder) this.target.adapter.onItemDragStarted(viewHolder.actionFour)
                }
            }
        }
    }

    /**
     * Every branch of getMovementFlags returns 0 swipe flags, so ItemTouchHelper starts no swipes
     * that would reach this method.
     */
    override fun onSwiped(viewHolder: RecyclerView.ViewHolder, direction: Int) {
        when (mode) {
            0 -> {
                clearHolder(viewHolder)
            }
            1 -> {
                clearHolder(viewHolder)
            }
            else -> {
            }
        }
    }

    /**
     * ItemTouchHelper calls this once when the released row settles. Each branch saves the order
     * only if its onMove recorded a change, then clears the drag state.
     */
    override fun clearView(recyclerView: RecyclerView, viewHolder: RecyclerView.ViewHolder) {
        when (mode) {
            0 -> {
                super.clearView(recyclerView, viewHolder)
                // isReady is cleared after saving, so a later drag that changes nothing does not
                // trigger another save.
                if ((this.target as GroupManagerActivity).isReady) {
                    if ((this.target as GroupManagerActivity).currentTab == 0) {
                        val adapter = (this.target as GroupManagerActivity).groupAdapter!!
                        val list = adapter.groups as List<GroupEntity?>?
                        val callback = ProviderFunction(6)
                        Log.i("lucasort", "排序并更新数据库")
                        val updateList = ArrayList<GroupEntity?>()
                        for (i in list!!.indices) {
                            // 只更新排序号变化的数据
                            if (list[i]!!.sort_num == null || list[i]!!.sort_num!!.toInt() != i) {
                                list[i]!!.sort_num = i
                                updateList.add(list[i])
                            }
                        }
                        // The changed rows are handed to BackgroundExecutor inside a DataTask.
                        // Groups pass 6 to both DataTask and ProviderFunction, while wish groups
                        // pass 7.
                        BackgroundExecutor.execute(DataTask(updateList, 6, callback))
                    } else {
                        val adapter = (this.target as GroupManagerActivity).wishGroupAdapter!!
                        val list = adapter.groups as List<WishGroupEntity?>?
                        val callback = ProviderFunction(7)
                        Log.i("lucasort", "排序并更新愿望分组数据库")
                        val updateList = ArrayList<WishGroupEntity?>()
                        for (i in list!!.indices) {
                            if (list[i]!!.sort_num == null || list[i]!!.sort_num!!.toInt() != i) {
                                list[i]!!.sort_num = i
                                updateList.add(list[i])
                            }
                        }
                        BackgroundExecutor.execute(DataTask(updateList, 7, callback))
                    }
                    (this.target as GroupManagerActivity).isReady = false
                }
            }
            1 -> {
                super.clearView(recyclerView, viewHolder)
                (this.target as HabitsListUnifiedFragment).pendingRefresh = false
                // This ends the drag flag that onSelectedChanged set on the active adapter's habit
                // item.
                this.target.getActiveAdapter()?.getHabitItem()?.isDragging = false
                if (this.target.pendingPreloadFlag) {
                    if (this.target.isVerticalGrouped) {
                        // Only the group recorded in cachedIndex is saved: its habits are
                        // collected in their current adapter order and passed to b_2.z. If
                        // cachedIndex is null, nothing is passed.
                        this.target.cachedIndex?.let { targetGroupID ->
                            val adapterItems = this.target.groupedAdapter?.items
                            val resultList = adapterItems?.filterIsInstance<HabitItemShowEntity>()?.filter { it.groupId == targetGroupID.toInt() }?.map { it.habitWithRecordEntity } ?: emptyList()
                            b_2.z(resultList)
                        }
                    } else {
                        // The !! operators assume flatAdapter and its items are present whenever a
                        // flat move was recorded.
                        b_2.z(this.target.flatAdapter!!.items!! as MutableList<HabitWithRecordEntity?>)
                    }
                    // Grid 模式：重新布局并延迟处理
                    if (this.target.tabIndex == 0 && recyclerView.layoutManager is GridLayoutManager) {
                        // On tab 0 in a grid, item decorations are invalidated and layout is
                        // requested again. ObservableCallback3(2, recyclerView) is posted to the
                        // view's message queue, so it runs after the current call returns.
                        recyclerView.invalidateItemDecorations()
                        recyclerView.requestLayout()
                        recyclerView.post(ObservableCallback3(2, recyclerView))
                    }
                    this.target.getActiveAdapter()?.getHabitItem()?.onSortFinished()
                    // onSortFinished runs only after a recorded move, and the flag is then
                    // cleared.
                    this.target.pendingPreloadFlag = false
                }
                // Both fields are cleared whether or not a move happened, so the next drag locks a
                // fresh id.
                this.target.cachedIndex = null
                this.target.lastLoadTime = null
            }
            else -> {
                super.clearView(recyclerView, viewHolder)
                (this.target as WishStoreV2Fragment).attached = false
                if (this.target.dirty) {
                    // In flat mode, or when no group was recorded, the adapter's whole wishes list
                    // goes to b_2.C. Otherwise only the wishes in group lastKnownValue are passed,
                    // in their current item order.
                    if (UiUtils.isFlatMode || this.target.lastKnownValue == Int.MIN_VALUE) {
                        b_2.C(this.target.adapter.wishes)
                    } else {
                        val targetID = this.target.lastKnownValue
                        val wrapperFiltered = this.target.adapter.items
                            .filterIsInstance<WishItem>()
                            .map { it.wishWithRecord }
                            .filter { WishListAdapter.groupIdOf(it) == targetID }
                        b_2.C(wrapperFiltered)
                    }
                    this.target.adapter.onSortCommitted()
                    this.target.dirty = false
                }
                // The group and id sentinels are reset after every drag, so the next
                // onSelectedChanged or onMove locks a new wish.
                this.target.lastKnownValue = Int.MIN_VALUE
                this.target.lastRefreshTime = Long.MIN_VALUE
            }
        }
    }

    private fun clearHolder(viewHolder: RecyclerView.ViewHolder) {

    }
}
