package app.room

import android.database.Cursor
import androidx.sqlite.db.SupportSQLiteDatabase
import androidx.sqlite.db.SupportSQLiteStatement
import app.habits.background.QueryArgs
import java.util.concurrent.atomic.AtomicBoolean
import java.util.concurrent.locks.ReentrantReadWriteLock

/** Tracks table changes of [database] and tells the registered [observers]. */
abstract class TableChangeTracker(@JvmField val database: Database) {
    /** The database as the tracker reads it: its close lock, its open helper and plain queries. */
    interface Database {
        val closeLock: ReentrantReadWriteLock

        fun openHelper(): OpenHelper

        fun query(query: QueryArgs): Cursor
    }

    /** Hands out the writable database. */
    fun interface OpenHelper {
        fun writableDatabase(): SupportSQLiteDatabase
    }

    @JvmField
    val observers = LinkedHashMap<Any, ObserverWrapper>()

    @JvmField
    val pendingRefresh = AtomicBoolean(false)

    @JvmField
    var cleanupStatement: SupportSQLiteStatement? = null

    abstract fun ensureInitialized(): Boolean
}
