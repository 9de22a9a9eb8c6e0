/*
 * Loads one page for a PagingSource by wrapping a source query in LIMIT/OFFSET, running it and
 * converting the cursor rows. The key is an item position. The load type decides limit and offset.
 * The result's keys and item counts are derived from the offset, the number of rows returned and
 * the total itemCount supplied by the caller.
 */
package paging

import android.database.Cursor
import androidx.paging.PagingSource
import com.bumptech.glide.c_2
import com.peldelin.todolist.plan.wish.data.database.HabitsDataBase_Impl
import database.QueryStatement

abstract class LimitOffsetPager {

    companion object{
        @JvmField
        val helper = PagingSource.LoadResult.Invalid<Any, Any>()

        @JvmStatic
        fun <Value : Any> loadPage(
            loadParams: PagingSource.LoadParams<Int>,
            sourceQuery: QueryStatement,
            db: HabitsDataBase_Impl,
            itemCount: Int,
            convertRows: (Cursor) -> List<Value>,
        ): PagingSource.LoadResult.Page<Int, Value> {

            val key = loadParams.key ?: 0
            val loadSize = loadParams.loadSize
            // A prepend near the start is shortened so it stops at position 0: key 10 with
            // loadSize 30 loads 10 rows from offset 0.
            val limit = if (loadParams is PagingSource.LoadParams.Prepend && key < loadSize) key else loadSize

            val offset = when (loadParams) {
                is PagingSource.LoadParams.Prepend -> {
                    if (key < loadSize) 0 else key - loadSize
                }
                is PagingSource.LoadParams.Append -> {
                    key
                }
                is PagingSource.LoadParams.Refresh -> {
                    // A refresh key at or past the end is pulled back to the last full page:
                    // itemCount 50, loadSize 20 and key 60 give offset 30.
                    if (key >= itemCount) Math.max(0, itemCount - loadSize) else key
                }
            }

            val sql = "SELECT * FROM ( ${sourceQuery.sql} ) LIMIT $limit OFFSET $offset"
            val limitOffsetQuery: QueryStatement = c_2.a(sourceQuery.argCount, sql)
            // The wrapped SQL keeps the source's placeholders, so the source's bind arguments are
            // copied across unchanged.
            limitOffsetQuery.copyArgumentsFrom(sourceQuery)
            val cursor = db.query(limitOffsetQuery)
            val data: List<Value> = try {
                convertRows.invoke(cursor)
            } finally {
                // Runs in finally so the cursor is closed and the statement released even when
                // convertRows throws.
                cursor.close()
                limitOffsetQuery.release()
            }

            // For example, offset 30 returning 20 rows of 50 gives position 50, so nextKey is null
            // and itemsAfter is 0.
            val nextPosToLoad = offset + data.size
            // A next page exists only after a full page with items left behind it
            val nextKey: Int? = if (data.isEmpty() || data.size < limit
                || nextPosToLoad >= itemCount) {
                null
            } else {
                nextPosToLoad
            }
            // prevKey is the offset itself, because a prepend from key k reads the rows just
            // before k. With offset 30 and loadSize 20, the next prepend reads offset 10.
            val prevKey = if (offset <= 0 || data.isEmpty()) null else offset

            return PagingSource.LoadResult.Page(
                data = data,
                prevKey = prevKey,
                nextKey = nextKey,
                itemsBefore = offset,
                itemsAfter = Math.max(0, itemCount - nextPosToLoad)
            )
        }
    }

}
