/*
 * Declares the app's Room database: abstract accessors for each DAO, alias methods that forward to
 * them, short wrappers over RoomDatabase's thread and transaction checks, and a companion that
 * builds one process-wide instance. Callers reach it through getDatabase or its aliases, which
 * open habits_db.db with a chain of migrations from version 1 up to 25 and keep the result in the
 * volatile instance field. The DAO accessors are abstract here and implemented in
 * HabitsDataBase_Impl, so each alias returns whatever that subclass's getter returns.
 */
package com.peldelin.todolist.plan.wish.data.database

import androidx.room.Room
import androidx.room.RoomDatabase
import com.peldelin.todolist.plan.wish.application.HabitsApplication
import app.habits.dao.ActionCallback
import app.habits.dao.BackupDao
import app.habits.dao.TimeRecordDao
import app.habits.dao.CheckedChangeListener
import app.habits.dao.CoinTypeDao
import app.habits.dao.DelayFinesRecordDao
import app.habits.dao.EmojiMetadataHolder
import app.habits.dao.HabitsDaoImpl
import app.habits.dao.HabitsRecordDao
import app.habits.dao.HabitsWishDao
import app.habits.dao.HistoricRecordsDao
import app.habits.dao.UserDao
import app.habits.dao.WishRecordsDao
import app.habits.dao.WishDao
import app.habits.dao.WishGroupDao
import app.habits.dao.WishRecordDao
import app.geometry.IndexedRange

/**
 * Room needs this class to be abstract, because Room.databaseBuilder creates the subclass named
 * HabitsDataBase_Impl in the same package, and that subclass supplies every abstract DAO method
 * below.
 */
abstract class HabitsDataBase : RoomDatabase() {

    abstract fun coinTypeDao(): CoinTypeDao

    abstract fun delayFinesRecordDao(): DelayFinesRecordDao

    abstract fun emojiMetadataHolder(): EmojiMetadataHolder

    abstract fun checkedChangeListener(): CheckedChangeListener

    abstract fun habitsRecordDao(): HabitsRecordDao

    abstract fun habitsDaoImpl(): HabitsDaoImpl

    abstract fun multiCallback(): HistoricRecordsDao

    abstract fun habitsWishDao(): HabitsWishDao

    abstract fun actionCallback(): ActionCallback

    abstract fun taggedHolder(): UserDao

    abstract fun wishGroupDao(): WishGroupDao

    abstract fun wishRecordDao(): WishRecordDao

    abstract fun wishDao(): WishDao

    abstract fun typedHolder(): WishRecordsDao

    // Names the callers use for the same DAOs.
    fun habitsDao(): HabitsDaoImpl = habitsDaoImpl()
    /**
     * All four habit aliases call habitsDaoImpl, so under HabitsDataBase_Impl they return the one
     * cached instance.
     */
    fun habitDao(): HabitsDaoImpl = habitsDaoImpl()
    fun getHabitsDao(): HabitsDaoImpl = habitsDaoImpl()
    fun habitEntityDao(): HabitsDaoImpl = habitsDaoImpl()
    /**
     * recordDao, getRecordDao and habitRecordDao likewise share the single HabitsRecordDao.
     */
    fun recordDao(): HabitsRecordDao = habitsRecordDao()

    /** The check-ins as the older habit list adapter stores them. */
    fun targetRecordDao(): com.peldelin.todolist.plan.wish.db.dao.TargetRecordDao =
        com.peldelin.todolist.plan.wish.db.dao.TargetRecordDaoImpl(habitsRecordDao())
    fun getRecordDao(): HabitsRecordDao = habitsRecordDao()
    fun habitRecordDao(): HabitsRecordDao = habitsRecordDao()
    fun getWishDao(): WishDao = wishDao()
    fun groupDao(): CheckedChangeListener = checkedChangeListener()
    /** Room's invalidation tracker under the short name the older statistics screen reads. */
    val e: androidx.room.InvalidationTracker get() = invalidationTracker
    fun habitsGroupDao(): CheckedChangeListener = checkedChangeListener()
    fun googleUserDao(): EmojiMetadataHolder = emojiMetadataHolder()
    fun targetFinishStatusDao(): ActionCallback = actionCallback()
    fun dao(): ActionCallback = actionCallback()
    fun draneNixDao(): HabitsWishDao = habitsWishDao()
    fun userDao(): UserDao = taggedHolder()
    /**
     * Unlike the cached accessors, backupDao and timeRecordDao build a new object on every call,
     * as targetRecordDao does with its wrapper, so a holder that needs one instance must keep its
     * own reference.
     */
    fun backupDao(): BackupDao = BackupDao(this)
    fun timeRecordDao(): TimeRecordDao = TimeRecordDao(this)

