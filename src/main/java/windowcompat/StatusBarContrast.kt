package windowcompat

import android.os.Build
import android.view.Window

/** Stops the system from laying a contrast scrim behind a transparent status bar (API 29+). */
fun Window.disableStatusBarContrast() {
    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
        isStatusBarContrastEnforced = false
    }
}
