package app.splash

import android.app.Activity
import app.habits.background.RecyclerHolder

/** Splash screen on Android 12 (API 31) and later, where the platform draws it. */
class Api31SplashScreen(activity: Activity?) : RecyclerHolder(activity)
