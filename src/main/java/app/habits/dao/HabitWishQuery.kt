/*
 * Turns query cursors into DraneNixWithInfo records and runs paging loads on a dispatcher shared
 * per database. A mapping call reads the cursor twice. The first pass gathers habits_id and
 * wish_id values into two LongKeyMap instances, the listener DAO fills them through fillHabits and
 * fillWishes, and the second pass builds each DraneNixEntity and pairs it with the HabitsEntity
 * and WishEntity looked up from them. Whichever secondary constructor is used fixes kind and sets
 * the listener, which mapCursorToRecords needs before it runs. executeQuery reuses one dispatcher
 * kept in the database's backingFieldMap and runs a PagingLoadLambda on it.
 */
package app.habits.dao

import android.database.Cursor
import androidx.paging.e1_2
import androidx.paging.i1_2
import app.collection.LongKeyMap
import com.peldelin.todolist.plan.wish.data.database.HabitsDataBase
import com.peldelin.todolist.plan.wish.data.database.HabitsDataBase_Impl
import com.peldelin.todolist.plan.wish.data.entity.HabitsEntity
import com.peldelin.todolist.plan.wish.data.entity.WishEntity
import androidx.sqlite.db.SupportSQLiteQuery as SqlSource
import app.auth.ConnectivityMonitor as CallbackTracker
import kotlinx.coroutines.CoroutineDispatcher as BaseDispatcher
import coroutines.ContextRunner
import coroutines.ExecutorBackedDispatcher
import java.util.concurrent.atomic.AtomicInteger
import kotlin.coroutines.Continuation
import app.dratevik.event.DraneNixEntity
import app.dratevik.event.DraneNixWithInfo
import paging.InvalidationObserver
import app.paging.PagingLoadLambda
import app.paging.ReceiverAction
import androidx.room.RoomSQLiteQuery as QueryStatement

/**
 * Tables come in as a vararg, so both secondary constructors can forward an Array<String> with the
 * spread operator.
 */
