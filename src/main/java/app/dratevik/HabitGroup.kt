package app.dratevik

import com.peldelin.todolist.plan.wish.data.entity.GroupEntity

/** The statistics tab's habit groups are the Group table's rows. */
typealias HabitGroup = GroupEntity
