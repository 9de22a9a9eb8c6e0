/*
 * Callers reach the one shared Impl through the static impl field, which passes font infos
 * straight to TypefaceCompat.
 */
package app.typeface

import android.content.Context
import android.graphics.Typeface
import androidx.core.graphics.TypefaceCompat
import androidx.core.provider.FontsContractCompat

/** Builds typefaces from downloaded font files. */
object TypefaceFactory {
    @JvmField
    val impl = Impl()

    class Impl {
        // A null context throws here.
        fun createFromFonts(context: Context?, fonts: Array<FontsContractCompat.FontInfo>, style: Int): Typeface? =
            TypefaceCompat.createFromFontInfo(context!!, null, fonts, style)
    }
}
