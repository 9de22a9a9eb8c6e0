/*
 * Stores when a habit's check-in target cycle started and ended, its target count, a type and the
 * owning id. Static helpers write one such record per cycle when a target is reached. The lookup
 * by start time and habit id prevents a second row for the same cycle.
 */
package com.peldelin.todolist.plan.wish.data.entity;

import app.util.DateUtils;

import com.peldelin.todolist.plan.wish.data.database.HabitsDataBase;

import java.io.Serializable;

public class TargetFinishStatusEntity implements Serializable {

    private long targetFinishStatusId;
    private String target_start_time;
    private String target_end_time;
    private Integer target_num;
    private Integer type;
    private long target_id;

    /** The older habit list's form: records the target reached now, on the background pool. */
    public static void addNewHabitTargetFinishRecord(final HabitsEntity habitsEntity) {
        // Passing null as insertTime makes the record use the current time as its end time.
        app.files.BackgroundExecutor.execute(() -> addNewHabitTargetFinishRecordSync(habitsEntity, null));
    }

    /**
     * Returns true only if a new row was inserted. It returns false when the start time is empty,
     * when a row for this cycle already exists, or when any exception is raised, because
     * exceptions are caught and ignored. It runs database work on the calling thread.
     */
    public static boolean addNewHabitTargetFinishRecordSync(HabitsEntity habitsEntity, Long insertTime) {
        boolean isSuccess = false;
        try {
            String end_time = DateUtils.nowString();
            // null and -1 both mean the end time is now; any other value is formatted as the
            // moment the target was reached.
            if (insertTime != null && insertTime != -1)
                end_time = DateUtils.formatDateTime(insertTime);
            String target_start_time = habitsEntity.getTarget_start_time();
            if (target_start_time != null && target_start_time.length() != 0) {
                // The start time and habit id together identify a cycle, so repeated calls within
                // one cycle insert only the first row.
                TargetFinishStatusEntity dataFind = HabitsDataBase.migration1To2().dao().findTargetFinishStatus(target_start_time, habitsEntity.getHabits_id());
                if (dataFind == null) {
                    TargetFinishStatusEntity newData = new TargetFinishStatusEntity();
                    newData.setTarget_num(habitsEntity.getTarget_num());
                    newData.setTarget_start_time(target_start_time);
                    newData.setTarget_end_time(end_time);
                    // Habit records are written with type 0.
                    newData.setType(0);
                    newData.setTarget_id(habitsEntity.getHabits_id());
                    HabitsDataBase.migration1To2().dao().insertTargetFinishStatus(newData);
                    isSuccess = true;
                }
            }
        } catch (Exception ignored) {
        }
        return isSuccess;
    }


    public long getTargetFinishStatusId() {
        return targetFinishStatusId;
    }

    public String getTarget_end_time() {
        return target_end_time;
    }

    public long getTarget_id() {
        return target_id;
    }

    public Integer getTarget_num() {
        // A null target count or type reads as -1.
        return target_num == null ? -1 : target_num;
    }

    public String getTarget_start_time() {
        return target_start_time;
    }

    public Integer getType() {
        return type == null ? -1 : type;
    }

    public void setTargetFinishStatusId(long targetFinishStatusId) {
        this.targetFinishStatusId = targetFinishStatusId;
    }

    public void setTarget_end_time(String target_end_time) {
        this.target_end_time = target_end_time;
    }

    public void setTarget_id(long target_id) {
        this.target_id = target_id;
    }

    public void setTarget_num(Integer target_num) {
        this.target_num = target_num;
    }

    public void setTarget_start_time(String target_start_time) {
        this.target_start_time = target_start_time;
    }

    public void setType(Integer type) {
        this.type = type;
    }
}
