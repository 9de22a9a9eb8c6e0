package com.peldelin.todolist.plan.wish.dranenix

import androidx.paging.PagingData
import entity.DiaryRecord
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

class SpecialMappedFlow(val upstream: Flow<PagingData<DiaryRecord>>)
    : Flow<PagingData<TimeLineUiModel>> {

    /**
     * Each collection maps again; nothing is cached between collectors.
     */
    override suspend fun collect(collector: FlowCollector<PagingData<TimeLineUiModel>>) {
        upstream.collect(SpecialFlowCollector(collector))
    }
}