class HabitWishQuery(
    @JvmField val queryRunner: QueryStatement,
    @JvmField val database: HabitsDataBase_Impl,
    vararg tables: String
) {
    // 0: columns are resolved leniently (missing ones read as null), otherwise strictly.
    @JvmField
    var kind: Int = 0

    /**
     * Supplies fillHabits and fillWishes. mapCursorToRecords dereferences it with !!, so mapping
     * on an instance built only through the primary constructor, which leaves it null, throws
     * NullPointerException.
     */
    @JvmField
    var listener: HabitsWishDao? = null

    @JvmField
    val liveData = CallbackTracker(i1_2.c)

    @JvmField
    val observerCount = AtomicInteger(-1)

    /**
     * arrayOf(*tables) copies the vararg names into a new array before it reaches the observer, so
     * later edits to the caller's array do not affect it.
     */
    @JvmField
    val tableObserver = InvalidationObserver(arrayOf(*tables), ReceiverAction(0, this, HabitWishQuery::class.java, "invalidate", "invalidate()V", 0, 0))

    /**
     * Accepts any SupportSQLiteQuery and copies it into a RoomSQLiteQuery through copyFrom; this
     * path maps with kind 0.
     */
    constructor(habitsWishDao: HabitsWishDao, sqlSource: SqlSource, habitsDataBase_Impl: HabitsDataBase_Impl, strArr: Array<String>) :
        this(QueryStatement.copyFrom(sqlSource), habitsDataBase_Impl, *strArr) {
        kind = 0
        listener = habitsWishDao
    }

    /**
     * Uses the given RoomSQLiteQuery as it is; this path maps with kind 1, which reads columns
     * without a -1 check.
     */
    constructor(habitsWishDao: HabitsWishDao, queryStatement: QueryStatement, habitsDataBase_Impl: HabitsDataBase_Impl, strArr: Array<String>) :
        this(queryStatement, habitsDataBase_Impl, *strArr) {
        kind = 1
        listener = habitsWishDao
    }

    /**
     * Both branches have the same two-pass shape and differ only in how column indices are
     * obtained and whether an index of -1 is tolerated. Example: with rows (habits_id 5, wish_id
     * null) and (habits_id 5, wish_id 9), the first pass records 5 in the habits map and 9 in the
     * wish map, and the second pass yields two records, the first with a null WishEntity.
     */
    fun mapCursorToRecords(cursor: Cursor): ArrayList<DraneNixWithInfo> {
        return when (kind) {
            0 -> {
                val idColumn = com.google.firebase.b_2.m(cursor, "id")
                val habitsIdColumn = com.google.firebase.b_2.m(cursor, "habits_id")
                val wishIdColumn = com.google.firebase.b_2.m(cursor, "wish_id")
                val countColumn = com.google.firebase.b_2.m(cursor, "count")
                val contentColumn = com.google.firebase.b_2.m(cursor, "content")
                val moodIdColumn = com.google.firebase.b_2.m(cursor, "moodId")
                val createTimeColumn = com.google.firebase.b_2.m(cursor, "createTime")
                val longKeyMap = LongKeyMap<Any?>()
                val longKeyMap2 = LongKeyMap<Any?>()
                while (cursor.moveToNext()) {
                    // Null foreign keys stay out of the lookup maps, so the DAO is only asked for
                    // ids that actually appear in the rows.
                    if (!cursor.isNull(habitsIdColumn)) {
                        longKeyMap.put(null, cursor.getLong(habitsIdColumn))
                    }
                    if (!cursor.isNull(wishIdColumn)) {
                        longKeyMap2.put(null, cursor.getLong(wishIdColumn))
                    }
                }
                // Rewinds to before the first row. Without this, the second loop's moveToNext
                // would return false at once and the result would be empty.
                cursor.moveToPosition(-1)
                val habitsWishDao = this.listener!!
                // The maps must be filled here, between the two passes, because the second pass
                // reads the entities back out of them.
                habitsWishDao.fillHabits(longKeyMap)
                habitsWishDao.fillWishes(longKeyMap2)
                // Presized to the cursor's row count, since each row produces exactly one record.
                val arrayList = ArrayList<DraneNixWithInfo>(cursor.count)
                while (cursor.moveToNext()) {
                    // An index of -1 means the column is absent from this cursor, and that field
                    // reads as null instead of failing.
                    val id = if (idColumn == -1 || cursor.isNull(idColumn)) null else cursor.getInt(idColumn)
                    val habitsId = if (habitsIdColumn == -1 || cursor.isNull(habitsIdColumn)) null else cursor.getLong(habitsIdColumn)
                    val wishId = if (wishIdColumn == -1 || cursor.isNull(wishIdColumn)) null else cursor.getLong(wishIdColumn)
                    val count = if (countColumn == -1 || cursor.isNull(countColumn)) null else cursor.getInt(countColumn)
                    val content = if (contentColumn == -1 || cursor.isNull(contentColumn)) null else cursor.getString(contentColumn)
                    val moodId = if (moodIdColumn == -1 || cursor.isNull(moodIdColumn)) null else cursor.getInt(moodIdColumn)
                    val createTime = if (createTimeColumn == -1 || cursor.isNull(createTimeColumn)) null else cursor.getLong(createTimeColumn)
                    val draneNixEntity = DraneNixEntity(id, habitsId, wishId, count, content, moodId, createTime)
                    // The related entity is looked up only for a non-null key, with null as the
                    // lookup's second argument. A key the DAO left unfilled comes out as null
                    // through the nullable cast.
                    val habitsEntity: HabitsEntity? = if (!cursor.isNull(habitsIdColumn)) {
                        longKeyMap.get(cursor.getLong(habitsIdColumn), null) as HabitsEntity?
                    } else {
                        null
                    }
                    val wishEntity: WishEntity? = if (!cursor.isNull(wishIdColumn)) {
                        longKeyMap2.get(cursor.getLong(wishIdColumn), null) as WishEntity?
                    } else {
                        null
                    }
                    arrayList.add(DraneNixWithInfo(draneNixEntity, habitsEntity, wishEntity))
                }
                arrayList
            }
            else -> {
                val idColumn = com.google.firebase.b_2.n(cursor, "id")
                val habitsIdColumn = com.google.firebase.b_2.n(cursor, "habits_id")
                val wishIdColumn = com.google.firebase.b_2.n(cursor, "wish_id")
                val countColumn = com.google.firebase.b_2.n(cursor, "count")
                val contentColumn = com.google.firebase.b_2.n(cursor, "content")
                val moodIdColumn = com.google.firebase.b_2.n(cursor, "moodId")
                val createTimeColumn = com.google.firebase.b_2.n(cursor, "createTime")
                val longKeyMap3 = LongKeyMap<Any?>()
                val longKeyMap4 = LongKeyMap<Any?>()
                while (cursor.moveToNext()) {
                    if (!cursor.isNull(habitsIdColumn)) {
                        longKeyMap3.put(null, cursor.getLong(habitsIdColumn))
                    }
                    if (!cursor.isNull(wishIdColumn)) {
                        longKeyMap4.put(null, cursor.getLong(wishIdColumn))
                    }
                }
                cursor.moveToPosition(-1)
                val habitsWishDao = this.listener!!
                habitsWishDao.fillHabits(longKeyMap3)
                habitsWishDao.fillWishes(longKeyMap4)
                val arrayList2 = ArrayList<DraneNixWithInfo>(cursor.count)
                while (cursor.moveToNext()) {
                    // There is no -1 guard here: each column index goes straight to isNull and the
                    // getters.
                    val id = if (cursor.isNull(idColumn)) null else cursor.getInt(idColumn)
                    val habitsId = if (cursor.isNull(habitsIdColumn)) null else cursor.getLong(habitsIdColumn)
                    val wishId = if (cursor.isNull(wishIdColumn)) null else cursor.getLong(wishIdColumn)
                    val count = if (cursor.isNull(countColumn)) null else cursor.getInt(countColumn)
                    val content = if (cursor.isNull(contentColumn)) null else cursor.getString(contentColumn)
                    val moodId = if (cursor.isNull(moodIdColumn)) null else cursor.getInt(moodIdColumn)
                    val createTime = if (cursor.isNull(createTimeColumn)) null else cursor.getLong(createTimeColumn)
                    val draneNixEntity2 = DraneNixEntity(id, habitsId, wishId, count, content, moodId, createTime)
                    val habitsEntity: HabitsEntity? = if (!cursor.isNull(habitsIdColumn)) {
                        longKeyMap3.get(cursor.getLong(habitsIdColumn), null) as HabitsEntity?
                    } else {
                        null
                    }
                    val wishEntity2: WishEntity? = if (!cursor.isNull(wishIdColumn)) {
                        longKeyMap4.get(cursor.getLong(wishIdColumn), null) as WishEntity?
                    } else {
                        null
                    }
                    arrayList2.add(DraneNixWithInfo(draneNixEntity2, habitsEntity, wishEntity2))
                }
                arrayList2
            }
        }
    }

    /**
     * Runs one paging load on the database's dispatcher and returns whatever ContextRunner.runWith
     * returns for the given continuation.
     */
    fun executeQuery(params: e1_2<*>, continuation: Continuation<Any?>): Any? {
        val habitsDataBase: HabitsDataBase = this.database
        val map = habitsDataBase.backingFieldMap
        // The dispatcher is stored in the database's shared map under QueryDispatcher. After the
        // first call, every query on the same database reuses it instead of wrapping the executor
        // again.
        var dispatcher = map["QueryDispatcher"]
        if (dispatcher == null) {
            // A database without a query executor throws UninitializedPropertyAccessException
            // before any dispatcher is stored.
            val executor = habitsDataBase.queryExecutor
                ?: throw UninitializedPropertyAccessException("lateinit property internalQueryExecutor has not been initialized")
            dispatcher = ExecutorBackedDispatcher(executor)
            map.put("QueryDispatcher", dispatcher)
        }
        // The load itself is a PagingLoadLambda bound to this query and the given params, invoked
        // inside that dispatcher's context.
        return ContextRunner.runWith(dispatcher as BaseDispatcher, { PagingLoadLambda(this@HabitWishQuery, params).invoke() }, continuation)
    }
}
