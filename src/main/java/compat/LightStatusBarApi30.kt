package compat

import android.annotation.SuppressLint
import android.os.Build
import android.view.Window
import android.view.WindowInsetsController
import androidx.annotation.RequiresApi

/** Light or dark status-bar icons through the window's insets controller (API 30 and later). */
object LightStatusBarApi30 {
    @JvmStatic
    @RequiresApi(Build.VERSION_CODES.R)
    @SuppressLint("WrongConstant")
    fun setLightStatus(window: Window, isLight: Boolean) {
        val flag = WindowInsetsController.APPEARANCE_LIGHT_STATUS_BARS
        window.insetsController?.setSystemBarsAppearance(if (isLight) flag else 0, flag)
    }
}
