package app.support

import android.app.Activity
import app.habits.background.RecyclerHolder

/** Splash screen before API 31, drawn by the library from the activity's splash theme. */
class LegacySplashScreen(activity: Activity?) : RecyclerHolder(activity)
