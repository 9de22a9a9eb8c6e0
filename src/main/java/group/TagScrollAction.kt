package group

import com.lp.common.uimodule.tagtab.TagTabListView

/** Run once the tab list is committed: brings tab [index] into view, smoothly when [isAnimated]. */
class TagScrollAction(val isAnimated: Boolean, val view: TagTabListView, val index: Int) : Runnable {
    override fun run() {
        val list = view.recyclerView ?: return
        if (isAnimated) list.smoothScrollToPosition(index) else list.scrollToPosition(index)
    }
}
