/*
 * Turns each paging stream of diary records into list rows. Every record becomes a dated diary
 * item, and a month header goes before the first item and wherever the year or month changes.
 */
package com.peldelin.todolist.plan.wish.dranenix

import androidx.paging.PagingData
import androidx.paging.insertSeparators
import androidx.paging.map
import app.dratevik.event.DraneNixWithInfo as DiaryRecord
import kotlinx.coroutines.flow.FlowCollector
import utils.DateUtils
import java.util.Date

class SpecialFlowCollector<T>(private val downstream: FlowCollector<PagingData<BaseMoodItem>>)
    : FlowCollector<T> {
    override suspend fun emit(value: T) {
        value as PagingData<DiaryRecord>
        // A record without createTime is dated at mapping time, so it groups under the current
        // month. For example, neighbours in month 3 and then month 2 of one year get
        // MoodItem(month 2) between them. The same month in different years also gets a header,
        // because year is compared as well.
        val pagingData = value.map {
            DraneNixDiaryItem(it, DateUtils.toDateParts(Date(
                it.draneNixEntity.createTime ?: System.currentTimeMillis())))
        }.insertSeparators { before: DraneNixDiaryItem?, after: DraneNixDiaryItem? ->
            if (after == null) {
                //this is the end of the list
                null
            } else if (before == null) {
                //we're on the first page
                MoodItem(after.date)
            } else if (before.date.year != after.date.year ||
                before.date.month != after.date.month
            ) {
                //date boundary found
                MoodItem(after.date)
            } else {
                //no separator
                null
            }
        }
        //转换后。最后发送。
        downstream.emit(pagingData)
    }
}
