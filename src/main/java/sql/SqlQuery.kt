package sql

import androidx.sqlite.db.SupportSQLiteProgram
import androidx.sqlite.db.SupportSQLiteQuery

/**
 * A SupportSQLite (Room) query under the names the app's query classes write: sqlText is its SQL
 * and bind binds its arguments; argCount is 0 unless a query binds some.
 */
interface SqlQuery : SupportSQLiteQuery {
    fun sqlText(): String?

    fun bind(program: SqlProgram?)

    override val sql: String
        get() = sqlText()!!

    override fun bindTo(statement: SupportSQLiteProgram) = bind(statement)

    override val argCount: Int
        get() = 0
}
