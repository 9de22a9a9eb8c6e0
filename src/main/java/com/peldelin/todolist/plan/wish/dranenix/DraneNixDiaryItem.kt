package com.peldelin.todolist.plan.wish.dranenix

import app.dratevik.event.DraneNixWithInfo
import app.util.TimeInfo

/**
 * File: DraneNixDiaryItem.kt
 * Description: Diary entry item for mood note UI display.
 */
class DraneNixDiaryItem(
    val diary: DraneNixWithInfo,
    val date: TimeInfo
) : BaseMoodItem(1)