    // Short names of RoomDatabase members that the statement code calls.
    fun a() = assertNotMainThread()
    fun b() = assertNotSuspendingTransaction()
    /**
     * Call c, then the writes, then B, then y, with y placed in a finally block as clearAllTables
     * does; Room commits only if B ran before y, and otherwise y rolls the writes back.
     */
    fun c() = beginTransaction()
    fun B() = setTransactionSuccessful()
    fun y() = endTransaction()
    fun checkTransactionState() = assertNotSuspendingTransaction()
    fun checkThread() = assertNotMainThread()

    companion object {

        // getInstance, migration1To2 and instance all just call getDatabase, so every path shares
        // the one cached database; migration1To2 performs no migration step of its own.
        @JvmStatic
        fun getInstance(): HabitsDataBase = getDatabase()

        @JvmStatic
        fun migration1To2(): HabitsDataBase = getDatabase()

        @JvmStatic
        fun instance(): HabitsDataBase = getDatabase()

        @Suppress("LocalVariableName")
        @JvmStatic
        fun getDatabase(): HabitsDataBase {
            // This is double-checked locking. The unlocked read skips the lock once the database
            // exists. The second check inside synchronized stops two threads that both saw null
            // from building two databases.
            if (instance == null) {
                synchronized(HabitsDataBase::class.java) {
                    if (instance == null) {
                        // The first call must come after HabitsApplication.instance has been
                        // assigned, because the builder is given that context.
                        val context = HabitsApplication.instance
                        if ("habits_db.db".isBlank()) {
                            throw IllegalArgumentException("Cannot build a database with null or empty name. If you are trying to create an in memory database, use Room.inMemoryDatabaseBuilder")
                        }
                        val builder = Room.databaseBuilder(context, HabitsDataBase::class.java, "habits_db.db")
                        // Room chains these ranges by their start and end versions, and each range
                        // begins where the previous one ends. A file at any version from 1 through
                        // 22 is therefore walked up to 25; for example, a version-20 file runs
                        // 20→21, 21→22 and then 22→25.
                        builder.addMigrations(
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
                        // With this flag set, Room's main-thread check, which a and checkThread
                        // call, does not throw, so DAO calls may run on the UI thread.
                        builder.allowMainThreadQueries()
                        instance = builder.build()
                    }
                }
            }
            // This is non-null because this call or an earlier one assigned instance inside the
            // lock, and nothing in this class resets it.
            return instance!!
        }

        //1表示起始版本，2表示最终版本，第三个参数为迁移编号
        @JvmField
        val MIGRATION_1_2: IndexedRange = IndexedRange(1, 2, 10)
        // Across the 22 ranges, the third arguments use each number from 0 to 21 exactly once, but
        // not in version order. The ranges 1→2 through 9→10 take 10 and 14 to 21, the ranges 10→11
        // through 19→20 take 0 to 9, and the last three take 11, 12 and 13.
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
        // This is the only range that spans more than one version: it takes a version-22 file
        // straight to 25, which is the version OpenDelegate declares.
        @JvmField
        val  MIGRATION_22_25: IndexedRange = IndexedRange(22, 25, 13)

        // This field stays null until getDatabase first runs. @Volatile makes the built database
        // visible to the unlocked first check on other threads, and @JvmField exposes it to Java
        // as a static field.
        @JvmField
        @Volatile
        var instance: HabitsDataBase? = null
    }


    /** Checks the database may be queried now (no suspending transaction on this thread). */
    fun assertOpen() = assertNotSuspendingTransaction()
}
