package viewbinding

import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.viewbinding.ViewBinding

/** The views of view_content_long_text_page_layout: the page title (left_text) over its body (right_text). */
class LongTextPageBinding(
    private val rootView: ConstraintLayout,
    @JvmField val titleText: TextView,
    @JvmField val contentText: TextView,
) : ViewBinding {
    override fun getRoot(): ConstraintLayout = rootView
}
