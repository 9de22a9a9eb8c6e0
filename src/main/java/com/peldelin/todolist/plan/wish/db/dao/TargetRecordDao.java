package com.peldelin.todolist.plan.wish.db.dao;

import com.peldelin.todolist.plan.wish.db.model.CoinRecord;

/** Stores the older habit list adapter's check-ins. */
public interface TargetRecordDao {
    void insert(CoinRecord record);
}
