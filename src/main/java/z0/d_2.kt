package z0

import G0.k_2
import androidx.room.EntityInsertionAdapter
import androidx.room.RoomDatabase
import androidx.sqlite.db.SupportSQLiteStatement

/**
 * Room's EntityInsertionAdapter as the insert adapters extend it: l() gives the INSERT SQL and
 * v(statement, entity) binds one entity.
 */
@Suppress("UNCHECKED_CAST")
abstract class d_2(database: RoomDatabase) : EntityInsertionAdapter<Any>(database) {

    abstract fun l(): String

    abstract fun v(statement: k_2, obj: Any)

    override fun createQuery(): String = l()

    public override fun bind(statement: SupportSQLiteStatement, entity: Any) = v(k_2(statement), entity)

    /** The shared INSERT statement (SharedSQLiteStatement.acquire). */
    fun acquireStatement(): SupportSQLiteStatement = acquire()

    fun releaseStatement(statement: SupportSQLiteStatement) = release(statement)

    /** Inserts every entity of the list (EntityInsertionAdapter.insert). */
    fun insertAll(entities: List<*>) = insert(entities as Iterable<Any>)
}
