package colors

import android.content.Context
import androidx.core.content.ContextCompat

/** Colour of a resource id in the context's theme. */
object ColorLookup {
    @JvmStatic
    fun getColor(context: Context, colorRes: Int): Int = ContextCompat.getColor(context, colorRes)
}
