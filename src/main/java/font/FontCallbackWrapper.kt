package font

import android.graphics.Typeface
import androidx.core.content.res.ResourcesCompat

/** Hands a loaded font to the waiting font callback. */
class FontCallbackWrapper(private val callback: ResourcesCompat.FontCallback) {
    fun onFontLoaded(typeface: Typeface) {
        callback.onFontRetrieved(typeface)
    }
}
