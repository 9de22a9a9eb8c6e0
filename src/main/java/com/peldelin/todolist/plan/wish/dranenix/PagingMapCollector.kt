package com.peldelin.todolist.plan.wish.dranenix

import androidx.paging.D_2
import androidx.paging.N0_2
import androidx.paging.W0_2
import kotlinx.coroutines.flow.FlowCollector

class PagingMapCollector(
    private val downstream: FlowCollector<Any?>
) : FlowCollector<Any?> {

    override suspend fun emit(value: Any?) {
        // Any value that is not an N0_2 throws ClassCastException here.
        val source: N0_2 = value as N0_2
        // Only a is wrapped with the item transform; b passes through unchanged.
        val downDraneNixWithInfo = D_2.e(
            N0_2(W0_2(source.a, PagingItemTransform()), source.b),
            DraneNixDiffCombiner(3, null, 1)
        )

        downstream.emit(downDraneNixWithInfo)
    }

}
