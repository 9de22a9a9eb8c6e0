/*
 * Carries one habit and its delay count through a delay decision, along with the user's choice
 * among three resolution strings and whether the target task is intercepted. For timer habits it
 * also keeps the recorded and user-entered finish counts for the current unit as text.
 * cloneAndSetUnit returns a copy carrying the settled count, leaving the original unchanged.
 */
package com.peldelin.todolist.plan.wish.data.entity;

import java.io.Serializable;

public class DelayDataBean implements Serializable {
    private static final long serialVersionUID = 1L;

    public static final String RESOLUTION_IMMEDIATE = "immediate"; // 立刻打卡
    public static final String RESOLUTION_EXEMPTION = "exemption"; // 免罚
    public static final String RESOLUTION_LATER = "later"; // 稍后再说

    public HabitsEntity habitsEntity;
    public int delay_times;
    /**
     * Defaults to true, so a fresh bean intercepts unless told otherwise.
     */
    private boolean isSureInterceptTargetTask = true;
    /**
     * Starts at the immediate resolution; setResolution accepts any string, not only the three
     * constants above.
     */
    private String resolution = RESOLUTION_IMMEDIATE;


    /**
     * Only the habit and delay count are taken here; every other field keeps its declared default.
     */
    public DelayDataBean(HabitsEntity habitsEntity, int delay_times) {
        this.habitsEntity = habitsEntity;
        this.delay_times = delay_times;
    }

    public int getDelay_times() {
        return delay_times;
    }

    public HabitsEntity getHabitsEntity() {
        return habitsEntity;
    }


    public boolean getIsSureInterceptTargetTask() {
        return isSureInterceptTargetTask;
    }

    public void setIsSureInterceptTargetTask(boolean sureInterceptTargetTask) {
        isSureInterceptTargetTask = sureInterceptTargetTask;
    }

    public String getResolution() {
        return resolution;
    }

    public void setResolution(String resolution) {
        this.resolution = resolution;
    }

    public void setDelay_times(int delay_times) {
        this.delay_times = delay_times;
    }

    public void setHabitsEntity(HabitsEntity habitsEntity) {
        this.habitsEntity = habitsEntity;
    }

    // Timer habits: how often the timer finished in the current unit as recorded, and as the user
    // enters it in the delay dialog (text; empty until entered).
    private String today_did_timertask_of_from_unit_finish_history;
    private String today_did_timertask_of_from_unit_custom_finish_history;
    /** The settled count of timer finishes in the unit, set on the copy cloneAndSetUnit makes; -1 unset. */
    private long unitFinishNum = -1;

    /**
     * True only with a habit whose duration is above zero; a null habit, or a duration of 0 or
     * less, gives false.
     */
    public boolean isHasTaskDuration() {
        return habitsEntity != null && habitsEntity.getTaskDuration() > 0;
    }

    public long getTaskDuration() {
        // With no habit this reads 0, the same as a habit with no duration.
        return habitsEntity == null ? 0L : habitsEntity.getTaskDuration();
    }

    public String getToday_did_timertask_of_from_unit_finish_history() {
        return today_did_timertask_of_from_unit_finish_history;
    }

    public void setToday_did_timertask_of_from_unit_finish_history(String value) {
        today_did_timertask_of_from_unit_finish_history = value;
    }

    public String getToday_did_timertask_of_from_unit_custom_finish_history() {
        return today_did_timertask_of_from_unit_custom_finish_history;
    }

    public void setToday_did_timertask_of_from_unit_custom_finish_history(String value) {
        today_did_timertask_of_from_unit_custom_finish_history = value;
    }

    /**
     * Stays -1 on any bean not built by cloneAndSetUnit, since nothing else assigns it.
     */
    public long getUnitFinishNum() {
        return unitFinishNum;
    }

    /** A copy of this bean (same habit and choices) carrying finishNum as the unit's settled count. */
    public DelayDataBean cloneAndSetUnit(long finishNum) {
        // The copy holds the same HabitsEntity object, so changes to that habit show through both
        // beans.
        DelayDataBean copy = new DelayDataBean(habitsEntity, delay_times);
        copy.isSureInterceptTargetTask = isSureInterceptTargetTask;
        copy.resolution = resolution;
        copy.today_did_timertask_of_from_unit_finish_history = today_did_timertask_of_from_unit_finish_history;
        copy.today_did_timertask_of_from_unit_custom_finish_history = today_did_timertask_of_from_unit_custom_finish_history;
        // Only the copy gets the count; this bean's unitFinishNum is left as it was.
        copy.unitFinishNum = finishNum;
        return copy;
    }
}
