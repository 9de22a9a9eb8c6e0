package androidx.window.layout

import app.analytics.EventLogger
import app.habits.dao.UiUtils

/** The app's plan-list style hook under its short name: [q] logs the chosen item style to analytics. */
object d_2 {
    @JvmField
    val q = StyleHook()

    class StyleHook {
        fun onPlanListStyleChanged(isBar: Boolean) {
            (UiUtils.getGoogleHandle().helper.value as EventLogger).logItemStyle(isBar)
        }
    }
}
