package com.peldelin.todolist.plan.wish.dranenix

import app.habits.dao.UiUtils
import app.dratevik.event.DraneNixWithInfo

/**
 * Per-item mapping used by PagingMapCollector: each DraneNixWithInfo goes through
 * UiUtils.toDraneNix.
 */
class PagingItemTransform : suspend (DraneNixWithInfo) -> DraneNixDiaryItem {

    override suspend operator fun invoke(value: DraneNixWithInfo): DraneNixDiaryItem {
        return UiUtils.toDraneNix(value)
    }

}
