package resources

import android.content.Context
import android.content.res.ColorStateList
import androidx.core.content.ContextCompat

/** Colours and colour lists of the context's theme. */
object ContextColors {
    @JvmStatic
    fun getColor(context: Context, colorRes: Int): Int = ContextCompat.getColor(context, colorRes)

    @JvmStatic
    fun getColorStateList(context: Context, colorRes: Int): ColorStateList? =
        ContextCompat.getColorStateList(context, colorRes)

    /** The same as getColor, under the name the backup-file screen calls (as ColorResolver). */
    @JvmStatic
    fun resolve(context: Context, colorRes: Int): Int = getColor(context, colorRes)
}
