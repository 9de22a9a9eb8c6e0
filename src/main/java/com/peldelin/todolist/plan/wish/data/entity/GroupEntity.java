/*
 * Serializable group record with id, name and sort position. A missing sort position reads as -1.
 */
package com.peldelin.todolist.plan.wish.data.entity;

import java.io.Serializable;

public class GroupEntity implements Serializable {

    private long group_id;
    private String group_name;
    private Integer sort_num;//分组顺序

    public long getGroup_id() {
        return group_id;
    }

    public String getGroup_name() {
        return group_name;
    }

    public Integer getSort_num() {
        // A null sort_num reads as -1, so unsorted groups compare below groups that have a
        // position of 0 or more.
        return sort_num == null? -1:sort_num;
    }

    public void setGroup_id(long group_id) {
        this.group_id = group_id;
    }

    public void setGroup_name(String group_name) {
        this.group_name = group_name;
    }

    public void setSort_num(Integer sort_num) {
        this.sort_num = sort_num;
    }
}
