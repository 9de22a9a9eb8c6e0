package topbar

import android.app.Activity
import android.content.Context
import android.content.ContextWrapper
import android.view.View
import com.lp.common.uimodule.view.CommonCloseTopBar

/** A click on the top bar's left button (index 0) runs its leftIconListener; the right button closes the page. */
class TopBarClickAction(val bar: CommonCloseTopBar, val index: Int) : (View) -> Unit {
    override fun invoke(view: View) {
        if (index == 0) {
            bar.leftIconListener?.onClick(view)
            return
        }
        var context: Context? = bar.context
        while (context is ContextWrapper && context !is Activity) context = context.baseContext
        (context as? Activity)?.finish()
    }
}
