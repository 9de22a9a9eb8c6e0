/*
 * Serializable record of one backup: id, numeric type, file path, creation time text and an order
 * number. Each field has a plain getter and setter.
 */
package com.peldelin.todolist.plan.wish.data.entity;

import java.io.Serializable;

public class BackupEntity implements Serializable{

    private long backup_id;
    private Integer type;
    private String backup_path;
    private String create_time;
    private int orderNo;

    public long getBackup_id() {
        return backup_id;
    }

    public String getBackup_path() {
        return backup_path;
    }

    public String getCreate_time() {
        return create_time;
    }

    public int getOrderNo() {
        return orderNo;
    }

    /**
     * A null type reads as 0, so callers get a non-null value to unbox. The field itself stays
     * null until setType is called with a value.
     */
    public Integer getType() {
        return type == null?0:type;
    }

    public void setBackup_id(long backup_id) {
        this.backup_id = backup_id;
    }

    public void setBackup_path(String backup_path) {
        this.backup_path = backup_path;
    }

    public void setCreate_time(String create_time) {
        this.create_time = create_time;
    }

    public void setOrderNo(int orderNo) {
        this.orderNo = orderNo;
    }

    public void setType(Integer type) {
        this.type = type;
    }
}
