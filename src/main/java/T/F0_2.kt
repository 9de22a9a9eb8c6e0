package T

import android.view.Window

/** The window helpers of API 29 under the short name the sheet listener uses. */
object F0_2 {
    /** Lets the navigation bar show its own colour: no contrast scrim is drawn over it. */
    @JvmStatic
    fun j(window: Window) {
        window.isNavigationBarContrastEnforced = false
    }
}
