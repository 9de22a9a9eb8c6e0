package app.auth

import android.os.LocaleList
import java.util.Locale

/** LocaleList (API 24) for the locale set-up. */
object LocaleListApi {
    /** LocaleList needs no set-up on the platform; kept for the callers' order of calls. */
    @JvmStatic
    fun prepare() {
    }

    @JvmStatic
    fun createLocaleList(locales: Array<Locale>): LocaleList = LocaleList(*locales)
}
