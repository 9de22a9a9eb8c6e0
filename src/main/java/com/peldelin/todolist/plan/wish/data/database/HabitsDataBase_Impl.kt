/*
 * Supplies the concrete Room database behind HabitsDataBase: the open helper and the invalidation
 * tracker are wired to the same fifteen tables, and each DAO is handed out lazily. Opening goes
 * through createOpenHelper, whose OpenDelegate creates and validates the version-25 schema via
 * HabitsSchema, ensures time_record on every open, and then attaches the connection. Each DAO
 * getter builds its DAO once, passing this database to it, and caches it in a volatile field under
 * a lock on the database object, so later calls return the same object. clearAllTables empties
 * every table in TABLES in one transaction and then compacts the file.
 */
package com.peldelin.todolist.plan.wish.data.database

import app.adapter.HabitsSchema
import androidx.room.RoomOpenHelper
import androidx.sqlite.db.SupportSQLiteDatabase
import androidx.sqlite.db.SupportSQLiteOpenHelper
import app.habits.dao.ActionCallback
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
import app.habits.dao.BackupDao
import app.habits.dao.WishDao
import app.habits.dao.WishGroupDao
import app.habits.dao.WishRecordDao
import androidx.room.migration.AutoMigrationSpec
import androidx.room.migration.Migration
import z0.b_2
import z0.h_2
import java.util.Arrays
import java.util.Collections
import java.util.HashMap
import java.util.HashSet

class HabitsDataBase_Impl : HabitsDataBase() {
    @Volatile
    @JvmField
    var _habitsDaoImpl: HabitsDaoImpl? = null

    @Volatile
    @JvmField
    var _habitsRecordDao: HabitsRecordDao? = null

    @Volatile
    @JvmField
    var _wishDao: WishDao? = null

    @Volatile
    @JvmField
    var _wishRecordDao: WishRecordDao? = null

    @Volatile
    @JvmField
    var _typedHolder: WishRecordsDao? = null

    @Volatile
    @JvmField
    var _multiCallback: HistoricRecordsDao? = null

    @Volatile
    @JvmField
    var _checkedChangeListener: CheckedChangeListener? = null

    @Volatile
    @JvmField
    var _wishGroupDao: WishGroupDao? = null

    @Volatile
    @JvmField
    var _taggedHolder: UserDao? = null

    @Volatile
    @JvmField
    var _emojiMetadataHolder: EmojiMetadataHolder? = null

    @Volatile
    @JvmField
    var _actionCallback: ActionCallback? = null

    @Volatile
    @JvmField
    var _delayFinesRecordDao: DelayFinesRecordDao? = null

    @Volatile
    @JvmField
    var _habitsWishDao: HabitsWishDao? = null

    @Volatile
    @JvmField
    var _coinTypeDao: CoinTypeDao? = null

    companion object {
        /**
         * TABLES drives both dropAllTables and clearAllTables, and it must list the same names as
         * the tracker below. A table that is in the schema but left out here survives both
         * operations.
         */
        private val TABLES = arrayOf("Habits", "HabitsRecord", "Wish", "WishRecord", "PurchaseRecord", "Group",
            "WishGroup", "User", "Backup", "GoogleUser", "TargetFinishStatus", "DelayFinesRecordEntity",
            "DraneNixEntity", "CoinTypeEntity", "time_record")
    }
    /**
     * This passes the same fifteen names as TABLES, in the same order, and both maps are empty, so
     * no shadow tables or views are registered.
     */
    override fun createInvalidationTracker(): h_2 {
        val shadowTablesMap = HashMap<String, String>(0)
        val viewTables = HashMap<String, Set<String>>(0)
        return h_2(
            this, shadowTablesMap, viewTables, "Habits", "HabitsRecord", "Wish",
            "WishRecord", "PurchaseRecord", "Group", "WishGroup", "User", "Backup",
            "GoogleUser", "TargetFinishStatus", "DelayFinesRecordEntity", "DraneNixEntity",
            "CoinTypeEntity", "time_record"
        )
    }

