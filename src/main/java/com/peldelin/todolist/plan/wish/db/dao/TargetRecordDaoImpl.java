/*
 * Adapts the older adapter's CoinRecord to the habits' record table: insert copies the habit id,
 * the time string and the coin string into a new HabitsRecordEntity. It then hands that entity to
 * the HabitsRecordDao passed to the constructor.
 */
package com.peldelin.todolist.plan.wish.db.dao;

import app.habits.dao.HabitsRecordDao;

import com.peldelin.todolist.plan.wish.data.entity.HabitsRecordEntity;
import com.peldelin.todolist.plan.wish.db.model.CoinRecord;

/** Stores a check-in as a row of the habits' record table, through its DAO. */
public class TargetRecordDaoImpl implements TargetRecordDao {
    private final HabitsRecordDao recordDao;

    public TargetRecordDaoImpl(HabitsRecordDao recordDao) {
        this.recordDao = recordDao;
    }

    @Override
    public void insert(CoinRecord record) {
        // Only these three columns are set; the entity's other fields keep whatever defaults
        // HabitsRecordEntity gives them.
        HabitsRecordEntity entity = new HabitsRecordEntity();
        entity.setHabits_id(record.habitsId);
        entity.setRecord_time(record.recordTime);
        entity.setReal_coin(record.coins);
        recordDao.insert(entity);
    }
}
