/*
 * True when both are null or a.equals(b) holds.
 */
package objects

import androidx.core.util.ObjectsCompat

/** Null-safe object comparisons. */
object ObjectChecks {
    @JvmStatic
    fun areEqual(a: Any?, b: Any?): Boolean = ObjectsCompat.equals(a, b)
}