    override fun createOpenHelper(config: b_2): SupportSQLiteOpenHelper {
        // RoomOpenHelper records the identity string in the file and compares it on later opens,
        // so the string has to change whenever the schema does.
        val _openCallback = RoomOpenHelper(config, OpenDelegate(), "530c40599a6796067edfda1ac320353a", "")
        val _sqliteConfig = SupportSQLiteOpenHelper.Configuration.builder(config.context)
            .name(config.name).callback(_openCallback).build()
        return config.sqliteOpenHelperFactory.create(_sqliteConfig)
    }

    /** Kind 14 of DispatchHolder: creates, drops, opens and checks the version-25 schema. */
    private inner class OpenDelegate : RoomOpenHelper.Delegate(25) {
        /**
         * RoomOpenHelper calls this when it builds the schema from scratch. The statements live in
         * HabitsSchema and must describe the same version-25 schema that onValidateSchema checks.
         */
        override fun createAllTables(db: SupportSQLiteDatabase) = HabitsSchema.createAllTables(db)

        /**
         * The backticks are needed because Group is an SQL keyword, and IF EXISTS keeps the loop
         * going past a table that was never created.
         */
        override fun dropAllTables(db: SupportSQLiteDatabase) {
            for (table in TABLES) {
                db.execSQL("DROP TABLE IF EXISTS `$table`")
            }
        }

        /**
         * Nothing extra is done after creation, because onOpen, which also runs after a fresh
         * create, handles time_record.
         */
        override fun onCreate(db: SupportSQLiteDatabase) {}

        /**
         * This runs on every open, after any create or migration, so the time_record statement
         * must succeed whether or not the table already exists.
         */
        override fun onOpen(db: SupportSQLiteDatabase) {
            // A database made at version 25 before time_record joined the schema gets it here.
            db.execSQL(HabitsSchema.CREATE_TIME_RECORD)
            // These lines give the open connection to RoomDatabase and start the invalidation
            // tracker on it, so observers of the tables above are told about later changes.
            mDatabase = db
            internalInitInvalidationTracker(db)
        }

        /**
         * If this reports a mismatch, RoomOpenHelper rejects the opened or migrated file.
         * HabitsSchema's expected tables must therefore match both createAllTables and the end
         * result of every migration.
         */
        override fun onValidateSchema(db: SupportSQLiteDatabase): RoomOpenHelper.ValidationResult =
            HabitsSchema.validateSchema(db)
    }

    override fun clearAllTables() {
        super.assertNotMainThread()
        val _db = super.openHelper.writableDatabase
        // All the deletes share one transaction. If any DELETE throws, setTransactionSuccessful is
        // skipped and endTransaction in the finally block rolls every table back, so no table is
        // left half cleared.
        try {
            super.beginTransaction()
            for (table in TABLES) {
                _db.execSQL("DELETE FROM `$table`")
            }
            super.setTransactionSuccessful()
        } finally {
            super.endTransaction()
            // The checkpoint writes the WAL pages back into the main file before VACUUM runs. The
            // returned cursor is closed at once because only the side effect matters.
            _db.query("PRAGMA wal_checkpoint(FULL)").close()
            // SQLite refuses VACUUM inside a transaction, so it is skipped while a caller's outer
            // transaction is still open. In that case the rows are deleted but the file is not
            // shrunk.
            if (!_db.inTransaction()) {
                _db.execSQL("VACUUM")
            }
        }
    }

    override fun getAutoMigrations(autoMigrationSpecs: Map<Class<out AutoMigrationSpec>, AutoMigrationSpec>): List<Migration> {
        // There are no automatic migrations, so every version step comes from the ranges
        // registered in HabitsDataBase.getDatabase.
        return Arrays.asList<Migration>()
    }

