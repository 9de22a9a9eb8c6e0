/*
 * FrameLayout base that caches a ViewBinding supplied by the subclass. Both constructors call
 * initViewBinding, which by default calls getViewBinding once and stores the result. mViewBinding
 * reads or replaces that stored binding as type T.
 */
package com.lp.common.core.base.view

import android.content.Context
import android.util.AttributeSet
import android.widget.FrameLayout
import androidx.viewbinding.ViewBinding

/**
 * 缓存 ViewBinding 的布局父类
 */
abstract class BaseFrameLayout<T : ViewBinding> : FrameLayout {
    private var viewBinding: ViewBinding? = null

    constructor(context: Context) : super(context) {
        initViewBinding(null)
    }

    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs) {
        initViewBinding(attrs)
    }

    /**
     * 获取需要进行缓存的 ViewBinding
     */
    abstract fun getViewBinding(): T

    /**
     * Runs inside the superclass constructor, so overrides and getViewBinding cannot rely on
     * subclass properties, which are not yet initialized.
     */
    open fun initViewBinding(attrs: AttributeSet?) {
        viewBinding = getViewBinding()
    }

    @Suppress("UNCHECKED_CAST")
    var mViewBinding: T
        set(value) {
            viewBinding = value
        }
        get() = viewBinding as T
}
