// Short name of androidx.sqlite's database (SupportSQLiteDatabase) and its execSQL as the schema code calls it.
package G0

import androidx.sqlite.db.SupportSQLiteDatabase

typealias c_2 = SupportSQLiteDatabase

/** execSQL. */
fun SupportSQLiteDatabase.j(sql: String) = execSQL(sql)
