/*
 * Routes many unrelated callback interfaces through one object: each method casts target to the
 * type that method expects and forwards the call to it, so a handler only works where its target
 * has that type, and any other target throws ClassCastException. The secondary constructors and
 * the factory fix kind and build a matching target. Only execute and onTaskResult branch on kind;
 * all other methods ignore it. The snapshot and set readers lock on objects held by the target.
 */
package app.library.version

import analytics.Analytics
import android.animation.ValueAnimator
import android.content.Context
import android.graphics.Paint
import android.os.Parcel
import android.util.Log
import android.view.GestureDetector
import android.view.View
import android.view.ViewGroup
import android.view.accessibility.AccessibilityNodeInfo
import androidx.coordinatorlayout.widget.CoordinatorLayout
import androidx.paging.E0_2
import androidx.paging.F1_2
import androidx.paging.I1_2
import androidx.paging.I_2
import androidx.paging.L1_2
import androidx.paging.k0_2
import animation.KeyframeSource
import java.lang.Runnable as Action
import app.dialog.habit.GoogleBackupRunnable as BackupAction
import bridges.TaskBridge
import cache.KeyValueStore
import calendar.CalendarScrollListener
import clients.ApiClient
import clients.ServiceProxy
import com.google.android.gms.internal.measurement.c1_2
import com.peldelin.todolist.plan.wish.R
import com.peldelin.todolist.plan.wish.data.entity.WishGroupEntity
import com.peldelin.todolist.plan.wish.ui.activity.GoogleBackupActivity
import com.peldelin.todolist.plan.wish.ui.activity.VipActivity
import com.peldelin.todolist.plan.wish.ui.activity.addwish.EditWishActivity
import com.peldelin.todolist.plan.wish.ui.activity.addwish.EditWishV2Activity
import com.peldelin.todolist.plan.wish.ui.activity.backup.BackupOperationViewModel
import com.peldelin.todolist.plan.wish.ui.activity.backup.BackupViewModelHolder
import com.haibin.calendarview.VerticalCalendarView
import com.scwang.smart.refresh.layout.SmartRefreshLayout
import com.scwang.smart.refresh.layout.constant.RefreshState
import common.TaskCallback
import coroutine.CoroutineLauncher
import app.util.Task as DialogCallback
import app.drive2.DriveRestoreTask
import frames.Keyframe
import helpers.ActivityHolder
import helpers.PagingPresenter
import helpers.Permissions
import androidx.core.view.GestureDetectorCompat as ValueHolder
import http.ResponseCallback
import http.ResponseHandler
import input.InputCallback
import insets.InsetsListener
import insets.ViewInsetsSupport
import insets.ViewSupport
import insets.WindowInsetsData
import java.io.IOException
import java.io.StringWriter
import java.util.ArrayList
import java.util.Collections
import java.util.HashMap
import java.util.HashSet
import java.util.concurrent.atomic.AtomicMarkableReference
import java.util.concurrent.atomic.AtomicReference
import json.JsonConfig
import json.JsonEncoderContext
import keyframes.KeyframeAnimation
import keyframes.ListKeyframeAnimation
import keyframes.SimpleKeyframeAnimation
import androidx.coordinatorlayout.widget.CoordinatorLayout.LayoutParams as BehaviorLayoutParams
import objects.ObjectChecks
import operations.OperationCallback
import parcels.RequestData
import parcelutil.ParcelHelper
import pickers.SelectionListener
import pickers.ValueListener
import app.velleno.callbacks.HabitsObserver as PermissionPrompt
import prompts.PromptRunnable
import com.scwang.smart.refresh.layout.api.RefreshComponent as BaseSpinnerComponent
import remote.RemoteCall
import restore.RestoreCallback
import schedule.DelayedAction
import billing.BillingState as UserSession
import sync.VipSync
import tasks.FailureListener
import tasks.TaskCompletion
import tasks.TaskContinuation
import tasks.TaskResult
import threads.MainThread
import toast.ToastUtils
import toggle.ToggleListener
import app.helpers.AppUtils
import app.wish.edit.WishRadioListener as EditWishHelper
import app.habits.WishGroupSortTask as InsertGroupTask

