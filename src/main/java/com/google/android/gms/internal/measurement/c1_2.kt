package com.google.android.gms.internal.measurement

import android.view.ViewStub
import android.widget.TextView
import androidx.databinding.DataBindingUtil
import app.files.BackgroundExecutor
import app.switcher.DialogListener
import app.util.CancellableTask
import app.util.Task
import com.peldelin.todolist.plan.wish.data.entity.TaskEntity
import com.peldelin.todolist.plan.wish.timetask.ui.TimeTaskActivity
import timetask.TaskTimer
import app.velleno.callbacks.HabitsTask
import com.peldelin.todolist.plan.wish.ui.activity.addhabits.VelleNoV2Activity
import permission.PermissionTaskManager
import request.RequestCallback

/**
 * A class merged under one short name. Built from a ViewStub it is the layout a generated binding
 * includes (data binding's ViewStubProxy): once the stub is inflated, [m] holds the binding of the
 * inflated layout. Built with a kind it is a callback over two captured values [m] and [n]:
 * - kind 1: the text-input dialog's answer, handed on to the task in [n];
 * - kind 11: the timer screen's "stop this timer?" answer ([m] the task, [n] the screen): execute
 *   cancels the timer and the screen shows the new state, cancel keeps it running;
 * - kind 15: the confirmed deletion of the habit [m] from the editor whose observer is [n] (run
 *   deletes it in the background, then the editor closes);
 * - kind 16: the habit editor's non-interruptible switch ([m] the editor, [n] the hint under the
 *   switch): the view model and the hint follow the switch;
 * - kind 18: the notification step of a permission chain ([m] the chain, [n] the caller's answer):
 *   [o] true runs the next step, false tells the caller.
 */
class c1_2(@JvmField val kind: Int, @JvmField var n: Any?, m: Any?, flag: Boolean) :
    Runnable, CancellableTask, RequestCallback, DialogListener, Task {

    /** The included layout's binding (null until the stub is inflated), or the callback's value. */
    @JvmField
    var m: Any? = m

    constructor(stub: ViewStub) : this(-1, null, null, false) {
        stub.setOnInflateListener { _, inflated -> m = DataBindingUtil.bind(inflated) }
    }

    constructor(m: Any?, kind: Int, n: Any?) : this(kind, n, m, false)

    /** The mood-note list's source over [dao]: [n] is the flow of every note, newest first, as list rows. */
    constructor(dao: app.habits.dao.HabitsWishDao) : this(-2, paging.MoodNotePagingSource.allNotes(dao), dao, false)

    override fun run() {
        when (kind) {
            15 -> BackgroundExecutor.execute(HabitsTask(0, this))
        }
    }

    fun o(granted: Boolean) {
        if (granted) (m as PermissionTaskManager).startNextTask() else (n as RequestCallback).onResult(false)
    }

    override fun onResult(result: Boolean) = o(result)

    override fun onMessage(data: String) = (n as CancellableTask).onMessage(data)

    /** [onMessage] under the name the text-input dialog's older click handler calls. */
    fun d(text: String) = onMessage(text)

    override fun cancel() {
        if (kind != 11) (n as CancellableTask).cancel()
    }

    /** The splash screen's view, held in [m] when this is the splash provider's part. */
    fun w(): android.view.View = m as android.view.View

    override fun execute() {
        if (kind == 11) {
            TaskTimer.cancelTask(m as TaskEntity)
            (n as TimeTaskActivity).refreshStatus()
        }
    }

    override fun onSwitchChanged(checked: Boolean) {
        val editor = m as VelleNoV2Activity
        editor.viewModel.targetNonInterruptible.set(checked)
        VelleNoV2Activity.bindNonInterruptibleHint(n as TextView, editor, checked)
    }

    /**
     * The script evaluator role: [value] evaluated in [scope]. The script values this tree builds
     * (numbers, arrays, functions, control signals) are already evaluated and stand for themselves.
     */
    fun C(scope: script.ScriptScope, value: o_2): o_2 = value
}
