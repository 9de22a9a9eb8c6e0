package app.dratevik.event

import com.peldelin.todolist.plan.wish.data.entity.GroupEntity
import com.peldelin.todolist.plan.wish.data.entity.HabitWithRecordEntity

/**
 * 带有习惯(关联了习惯打卡数据)的分组概述
 */
data class SingleGroupData(
    /**
     * 分组概述
     */
    val groupEntity: GroupEntity,
    /**
     * 分组下的习惯
     */
    val habitWithRecordEntityList: List<HabitWithRecordEntity>
) {
    /** The group, under the name the group tabs read it by. */
    fun getGroup(): GroupEntity = groupEntity

    /** The group and its habits as the older single-group habit list reads them. */
    val group: GroupEntity
        @JvmName("groupAsProperty") get() = groupEntity
    val plans: List<HabitWithRecordEntity> get() = habitWithRecordEntityList
}
