package app.habits.background

import android.app.Activity
import androidx.core.splashscreen.SplashScreen
import androidx.core.splashscreen.SplashScreen.Companion.installSplashScreen
import splash.SplashExitListener

/**
 * The launcher's splash screen (androidx core-splashscreen): install() must run before
 * setContentView; the exit listener runs when the system splash hands over to the activity.
 */
open class RecyclerHolder(@JvmField val activity: Activity?) {
    var splashScreen: SplashScreen? = null

    open fun install() {
        splashScreen = activity!!.installSplashScreen()
    }

    open fun setOnExitAnimationListener(listener: SplashExitListener) {
        splashScreen?.setOnExitAnimationListener(listener)
    }
}
