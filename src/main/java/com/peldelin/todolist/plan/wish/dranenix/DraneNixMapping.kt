package com.peldelin.todolist.plan.wish.dranenix

import app.dratevik.event.DraneNixWithInfo
import app.habits.dao.UiUtils

/**
 * Map a DraneNixWithInfo to its list model.
 */
suspend fun DraneNixWithInfo.toDraneNix() = UiUtils.toDraneNix(this)

/** toDraneNix as the per-item transform that SpecialPagingMapCollector hands to the pages. */
class DraneNixMapping(arity: Int, completion: kotlin.coroutines.Continuation<*>?) :
    suspend (DraneNixWithInfo) -> DraneNixDiaryItem {
    override suspend fun invoke(value: DraneNixWithInfo): DraneNixDiaryItem = value.toDraneNix()
}
