/*
 * Runs one prepared Room query as a Callable and turns every cursor row into a history entity.
 * kind chooses the entity type: wish records for 0, habit records for 1, and fine records for any
 * other value. The holder supplies the database through its target field, which call casts to
 * HabitsDataBase_Impl. call never releases statement, so it can run any number of times; statement
 * is released only in finalize, when the garbage collector reclaims the object.
 */
package app.habits.dao;

import android.database.Cursor;

import com.peldelin.todolist.plan.wish.data.database.HabitsDataBase_Impl;
import com.peldelin.todolist.plan.wish.data.entity.FinesHistoricRecordsEntity;
import com.peldelin.todolist.plan.wish.data.entity.HabitHistoricRecordsEntity;
import com.peldelin.todolist.plan.wish.data.entity.WishHistoricRecordsEntity;

import androidx.room.RoomSQLiteQuery;
import androidx.room.util.DBUtil;

import java.util.ArrayList;
import java.util.concurrent.Callable;

/**
 * A raw Callable: call returns an ArrayList whose element type depends on kind.
 */
public final class HistoricRecordsQuery implements Callable {
    // 0: wish records, 1: habit records, otherwise fine records
    public final int kind;
    /**
     * Shared by every call, and released only in finalize.
     */
    public final RoomSQLiteQuery statement;
    /**
     * Its target must be a HabitsDataBase_Impl, or every branch of call throws ClassCastException.
     */
    public final HistoricRecordsDao holder;

    @Override
    public final Object call() {
        // Each branch follows one pattern. It runs the query, presizes the list, maps each row by
        // fixed column position, and closes the cursor in finally even if mapping throws.
        switch (this.kind) {
            case 0: {
                Cursor cursor = DBUtil.query(((HabitsDataBase_Impl) this.holder.target), this.statement, false);
                ArrayList<WishHistoricRecordsEntity> arrayList;
                try {
                    // Sized to the row count up front, so zero rows give an empty list, never
                    // null.
                    arrayList = new ArrayList<>(cursor.getCount());
                    while (cursor.moveToNext()) {
                        WishHistoricRecordsEntity wishHistoricRecordsEntity = new WishHistoricRecordsEntity();
                        // Columns 0, 1 and 4 (record_id, wish_id and wish_price) are primitive
                        // longs; the rest are nullable strings.
                        wishHistoricRecordsEntity.setRecord_id(cursor.getLong(0));
                        wishHistoricRecordsEntity.setWish_id(cursor.getLong(1));
                        wishHistoricRecordsEntity.setRecord_time(cursor.isNull(2) ? null : cursor.getString(2));
                        wishHistoricRecordsEntity.setWish_content(cursor.isNull(3) ? null : cursor.getString(3));
                        wishHistoricRecordsEntity.setWish_price(cursor.getLong(4));
                        wishHistoricRecordsEntity.setWish_price_str(cursor.isNull(5) ? null : cursor.getString(5));
                        wishHistoricRecordsEntity.setIcon_path(cursor.isNull(6) ? null : cursor.getString(6));
                        wishHistoricRecordsEntity.setReal_coin(cursor.isNull(7) ? null : cursor.getString(7));
                        wishHistoricRecordsEntity.setIcon_theme_color(cursor.isNull(8) ? null : cursor.getString(8));
                        wishHistoricRecordsEntity.setCoinTypeUUID(cursor.isNull(9) ? null : cursor.getString(9));
                        arrayList.add(wishHistoricRecordsEntity);
                    }
                }
                finally {
                    cursor.close();
                }
                return arrayList;
            }
            case 1: {
                Cursor cursor = DBUtil.query(((HabitsDataBase_Impl) this.holder.target), this.statement, false);
                ArrayList<HabitHistoricRecordsEntity> arrayList;
                try {
                    arrayList = new ArrayList<>(cursor.getCount());
                    while (cursor.moveToNext()) {
                        HabitHistoricRecordsEntity habitHistoricRecordsEntity = new HabitHistoricRecordsEntity();
                        // Same layout as the wish branch, with habits_id and coins in place of
                        // wish_id and wish_price, plus a nullable group_id at 9 that moves
                        // coinTypeUUID to 10.
                        habitHistoricRecordsEntity.setRecord_id(cursor.getLong(0));
                        habitHistoricRecordsEntity.setHabits_id(cursor.getLong(1));
                        habitHistoricRecordsEntity.setRecord_time(cursor.isNull(2) ? null : cursor.getString(2));
                        habitHistoricRecordsEntity.setContent(cursor.isNull(3) ? null : cursor.getString(3));
                        habitHistoricRecordsEntity.setCoins(cursor.getLong(4));
                        habitHistoricRecordsEntity.setCoins_str(cursor.isNull(5) ? null : cursor.getString(5));
                        habitHistoricRecordsEntity.setIcon_path(cursor.isNull(6) ? null : cursor.getString(6));
                        habitHistoricRecordsEntity.setReal_coin(cursor.isNull(7) ? null : cursor.getString(7));
                        habitHistoricRecordsEntity.setIcon_theme_color(cursor.isNull(8) ? null : cursor.getString(8));
                        habitHistoricRecordsEntity.setGroup_id(cursor.isNull(9) ? null : Integer.valueOf(cursor.getInt(9)));
                        habitHistoricRecordsEntity.setCoinTypeUUID(cursor.isNull(10) ? null : cursor.getString(10));
                        arrayList.add(habitHistoricRecordsEntity);
                    }
                }
                finally {
                    cursor.close();
                }
                return arrayList;
            }
            default: {
                Cursor cursor = DBUtil.query(((HabitsDataBase_Impl) this.holder.target), this.statement, false);
                ArrayList<FinesHistoricRecordsEntity> arrayList;
                try {
                    arrayList = new ArrayList<>(cursor.getCount());
                    while (cursor.moveToNext()) {
                        FinesHistoricRecordsEntity finesHistoricRecordsEntity = new FinesHistoricRecordsEntity();
                        // Fine rows have no owner id at position 1. habitId comes last, at 6, and
                        // is read as a primitive long.
                        finesHistoricRecordsEntity.setRecord_id(cursor.getLong(0));
                        finesHistoricRecordsEntity.setRecord_time(cursor.isNull(1) ? null : cursor.getString(1));
                        finesHistoricRecordsEntity.setReal_coin(cursor.isNull(2) ? null : cursor.getString(2));
                        finesHistoricRecordsEntity.setName(cursor.isNull(3) ? null : cursor.getString(3));
                        finesHistoricRecordsEntity.setIcon_path(cursor.isNull(4) ? null : cursor.getString(4));
                        finesHistoricRecordsEntity.setCoinTypeUUID(cursor.isNull(5) ? null : cursor.getString(5));
                        finesHistoricRecordsEntity.setHabitId(cursor.getLong(6));
                        arrayList.add(finesHistoricRecordsEntity);
                    }
                }
                finally {
                    cursor.close();
                }
                return arrayList;
            }
        }
    }

    /**
     * n becomes kind, and any value other than 0 and 1 selects the fine-record branch.
     */
    public HistoricRecordsQuery(HistoricRecordsDao set, RoomSQLiteQuery queryStatement, int n) {
        this.kind = n;
        this.holder = set;
        this.statement = queryStatement;
    }

    @Override
    public final void finalize() {
        // All three branches do the same thing: release hands statement back to RoomSQLiteQuery's
        // shared pool, after which this object must not query with it again.
        switch (this.kind) {
            case 0: {
                this.statement.release();
                return;
            }
            case 1: {
                this.statement.release();
                return;
            }
            default: {
                this.statement.release();
                return;
            }
        }
    }
}
