package com.peldelin.todolist.plan.wish.dranenix

import androidx.paging.PagingData
import androidx.paging.insertSeparators
import androidx.paging.map
import entity.DiaryRecord
import kotlinx.coroutines.flow.FlowCollector

class FilterFlowCollector<T>(private val downstream: FlowCollector<PagingData<TimeLineUiModel>>)
    : FlowCollector<T> {
    /**
     * Same flow as SpecialFlowCollector, with mapping and headers from FilterItemTransform and
     * FilterChangeCheck.
     */
    override suspend fun emit(value: T) {
        value as PagingData<DiaryRecord>
        val pagingData = value.map {
                item ->
            FilterItemTransform().invoke(item)
        }.insertSeparators (
            generator = FilterChangeCheck()
        )
        //转换后。最后发送。
        downstream.emit(pagingData)
    }
}
