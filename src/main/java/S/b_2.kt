package S

import androidx.core.util.ObjectsCompat

/** Object helpers under the short name the inset listeners import. */
object b_2 {
    /** Null-safe equality. */
    @JvmStatic
    fun a(x: Any?, y: Any?): Boolean = ObjectsCompat.equals(x, y)
}
