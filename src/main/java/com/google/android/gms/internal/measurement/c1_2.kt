package com.google.android.gms.internal.measurement

import android.view.ViewStub
import androidx.databinding.DataBindingUtil
import app.files.BackgroundExecutor
import app.velleno.callbacks.HabitsTask

/**
 * A class merged under one short name. Built from a ViewStub it is the layout a generated binding
 * includes (data binding's ViewStubProxy): once the stub is inflated, [m] holds the binding of the
 * inflated layout. Built with a kind it is a callback: kind 15 is the confirmed deletion of the habit
 * [m] from the editor whose observer is [n] (run deletes it in the background, then the editor closes).
 */
class c1_2(@JvmField val kind: Int, @JvmField var n: Any?, m: Any?, flag: Boolean) : Runnable {

    /** The included layout's binding (null until the stub is inflated), or the callback's value. */
    @JvmField
    var m: Any? = m

    constructor(stub: ViewStub) : this(-1, null, null, false) {
        stub.setOnInflateListener { _, inflated -> m = DataBindingUtil.bind(inflated) }
    }

    override fun run() {
        when (kind) {
            15 -> BackgroundExecutor.execute(HabitsTask(0, this))
        }
    }
}
