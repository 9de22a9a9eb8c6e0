/*
 * A cold Flow that re-emits upstream diary paging data through FilterFlowCollector; each collect
 * starts its own upstream collection.
 */
package com.peldelin.todolist.plan.wish.dranenix

import androidx.paging.PagingData
import app.dratevik.event.DraneNixWithInfo as DiaryRecord
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

class FilterMappedFlow(val upstream: Flow<PagingData<DiaryRecord>>)
    : Flow<PagingData<BaseMoodItem>> {

    override suspend fun collect(collector: FlowCollector<PagingData<BaseMoodItem>>) {
        upstream.collect(FilterFlowCollector(collector))
    }

}
