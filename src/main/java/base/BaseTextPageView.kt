package base

import android.content.Context
import android.util.AttributeSet
import android.widget.FrameLayout

/**
 * A view built from its own layout: viewBinding inflates that layout into this view (once, from
 * the subclass constructor) and mViewBinding keeps the result.
 */
abstract class BaseTextPageView<VB : Any>(context: Context, attrs: AttributeSet?) : FrameLayout(context, attrs) {
    var mViewBinding: VB? = null

    abstract val viewBinding: VB
}
