package app.fonts

import android.content.Context
import android.graphics.Typeface
import android.util.TypedValue
import androidx.core.content.res.ResourcesCompat

/** Font loading from a resource id, handed on to ResourcesCompat. */
object FontResources {
    /**
     * Loads the font [resId] in [style]; [callback] hears of an async load. The two flags (request
     * from a layout, cached only) are those of the TypedArray path and use the library's defaults.
     */
    @JvmStatic
    fun loadFont(
        context: Context,
        resId: Int,
        value: TypedValue,
        style: Int,
        callback: ResourcesCompat.FontCallback?,
        fromLayout: Boolean,
        cachedOnly: Boolean
    ): Typeface? = ResourcesCompat.getFont(context, resId, value, style, callback)
}
