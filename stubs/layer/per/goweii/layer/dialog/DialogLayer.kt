// Stand-in for the Layer library (goweii, per.goweii.layer): no registry serves it. Only the members
// that the app calls, under the names it calls them by; written from those callers.
package per.goweii.layer.dialog

import android.content.Context
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import per.goweii.layer.core.DecorLayer

/** A dialog: a content view placed by gravity over a dim background. */
open class DialogLayer(context: Context) : DecorLayer(context) {

    private var layoutId = 0
    private var contentView: View? = null
    private var gravity = Gravity.CENTER

    /** Content from a layout resource. */
    fun b0(layoutId: Int) {
        this.layoutId = layoutId
        contentView = null
    }

    /** Content given as a view. */
    fun contentView(view: View) {
        contentView = view
        layoutId = 0
    }

    /** Where the content sits in the window, as a [Gravity] value. */
    fun c0(gravity: Int) {
        this.gravity = gravity
    }

    /** Closes the dialog when the background is touched. */
    fun a0(cancelable: Boolean) {
        cancelableOnTouchOutside = cancelable
    }

    /** Closes the dialog on the back key. */
    fun w(cancelable: Boolean) {
        cancelableOnClickKeyBack = cancelable
    }

    /** Dims the background by the usual amount, half. */
    fun backgroundDimDefault() {
        dimAmount = 0.5f
    }

    /** Dims the background by [amount] (0 to 1). */
    fun backgroundDimAmount(amount: Float) {
        dimAmount = amount
    }

    /** Shows the dialog. */
    fun P() = showLayer()

    override fun createContent(parent: FrameLayout): View? {
        val view = contentView ?: if (layoutId != 0) LayoutInflater.from(activity).inflate(layoutId, parent, false) else null
        if (view != null) {
            val params = FrameLayout.LayoutParams(view.layoutParams ?: ViewGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT))
            params.gravity = gravity
            parent.addView(view, params)
        }
        return view
    }
}
