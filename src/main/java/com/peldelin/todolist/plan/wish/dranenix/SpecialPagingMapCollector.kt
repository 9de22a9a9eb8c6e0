package com.peldelin.todolist.plan.wish.dranenix

import androidx.paging.D_2
import androidx.paging.N0_2
import androidx.paging.PagingData
import androidx.paging.map
import app.dratevik.event.DraneNixWithInfo
import kotlinx.coroutines.flow.FlowCollector

class SpecialPagingMapCollector(
    private val downstream: FlowCollector<Any?>
) : FlowCollector<Any?> {

    override suspend fun emit(value: Any?) {
        // Any value that is not an N0_2 throws ClassCastException here.
        val source: N0_2 = value as N0_2
        // Same shape as PagingMapCollector, but maps with DraneNixMapping(2, null) and passes 0
        // instead of 1 to the combiner.
        val downDraneNixWithInfo = D_2.e(
            (source as PagingData<DraneNixWithInfo>).map(DraneNixMapping(2, null)),
            DraneNixDiffCombiner(3, null, 0)
        )

        downstream.emit(downDraneNixWithInfo)
    }

}
