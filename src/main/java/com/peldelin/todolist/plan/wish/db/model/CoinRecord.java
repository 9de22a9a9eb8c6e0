package com.peldelin.todolist.plan.wish.db.model;

/** A check-in as the older habit list adapter makes it: the habit, the time (yyyy-MM-dd HH:mm:ss) and the coins earned. */
public class CoinRecord {
    public long habitsId;
    public String recordTime;
    public String coins;
}
