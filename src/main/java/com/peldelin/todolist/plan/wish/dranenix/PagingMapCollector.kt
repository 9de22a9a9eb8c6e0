/*
 * Adapts a flow collector: each emitted value is cast to PagingData of DraneNixWithInfo, and its
 * items are mapped through PagingItemTransform. The mapped data goes with a DraneNixDiffCombiner
 * into D_2.e, and that result is forwarded downstream.
 */
package com.peldelin.todolist.plan.wish.dranenix

import androidx.paging.D_2
import androidx.paging.N0_2
import androidx.paging.PagingData
import androidx.paging.map
import app.dratevik.event.DraneNixWithInfo
import kotlinx.coroutines.flow.FlowCollector

class PagingMapCollector(
    private val downstream: FlowCollector<Any?>
) : FlowCollector<Any?> {

    override suspend fun emit(value: Any?) {
        // A value that is not N0_2 fails this cast before anything reaches downstream.
        val source: N0_2 = value as N0_2
        val downDraneNixWithInfo = D_2.e(
            (source as PagingData<DraneNixWithInfo>).map(PagingItemTransform()),
            DraneNixDiffCombiner(3, null, 1)
        )

        downstream.emit(downDraneNixWithInfo)
    }

}
