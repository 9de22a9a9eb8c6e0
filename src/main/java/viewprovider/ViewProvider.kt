package viewprovider

import android.view.View

/** A screen that hands out its top view, for window-inset handling. */
interface ViewProvider {
    fun getView(): View?
}
