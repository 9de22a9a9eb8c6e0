package com.google.android.gms.internal.measurement

import android.view.ViewStub
import androidx.databinding.DataBindingUtil
import app.util.CancellableTask
import permission.PermissionTaskManager
import request.RequestCallback

/**
 * One short name with two roles, both holding their state in [m] and [n]:
 * - the layout a generated binding includes through a ViewStub (the role of data binding's
 *   ViewStubProxy): once the stub is inflated, [m] holds the binding of the inflated layout;
 * - a callback built with a kind from two captured values [m] and [n]:
 *   kind 1: the text-input dialog's answer, handed on to the task in [n];
 *   kind 18: the notification step of a permission chain ([m] the chain, [n] the caller's
 *   answer): [o] true runs the next step, false tells the caller.
 */
class c1_2 : CancellableTask, RequestCallback {

    @JvmField
    var m: Any? = null

    @JvmField
    var n: Any? = null

    val kind: Int

    constructor(stub: ViewStub) {
        kind = -1
        stub.setOnInflateListener { _, inflated -> m = DataBindingUtil.bind(inflated) }
    }

    constructor(m: Any?, kind: Int, n: Any?) {
        this.m = m
        this.kind = kind
        this.n = n
    }

    fun o(granted: Boolean) {
        if (granted) (m as PermissionTaskManager).startNextTask() else (n as RequestCallback).onResult(false)
    }

    override fun onResult(result: Boolean) = o(result)

    override fun onMessage(data: String) = (n as CancellableTask).onMessage(data)

    override fun cancel() = (n as CancellableTask).cancel()
}
