package com.peldelin.todolist.plan.wish.data.entity;

import java.io.Serializable;

/**
 * Pairs a habit with its delay count. isSureInterceptTargetTask defaults to true and resolution to
 * RESOLUTION_IMMEDIATE.
 */
public class DelayDataBean implements Serializable {
    /**
     * Fixed serialVersionUID keeps serialized copies readable while the field set stays
     * compatible.
     */
    private static final long serialVersionUID = 1L;

    public static final String RESOLUTION_IMMEDIATE = "immediate"; // 立刻打卡
    public static final String RESOLUTION_EXEMPTION = "exemption"; // 免罚
    public static final String RESOLUTION_LATER = "later"; // 稍后再说

    public HabitsEntity habitsEntity;
    public int delay_times;
    private boolean isSureInterceptTargetTask = true;
    private String resolution = RESOLUTION_IMMEDIATE;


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

    /**
     * Any string is stored as given; nothing limits it to the three RESOLUTION_ constants.
     */
    public void setResolution(String resolution) {
        this.resolution = resolution;
    }

    public void setDelay_times(int delay_times) {
        this.delay_times = delay_times;
    }

    public void setHabitsEntity(HabitsEntity habitsEntity) {
        this.habitsEntity = habitsEntity;
    }
}