    /**
     * The fast path reads the volatile field without a lock. On a miss, it locks the database
     * object, checks again and builds CoinTypeDao(this), so two racing threads end up with one
     * DAO. Every getter in this class follows the same pattern on the same lock.
     */
    override fun coinTypeDao(): CoinTypeDao {
        if (this._coinTypeDao != null) {
            return this._coinTypeDao!!
        } else {
            synchronized(this) {
                if(this._coinTypeDao == null) {
                    this._coinTypeDao = CoinTypeDao(this)
                }
                return this._coinTypeDao!!
            }
        }
    }

    override fun delayFinesRecordDao(): DelayFinesRecordDao {
        if (this._delayFinesRecordDao != null) {
            return this._delayFinesRecordDao!!
        } else {
            synchronized(this) {
                if(this._delayFinesRecordDao == null) {
                    this._delayFinesRecordDao = DelayFinesRecordDao(this)
                }
                return this._delayFinesRecordDao!!
            }
        }
    }

    override fun emojiMetadataHolder(): EmojiMetadataHolder {
        if (this._emojiMetadataHolder != null) {
            return this._emojiMetadataHolder!!
        } else {
            synchronized(this) {
                if(this._emojiMetadataHolder == null) {
                    this._emojiMetadataHolder = EmojiMetadataHolder(this)
                }
                return this._emojiMetadataHolder!!
            }
        }
    }



    override fun checkedChangeListener(): CheckedChangeListener {
        if (this._checkedChangeListener != null) {
            return this._checkedChangeListener!!
        } else {
            synchronized(this) {
                if(this._checkedChangeListener == null) {
                    this._checkedChangeListener = CheckedChangeListener(this)
                }
                return this._checkedChangeListener!!
            }
        }
    }

    /**
     * This instance also serves recordDao, getRecordDao, habitRecordDao and the
     * TargetRecordDaoImpl wrapper in HabitsDataBase.
     */
    override fun habitsRecordDao(): HabitsRecordDao {
        if (this._habitsRecordDao != null) {
            return this._habitsRecordDao!!
        } else {
            synchronized(this) {
                if(this._habitsRecordDao == null) {
                    this._habitsRecordDao = HabitsRecordDao(this)
                }
                return this._habitsRecordDao!!
            }
        }
    }

    /**
     * All the getters share one lock, so a thread building this DAO briefly delays the first call
     * to any other getter.
     */
    override fun habitsDaoImpl(): HabitsDaoImpl {
        if(this._habitsDaoImpl != null) {
            return this._habitsDaoImpl!!
        } else {
            synchronized(this) {
                if(this._habitsDaoImpl == null) {
                    this._habitsDaoImpl = HabitsDaoImpl(this)

                }
                return this._habitsDaoImpl!!
            }
        }
    }

    override fun multiCallback(): HistoricRecordsDao {
        if (this._multiCallback != null) {
            return this._multiCallback!!
        } else {
            synchronized(this) {
                if(this._multiCallback == null) {
                    this._multiCallback = HistoricRecordsDao(this)
                }
                return this._multiCallback!!
            }
        }
    }

    override fun habitsWishDao(): HabitsWishDao {
        if (this._habitsWishDao != null) {
            return this._habitsWishDao!!
        } else {
            synchronized(this) {
                if (this._habitsWishDao == null) {
                    this._habitsWishDao = HabitsWishDao(this)
                }
                return this._habitsWishDao!!
            }
        }
    }

    override fun getRequiredAutoMigrationSpecs(): MutableSet<Class<out AutoMigrationSpec>> {
        // The set is empty, so no AutoMigrationSpec is required, which matches the empty list from
        // getAutoMigrations.
        val _autoMigrationSpecs: MutableSet<Class<out AutoMigrationSpec>> = HashSet<Class<out AutoMigrationSpec>>()
        return _autoMigrationSpecs
    }

