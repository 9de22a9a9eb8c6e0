/*
 * One page is loaded for the source query. The table observer is registered on first use. When no
 * count is stored, the row count is taken before loading; otherwise the stored count is used.
 * After a load with the stored count, the tracker versions are refreshed synchronously, and
 * LimitOffsetPager.helper replaces the page if liveData.flag is set.
 */
package app.paging

import android.database.Cursor
import androidx.paging.e1_2
import app.habits.dao.HabitWishQuery
import com.peldelin.todolist.plan.wish.data.database.HabitsDataBase_Impl
import java.util.concurrent.atomic.AtomicBoolean
import paging.InvalidationObserver
import paging.LimitOffsetPager

// The first load counts the rows inside a transaction; later loads reuse the stored count.
class PagingLoadLambda(val source: HabitWishQuery, val params: e1_2<*>) {
    suspend fun invoke(): Any? {
        val observer = this.source.tableObserver
        val db: HabitsDataBase_Impl = this.source.database
        // Registers the invalidation observer only once.
        if ((observer.state as AtomicBoolean).compareAndSet(false, true)) {
            val tracker = db.invalidationTracker
            tracker.addObserver(InvalidationObserver(tracker, observer))
        }
        // A value of -1 means no count is stored yet. CountRowsLambda stores one.
        val itemCount: Int = this.source.observerCount.get()
        if (itemCount == -1) {
            // The counting path returns CountRowsLambda's page directly and skips the version
            // refresh below.
            return android.support.v4.media.session.a_2.X(db) { CountRowsLambda(this.source, this.params).invoke() }
        }
        val loadResult = LimitOffsetPager.loadPage(this.params as e1_2<Int>, this.source.queryRunner, db, itemCount, DelegatingFunction(1, this.source) as (Cursor) -> List<Any>)
        val tracker = db.invalidationTracker
        // Versions are refreshed before liveData.flag is read, so the flag check follows this
        // load.
        tracker.refreshVersionsSync()
        return if (this.source.liveData.flag) LimitOffsetPager.helper else loadResult
    }
}
