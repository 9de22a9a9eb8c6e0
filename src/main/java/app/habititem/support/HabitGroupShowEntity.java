/*
 * Value holder that pairs a group entity with its child list and compares and hashes by both
 * fields. copy returns a new holder around the same two objects.
 */
package app.habititem.support;

import com.peldelin.todolist.plan.wish.data.entity.GroupEntity;

import java.util.ArrayList;

/**
 * 作用：
 *      - 存放群组对象和对应的子对象列表，支持浅拷贝和格式化输出
 */
public final class HabitGroupShowEntity implements Copyable  {
    public final GroupEntity groupEntity;
    public final ArrayList childList;
    public HabitGroupShowEntity(GroupEntity theGroupEntity, ArrayList theChildList) {
        groupEntity= theGroupEntity;
        childList = theChildList;
    }
    /*
     * 浅拷贝
     *
     * */
    @Override
    public Copyable copy() {
        // Both fields are shared, so a change to childList through the copy also shows in the
        // original, and the copy equals it.
        return  new HabitGroupShowEntity(groupEntity,childList);
    }
    @Override
    public boolean equals(Object other) {
        if (this == other) return true;
        if (!(other instanceof HabitGroupShowEntity)) return false;
        HabitGroupShowEntity that = (HabitGroupShowEntity) other;
        return groupEntity.equals(that.groupEntity) &&
                childList.equals(that.childList);
    }

    @Override
    public int hashCode() {
        int result = groupEntity.hashCode();
        // Combines the two hashes, e.g. group hash 1 and list hash 2 give 31 * 1 + 2 = 33.
        result = 31 * result + childList.hashCode();
        return result;
    }

    @Override
    public String toString() {
        return "HabitGroupShowEntity(" +
                "groupEntity=" + groupEntity +
                ", childList=" + childList +
                ')';
    }

}
