package viewbinding

import androidx.constraintlayout.widget.ConstraintLayout
import androidx.viewbinding.ViewBinding
import com.lp.common.uimodule.textpage.LongTextPageView
import com.lp.common.uimodule.view.CommonCloseTopBar

/** The views of simple_text_page_layout: the close bar over the long text page. */
class SimpleTextPageBinding(
    @JvmField val rootView: ConstraintLayout,
    @JvmField val textPageView: LongTextPageView,
    @JvmField val closeBar: CommonCloseTopBar,
    private val root: ConstraintLayout,
    @JvmField val layoutKind: Int,
) : ViewBinding {
    override fun getRoot(): ConstraintLayout = root
}
