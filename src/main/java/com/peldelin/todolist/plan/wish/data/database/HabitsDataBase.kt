package com.peldelin.todolist.plan.wish.data.database

import android.database.Cursor
import android.os.Looper
import com.peldelin.todolist.plan.wish.application.HabitsApplication
import app.habits.dao.ActionCallback
import app.habits.dao.CheckedChangeListener
import app.habits.dao.CoinTypeDao
import app.habits.dao.DelayFinesRecordDao
import app.habits.dao.EmojiMetadataHolder
import app.habits.dao.HabitsDaoImpl
import app.habits.dao.HabitsRecordDao
import app.habits.dao.HabitsWishDao
import app.habits.dao.MultiCallback
import app.habits.dao.TaggedHolder
import app.habits.dao.TypedHolder
import dao.WishDao
import app.habits.dao.WishGroupDao
import app.habits.dao.WishRecordDao
import app.adapter.H_2
import app.geometry.IndexedRange
import z0.b_2
import z0.h_2
import z0.k_2
import java.util.Collections
import java.util.concurrent.locks.ReentrantReadWriteLock

/**
 * Base for the database: subclasses supply the DAO accessors, the invalidation tracker and the
 * open helper, and the companion object builds the single shared instance.
 */
abstract class HabitsDataBase {

    abstract fun coinTypeDao(): CoinTypeDao

    abstract fun delayFinesRecordDao(): DelayFinesRecordDao

    abstract fun emojiMetadataHolder(): EmojiMetadataHolder

    abstract fun checkedChangeListener(): CheckedChangeListener

    abstract fun habitsRecordDao(): HabitsRecordDao

    abstract fun habitsDaoImpl(): HabitsDaoImpl

    abstract fun multiCallback(): MultiCallback

    abstract fun habitsWishDao(): HabitsWishDao

    abstract fun actionCallback(): ActionCallback

    abstract fun taggedHolder(): TaggedHolder

    abstract fun wishGroupDao(): WishGroupDao

    abstract fun wishRecordDao(): WishRecordDao

    abstract fun wishDao(): WishDao

    abstract fun typedHolder(): TypedHolder

    abstract fun createInvalidationTracker(): h_2

    abstract fun createOpenHelper(config: b_2): F0.a_2

    @Volatile
    @JvmField
    var sqliteDatabase: G0.c_2? = null

    lateinit var internalQueryExecutor: l.a_2

    @JvmField
    var transactionExecutor: H_2? = null

    @JvmField
    val invalidationTracker: h_2

    @JvmField
    val closeLock: ReentrantReadWriteLock = ReentrantReadWriteLock()

    @Suppress("PropertyName")
    lateinit var internalOpenHelper: F0.a_2

    /**
     * This abstract call runs from the base constructor before any subclass field initializer, so
     * an override must not read subclass fields; the override in HabitsDataBase_Impl uses only
     * locals and this.
     */
    init {
        invalidationTracker = createInvalidationTracker()
    }
    @JvmField
    var allowMainThreadQueries = false
    @JvmField
    var typeConverters: ArrayList<Any>? = null

    @JvmField
    val autoMigrationSpecs: LinkedHashMap<Class<*>, Any> = LinkedHashMap()

    @JvmField
    val suspendingTransactionId: ThreadLocal<Any> = ThreadLocal()

    open fun requiredTypeConverters(): Map<Class<*>, List<Class<*>>> = emptyMap()

    @JvmField
    val synchronizedMap: MutableMap<Class<*>, Any> = Collections.synchronizedMap(mutableMapOf<Class<*>, Any>())

    @JvmField
    val cacheMap: LinkedHashMap<Any, Any> = LinkedHashMap()

    open fun getAutoMigrations(autoMigrationSpecs: LinkedHashMap<Class<*>, Any>): List<IndexedRange> {
        return emptyList()
    }

    open fun requiredAutoMigrationSpecs(): Set<Class<*>> = emptySet()

    fun openHelper(): F0.a_2 {
        return internalOpenHelper
    }

    /**
     * Both checks run before the query reaches the open helper, so a rejected call never touches
     * the database.
     */
    fun query(query: F0.c_2): Cursor {
        assertNotMainThread()
        assertNotSuspendingTransaction()
        return openHelper().t().y(query)
    }

    fun setTransactionSuccessful() {
        openHelper().t().A()
    }

    /**
     * Throws only on the main looper thread, and never once allowMainThreadQueries is true.
     */
    fun assertNotMainThread() {
        if (allowMainThreadQueries) {
            return
        }
        if (Looper.getMainLooper().thread === Thread.currentThread()) {
            throw IllegalStateException("Cannot access database on the main thread since it may potentially lock the UI for a long period of time.")
        }
    }

    fun assertNotSuspendingTransaction() {
        // Fails only when t().w() returns false while this thread still carries a suspending
        // transaction id.
        if (!openHelper().t().w() && suspendingTransactionId.get() != null) {
            throw IllegalStateException("Cannot access database on a different coroutine context inherited from a suspending transaction.")
        }
    }

    /**
     * invalidationTracker.g sees the database before the transaction starts, on both the c() and
     * the a() path; keep it ahead of them.
     */
    fun beginTransaction() {
        assertNotMainThread()
        assertNotMainThread()
        val db = openHelper().t()
        invalidationTracker.g(db)
        if (db.x()) {
            db.c()
            return
        }
        db.a()
    }

