package app.roomutil

import android.database.Cursor

/**
 * Room's cursor helpers (androidx.room.util, top-level functions there) under the object name that
 * hand-written DAO code calls.
 */
object CursorUtil {
    /** Index of the column; throws IllegalArgumentException when the cursor has none. */
    @JvmStatic
    fun getColumnIndexOrThrow(cursor: Cursor, name: String): Int =
        androidx.room.util.getColumnIndexOrThrow(cursor, name)
}
