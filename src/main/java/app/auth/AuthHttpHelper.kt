/*
 * Constructors pick a kind and fill first, second and flag with what one group of methods expects,
 * so each method needs an instance built for it. With an M_2 credential in second, intercept
 * caches a token in first and sets a Bearer header, and handleResponse clears that token once on a
 * 401, using flag as the guard. With a lock object in first, addListener and flush share a
 * listener queue in second, and flag marks a drain in progress. Other methods read the fields as a
 * wish and its adapter, a scroll point and delegate, or two request sets, and the companion keeps
 * one instance made by the Context constructor.
 */
package app.auth

import app.base2.BaseActivity
import app.velleno.callbacks.DispatchAction as AutoStartPermissionTask
import app.velleno.callbacks.AutoStartPermissionTask as DispatchAction
import app.files.BackgroundExecutor
import app.group.list.WishListAdapter
import app.group.list.WishStatusUpdateTask
import permission.PermissionTaskManager as CallbackDispatcher
import permission.PermissionStep as Task

import async.CallbackQueue
import app.util.CallbackDispatcher as ActivityStep
import dialog.DialogCallback
import executor.ExecutorCallback
import http.ExecuteInterceptor
import http.HttpRequest
import http.HttpResponse
import http.UnsuccessfulResponseHandler
import permission.PermissionCallback
import toggle.ToggleListener
import request.Request
import scroll.ScrollBoundaryUtil
import supplier.MemoizedSupplier
import tasks.TaskListener
import tasks.TaskResult
import token.AuthTokens

import android.app.Application
import android.content.Context
import android.graphics.PointF
import android.net.Uri
import android.os.Build
import android.os.Handler
import android.os.Looper
import android.view.View

import com.google.android.gms.auth.GoogleAuthException
import com.google.android.gms.auth.GooglePlayServicesAvailabilityException
import com.google.android.gms.auth.UserRecoverableAuthException
import com.google.android.gms.internal.measurement.h1_2
import com.google.api.client.googleapis.extensions.android.gms.auth.GoogleAuthIOException
import com.google.api.client.googleapis.extensions.android.gms.auth.GooglePlayServicesAvailabilityIOException
import com.google.api.client.googleapis.extensions.android.gms.auth.UserRecoverableAuthIOException
import com.google.api.client.googleapis.extensions.android.gms.auth.GoogleAccountCredential as M_2
import com.peldelin.todolist.plan.wish.data.entity.WishEntity

import java.io.IOException
import java.io.Serializable
import java.util.ArrayDeque
import java.util.Collections
import java.util.HashSet
import java.util.WeakHashMap
import java.util.concurrent.ExecutorService

/**
 * Shared holder whose [first], [second] and [flag] mean different things depending on [kind].
 */
open class AuthHttpHelper : UnsuccessfulResponseHandler, ExecuteInterceptor, DialogCallback {
    /**
     * Set by the constructors: 0 from the Context one, 4 for a credential, 7 for an executor, 8
     * for a Uri, and any value from the int ones. Among the shown methods, only toString reads it,
     * and only for kind 2.
     */
    @JvmField
    val kind: Int

    @JvmField
    var first: Any? = null

    @JvmField
    var second: Any? = null

    @JvmField
    var flag: Boolean = false

    /**
     * Kind 3 starts with flag set, so requestPermission answers true at once. Kind 6 puts a bare
     * Object in first as the lock for addListener and flush, and leaves second null until the
     * first listener arrives.
     */
    constructor(kind: Int) {
        this.kind = kind
        when (kind) {
            3 -> flag = true
            5 -> {
                first = Handler(Looper.getMainLooper())
                second = CallbackQueue()
            }
            6 -> first = Any()
            else -> {
                // Any other kind, including 2, gets a weak-keyed set in first and a strong HashSet
                // in second, which is the pair clearAndRemove searches. Entries held only in first
                // can be collected once nothing else references them.
                first = Collections.newSetFromMap(WeakHashMap<Any?, Boolean>())
                second = HashSet<Any?>()
            }
        }
    }

