package e7

import android.view.View
import androidx.appcompat.app.AppCompatActivity
import com.bumptech.glide.c_2

/**
 * The app's BaseActivity (app.base2) as the older statistics screen extends it: the screen names
 * its root view, which is also its view, and pads it below the system bars.
 */
abstract class BaseActivity : app.base2.BaseActivity() {
    abstract fun getRootView(): View?

    override fun getView(): View? = getRootView()

    /** Pads [view] by the status bar (and by the navigation bar when [bottom] is true). */
    fun setPaddingForContent(view: View?, activity: AppCompatActivity, bottom: Boolean) {
        c_2.F(activity, view, activity, bottom)
    }
}
