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
import actions.Action
import backupactions.BackupAction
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
import com.peldelin.todolist.plan.wish.ui.activity.backup.RestoreListener
import com.haibin.calendarview.VerticalCalendarView
import com.scwang.smart.refresh.layout.SmartRefreshLayout
import com.scwang.smart.refresh.layout.constant.RefreshState
import common.Checks
import common.TaskCallback
import coroutine.CoroutineLauncher
import dialogs.DialogCallback
import drive.DownloadTask
import frames.Keyframe
import helpers.ActivityHolder
import helpers.PagingPresenter
import helpers.Permissions
import holders.ValueHolder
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
import layout.BehaviorLayoutParams
import objects.ObjectChecks
import operations.OperationCallback
import parcels.RequestData
import parcelutil.ParcelHelper
import pickers.SelectionListener
import pickers.ValueListener
import prompts.PermissionPrompt
import prompts.PromptRunnable
import refreshimpl.BaseSpinnerComponent
import refreshstyle.SpinnerStyleType
import remote.RemoteCall
import restore.RestoreCallback
import schedule.DelayedAction
import session.UserSession
import sync.VipSync
import tasks.FailureListener
import tasks.TaskCompletion
import tasks.TaskContinuation
import tasks.TaskResult
import threads.MainThread
import toasts.ToastUtils
import toggle.ToggleListener
import app.helpers.AppUtils
import wishedit.EditWishHelper
import wishgroups.InsertGroupTask

/**
 * Shared callback implementation: [kind] selects the behaviour where one method serves
 * several callers, and [target] is the object each call is forwarded to.
 */
