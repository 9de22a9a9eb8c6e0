/*
 * Gives a view's ambient or spot elevation shadow the habits_button_shadow colour. Both outline
 * colour setters exist only from API 28, so callers must check the SDK level first.
 */
package com.peldelin.todolist.plan.wish.ui.info

import android.os.Build
import android.view.View
import androidx.annotation.RequiresApi
import androidx.core.content.ContextCompat
import com.peldelin.todolist.plan.wish.R

/** Tints the elevation shadow of the app's floating buttons (API 28+). */
object ViewShadowHelper {
    @RequiresApi(Build.VERSION_CODES.P)
    fun applyAmbientShadowColor(view: View) {
        view.outlineAmbientShadowColor = ContextCompat.getColor(view.context, R.color.habits_button_shadow)
    }

    @RequiresApi(Build.VERSION_CODES.P)
    fun applySpotShadowColor(view: View) {
        view.outlineSpotShadowColor = ContextCompat.getColor(view.context, R.color.habits_button_shadow)
    }
}
