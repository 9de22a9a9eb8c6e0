/*
 * Implements three unrelated callbacks over four untyped slots whose meaning depends on the method
 * called: run() finishes a cancelled view animation, onApplyWindowInsets() schedules a delayed
 * scroll when the keyboard appears, and fetchConfig() turns installation results into a remote
 * config fetch. Each method casts the slots itself, so calling a method the slots weren't filled
 * for throws ClassCastException.
 */
package app.fragment.transition

import android.os.Handler
import android.os.Looper
import android.util.Log
import android.view.View
import android.widget.EditText
import android.widget.ScrollView
import androidx.fragment.app.FragmentManager
import androidx.fragment.app.h_2
import androidx.fragment.app.m_2
import androidx.fragment.app.x0_2
import app.cancellation.CancelListener
import app.privivik.FlagResetAction
import app.continuation.TaskContinuation
import app.installations.InstallationToken
import app.sync.SyncTask
import app.util3.PendingTask
import app.util3.PlaceholderBuilder
import app.util3.TaskCallback
import app.viewcompat.InsetsListener
import app.viewcompat.WindowInsetsWrapper
import com.google.firebase.remoteconfig.FirebaseRemoteConfigClientException
import com.google.firebase.remoteconfig.FirebaseRemoteConfigException
import java.util.Date
import kotlin.jvm.internal.Ref

class DeferredAction(
    val first: Any?,
    val second: Any?,
    val third: Any?,
    val fourth: Any?)
    : CancelListener, TaskCallback, InsetsListener
{
    // Clears the view's animation, then ends its transition, then calls third.a(); the
    // cancellation is logged only when verbose (level 2) FragmentManager logging is on.
    override fun run() {
        val anim = second as m_2
        third as h_2
        fourth as x0_2

        val view = first as View
        view.clearAnimation()
        anim.a.endViewTransition(view)

        third.a()
        if (FragmentManager.isLoggingEnabled(2)) {
            Log.v("FragmentManager", "Animation from operation $fourth has been cancelled.")
        }
    }

    override fun onApplyWindowInsets(view: View, insets: WindowInsetsWrapper) : WindowInsetsWrapper {
        first as Ref.BooleanRef
        // If either flag is already true nothing is scheduled; the insets are always returned
        // unconsumed.
        if (first.element || (second as Ref.BooleanRef).element)
            return insets

        val impl = insets.impl
        // 8 is the IME insets type
        val imeInsets = impl.getInsets(8)
        if (impl.isVisible(8) && imeInsets.bottom > 0) {
            // Set before posting so inset passes arriving during the 300 ms delay don't schedule
            // another task; the reset action is built over this same flag.
            first.element = true

            val scrollView = third as ScrollView
            val editText = fourth as EditText
            val resetAction = FlagResetAction(first, 0)

            Handler(Looper.getMainLooper())
                .postDelayed(SyncTask(scrollView, editText, resetAction, 9), 300)
        }

        return insets
    }

    // Checks the installation ID result, then the token result, each failure carrying its own
    // task's exception; a FirebaseRemoteConfigException from the fetch is returned, not thrown.
    override fun fetchConfig(task: PendingTask) : Any {
        fourth as Date
        first as ConfigFetchHandler
        second as PlaceholderBuilder
        if (!second.isSuccessful())
            return android.support.v4.media.session.a_2.w<Any?>(FirebaseRemoteConfigClientException("Firebase Installations failed to get installation ID for fetch.", second.getException()))

        third as PlaceholderBuilder
        if (!third.isSuccessful())
            return android.support.v4.media.session.a_2.w<Any?>(FirebaseRemoteConfigClientException("Firebase Installations failed to get installation auth token for fetch.", third.getException()))

        val inID = second.getResult() as String
        val authToken = (third.getResult() as InstallationToken).token
        try {
            val fetchResponse = first.fetchFromBackend(inID, authToken, fourth)
            if (fetchResponse.status != 0)
                return android.support.v4.media.session.a_2.x(fetchResponse)

            // On status 0 the configs are stored first, and the continuation with the response
            // runs on the handler's executor only after that write succeeds; any other status
            // skips the cache.
            return first.fetchedConfigsCache
                .put(fetchResponse.fetchedConfigs)
                .onSuccessTask(first.executor, TaskContinuation(13, fetchResponse))
        }
        catch (ex: FirebaseRemoteConfigException) {
            return android.support.v4.media.session.a_2.w<Any?>(ex)
        }
    }
}
