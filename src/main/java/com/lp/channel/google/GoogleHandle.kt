/*
 * Checks whether the current Google account has granted the Drive app-data scope, and keeps two
 * auth callbacks that outside code sets and reads. The companion offers static helpers for the VIP
 * flag and for sending a caught exception to Firebase Crashlytics. checkGoogleAuth reads the
 * GoogleDriveAuthHelper singleton on each call, so it reflects the sign-in state at that moment.
 */
package com.lp.channel.google

import app.dialog.habit.DriveAuthCallback
import app.drive.GoogleDriveAuthHelper
import app.drive2.AuthHelper

import B2.b_2
import B4.h_2
import B4.n

import android.os.Handler
import android.os.Looper
import android.util.Log

import com.bumptech.glide.e_2

import x4.c_2

class GoogleHandle {
    /**
     * Bound to the main looper, so anything posted through it runs on the UI thread.
     */
    private val handler = Handler(Looper.getMainLooper())

    /**
     * The block reads the same GoogleDriveAuthHelper singleton that checkGoogleAuth queries
     * directly.
     */
    val appGoogleLogin = e_2.w { GoogleDriveAuthHelper.signInCallbacks.getInstance() }
    /** The analytics EventLogger, made on first use. */
    val helper = e_2.w(app.util.ProviderFunction(2))

    /**
     * Both callbacks start null and change only through their setters, so readers must handle null
     * until a caller has set them.
     */
    private var authHelper: AuthHelper? = null
    private var driveAuthHelper: DriveAuthCallback? = null

    fun getAuthHelper(): AuthHelper? = authHelper

    fun setAuthHelper(helper: AuthHelper?) {
        authHelper = helper
    }

    fun getDriveAuthHelper(): DriveAuthCallback? = driveAuthHelper

    fun setDriveAuthHelper(callback: DriveAuthCallback?) {
        driveAuthHelper = callback
    }

    suspend fun checkGoogleAuth(): Boolean {
        val instance = GoogleDriveAuthHelper.signInCallbacks
        val helper = instance.getInstance()
        // Uses the helper's cached account first and falls back to a lookup on the application
        // only when that is null; this local helper shadows the class property of the same name.
        val account = helper.account ?: b_2.q(helper.application)
        // A missing account gives false without running the scope check.
        val hasDriveScope = account?.let {
            b_2.t(it, helper.driveAppDataScope)
        } ?: false

        Log.i(
            "GoogleDriveAuthHelper",
            Thread.currentThread().name + ":" +
                "checkLoginStatus accEmail=${account?.email} hasDriveAppDataScope=$hasDriveScope",
        )

        val hasScope = hasDriveScope
        Log.i(
            "GoogleDriveAuthHelper",
            Thread.currentThread().name + ":" + "hadLoginAndAuthGoogleDrive 详细检查结果: $hasScope",
        )

        val hadLoginAndAuthGoogleDrive = hasScope
        Log.i(
            "GoogleDriveAuthHelper",
            Thread.currentThread().name + ":" + "checkForGoogleLoginAndAuth 权限检查结果: $hadLoginAndAuthGoogleDrive",
        )

        // All three logs print the same value, and the result is the scope check alone.
        return hadLoginAndAuthGoogleDrive
    }

    companion object {
        /** Whether the user holds VIP: only the purchase callbacks mark the GoogleUser row "V" (VipStatusManager). */
        @JvmStatic
        fun isVip(): Boolean =
            com.peldelin.todolist.plan.wish.data.database.HabitsDataBase.getInstance().googleUserDao().getAllUsers().firstOrNull()?.userType == "V"

        @JvmStatic
        fun isSupported(): Boolean {
            return true
        }

        @JvmStatic
        fun recordException(e: Exception) {
            val firebaseApp = com.google.firebase.e_2.b()
            firebaseApp.a()
            // A null lookup result leads to a NullPointerException on the next line, so callers
            // must be ready for it.
            val crashlytics: c_2? = firebaseApp.d.a(c_2::class.java) as c_2?
            if (crashlytics == null) throw NullPointerException("FirebaseCrashlytics component is not present.")
            val crashlyticsCore = crashlytics.a
            // The thread and time are read here, at the call, and packed with the exception into
            // the task passed on the last line.
            val currentThread = Thread.currentThread()
            val timestamp = System.currentTimeMillis()
            val reportTask = h_2(
                0,
                n(crashlyticsCore.g, timestamp, e, currentThread),
            )
            crashlyticsCore.g.d.z(reportTask)
        }
    }
}
