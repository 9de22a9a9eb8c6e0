package viewbinding

import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.TextView
import androidx.viewbinding.ViewBinding

/** The views of view_common_close_top_bar_layout: left button, close (right) button and title. */
class CommonCloseTopBarBinding(
    private val rootView: FrameLayout,
    @JvmField val leftButton: ImageView,
    @JvmField val rightButton: ImageView,
    @JvmField val titleView: TextView,
) : ViewBinding {
    override fun getRoot(): FrameLayout = rootView
}
