package database

import androidx.room.InvalidationTracker

/**
 * A Room invalidation observer of the given tables that hands each invalidation to
 * onTablesInvalidated.
 */
abstract class TableObserver(val tables: Array<String>) : InvalidationTracker.Observer(tables) {
    abstract fun onTablesInvalidated(tables: Set<String>)

    override fun onInvalidated(tables: Set<String>) = onTablesInvalidated(tables)
}
