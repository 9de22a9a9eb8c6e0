/*
 * Shared view of a task from any source, giving its id, name, duration, source type and
 * asset-relative icon; HabitsEntity implements it.
 */
package com.peldelin.todolist.plan.wish.data.entity;

import com.peldelin.todolist.plan.wish.notification.TaskSourceType;

import java.io.Serializable;

public interface TaskEntity extends Serializable {
    long getTaskDuration();

    long getTaskId();

    String getTaskName();

    TaskSourceType getTaskType();

    String getWithoutPreStrIcon();
}
