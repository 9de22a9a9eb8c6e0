package insets

import android.view.View

/** Told the window insets that reach [view]; returns the insets left for the views below it. */
interface InsetsListener {
    fun onApplyWindowInsets(view: View, insets: WindowInsetsData): WindowInsetsData
}