    /**
     * Builds the kind-0 instance that the companion hands out: second starts as an empty HashSet,
     * and first becomes a connectivity monitor reporting to a ConnectivityListener bound to this
     * helper.
     */
    constructor(context: Context) {
        kind = 0
        second = HashSet<Any?>()
        val supplier = ConnectivityManagerSupplier()
        supplier.context = context
        val memoized = MemoizedSupplier(supplier)
        val listener = ConnectivityListener(this)
        // API 24 and later get ConnectivityMonitor; older releases get
        // ReceiverConnectivityMonitor, which also takes the context.
        first = if (Build.VERSION.SDK_INT >= 24) {
            ConnectivityMonitor(memoized, listener)
        } else {
            ReceiverConnectivityMonitor(context, memoized, listener)
        }
    }

    /**
     * Kind 8: first holds the Uri and second starts as an empty string.
     */
    constructor(uri: Uri, flag: Boolean, extra: Boolean) {
        kind = 8
        first = uri
        second = ""
        this.flag = flag
    }

    /**
     * Kind 4 leaves first null; intercept fills it with a token before handleResponse can use it.
     */
    constructor(credential: M_2) {
        kind = 4
        second = credential
    }

    constructor(executor: ExecutorService, flag: Boolean, callback: ExecutorCallback) {
        kind = 7
        second = executor
        this.flag = flag
        first = callback
    }

    constructor(flag: Boolean, first: Serializable?, second: Any?, kind: Int) {
        this.kind = kind
        this.flag = flag
        this.first = first
        this.second = second
    }

    // On 401 the cached token is cleared once so the request can be retried with a new one.
    @Throws(IOException::class)
    override fun handleResponse(request: HttpRequest, response: HttpResponse, retry: Boolean): Boolean {
        try {
            // flag is the one-retry guard. The first 401 sets it, clears the token and asks for a
            // retry; a later 401 returns false, so no further retry happens while flag stays set.
            if (response.statusCode == 401 && !flag) {
                flag = true
                // The credential's context must be an Application, or this cast throws
                // ClassCastException.
                val application = (second as M_2).context as Application
                // first must hold the token string cached by an earlier intercept call.
                AuthTokens.clearToken(first as String, application)
                return true
            }
            return false
        } catch (e: GoogleAuthException) {
            // Wrapping it as an IOException subtype lets the failure pass through the
            // IOException-only signature.
            throw GoogleAuthIOException(e)
        }
    }

    @Throws(GoogleAuthIOException::class)
    override fun intercept(request: HttpRequest) {
        try {
            // The token is fetched on every request and cached, so handleResponse clears the same
            // token that was sent.
            first = (second as M_2).token
            request.headers.setAuthorization("Bearer " + (first as String))
        } catch (e: GooglePlayServicesAvailabilityException) {
            throw GooglePlayServicesAvailabilityIOException(e)
        } catch (e: UserRecoverableAuthException) {
            throw UserRecoverableAuthIOException(e)
        } catch (e: GoogleAuthException) {
            throw GoogleAuthIOException(e)
        }
    }

    override fun confirm() {
        // Expects the wish in first and the adapter in second. flag is read now and handed to the
        // task, which runs on BackgroundExecutor.
        val wish = first as WishEntity
        val adapter = second as WishListAdapter
        val flag = this.flag
        BackgroundExecutor.execute(WishStatusUpdateTask(flag, wish, adapter))
    }

    override fun cancel() {
        (second as WishListAdapter).onDialogCancelled()
    }

    fun canLoadMore(view: View): Boolean {
        // A helper in second takes over entirely, so chained helpers recurse until one has no
        // delegate. That last one answers from its own point in first and its own flag.
        val delegate = second as AuthHttpHelper?
        if (delegate != null) {
            return delegate.canLoadMore(view)
        }
        return ScrollBoundaryUtil.canLoadMore(view, first as PointF?, flag)
    }

    /**
     * Uses the same delegation as canLoadMore, but flag is not passed.
     */
    fun canRefresh(view: View): Boolean {
        val delegate = second as AuthHttpHelper?
        if (delegate != null) {
            return delegate.canRefresh(view)
        }
        return ScrollBoundaryUtil.canRefresh(view, first as PointF?)
    }

