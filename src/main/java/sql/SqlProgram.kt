package sql

/** The statement a SqlQuery binds its arguments to (SupportSQLite's program). */
typealias SqlProgram = androidx.sqlite.db.SupportSQLiteProgram
