/*
 * Wraps a downstream collector so that each PagingData of diary records is converted item by item
 * and given separator rows before it is passed on.
 */
package com.peldelin.todolist.plan.wish.dranenix

import androidx.paging.PagingData
import androidx.paging.insertSeparators
import androidx.paging.map
import app.dratevik.event.DraneNixWithInfo as DiaryRecord
import kotlinx.coroutines.flow.FlowCollector

class FilterFlowCollector<T>(private val downstream: FlowCollector<PagingData<BaseMoodItem>>)
    : FlowCollector<T> {
    /**
     * Same flow as SpecialFlowCollector, with mapping and headers from PagingItemTransform and
     * DraneNixDiffCombiner.
     */
    override suspend fun emit(value: T) {
        // At runtime the cast checks only PagingData, since the element type is erased. It lets
        // the lines below treat value as diary records.
        value as PagingData<DiaryRecord>
        val pagingData = value.map {
                item ->
            PagingItemTransform().invoke(item)
        }.insertSeparators (
            generator = DraneNixDiffCombiner(3, null, 1)
        )
        //转换后。最后发送。
        downstream.emit(pagingData)
    }
}
