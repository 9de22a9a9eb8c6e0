package colors

import android.content.Context
import androidx.core.content.ContextCompat

object ContextColors {
    /** The colour resource resolved for context's theme. */
    @JvmStatic
    fun get(context: Context, colorRes: Int): Int = ContextCompat.getColor(context, colorRes)

    /** The same as get, under the name most screens call. */
    @JvmStatic
    fun getColor(context: Context, colorRes: Int): Int = get(context, colorRes)
}
