package statusbar

import android.app.Activity
import android.graphics.Color
import android.view.View
import androidx.core.view.WindowCompat

/**
 * Lays the screen out under a transparent status bar, with dark icons when [lightStatusBar].
 * The caller keeps its content clear of the bar (the timer screen pads its root by the inset).
 */
fun Activity.applyImmersiveStatusBar(rootView: View, lightStatusBar: Boolean) {
    WindowCompat.setDecorFitsSystemWindows(window, false)
    window.statusBarColor = Color.TRANSPARENT
    WindowCompat.getInsetsController(window, rootView).isAppearanceLightStatusBars = lightStatusBar
}
