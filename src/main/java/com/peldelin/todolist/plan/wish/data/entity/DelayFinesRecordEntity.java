/*
 * Serializable fine record for a delayed habit check-in: id, amount as text, time text, coin type
 * key and habit id. The getter falls back to a default coin type.
 */
package com.peldelin.todolist.plan.wish.data.entity;

import java.io.Serializable;

/**
 * 习惯延时打卡罚款记录
 */
public class DelayFinesRecordEntity implements Serializable{

    private long record_id;
    private String real_coin;
    private String record_time;
    /**
     * A null or empty value set here still reads back as "default", so callers always see a usable
     * key.
     */
    private String coinTypeUUID = "default";
    /**
     * -1 means no habit has been linked to this record yet.
     */
    private long habitId = -1;

    public String getCoinTypeUUID(){
        return coinTypeUUID == null || coinTypeUUID.isEmpty()?"default":coinTypeUUID;
    }

    public long getHabitId() {
        return habitId;
    }

    public String getReal_coin() {
        return real_coin;
    }

    public long getRecord_id() {
        return record_id;
    }

    public String getRecord_time() {
        return record_time;
    }

    public void setCoinTypeUUID(String coinTypeUUID) {
        this.coinTypeUUID = coinTypeUUID;
    }

    public void setHabitId(long habitId) {
        this.habitId = habitId;
    }

    public void setReal_coin(String real_coin) {
        this.real_coin = real_coin;
    }

    public void setRecord_id(long record_id) {
        this.record_id = record_id;
    }

    public void setRecord_time(String record_time) {
        this.record_time = record_time;
    }
}