/**
 * Shared callback implementation: [kind] selects the behaviour where one method serves
 * several callers, and [target] is the object each call is forwarded to.
 */
class DelegatingHandler(
    val kind: Int,
    @JvmField val target: Any?,
) :
    RemoteCall, TaskContinuation, CalendarScrollListener, InsetsListener, DialogCallback, OperationCallback,
    InputCallback, RestoreCallback, FailureListener, SelectionListener, ToggleListener, ResponseCallback,
    KeyframeSource, ValueListener, F1_2, DelayedAction, ActivityHolder {

    companion object {

        /**
         * Volatile, so a value written from one thread is seen by reads on any other thread.
         */
        @Volatile
        @JvmField
        var instance: DelegatingHandler? = null

        /**
         * Kind 16; the collection info is built as non-hierarchical, with the given row count,
         * column count and selection mode.
         */
        @JvmStatic
        fun forCollectionInfo(rowCount: Int, columnCount: Int, selectionMode: Int): DelegatingHandler =
            DelegatingHandler(16, AccessibilityNodeInfo.CollectionInfo.obtain(rowCount, columnCount, false, selectionMode))

    }

    /**
     * Kind 0 with an empty HashSet as target, the shape getSafeSet expects.
     */
    constructor() : this(0, HashSet<Any>())

    /**
     * Kind 15; the target is a gesture detector built from the given context and listener.
     */
    constructor(context: Context, listener: GestureDetector.OnGestureListener)
        : this(15, ValueHolder(context, listener))

    /**
     * Kind 26; only source is kept as target, which is the type h casts to, while outer and
     * retryEventBus are not stored.
     */
    constructor(outer: k0_2<*, *>, source: E0_2, retryEventBus: c1_2) : this(26, source)

    /**
     * Kind 5; the target is a markable reference, unmarked, holding a store built with 8192 when
     * the flag is true and 1024 otherwise, which is the shape snapshotCache expects.
     */
    constructor(boolean: Boolean) : this(5, AtomicMarkableReference<Any>(KeyValueStore(if (boolean) 8192 else 1024), false)) {
        AtomicReference<Any?>(null)
    }

    private fun reset() {

    }

    private fun release() {

    }

    private fun clearState() {

    }

    /**
     * The target must be a SmartRefreshLayout; each call makes a new inner kernel instance bound
     * to that layout.
     */
    fun dispatchRefreshState(state: RefreshState) {
        val r = target as com.scwang.smart.refresh.layout.SmartRefreshLayout
        // The layout's own kernel applies the state when the layout allows it, else records it
        // as the vice state.
        r.RefreshKernelImpl().setState(state)
    }

    /**
     * Runs the target Runnable at once on the calling thread.
     */
    override fun start() { (target as Action).run() }

    /** Sends the parcelled request to the bound service in a one-way transaction. */
    override fun accept(o1: Any, o2: Any) {
        val emitter = o1 as ApiClient
        val observer = o2 as TaskCompletion
        val service = emitter.getService() as ServiceProxy
        // The parcel comes from the shared pool; the finally block recycles it even when transact
        // throws.
        val _data = Parcel.obtain()
        // The interface token goes first so the receiving side can check it against the same
        // descriptor.
        _data.writeInterfaceToken(service.descriptor)
        val parcelFlag = ParcelHelper.flag
        // A 0 or 1 marker tells the reader whether a request body follows, so a null target sends
        // only the 0.
        val view = target as RequestData?
        if (view == null) {
            _data.writeInt(0)
        } else {
            _data.writeInt(1)
            view.writeToParcel(_data, 0)
        }
        try {
            // Transaction code 1 with flag 1, the one-way flag, so the call does not wait for a
            // reply and no reply parcel is passed.
            service.remote.transact(1, _data, null, 1)
        } finally {
            _data.recycle()
        }
        // Completes the task with null once the transaction is sent; if transact throws, the
        // exception leaves the method and the task is never completed.
        observer.task.setResult(null)
    }

    override fun onVipRestoreNotFound() {
        Log.d("Revenuecat", "GoogleHandle.reActiveVIP: 未找到购买记录")
        // The holder's activity must be a VipActivity; finishRestore runs after the plain toast
        // and before the localized one.
        val vipActivity = target as ActivityHolder
        Log.e("Revenuecat", "VipActivity: 恢复购买失败 - 未找到购买记录")
        ToastUtils.show("未找到购买记录", false)
        (vipActivity.activity as VipActivity).finishRestore()
        val handler = ToastUtils.handler
        ToastUtils.show(AppUtils.getString(R.string.str_goole_user_didnt_buy_not_restored), false)
    }

    override fun execute() {
        // Kind 17 runs the backup action through ensureCalendarThen; every other kind takes the
        // calendar-permission path.
        when (kind) {
            17 -> {
                val activity = target as GoogleBackupActivity
                val binder = BackupAction(activity, 3)
                activity.ensureCalendarThen(binder)
            }
            else -> {
                val adapter = target as PermissionPrompt
                // The flag is written before the request starts, so it is stored whatever the user
                // answers.
                AppUtils.putBoolean(adapter.activity, "status", "hadShowCalendarPermission", true)
                Permissions.requestCalendarAccess(adapter.activity, TaskCallback(17, this))
            }
        }
    }

    override fun cancel() {
        val currentKind = kind
    }

    /** Adds a new wish group when no group with this name exists yet. */
    override fun onMessage(groupName: String) {
        val name = com.bumptech.glide.e_2.c(groupName)
        val wishNameActivity = target as EditWishV2Activity
        // Only an empty result from the call above leads to an insert; any other result shows the
        // already-exists warning instead.
        if (name.isEmpty()) {
            val wishGroup = WishGroupEntity().also { it.group_name = groupName }
            // The adding flag is raised before the coroutine launches, so it is already set while
            // the insert task runs.
            wishNameActivity.isGroupAdding = true
            CoroutineLauncher.launch(CoroutineLauncher.createScope(), null, null, InsertGroupTask(wishGroup, null), 3)
        } else {
            val handler = ToastUtils.handler
            ToastUtils.showWarning(wishNameActivity.resources.getString(R.string.already_exist_group_name), false)
        }
        // Logged on both branches, including when the warning is shown.
        Analytics.logEvent("AddNewGroup")
    }

    override fun updateSaveEnabled(enabled: Boolean) {
        // The helper's owner must be an EditWishActivity.
        val activity = (target as EditWishHelper).owner as EditWishActivity
        if (enabled) {
            activity.viewModel.durationEnabled.set(true)
        } else {
            activity.viewModel.durationEnabled.set(false)
            // Turning the option off also resets the repeat choice to no repeat, so the radio
            // group never keeps a repeat while duration is disabled.
            activity.binding.radioGroupTwo.check(R.id.btn_no_repeat)
        }
    }

    /**
     * Passes every argument unchanged, nulls included.
     */
    override fun onResponseFailure(name: String?, code: Int, exception: IOException?, data: ByteArray?, values: Map<*, *>?) {
        (target as ResponseHandler).handleResponse(name, code, exception, data, values)
    }

    override fun onRestoreFailed(msg: String) {
        Log.e("Revenuecat", "GoogleHandle.reActiveVIP: 恢复购买失败 - $msg")
        // Same order as the not-found path: the raw message toast, finishRestore, then the
        // localized error toast.
        val vipActivity = target as ActivityHolder
        Log.e("Revenuecat", "VipActivity: 恢复购买失败 - $msg")
        ToastUtils.show(msg, false)
        (vipActivity.activity as VipActivity).finishRestore()
        val handler = ToastUtils.handler
        ToastUtils.showError(AppUtils.getString(R.string.str_goole_user_didnt_buy_error), false)
    }

    override fun h(pagingEvent: L1_2) {
        val pager = target as E0_2
        val holder = pager.e
        // A safe cast, so any event that is not an I1_2 is submitted as null while the callback
        // still wraps the original event.
        val typedData = pagingEvent as? I1_2
        val callback = I_2(0, pagingEvent)
        (holder.value as PagingPresenter).submit(typedData, callback)
    }

    override fun onCalendarScrolled(year: Int, month: Int) {
        val verticalCalendarView = target as VerticalCalendarView
        // The min year and min month give the first month the calendar shows.
        val floatDate = verticalCalendarView.c
        // Month index counted from the first month the calendar shows.
        verticalCalendarView.a((year - floatDate.minYear) * 12 + month - floatDate.minMonth)
    }

    override fun createAnimation(): KeyframeAnimation {
        val list = target as ArrayList<*>
        // Only the first keyframe is checked; an empty list throws IndexOutOfBoundsException.
        if ((list[0] as Keyframe).isStatic()) {
            return SimpleKeyframeAnimation(list, 1)
        }
        return ListKeyframeAnimation(list)
    }

    override fun onRestoreSucceeded() {
        Log.d("Revenuecat", "GoogleHandle.reActiveVIP: 恢复购买成功")
        // Membership is refreshed only when a current billing session exists.
        if (UserSession.current != null) {
            VipSync.refresh()
        }
        val handler = ToastUtils.handler
        // Here finishRestore runs after the toast, the reverse of the failure paths.
        ToastUtils.showSuccess(AppUtils.getString(2132018193), false)
        val vipActivity = target as ActivityHolder
        Log.d("Revenuecat", "VipActivity: 恢复购买成功")
        (vipActivity.activity as VipActivity).finishRestore()
    }

    /**
     * Returns the target list itself, not a copy.
     */
    override fun getItems(): List<*> {
        return target as ArrayList<*>
    }

    override fun hasSingleActiveItem(): Boolean {
        val list = target as ArrayList<*>
        // The size check runs first, so an empty list returns false without indexing.
        return list.size == 1 && (list[0] as Keyframe).isStatic()
    }

    fun animateToOffset(endSpinner: Int): ValueAnimator {
        val sr = target as com.scwang.smart.refresh.layout.SmartRefreshLayout
        // The returned animator moves the spinner toward endSpinner; the kernel builds it.
        return sr.RefreshKernelImpl().animSpinner(endSpinner)
    }

    override fun onApplyWindowInsets(view: View, insets: WindowInsetsData): WindowInsetsData {
        val coordinator = target as CoordinatorLayout
        // Work is done only when the insets differ from the last ones recorded, so repeated
        // identical insets change nothing.
        if (!ObjectChecks.areEqual(coordinator.lastWindowInsets, insets.insets)) {
            // The layout records the insets and its status-bar flag itself when they reach it.
            val hasInsets = insets.getTopInset() > 0
            // With no top inset and no background, the layout marks itself as not drawing and
            // skips its own draw pass.
            coordinator.setWillNotDraw(!hasInsets && coordinator.background == null)
            val impl = insets.impl
            if (!impl.isConsumed()) {
                val childCount = coordinator.childCount
                for (index in 0 until childCount) {
                    val child = coordinator.getChildAt(index)
                    val viewMap = ViewSupport.viewMap
                    if (ViewInsetsSupport.getFitsSystemWindows(child)) {
                        val params = child.layoutParams as BehaviorLayoutParams
                        if (params.behavior != null) {
                            if (impl.isConsumed()) {
                                break
                            }
                        }
                    }
                }
            }
            // Requested only on the changed-insets branch.
            coordinator.requestLayout()
        }
        // Returns the same insets object, so the caller sees them unconsumed.
        return insets
    }

    override fun onFailure(e: Exception) {
        // The task's provider target must be a BackupViewModelHolder.
        val listener = ((target as DriveRestoreTask).viewModelProvider.target as BackupViewModelHolder)
        // postValue may be called from any thread; observers get FAILED later on the main thread.
        listener.viewModel.restoreStatus.postValue(BackupOperationViewModel.RestoreStatus.FAILED)
        // The operation is ended after the failure status is posted.
        listener.viewModel.endOperation()
        Log.i("lpdrive", "Failed to Download the file, Exception :" + e.message)
    }

    override fun onTaskResult(completedTask: TaskResult): Any? {
        // Kind 3 copies the finished task's outcome, either its result or its exception, into the
        // bridged task and returns null.
        if (kind == 3) {
            val isSuccess = completedTask.isSuccessful()
            val source = (target as TaskBridge).completion as TaskCompletion
            if (isSuccess) {
                source.task.setResult(completedTask.getResult())
            } else {
                source.task.setException(completedTask.getException())
            }
            return null
        }
        val list = ArrayList<Any?>()
        // Other kinds pass a new list holding the target's items, so the call gets a list separate
        // from the target.
        list.addAll(target as List<Any?>)
        return android.support.v4.media.session.a_2.x(list)
    }

    override fun postDelayedAction() {
        // The prompt runs later on the main thread, not inside this call.
        MainThread.post(PromptRunnable(1, this))
    }

    fun toJson(value: Any?): String {
        val stringWriter = StringWriter()
        try {
            val gsonCondition = target as JsonConfig
            val jsonWriter = JsonEncoderContext(
                stringWriter,
                gsonCondition.objectEncoders,
                gsonCondition.valueEncoders,
                gsonCondition.fallbackEncoder,
                gsonCondition.ignoreNullValues,
            )
            // add writes the value, finish closes open structures, and flush pushes buffered text
            // into the StringWriter, in that order.
            jsonWriter.add(value)
            jsonWriter.finish()
            jsonWriter.writer.flush()
        } catch (e: IOException) {
            // Ignore
        }
        // If encoding throws IOException, the text written before the failure is returned.
        return stringWriter.toString()
    }

    /** Returns an unmodifiable copy of the backing map. */
    fun snapshotCache(): Map<*, *> {
        val mwRunner = target as java.util.concurrent.atomic.AtomicMarkableReference<*>
        val cache = mwRunner.getReference() as KeyValueStore
        // The lock is the store itself, so the copy is taken while other code synchronized on the
        // same store waits; later changes do not reach the returned map.
        synchronized(cache) {
            return java.util.Collections.unmodifiableMap(HashMap(cache.entries))
        }
    }

    /** Returns an unmodifiable view of the backing set. */
    fun getSafeSet(): Set<*> {
        // The lock is held only while the wrapper is created; reads through the returned view
        // happen outside it and see later changes to the set.
        synchronized(target as java.util.HashSet<Any?>) {
            return java.util.Collections.unmodifiableSet(target as java.util.HashSet<Any?>)
        }
    }

    fun moveSpinner(newSpinner: Int, isDragging: Boolean) {
        // isDragging tells the kernel whether the move comes from the user dragging.
        val r = target as SmartRefreshLayout
        // The layout's own kernel moves the header, content and footer and updates the state.
        r.RefreshKernelImpl().moveSpinner(newSpinner, isDragging)
    }

    fun setSpinnerState(component: BaseSpinnerComponent, color: Int) {
        val r = target as SmartRefreshLayout
        // The layout's own kernel records the colour for the header or footer and redraws.
        r.RefreshKernelImpl().requestDrawBackgroundFor(component, color)
    }

    /** The activity a purchase callback reports back to (kind 18: the VIP page). */
    override val activity: Any?
        get() = target
}
