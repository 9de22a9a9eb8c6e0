package app.adapter

import android.os.LocaleList
import java.util.Locale

/** Reads a configuration's LocaleList (API 24). */
object LocaleListWrapper {
    /** The first, preferred locale of the list. */
    @JvmStatic
    fun toLocale(locales: LocaleList): Locale = locales.get(0)
}
