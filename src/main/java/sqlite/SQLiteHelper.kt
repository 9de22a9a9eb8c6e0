package sqlite

import android.database.sqlite.SQLiteDatabase

/**
 * Wraps one framework SQLiteDatabase; CommonUtils.getOrCreateHelper keeps a wrapper per database
 * and builds a new one when the held wrapper belongs to another database (c).
 */
class SQLiteHelper(@JvmField val c: SQLiteDatabase)