    /**
     * i() runs first; the tracker refresh is queued only when t().w() is false afterwards.
     */
    fun endTransaction() {
        openHelper().t().i()
        if (!openHelper().t().w()) {
            val tracker = invalidationTracker
            // schedule a single pending refresh of the invalidation tracker
            if (tracker.f.compareAndSet(false, true)) {
                // internalQueryExecutor is lateinit, so it must be set before the first
                // transaction ends or this throws.
                val executor = tracker.a_3.internalQueryExecutor
                executor.execute(tracker.n)
                return
            }
        }
    }

    /**
     * Returns false when sqliteDatabase or its c is null, not only when the connection reports
     * closed.
     */
    fun isOpen(): Boolean {
        val db = sqliteDatabase
        return db?.c?.isOpen == true
    }

    companion object {

        @JvmStatic
        fun findDelegate(klass: Class<*>, openHelper: F0.a_2): Any? {
            when {
                klass.isInstance(openHelper) -> return openHelper
                openHelper is z0.c_2 -> return findDelegate(klass, openHelper.delegate)
                else -> return null
            }
        }

        @Suppress("LocalVariableName")
        @JvmStatic
        fun getDatabase(): HabitsDataBase {
            if (instance == null) {
                synchronized(HabitsDataBase::class.java) {
                    if (instance == null) {
                        val context = HabitsApplication.instance
                        if ("habits_db.db".isBlank()) {
                            throw IllegalArgumentException("Cannot build a database with null or empty name. If you are trying to create an in memory database, use Room.inMemoryDatabaseBuilder")
                        }
                        val builder = k_2(context)
                        // These steps chain upward from version 1, so each range should start
                        // where the previous one ends; 22 goes straight to 25, so no step here
                        // starts at 23 or 24.
                        builder.a(
                            MIGRATION_1_2,
                            MIGRATION_2_3,
                            MIGRATION_3_4,
                            MIGRATION_4_5,
                            MIGRATION_5_6,
                            MIGRATION_6_7,
                            MIGRATION_7_8,
                            MIGRATION_8_9,
                            MIGRATION_9_10,
                            MIGRATION_10_11,
                            MIGRATION_11_12,
                            MIGRATION_12_13,
                            MIGRATION_13_14,
                            MIGRATION_14_15,
                            MIGRATION_15_16,
                            MIGRATION_16_17,
                            MIGRATION_17_18,
                            MIGRATION_18_19,
                            MIGRATION_19_20,
                            MIGRATION_20_21,
                            MIGRATION_21_22,
                            MIGRATION_22_25
                        )
                        builder.g = true
                        instance = builder.b()
                    }
                }
            }
            return instance!!
        }

        //1表示起始版本，2表示最终版本，第三个参数为迁移编号
        @JvmField
        val MIGRATION_1_2: IndexedRange = IndexedRange(1, 2, 10)
        @JvmField
        val MIGRATION_2_3: IndexedRange = IndexedRange(2, 3, 14)
        @JvmField
        val MIGRATION_3_4: IndexedRange = IndexedRange(3, 4, 15)
        @JvmField
        val MIGRATION_4_5: IndexedRange = IndexedRange(4, 5, 16)
        @JvmField
        val MIGRATION_5_6: IndexedRange = IndexedRange(5, 6, 17)
        @JvmField
        val MIGRATION_6_7: IndexedRange = IndexedRange(6, 7, 18)
        @JvmField
        val MIGRATION_7_8: IndexedRange = IndexedRange(7, 8, 19)
        @JvmField
        val MIGRATION_8_9: IndexedRange = IndexedRange(8, 9, 20)
        @JvmField
        val MIGRATION_9_10: IndexedRange = IndexedRange(9, 10, 21)
        /**
         * Third arguments are not in version order: 1_2 uses 10, 2_3 through 9_10 use 14 to 21,
         * and from here the count restarts at 0.
         */
        @JvmField
        val MIGRATION_10_11: IndexedRange = IndexedRange(10, 11, 0)
        @JvmField
        val MIGRATION_11_12: IndexedRange = IndexedRange(11, 12, 1)
        @JvmField
        val MIGRATION_12_13: IndexedRange = IndexedRange(12, 13, 2)

        @JvmField
        val MIGRATION_13_14: IndexedRange = IndexedRange(13, 14, 3)
        @JvmField
        val MIGRATION_14_15: IndexedRange = IndexedRange(14, 15, 4)
        @JvmField
        val MIGRATION_15_16: IndexedRange = IndexedRange(15, 16, 5)
        @JvmField
        val MIGRATION_16_17: IndexedRange = IndexedRange(16, 17, 6)
        @JvmField
        val MIGRATION_17_18: IndexedRange = IndexedRange(17, 18, 7)
        @JvmField
        val MIGRATION_18_19: IndexedRange = IndexedRange(18, 19, 8)
        @JvmField
        val MIGRATION_19_20: IndexedRange = IndexedRange(19, 20, 9)
        @JvmField
        val MIGRATION_20_21: IndexedRange = IndexedRange(20, 21, 11)
        @JvmField
        val MIGRATION_21_22: IndexedRange = IndexedRange(21, 22, 12)
        /**
         * One step covers three versions: 22 to 25.
         */
        @JvmField
        val  MIGRATION_22_25: IndexedRange = IndexedRange(22, 25, 13)

        /**
         * Set only inside getDatabase and read by it; callers should go through getDatabase.
         */
        @JvmField
        var instance: HabitsDataBase? = null
    }

}
