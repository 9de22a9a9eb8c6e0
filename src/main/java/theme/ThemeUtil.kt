package theme

import android.content.res.Configuration
import android.content.res.Resources

/** Theme queries. */
object ThemeUtil {
    /** True when the system (not the app) is in night mode. */
    @JvmStatic
    fun isSystemInDarkMode(): Boolean =
        (Resources.getSystem().configuration.uiMode and Configuration.UI_MODE_NIGHT_MASK) == Configuration.UI_MODE_NIGHT_YES
}
