/*
 * Builds the paged diary timeline once, at construction, and exposes it as a flow with month
 * headers.
 */
package com.peldelin.todolist.plan.wish.dranenix

import androidx.paging.Pager
import androidx.paging.PagingConfig
import app.habits.dao.HabitsWishDao as DiaryDao

class TimeLineRepository(val dataSource: DiaryDao) {
    val diaryListFlow: SpecialMappedFlow

    init {
        val config = PagingConfig(pageSize = 30, prefetchDistance = 15, initialLoadSize = 30)
        // A lambda, so the Pager can get a new PagingSource from the DAO each time the previous
        // one is invalidated.
        val pagingSourceFactory = { dataSource.pagingSource() }
        val pager = Pager(
            config = config,
            pagingSourceFactory = pagingSourceFactory
        )
        diaryListFlow = SpecialMappedFlow(pager.flow)
    }
}
