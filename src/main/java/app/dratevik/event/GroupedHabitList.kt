/*
 * Splits habits and their check-in records into per-group lists, then flattens them into a
 * header-then-items list for display. The constructor copies the habits and buckets them by group
 * id. It keeps a SingleGroupData for each group in groupList that has habits, in groupList order.
 * buildItems emits each kept group, then an uncategorized section for group id -1.
 * getHabitsInGroup reads the same buckets.
 */
package app.dratevik.event

import app.habititem.support.HabitGroupShowEntity
import app.habititem.support.HabitItemShowEntity
import app.dratevik.event.HabitListSorts as b_2
import com.peldelin.todolist.plan.wish.R
import com.peldelin.todolist.plan.wish.application.HabitsApplication
import com.peldelin.todolist.plan.wish.data.entity.GroupEntity
import com.peldelin.todolist.plan.wish.data.entity.HabitWithRecordEntity

class GroupedHabitList(
    habitWithRecordEntityList: List<HabitWithRecordEntity>,
    groupList: ArrayList<GroupEntity>,
    val showEmptyGroups: Boolean
) {

    private val habitsByGroupId = mutableMapOf<Long, MutableList<HabitWithRecordEntity>>()
    private val groups = mutableListOf<SingleGroupData>()
    /**
     * A copy of every input habit, including those without a habits entity.
     */
    val habits = arrayListOf<HabitWithRecordEntity>()

    init {
        habits.clear()
        habits.addAll(habitWithRecordEntityList)
        b_2.A(habits)
        b_2.y(groupList)
        // 按分组ID将习惯进行分组
        for (habit in habitWithRecordEntityList) {
            // Records with no habits entity are left out of every group.
            val habitsEntity = habit.habitsEntity ?: continue
            val groupId = habitsEntity.group_id.toLong()
            if (habitsByGroupId.containsKey(groupId)) {
                habitsByGroupId[groupId]?.add(habit)
            } else {
                habitsByGroupId[groupId] = mutableListOf(habit)
            }
        }
        // 创建分组对象并构建习惯实体
        val others = GroupEntity().apply {
            this.group_id = -1000
            this.group_name = HabitsApplication.instance.getString(R.string.no_set)
            this.sort_num = -1000
        }
        for (group in groupList) {
            // A group with no habits gets no entry, so it never appears in buildItems or
            // getHabitsInGroup.
            if (habitsByGroupId.containsKey(group.group_id)) {
                habitsByGroupId[group.group_id]?.apply {
                    b_2.A(this)
                    groups.add(
                        SingleGroupData(
                            group,
                            this
                        )
                    )
                }
            }
        }
    }

    /**
     * Each header shares its item list with the flat list. For example, two habits in a kept group
     * plus one in group -1 give [header, item, item, uncategorized header, item].
     */
    fun buildItems(): ArrayList<Any> {
        val listAll = mutableListOf<Any>()
        for (group in groups) {
            val habitItems = arrayListOf<HabitItemShowEntity>()
            listAll.add(HabitGroupShowEntity(group.groupEntity, habitItems))
            for (habitRecord in group.habitWithRecordEntityList) {
                HabitItemShowEntity(habitRecord).also {
                    habitItems.add(it)
                    listAll.add(it)
                }
            }
        }
        // Habits in group -1 appear under an uncategorized header after all kept groups, and only
        // if there is at least one.
        val habits = habitsByGroupId[-1]
        if (!habits.isNullOrEmpty()) {
            b_2.A(habits)
            val others = GroupEntity().apply {
                this.group_id = -1L
                this.group_name = HabitsApplication.instance.getString(R.string.uncategorize)
            }
            val habitItems = arrayListOf<HabitItemShowEntity>()
            listAll.add(HabitGroupShowEntity(others, habitItems))
            for (habit in habits) {
                HabitItemShowEntity(habit).also {
                    habitItems.add(it)
                    listAll.add(it)
                }
            }
        }
        return listAll as ArrayList<Any>
    }

    /** The older habit lists' names: groupItems = getGroups(), needRefresh = showEmptyGroups, buildGroupList = buildItems. */
    val groupItems: List<SingleGroupData> get() = groups
    val needRefresh: Boolean get() = showEmptyGroups
    fun buildGroupList() = buildItems()

    /** The groups kept, in order. */
    fun getGroups(): List<SingleGroupData> = groups

    /**
     * Group -1 reads its bucket directly. Any other id must belong to a kept group, or the result
     * is an empty list.
     */
    fun getHabitsInGroup(groupId: Long): List<HabitWithRecordEntity> {
        if (groupId == -1L) {
            val habits = habitsByGroupId[-1] ?: return emptyList()
            b_2.A(habits)
            return habits
        }
        for (groupData in groups) {
            if (groupData.groupEntity.group_id == groupId) {
                return groupData.habitWithRecordEntityList
            }
        }
        return emptyList()
    }
}