class DelegatingHandler(
    val kind: Int,
    val target: Any?,
) :
    RemoteCall, TaskContinuation, CalendarScrollListener, InsetsListener, DialogCallback, OperationCallback,
    InputCallback, RestoreCallback, FailureListener, SelectionListener, ToggleListener, ResponseCallback,
    KeyframeSource, ValueListener, F1_2, DelayedAction {

    companion object {

        @Volatile
        @JvmField
        var instance: DelegatingHandler? = null

        /**
         * Kind 16 wraps a non-hierarchical collection description.
         */
        @JvmStatic
        fun forCollectionInfo(rowCount: Int, columnCount: Int, selectionMode: Int): DelegatingHandler =
            DelegatingHandler(16, AccessibilityNodeInfo.CollectionInfo.obtain(rowCount, columnCount, false, selectionMode))

    }

    /**
     * Kind 0 holds an empty set, which getSafeSet later exposes.
     */
    constructor() : this(0, HashSet<Any>())

    constructor(context: Context, listener: GestureDetector.OnGestureListener)
        : this(15, ValueHolder(context, listener))

    constructor(outer: k0_2, source: E0_2, retryEventBus: c1_2) : this(26, source)

    /**
     * The flag picks a store size of 8192 or 1024. The mark starts false.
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

    fun dispatchRefreshState(state: RefreshState) {
        val r = target as com.scwang.smart.refresh.layout.SmartRefreshLayout
        // Each state is applied as the main state through t only when the header or footer check
        // passes and the current state allows it. Otherwise it is only recorded through
        // setViceState, leaving the main state unchanged.
        when (state) {
            RefreshState.None -> {
                // With the spinner already at 0 the state resets at once. With the spinner still
                // out, it is animated back to 0 instead.
                if (app.collection.L0 != RefreshState.None && r.m == 0) {
                    r.t(RefreshState.None);
                } else if (r.m != 0) {
                    animateToOffset(0);
                }
            }
            RefreshState.PullDownToRefresh -> if (app.collection.L0.isOpening || !r.q(app.collection.M)) {
                r.setViceState(RefreshState.PullDownToRefresh);
            } else {
                r.t(RefreshState.PullDownToRefresh);
            }
            RefreshState.PullUpToLoad -> {
                // Loading states are also refused while the current state is finishing, or while
                // h0, S and i0 all hold.
                if (!r.q(app.collection.N) || app.collection.L0.isOpening || app.collection.L0.isFinishing || (r.h0 && app.collection.S && r.i0)) {
                    r.setViceState(RefreshState.PullUpToLoad);
                } else {
                    r.t(RefreshState.PullUpToLoad);
                }
            }
            RefreshState.PullDownCanceled -> if (app.collection.L0.isOpening || !r.q(app.collection.M)) {
                r.setViceState(RefreshState.PullDownCanceled);
            } else {
                r.t(RefreshState.PullDownCanceled);
                // A cancelled pull returns straight to None, which also animates the spinner back
                // if it is not at 0.
                dispatchRefreshState(RefreshState.None);
            }
            RefreshState.PullUpCanceled -> if (!r.q(app.collection.N) || app.collection.L0.isOpening || (r.h0 && app.collection.S && r.i0)) {
                r.setViceState(RefreshState.PullUpCanceled);
            } else {
                r.t(RefreshState.PullUpCanceled);
                dispatchRefreshState(RefreshState.None);
            }
            RefreshState.ReleaseToRefresh -> if (app.collection.L0.isOpening || !r.q(app.collection.M)) {
                r.setViceState(RefreshState.ReleaseToRefresh);
            } else {
                r.t(RefreshState.ReleaseToRefresh);
            }
            RefreshState.ReleaseToLoad -> {
                if (!r.q(app.collection.N) || app.collection.L0.isOpening || app.collection.L0.isFinishing || (r.h0 && app.collection.S && r.i0)) {
                    r.setViceState(RefreshState.ReleaseToLoad);
                } else {
                    r.t(RefreshState.ReleaseToLoad);
                }
            }
            RefreshState.ReleaseToTwoLevel -> if (app.collection.L0.isOpening || !r.q(app.collection.M)) {
                r.setViceState(RefreshState.ReleaseToTwoLevel);
            } else {
                r.t(RefreshState.ReleaseToTwoLevel);
            }
            RefreshState.RefreshReleased -> if (app.collection.L0.isOpening || !r.q(app.collection.M)) {
                r.setViceState(RefreshState.RefreshReleased);
            } else {
                r.t(RefreshState.RefreshReleased);
            }
            RefreshState.LoadReleased -> if (app.collection.L0.isOpening || !r.q(app.collection.N)) {
                r.setViceState(RefreshState.LoadReleased);
            } else {
                r.t(RefreshState.LoadReleased);
            }
            // Refreshing and Loading skip the checks above and are handed to the layout's own
            // setters.
            RefreshState.Refreshing -> r.setStateRefreshing(true);
            RefreshState.Loading -> r.setStateLoading(true);
            else -> r.t(state);
        }
    }

    override fun start() { (target as Action).run() }

    /** Sends the parcelled request to the bound service in a one-way transaction. */
    override fun accept(o1: Any, o2: Any) {
        val emitter = o1 as ApiClient
        val observer = o2 as TaskCompletion
        val service = emitter.getService() as ServiceProxy
        val _data = Parcel.obtain()
        _data.writeInterfaceToken(service.descriptor)
        val parcelFlag = ParcelHelper.flag
        val view = target as RequestData?
        if (view == null) {
            _data.writeInt(0)
        } else {
            _data.writeInt(1)
            view.writeToParcel(_data, 0)
        }
        try {
            // Flag 1 makes this a one-way binder call, so no reply parcel is passed and the call
            // does not wait for the service. The finally block recycles the request parcel even
            // when transact throws; in that case setResult is never reached.
            service.remote.transact(1, _data, null, 1)
        } finally {
            _data.recycle()
        }
        observer.task.setResult(null)
    }

    override fun onVipRestoreNotFound() {
        Log.d("Revenuecat", "GoogleHandle.reActiveVIP: 未找到购买记录")
        val vipActivity = target as ActivityHolder
        Log.e("Revenuecat", "VipActivity: 恢复购买失败 - 未找到购买记录")
        ToastUtils.show("未找到购买记录", false)
        (vipActivity.activity as VipActivity).finishRestore()
        val handler = ToastUtils.handler
        ToastUtils.show(AppUtils.getString(R.string.str_goole_user_didnt_buy_not_restored), false)
    }

    override fun execute() {
        when (kind) {
            17 -> {
                val activity = target as GoogleBackupActivity
                // Kind 17 runs backup action 3 on the backup activity. Every other kind handles
                // the calendar permission prompt.
                val binder = BackupAction(activity, 3)
                val requestCode = GoogleBackupActivity.requestCode
                activity.runBackupAction(binder)
            }
            else -> {
                val adapter = target as PermissionPrompt
                // Records that the calendar permission prompt was shown before access is
                // requested.
                AppUtils.putBoolean(adapter.context, "status", "hadShowCalendarPermission", true)
                Permissions.requestCalendarAccess(adapter.context, TaskCallback(17, this))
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
        // An empty lookup result is taken to mean no group has this name. The event is logged
        // whether or not the group is added.
        if (name.isEmpty()) {
            val wishGroup = WishGroupEntity().also { it.group_name = groupName }
            // The adding flag is set before the insert task is launched.
            wishNameActivity.isGroupAdding = true
            CoroutineLauncher.launch(CoroutineLauncher.createScope(), null, null, InsertGroupTask(wishGroup, null), 3)
        } else {
            val handler = ToastUtils.handler
            ToastUtils.showWarning(wishNameActivity.resources.getString(R.string.already_exist_group_name), false)
        }
        Analytics.logEvent("AddNewGroup")
    }

    override fun updateSaveEnabled(enabled: Boolean) {
        val activity = (target as EditWishHelper).activity as EditWishActivity
        if (enabled) {
            activity.viewModel.enabledState.set(true)
        } else {
            activity.viewModel.enabledState.set(false)
            activity.binding.radioGroup.check(R.id.BtnSave)
        }
    }

    override fun onResponseFailure(name: String?, code: Int, exception: IOException?, data: ByteArray?, values: Map<*, *>?) {
        (target as ResponseHandler).handleResponse(name, code, exception, data, values)
    }

    override fun onRestoreFailed(msg: String) {
        Log.e("Revenuecat", "GoogleHandle.reActiveVIP: 恢复购买失败 - $msg")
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
        val typedData = pagingEvent as? I1_2
        val callback = I_2(0, pagingEvent)
        (holder.value as PagingPresenter).submit(typedData, callback)
    }

    override fun onCalendarScrolled(year: Int, month: Int) {
        val verticalCalendarView = target as VerticalCalendarView
        val floatDate = verticalCalendarView.c
        // Month index counted from the first month the calendar shows.
        verticalCalendarView.a((year - floatDate.minYear) * 12 + month - floatDate.minMonth)
    }

    override fun createAnimation(): KeyframeAnimation {
        val list = target as ArrayList<*>
        // The list must hold at least one keyframe; an empty list throws here. A static first
        // keyframe selects the simple animation.
        if ((list[0] as Keyframe).isStatic()) {
            return SimpleKeyframeAnimation(list, 1)
        }
        return ListKeyframeAnimation(list)
    }

    override fun onRestoreSucceeded() {
        Log.d("Revenuecat", "GoogleHandle.reActiveVIP: 恢复购买成功")
        // VIP status is refreshed only when a user session exists.
        if (UserSession.current != null) {
            VipSync.refresh()
        }
        val handler = ToastUtils.handler
        ToastUtils.showSuccess(AppUtils.getString(2132018193), false)
        val vipActivity = target as ActivityHolder
        Log.d("Revenuecat", "VipActivity: 恢复购买成功")
        (vipActivity.activity as VipActivity).finishRestore()
    }

    override fun getItems(): List<*> {
        return target as ArrayList<*>
    }

    override fun hasSingleActiveItem(): Boolean {
        val list = target as ArrayList<*>
        // True only for exactly one keyframe that is static.
        return list.size == 1 && (list[0] as Keyframe).isStatic()
    }

    fun animateToOffset(endSpinner: Int): ValueAnimator {
        val sr = target as com.scwang.smart.refresh.layout.SmartRefreshLayout
        return sr.m(endSpinner, 0, sr.K, sr.q)
    }

    override fun onApplyWindowInsets(view: View, insets: WindowInsetsData): WindowInsetsData {
        val coordinator = target as CoordinatorLayout
        // Insets equal to the last applied ones change nothing, which avoids a layout pass on
        // repeated dispatches.
        if (!ObjectChecks.areEqual(coordinator.y, insets)) {
            coordinator.y = insets
            val hasInsets = insets.getTopInset() > 0
            coordinator.z = hasInsets
            // The layout draws only when there is a top inset or a background.
            coordinator.setWillNotDraw(!hasInsets && coordinator.background == null)
            val impl = insets.impl
            if (!impl.isConsumed()) {
                val childCount = coordinator.childCount
                // The scan stops as soon as the insets are reported consumed.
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
            coordinator.requestLayout()
        }
        return insets
    }

    override fun onFailure(e: Exception) {
        val listener = ((target as DownloadTask).callbackHolder.listener as RestoreListener)
        listener.viewModel.restoreStatus.post(BackupOperationViewModel.RestoreStatus.FAILED)
        listener.viewModel.onRestoreEnded()
        Log.i("lpdrive", "Failed to Download the file, Exception :" + e.message)
    }

    override fun onTaskResult(completedTask: TaskResult): Any? {
        // Kind 3 passes the task outcome on, either its result or its exception. Every other kind
        // copies the target list first, so the call below never receives the target list itself.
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
        list.addAll(target as List<Any?>)
        return android.support.v4.media.session.a_2.x(list)
    }

    override fun postDelayedAction() {
        // The prompt runnable always runs on the main thread, not on the caller's thread.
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
            jsonWriter.add(value)
            jsonWriter.finish()
            jsonWriter.writer.flush()
        } catch (e: IOException) {
            // Ignore
        }
        // On IOException, whatever text was written before the failure is returned.
        return stringWriter.toString()
    }

    /** Returns an unmodifiable copy of the backing map. */
    fun snapshotCache(): Map<*, *> {
        val mwRunner = target as java.util.concurrent.atomic.AtomicMarkableReference<*>
        val cache = mwRunner.getReference() as KeyValueStore
        // The copy is taken under the store's lock. Later changes to the store do not show in the
        // returned map.
        synchronized(cache) {
            return java.util.Collections.unmodifiableMap(HashMap(cache.entries))
        }
    }

    /** Returns an unmodifiable view of the backing set. */
    fun getSafeSet(): Set<*> {
        // The returned set is a read-only live view, not a copy. The lock covers only creating the
        // view, not later reads through it.
        synchronized(target as java.util.HashSet<Any?>) {
            return java.util.Collections.unmodifiableSet(target as java.util.HashSet<Any?>)
        }
    }

    fun moveSpinner(newSpinner: Int, isDragging: Boolean) {
        val r = target as SmartRefreshLayout
        // Returns early only when the spinner is unchanged and neither header nor footer supports
        // horizontal drag. Otherwise the same value is still processed so horizontal drag updates
        // reach the component.
        if (r.m == newSpinner && ((app.collection.F0 == null || !(app.collection.F0 as BaseSpinnerComponent).isHorizontalDragSupported()) &&
                (app.collection.G0 == null || !(app.collection.G0 as BaseSpinnerComponent).isHorizontalDragSupported()))) {
            return
        }
        // The old spinner value is kept before overwriting. The steps below compare it with the
        // new value to detect a move back across zero.
        val tempSpinner = r.m
        r.m = newSpinner
        if ((
                (if (isDragging) app.collection.M0.isDragging || app.collection.M0.isOpening else false)
            )
        ) {
            // C0 and D0 below 10 are ratios of the header or footer height; 10 and above are
            // pixels. Example: C0 = 2.5 and u0 = 100 give a limit of 250, so a spinner of 300
            // makes offsetTopForm 50 and sets ReleaseToRefresh.
            val offsetTopForm = newSpinner - (if (app.collection.C0 < 10.0f) app.collection.C0 * r.u0 else app.collection.C0)
            val offsetBottomForm = -newSpinner - (if (app.collection.D0 < 10.0f) app.collection.D0 * r.w0 else app.collection.D0)
            if (offsetTopForm > 0) {
                if (app.collection.L0 != RefreshState.ReleaseToTwoLevel) {
                    app.collection.K0.dispatchRefreshState(RefreshState.ReleaseToRefresh)
                }
            } else if (offsetBottomForm > 0 && !r.h0) {
                app.collection.K0.dispatchRefreshState(RefreshState.ReleaseToLoad)
            } else if (newSpinner < 0 && !r.h0) {
                app.collection.K0.dispatchRefreshState(RefreshState.PullUpToLoad)
            } else if (newSpinner > 0) {
                app.collection.K0.dispatchRefreshState(RefreshState.PullDownToRefresh)
            }
        }
        val content = app.collection.H0
        val spinnerTypeForm = SpinnerStyleType.TRANSLATE
        if (content != null) {
            var offset: Int
            var needsUpdate: Boolean
            if (newSpinner >= 0) {
                if (r.r(app.collection.Q, app.collection.F0)) {
                    offset = newSpinner
                    needsUpdate = true
                } else if (tempSpinner >= 0) {
                    offset = 0
                    needsUpdate = false
                } else {
                    offset = 0
                    needsUpdate = true
                }
            } else {
                offset = 0
                needsUpdate = false
            }
            // When the spinner is exactly 0, this block runs after the header block and its result
            // wins. Coming back from a positive spinner always forces the content to offset 0.
            if (newSpinner <= 0) {
                if (r.r(app.collection.R, app.collection.G0)) {
                    offset = newSpinner
                    needsUpdate = true
                } else if (tempSpinner > 0) {
                    offset = 0
                    needsUpdate = true
                }
            }
            if (needsUpdate) {
                app.collection.H0.moveSpinner(offset, app.collection.D, app.collection.E)
                if (r.h0 && r.i0 && app.collection.S) {
                    val footer = app.collection.G0
                    if (Checks.isFooter(footer) && footer.getSpinnerStyle() == spinnerTypeForm && r.q(app.collection.N)) {
                        // The footer is only shifted down by a positive content offset, never up.
                        app.collection.G0.getView().translationY = maxOf(0, offset).toFloat()
                    }
                }
                val behindStyle = SpinnerStyleType.BEHIND
                val header = app.collection.F0
                val spinnerTypeBehind = (app.collection.O && header != null && header.getSpinnerStyle() == behindStyle) || app.collection.O0 != 0
                val footerComponent = app.collection.G0
                val spinnerTypePinned =
                    (app.collection.P && footerComponent != null && footerComponent.getSpinnerStyle() == behindStyle) || app.collection.P0 != 0
                // Redraws when a header or footer drawn behind the content, or given a background
                // colour, may have changed its visible area.
                if ((spinnerTypeBehind && (offset >= 0 || tempSpinner > 0)) || (spinnerTypePinned && ((offset <= 0) || (tempSpinner < 0)))) {
                    r.invalidate()
                }
            }
        }
        if ((newSpinner >= 0 || tempSpinner > 0) && app.collection.F0 != null) {
            val fractionForm = maxOf(newSpinner, 0)
            val space = r.u0
            val extendableForm = app.collection.A0
            // The same ratio-or-pixels rule applies to A0. Example: A0 = 0.5 with u0 = 100 gives
            // an extend height of 50.
            val extendRefreshHeightForm = (if (extendableForm < 10.0f) extendableForm * space else extendableForm).toInt()
            val maxDragHeight = app.collection.C0
            // The percent is the pull distance over the max drag height. Example: spinner 150, C0
            // = 2.5 and u0 = 100 give 150 / 250 = 0.6.
            val percent = fractionForm * 1.0f / if (maxDragHeight < 10.0f) maxDragHeight * space else maxDragHeight
            if (r.q(app.collection.M) || app.collection.L0 === RefreshState.RefreshFinish && !isDragging) {
                if (tempSpinner != r.m) {
                    if (app.collection.F0.getSpinnerStyle() == spinnerTypeForm) {
                        app.collection.F0.getView().translationY = r.m.toFloat()
                        if (app.collection.O0 != 0 && app.collection.I0 != null && !r.r(app.collection.Q, app.collection.F0)) {
                            r.invalidate()
                        }
                    } else if (app.collection.F0.getSpinnerStyle().scale) {
                        val view = app.collection.F0.getView()
                        val lp = view.layoutParams
                        val mlp = if (lp is ViewGroup.MarginLayoutParams) lp else SmartRefreshLayout.W0
                        view.measure(
                            View.MeasureSpec.makeMeasureSpec(view.measuredWidth, 1073741824),
                            View.MeasureSpec.makeMeasureSpec(maxOf(r.m - mlp.bottomMargin - mlp.topMargin, 0), 1073741824),
                        )
                        val lval = mlp.leftMargin
                        val tval = mlp.topMargin + r.y0
                        view.layout(lval, tval, lval + view.measuredWidth, tval + view.measuredHeight)
                    }
                    app.collection.F0.onMoving(isDragging, percent, fractionForm, space, extendRefreshHeightForm)
                }
                if (isDragging && (app.collection.F0 as BaseSpinnerComponent).isHorizontalDragSupported()) {
                    val mWidth = r.u.toInt()
                    val actualWidth = r.width
                    // A width of 0 is replaced by 1 so the division cannot fail before the layout
                    // is measured.
                    val r0F0 = r.u / if (actualWidth == 0) 1 else actualWidth
                    (app.collection.F0 as BaseSpinnerComponent).onHorizontalDrag(mWidth, r0F0, actualWidth)
                }
            }
        }
        if ((newSpinner <= 0 || tempSpinner < 0) && app.collection.G0 != null) {
            // The footer sees the pull as a positive distance. Example: spinner -80 gives 80, and
            // any positive spinner gives 0.
            val fractionForm = -minOf(newSpinner, 0)
            val space = r.w0
            val extendableForm = app.collection.B0
            val extendRefreshHeightForm = (if (extendableForm < 10.0f) extendableForm * space else extendableForm).toInt()
            val maxDragHeight = app.collection.D0
            val newHeight = fractionForm * 1.0f / if (maxDragHeight < 10.0f) maxDragHeight * space else maxDragHeight
            if (r.q(app.collection.N) || app.collection.L0 === RefreshState.LoadFinish && !isDragging) {
                if (tempSpinner != r.m) {
                    if (app.collection.G0.getSpinnerStyle() == spinnerTypeForm) {
                        app.collection.G0.getView().translationY = r.m.toFloat()
                        if (app.collection.P0 != 0 && app.collection.I0 != null && !r.r(app.collection.R, app.collection.G0)) {
                            r.invalidate()
                        }
                    } else if (app.collection.G0.getSpinnerStyle().scale) {
                        val view = app.collection.G0.getView()
                        val lp = view.layoutParams
                        val mlp = if (lp is ViewGroup.MarginLayoutParams) lp else SmartRefreshLayout.W0
                        view.measure(
                            View.MeasureSpec.makeMeasureSpec(view.measuredWidth, 1073741824),
                            View.MeasureSpec.makeMeasureSpec(maxOf(-r.m - mlp.bottomMargin - mlp.topMargin, 0), 1073741824),
                        )
                        // The footer is anchored to the bottom edge: its bottom sits at the layout
                        // height minus z0 plus its top margin, and its top is one measured height
                        // above that.
                        val topVal = mlp.topMargin + r.measuredHeight - r.z0
                        view.layout(
                            mlp.leftMargin,
                            topVal - view.measuredHeight,
                            view.measuredWidth + mlp.leftMargin,
                            topVal,
                        )
                    }
                    (app.collection.G0 as BaseSpinnerComponent).onMoving(isDragging, newHeight, fractionForm, space, extendRefreshHeightForm)
                }
                if (isDragging && (app.collection.G0 as BaseSpinnerComponent).isHorizontalDragSupported()) {
                    val mWidth = r.u.toInt()
                    val actualWidth = r.width
                    val r0F0 = r.u / if (actualWidth == 0) 1 else actualWidth
                    (app.collection.G0 as BaseSpinnerComponent).onHorizontalDrag(mWidth, r0F0, actualWidth)
                }
            }
        }
    }

    fun setSpinnerState(component: BaseSpinnerComponent, color: Int) {
        val r = target as SmartRefreshLayout
        // The paint is created the first time a non-zero colour is set, and is kept afterwards.
        if (app.collection.I0 == null && color != 0) {
            app.collection.I0 = Paint()
        }
        // A component that is neither the header nor the footer changes no colour.
        if (component == app.collection.F0) {
            app.collection.O0 = color
        } else if (component == app.collection.G0) {
            app.collection.P0 = color
        }
        return
    }
}
