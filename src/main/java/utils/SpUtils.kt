/*
 * Thin wrappers over SharedPreferences: each call opens the named file in private mode and reads
 * or writes one key. Writes use apply, so the in-memory value changes at once while the disk write
 * is queued.
 */
package utils

import android.content.Context

/** Reads and writes single values of a named SharedPreferences file. */
object SpUtils {
    @JvmStatic
    fun getBoolean(context: Context, file: String, key: String, default: Boolean): Boolean =
        context.getSharedPreferences(file, Context.MODE_PRIVATE).getBoolean(key, default)

    /** 0 when the key was never written. */
    @JvmStatic
    fun getInt(context: Context, file: String, key: String): Int =
        context.getSharedPreferences(file, Context.MODE_PRIVATE).getInt(key, 0)

    /**
     * The value comes first here, unlike in putBoolean.
     */
    @JvmStatic
    fun putInt(value: Int, context: Context, file: String, key: String) =
        context.getSharedPreferences(file, Context.MODE_PRIVATE).edit().putInt(key, value).apply()

    @JvmStatic
    fun putBoolean(context: Context, file: String, key: String, value: Boolean) =
        context.getSharedPreferences(file, Context.MODE_PRIVATE).edit().putBoolean(key, value).apply()
}
