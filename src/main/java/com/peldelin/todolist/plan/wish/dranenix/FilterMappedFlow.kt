package com.peldelin.todolist.plan.wish.dranenix

import androidx.paging.PagingData
import entity.DiaryRecord
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

class FilterMappedFlow(val upstream: Flow<PagingData<DiaryRecord>>)
    : Flow<PagingData<TimeLineUiModel>> {

    override suspend fun collect(collector: FlowCollector<PagingData<TimeLineUiModel>>) {
        upstream.collect(FilterFlowCollector(collector))
    }

}
