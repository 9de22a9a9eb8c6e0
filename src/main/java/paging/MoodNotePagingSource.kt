package paging

import androidx.paging.Pager
import androidx.paging.PagingSource
import androidx.paging.PagingState
import androidx.room.InvalidationTracker
import androidx.room.RoomSQLiteQuery
import app.habits.dao.HabitWishQuery
import app.habits.dao.HabitsWishDao
import com.peldelin.todolist.plan.wish.dranenix.DraneNixPagingFlow
import config.PageConfig
import kotlin.coroutines.Continuation
import kotlin.coroutines.intrinsics.suspendCoroutineUninterceptedOrReturn

/**
 * Pages of mood notes (with their habit and wish) read by [query] with LIMIT/OFFSET. A change to
 * any of [tables] invalidates the source, so the list pages in a fresh one.
 */
class MoodNotePagingSource(private val query: HabitWishQuery, tables: Array<String>) : PagingSource<Int, Any>() {

    private val observer = object : InvalidationTracker.Observer(tables) {
        override fun onInvalidated(tables: Set<String>) = invalidate()
    }

    init {
        val tracker = query.database.invalidationTracker
        tracker.addObserver(observer)
        registerInvalidatedCallback { tracker.removeObserver(observer) }
    }

    @Suppress("UNCHECKED_CAST")
    override suspend fun load(params: LoadParams<Int>): LoadResult<Int, Any> =
        suspendCoroutineUninterceptedOrReturn<Any?> { cont -> query.executeQuery(params, cont as Continuation<Any?>) }
            as LoadResult<Int, Any>

    /** Reloads around the last position seen: half an initial page before it. */
    override fun getRefreshKey(state: PagingState<Int, Any>): Int? =
        state.anchorPosition?.let { maxOf(0, it - state.config.initialLoadSize / 2) }

    companion object {
        /** The tables whose changes a mood-note page follows. */
        @JvmField
        val TABLES = arrayOf("DraneNixEntity", "Habits", "Wish")

        /** A source over [sql] with its [args] (Long, Int or String, bound in order). */
        @JvmStatic
        fun of(dao: HabitsWishDao, sql: String, args: List<Any>): MoodNotePagingSource {
            val statement = RoomSQLiteQuery.acquire(sql, args.size)
            args.forEachIndexed { i, arg ->
                when (arg) {
                    is String -> statement.bindString(i + 1, arg)
                    is Number -> statement.bindLong(i + 1, arg.toLong())
                }
            }
            return MoodNotePagingSource(HabitWishQuery(dao, statement, dao.db, TABLES), TABLES)
        }

        /** Every mood note, newest first, as list rows. */
        @JvmStatic
        fun allNotes(dao: HabitsWishDao): DraneNixPagingFlow =
            DraneNixPagingFlow(Pager(PageConfig(), null) { of(dao, "SELECT * FROM DraneNixEntity ORDER BY createTime DESC", emptyList()) }.flow, 0)
    }
}