    @Suppress("UNCHECKED_CAST")
    fun clearAndRemove(request: Request?): Boolean {
        // A null request counts as success.
        var result = true
        if (request == null) {
            return true
        }
        // Both removals always run: the weak-set removal happens before the test, and the HashSet
        // removal is the test's first operand. The request is cleared only if it was in at least
        // one set. For example, a request found only in first gives removed true, so result stays
        // true and clear runs; a request found in neither gives false and is not cleared.
        val removed = (first as MutableSet<Any?>).remove(request)
        if (!(second as HashSet<Any?>).remove(request) && !removed) {
            result = false
        }
        if (result) {
            request.clear()
        }
        return result
    }

    fun requestPermission(activity: BaseActivity, callback: PermissionCallback) {
        // A set flag, as with kind 3, skips the permission steps and reports success at once.
        if (flag) {
            callback.onResult(true)
            return
        }
        // Four steps are queued in this order and then run by dispatch. The second and fourth
        // steps receive this helper as well as the activity and callback.
        val dispatcher = CallbackDispatcher()
        val firstTask = Task(dispatcher, AutoStartPermissionTask(activity, 0, callback))
        val tasks = dispatcher.tasks
        tasks.add(firstTask)
        tasks.add(Task(dispatcher, DispatchAction(activity, this, callback)))
        tasks.add(Task(dispatcher, ActivityStep(7, activity)))
        tasks.add(Task(dispatcher, DispatchAction(callback, this, activity)))
        dispatcher.dispatch()
    }

    /** The same request, answered through a toggle listener: [listener] hears whether it passed. */
    fun check(activity: BaseActivity, listener: ToggleListener) = requestPermission(activity) { listener.updateSaveEnabled(it) }

    @Suppress("UNCHECKED_CAST")
    fun addListener(listener: TaskListener) {
        // first is the lock and must be non-null; the deque in second is created on first use.
        synchronized(first!!) {
            if (second == null) {
                second = ArrayDeque<TaskListener>()
            }
            (second as ArrayDeque<TaskListener>).add(listener)
        }
    }

    // Notifies queued listeners one by one; only one caller drains the queue at a time.
    @Suppress("UNCHECKED_CAST")
    fun flush(task: TaskResult) {
        synchronized(first!!) {
            // Returns when there is no queue yet or another caller is already draining it. Setting
            // flag inside the same lock makes the check and the claim a single step.
            if (second == null || flag) {
                return
            }
            flag = true
        }
        while (true) {
            // Each poll happens under the lock, but onComplete runs outside it. A listener may
            // therefore call addListener and still be notified by this same loop.
            val listener = synchronized(first!!) {
                val next = (second as ArrayDeque<TaskListener>).poll()
                if (next == null) {
                    // flag is cleared in the same locked block that finds the queue empty, so any
                    // listener added after this point waits for the next flush.
                    flag = false
                    return
                }
                next
            }
            listener.onComplete(task)
        }
    }

    /**
     * The three factories pass this helper, the name and the value to h1_2, and differ only in the
     * trailing int: 0 for Long, 3 for String, 1 for Boolean.
     */
    fun createLong(name: String, value: Long): h1_2 {
        return h1_2(this, name, value, 0)
    }

    fun createString(name: String, value: String): h1_2 {
        return h1_2(this, name, value, 3)
    }

    fun createBoolean(name: String, value: Boolean): h1_2 {
        return h1_2(this, name, value, 1)
    }

    override fun toString(): String {
        return when (kind) {
            // Only kind 2 adds detail: the size of the set in first as numRequests, and flag as
            // isPaused.
            2 -> super.toString() + "{numRequests=" + (first as Set<*>).size + ", isPaused=" + flag + "}"
            else -> super.toString()
        }
    }

    companion object {
        /**
         * Volatile makes the instance written under the lock visible to the unlocked first check.
         */
        @Volatile
        @JvmField
        var instance: AuthHttpHelper? = null

        @JvmStatic
        fun getInstance(context: Context): AuthHttpHelper {
            if (instance == null) {
                synchronized(AuthHttpHelper::class.java) {
                    if (instance == null) {
                        // Uses the application context so the shared instance does not hold on to
                        // the caller's Context.
                        instance = AuthHttpHelper(context.applicationContext)
                    }
                }
            }
            return instance!!
        }
    }
}
