package G0

import androidx.sqlite.db.SupportSQLiteStatement

/**
 * A compiled statement (androidx.sqlite's SupportSQLiteStatement) with the short member names that
 * the insert/delete code calls: q = bindLong, k = bindNull, e = bindString, d = bindDouble,
 * c = executeUpdateDelete.
 */
class k_2(private val statement: SupportSQLiteStatement) : SupportSQLiteStatement by statement {

    fun q(index: Int, value: Long) = statement.bindLong(index, value)

    fun k(index: Int) = statement.bindNull(index)

    fun e(index: Int, value: String) = statement.bindString(index, value)

    fun d(index: Int, value: Double) = statement.bindDouble(index, value)

    fun c(): Int = statement.executeUpdateDelete()
}
