package compat

import android.view.View
import android.view.Window

/** Light or dark status-bar icons through the decor view's UI flags (before API 30). */
object GroupItemHolder {
    @JvmStatic
    @Suppress("DEPRECATION")
    fun setLightStatus(window: Window, isLight: Boolean) {
        val decor = window.decorView
        val flags = decor.systemUiVisibility
        decor.systemUiVisibility = if (isLight) {
            flags or View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR
        } else {
            flags and View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR.inv()
        }
    }
}
