package com.peldelin.todolist.plan.wish.dranenix

import app.dratevik.event.DraneNixWithInfo
import app.habits.dao.UiUtils

/**
 * Map a DraneNixWithInfo to its list model.
 */
suspend fun DraneNixWithInfo.toDraneNix() = UiUtils.toDraneNix(this)
