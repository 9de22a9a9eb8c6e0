/*
 * Base ConstraintLayout whose two constructors store the subclass's getViewBinding() result in
 * mViewBinding.
 */
package com.lp.common.core.base.view

import androidx.viewbinding.ViewBinding as a_2
import android.content.Context
import android.util.AttributeSet
import androidx.constraintlayout.widget.ConstraintLayout

abstract class BaseConstraintLayout<T : a_2> : ConstraintLayout {

    var mViewBinding: T? = null

    constructor(context: Context) : super(context) {
        initViewBinding(null)
    }

    constructor(
        context: Context,
        attrs: AttributeSet
    ) : super(context, attrs) {
        initViewBinding(attrs)
    }


    /**
     * Runs during construction, so getViewBinding() executes before subclass property
     * initializers.
     */
    open fun initViewBinding(attrs: AttributeSet?) {
        mViewBinding = getViewBinding()
    }

    /**
     * 创建ViewBinding
     */
    abstract fun getViewBinding(): T
}
