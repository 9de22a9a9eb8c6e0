/*
 * Holds a wish group's id, name and sort number as a serializable bean; getSort_num reads a null
 * sort number as -1, while the id and name are returned as stored.
 */
package com.peldelin.todolist.plan.wish.data.entity;

public class WishGroupEntity implements java.io.Serializable {

    private Integer sort_num;//排序序号

    private long group_id;

    private String group_name;

    public Integer getSort_num() {
        return sort_num==null?-1:sort_num;
    }

    public void setSort_num(Integer sort_num) {
        this.sort_num = sort_num;
    }

    public long getGroup_id() {
        return group_id;
    }

    public void setGroup_id(long group_id) {
        this.group_id = group_id;
    }

    public String getGroup_name() {
        return group_name;
    }

    public void setGroup_name(String group_name) {
        this.group_name = group_name;
    }

}
