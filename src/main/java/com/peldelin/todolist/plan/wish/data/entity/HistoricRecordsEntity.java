/*
 * Holds one row of a habit's record history: icon, description, time, id, numeric value, coin
 * amount as text and coin type id. It is a plain serializable holder. Only the coin type getter
 * applies a default, and getColor ignores the stored fields.
 */
package com.peldelin.todolist.plan.wish.data.entity;

import app.icons.IconRepository;

import com.peldelin.todolist.plan.wish.application.HabitsApplication;

import java.io.Serializable;

public class HistoricRecordsEntity implements Serializable {
    private String icon_path;
    private String description;
    private String record_time;
    private long record_id;
    private double value;
    /**
     * Coin amount kept as text, returned exactly as it was set.
     */
    private String real_coin;
    private String coinTypeUUID;

    public String getCoinTypeUUID() {
        // Null or empty reads as "default".
        return coinTypeUUID==null||coinTypeUUID.isEmpty()?"default":coinTypeUUID;
    }

    /**
     * Ignores icon_path and returns the normal colour of the default theme from the IconRepository
     * instance bound to HabitsApplication.instance.
     */
    public int getColor() {
        return IconRepository.Companion.getInstance(HabitsApplication.instance).getDefaultTheme().normalColor;
    }

    public String getDescription() {
        return description;
    }

    public String getIcon_path() {
        return icon_path;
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

    public double getValue() {
        return value;
    }

    public void setCoinTypeUUID(String coinTypeUUID) {
        this.coinTypeUUID = coinTypeUUID;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public void setIcon_path(String icon_path) {
        this.icon_path = icon_path;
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

    public void setValue(double value) {
        this.value = value;
    }
}
