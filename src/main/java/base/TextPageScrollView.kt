package base

import android.content.Context
import android.util.AttributeSet
import androidx.core.widget.NestedScrollView
import androidx.viewbinding.ViewBinding

/**
 * A page that scrolls its one child: the subclass builds it with getViewBinding (once, from its
 * constructor) and keeps the result in binding; mViewBinding reads it back.
 */
abstract class TextPageScrollView(context: Context, attrs: AttributeSet?) : NestedScrollView(context, attrs) {
    var binding: ViewBinding? = null

    val mViewBinding: ViewBinding?
        get() = binding

    abstract fun getViewBinding(): ViewBinding
}
