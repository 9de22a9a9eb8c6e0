package activitytracking

import android.content.res.Resources
import java.util.Locale

/**
 * The language the device itself is set to, which "follow the system" in the language chooser
 * goes back to. Read from the system resources, so a locale that the app forced on its own
 * resources does not hide it.
 */
object LanguageCode {
    @JvmStatic
    val defaultCode: Locale
        get() = Resources.getSystem().configuration.locales.get(0) ?: Locale.getDefault()
}