    /**
     * Every DAO class maps to the same empty list, so none declares a type converter.
     */
    override fun getRequiredTypeConverters(): MutableMap<Class<*>, List<Class<*>>> {
        // A new map is built on each call, and all of its entries share the one empty list.
        val _typeConvertersMap: MutableMap<Class<*>, List<Class<*>>> = HashMap<Class<*>, List<Class<*>>>()
        val _emptyList: List<Class<*>> = Collections.emptyList()
        _typeConvertersMap.put(HabitsDaoImpl::class.java, _emptyList)
        _typeConvertersMap.put(HabitsRecordDao::class.java, _emptyList)
        _typeConvertersMap.put(WishDao::class.java, _emptyList)
        _typeConvertersMap.put(WishRecordDao::class.java, _emptyList)
        _typeConvertersMap.put(WishRecordsDao::class.java, _emptyList)
        _typeConvertersMap.put(HistoricRecordsDao::class.java, _emptyList)
        _typeConvertersMap.put(CheckedChangeListener::class.java, _emptyList)
        _typeConvertersMap.put(WishGroupDao::class.java, _emptyList)
        _typeConvertersMap.put(UserDao::class.java, _emptyList)
        _typeConvertersMap.put(BackupDao::class.java, _emptyList)
        _typeConvertersMap.put(EmojiMetadataHolder::class.java, _emptyList)
        _typeConvertersMap.put(ActionCallback::class.java, _emptyList)
        _typeConvertersMap.put(DelayFinesRecordDao::class.java, _emptyList)
        _typeConvertersMap.put(HabitsWishDao::class.java, _emptyList)
        _typeConvertersMap.put(CoinTypeDao::class.java, _emptyList)
        return _typeConvertersMap
    }

    /**
     * This instance is also returned by targetFinishStatusDao and dao in HabitsDataBase.
     */
    override fun actionCallback(): ActionCallback {
        if (this._actionCallback != null) {
            return this._actionCallback!!
        } else {
            synchronized(this) {
                if ((this._actionCallback == null)) {
                    this._actionCallback = ActionCallback(this)
                }
                return this._actionCallback!!
            }
        }
    }

    /**
     * This is the UserDao that HabitsDataBase.userDao hands out.
     */
    override fun taggedHolder(): UserDao {
        if (this._taggedHolder != null) {
            return this._taggedHolder!!
        } else {
            synchronized(this) {
                if(this._taggedHolder == null) {
                    this._taggedHolder = UserDao(this)
                }
                return this._taggedHolder!!
            }
        }
    }

    override fun wishGroupDao(): WishGroupDao {
        if (this._wishGroupDao != null) {
            return this._wishGroupDao!!
        } else {
            synchronized(this) {
                if(this._wishGroupDao == null) {
                    this._wishGroupDao = WishGroupDao(this)
                }
                return this._wishGroupDao!!
            }
        }
    }

    override fun wishRecordDao(): WishRecordDao {
        if (this._wishRecordDao != null) {
            return this._wishRecordDao!!
        } else {
            synchronized(this) {
                if(this._wishRecordDao == null) {
                    this._wishRecordDao = WishRecordDao(this)
                }
                return this._wishRecordDao!!
            }
        }
    }

    /**
     * getWishDao in HabitsDataBase returns this same instance.
     */
    override fun wishDao(): WishDao {
        if (this._wishDao != null) {
            return this._wishDao!!
        } else {
            synchronized(this) {
                if(this._wishDao == null) {
                    this._wishDao = WishDao(this)
                }
                return this._wishDao!!
            }
        }
    }


    /**
     * This WishRecordsDao is cached in _typedHolder and is reached only through typedHolder.
     */
    override fun typedHolder(): WishRecordsDao {
        if (this._typedHolder != null) {
            return this._typedHolder!!
        } else {
            synchronized(this) {
                if(this._typedHolder == null) {
                    this._typedHolder = WishRecordsDao(this)
                }
                return this._typedHolder!!
            }
        }
    }
}
