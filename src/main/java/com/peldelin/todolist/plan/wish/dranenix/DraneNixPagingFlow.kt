package com.peldelin.todolist.plan.wish.dranenix

import androidx.paging.PagingData
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

/**
 * The mood-note pages turned into list rows: kind 0 maps each page through PagingMapCollector,
 * any other kind through SpecialPagingMapCollector.
 */
class DraneNixPagingFlow(private val upstream: Flow<*>, private val kind: Int) : Flow<PagingData<Any>> {

    @Suppress("UNCHECKED_CAST")
    override suspend fun collect(collector: FlowCollector<PagingData<Any>>) {
        val downstream = collector as FlowCollector<Any?>
        upstream.collect(if (kind == 0) PagingMapCollector(downstream) else SpecialPagingMapCollector(downstream))
    }
}
