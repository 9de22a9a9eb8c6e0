package tasks

import android.view.View
import android.view.ViewGroup
import androidx.core.view.OnApplyWindowInsetsListener
import androidx.core.view.WindowInsetsCompat

/**
 * Keeps a view clear of the status bar: on each insets pass the view's top margin becomes the
 * margin its layout gave it plus the top system-bar inset. [kind] 11 is the VIP page's close
 * button ([owner] is the page). Insets are returned unconsumed.
 */
class InsetsListener(@JvmField val kind: Int, @JvmField val owner: Any?) : OnApplyWindowInsetsListener {

    private var layoutTopMargin = -1

    override fun onApplyWindowInsets(v: View, insets: WindowInsetsCompat): WindowInsetsCompat {
        val params = v.layoutParams as? ViewGroup.MarginLayoutParams ?: return insets
        if (layoutTopMargin < 0) layoutTopMargin = params.topMargin
        val top = layoutTopMargin + insets.getInsets(WindowInsetsCompat.Type.systemBars()).top
        if (params.topMargin != top) {
            params.topMargin = top
            v.layoutParams = params
        }
        return insets
    }
}
