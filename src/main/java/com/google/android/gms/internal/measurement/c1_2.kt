package com.google.android.gms.internal.measurement

import android.view.ViewStub
import androidx.databinding.DataBindingUtil
import androidx.databinding.ViewDataBinding

/**
 * The layout a generated binding includes through a ViewStub (the role of data binding's
 * ViewStubProxy): once the stub is inflated, [m] holds the binding of the inflated layout.
 * The other roles that the files give this short name (callbacks built with a kind) are not this
 * class.
 */
class c1_2(stub: ViewStub) {

    /** The included layout's binding; null until the stub is inflated. */
    @JvmField
    var m: ViewDataBinding? = null

    init {
        stub.setOnInflateListener { _, inflated -> m = DataBindingUtil.bind(inflated) }
    }
}
