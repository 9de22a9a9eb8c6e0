package com.peldelin.todolist.plan.wish.data.entity

/** A habit whose target count is reached (num_incircle >= target_num), as the target dialog shows it. */
class TargetEntity(@JvmField val habit: HabitsEntity)
