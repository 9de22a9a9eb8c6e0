package splash

import androidx.core.splashscreen.SplashScreen
import androidx.core.splashscreen.SplashScreenViewProvider

/**
 * Exit of LaunchActivity's splash screen: removes the splash view, then runs onExit (the step
 * that shows the guide or goes on to MainActivity). state holds the splash holder (primary) and
 * the launch image view (secondary).
 */
class SplashExitListener(
    @JvmField val state: Any?,
    @JvmField val kind: Int,
    @JvmField val onExit: () -> Any?
) : SplashScreen.OnExitAnimationListener {
    override fun onSplashScreenExit(splashScreenViewProvider: SplashScreenViewProvider) {
        onSplashExit(splashScreenViewProvider)
    }

    fun onSplashExit(provider: Any?) {
        (provider as? SplashScreenViewProvider)?.remove()
        onExit()
    }
}
