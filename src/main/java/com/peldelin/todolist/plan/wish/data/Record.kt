package com.peldelin.todolist.plan.wish.data

/** Kinds of a record made from the widget's record screen: at the present time, or for a time already past (a backfill). */
object Record {
    const val RECORD_NORMAL = 0
    const val RECORD_FORMERLY = 1
}
