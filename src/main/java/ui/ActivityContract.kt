package ui

import android.view.View
import androidx.appcompat.app.AppCompatActivity
import com.bumptech.glide.c_2

/**
 * What a screen outside the app's base classes (the older help screen) implements: its root view,
 * padding of the content below the system bars, and the status-bar colour.
 */
interface ActivityContract {
    fun getRootView(): View?

    /** Pads [view] by the status bar (and by the navigation bar when [bottom] is true). */
    fun setPaddingForContent(view: View, activity: AppCompatActivity, bottom: Boolean) {
        c_2.F(activity, view, activity, bottom)
    }

    /** Status-bar icons follow the page, as on the app's other screens. */
    fun refreshStatusBarColor(activity: AppCompatActivity) {
        c_2.x(activity, activity)
    }
}
