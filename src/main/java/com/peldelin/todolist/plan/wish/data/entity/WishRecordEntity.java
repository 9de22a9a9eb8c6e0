/*
 * Holds one recording of a wish: its id, time, owning wish id, a coin amount kept as a string, and
 * a coin type UUID. getCoinTypeUUID and getNotNullCoinTypeUUID both return the stored UUID, or
 * "default" when it is null or empty. A null or empty real_coin makes
 * WishWithRecordEntity.getTotalCoin count the wish's own price for this record.
 */
package com.peldelin.todolist.plan.wish.data.entity;

public class WishRecordEntity implements java.io.Serializable {

    private long record_id;
    private String record_time;
    private long wish_id;
    private String real_coin;
    private String coinTypeUUID = "default";

    public String getCoinTypeUUID() {
        return coinTypeUUID!=null && !coinTypeUUID.isEmpty()?coinTypeUUID:"default";
    }

    public void setCoinTypeUUID(String coinTypeUUID) {
        this.coinTypeUUID = coinTypeUUID;
    }

    public String getNotNullCoinTypeUUID() {
        return coinTypeUUID!=null && !coinTypeUUID.isEmpty()?coinTypeUUID:"default";
    }

    public String getReal_coin() {
        return real_coin;
    }

    public void setReal_coin(String real_coin) {
        this.real_coin = real_coin;
    }

    public long getRecord_id() {
        return record_id;
    }

    public void setRecord_id(long record_id) {
        this.record_id = record_id;
    }

    public String getRecord_time() {
        return record_time;
    }

    public void setRecord_time(String record_time) {
        this.record_time = record_time;
    }

    public long getWish_id() {
        return wish_id;
    }

    public void setWish_id(long wish_id) {
        this.wish_id = wish_id;
    }
}
