package app.drive

import app.adapter.CalendarUtils
import app.auth.AuthApis
import app.checks.Checks
import app.core.AppHelper
import app.lifecycle.SharedUtils
import app.signin.AccountSignInClient
import app.util2.CompatUtils

import android.accounts.Account
import android.app.Application
import android.content.Intent
import android.os.Looper
import android.util.Log

import com.google.android.gms.auth.api.signin.GoogleSignInAccount
import com.google.android.gms.auth.api.signin.GoogleSignInOptions
import com.google.android.gms.common.api.Scope
import com.google.android.gms.common.api.d_2
import com.peldelin.todolist.plan.wish.ui.activity.GoogleBackupActivity

import java.util.ArrayList
import java.util.Arrays
import java.util.HashMap
import java.util.HashSet

/**
 * Google Drive 授权辅助：负责 GoogleSignIn 登录和 Drive appdata 权限申请
 */
class GoogleDriveAuthHelper(val application: Application) {

    /**
     * Built once with driveAppDataScope and reused for every sign-in and scope request this helper
     * makes.
     */
    val client: AccountSignInClient
    /**
     * The same instance is requested at sign-in and checked in requestDriveScopeIfNeeded, so both
     * always ask about the same scope.
     */
    val driveAppDataScope = Scope(1, "https://www.googleapis.com/auth/drive.appdata")
    var account: GoogleSignInAccount? = null

    init {
        // 以默认登录配置为基础，追加邮箱和 Drive appdata 权限
        val defaults = GoogleSignInOptions.v
        HashSet<Scope>()
        HashMap<Any, Any>()
        Checks.checkNotNull(defaults)
        // Copied into a new set so adding scopes never changes the shared defaults; the set also
        // drops duplicate scopes.
        val scopes = HashSet<Scope>(defaults.m)
        val requestsIdToken = defaults.o
        val serverClientId = defaults.r
        val defaultAccount = defaults.n
        val hostedDomain = defaults.s
        val extensions = GoogleSignInOptions.g(defaults.t)
        val logSessionId = defaults.u
        scopes.add(GoogleSignInOptions.w)
        val extraScopes = arrayOf<Scope>()
        scopes.add(driveAppDataScope)
        scopes.addAll(Arrays.asList(*extraScopes))
        // When z is present, y is removed so the two are never requested together.
        if (scopes.contains(GoogleSignInOptions.z)) {
            val overlappingScope = GoogleSignInOptions.y
            if (scopes.contains(overlappingScope)) {
                scopes.remove(overlappingScope)
            }
        }
        // driveAppDataScope is already in the set, so scopes is never empty here and x is added
        // whenever requestsIdToken is true.
        if (requestsIdToken && (defaultAccount == null || !scopes.isEmpty())) {
            scopes.add(GoogleSignInOptions.x)
        }
        // Every field except the scope list is passed through from the defaults unchanged.
        val googleSignInOptions = GoogleSignInOptions(
            3,
            ArrayList(scopes),
            defaultAccount,
            requestsIdToken,
            defaults.p,
            defaults.q,
            serverClientId,
            hostedDomain,
            extensions,
            logSessionId
        )

        client = AccountSignInClient(
            application,
            null,
            AuthApis.signInApi,
            googleSignInOptions,
            d_2(AppHelper(), Looper.getMainLooper())
        )

        // Restores an earlier sign-in so a fresh helper starts with it; stays null if no one has
        // signed in.
        account = CompatUtils.getSignedInAccount(application)
        // Account is built only for this log line; it shows null when account or its o is null.
        val debugMsg = "[init] lastSignedInAccount=${account?.o} accountName=${account?.o?.let { Account(it, "com.google") }?.name}"
        CalendarUtils.logJoined(Thread.currentThread().getName(), ":", debugMsg, "GoogleDriveAuthHelper")
    }

    companion object {
        var instance: GoogleDriveAuthHelper? = null
        val signInCallbacks = AppHelper()
    }

    /** 处理登录页面返回的 Intent，成功时保存登录账号 */
    fun handleSignInResult(intent: Intent): Boolean {
        // Any parse or cast failure returns false and leaves account unchanged.
        return try {
            val task = CompatUtils.parseSignInResult(intent)
            // Overwrites account even with null, and the method still returns true in that case.
            account = task.f() as GoogleSignInAccount?
            val acct = account
            Log.i("GoogleDriveAuthHelper", "${Thread.currentThread().getName()}:handleSignInResultFromIntent email=${acct?.o} accountName=${acct?.o?.let { Account(it, "com.google") }?.name}")
            true
        } catch (e: Exception) {
            SharedUtils.logException("handleSignInResult failed", e)
            false
        }
    }

    /**
     * 缺少 DRIVE_APPDATA 权限时发起授权请求。
     * @return true 表示已有权限；false 表示未登录或已发起授权请求（结果由 Activity 接收）
     */
    fun requestDriveScopeIfNeeded(
        activity: GoogleBackupActivity,
        requestCode: Int
    ): Boolean {
        // The fallback account is used for this call only and is not stored in account.
        val acc = account ?: CompatUtils.getSignedInAccount(application)
        if (acc == null) {
            CalendarUtils.logJoinedPair(Thread.currentThread().getName(), ":requestDriveScopeIfNeeded acc=null -> return false", "GoogleDriveAuthHelper")
            return false
        }

        val hasScope = CompatUtils.hasAllScopes(acc, driveAppDataScope)
        SharedUtils.logDebug("GoogleDriveAuthHelper", "requestDriveScopeIfNeeded hasDriveAppDataScope=$hasScope")
        if (hasScope) {
            SharedUtils.logDebug("GoogleDriveAuthHelper", "requestDriveScopeIfNeeded already has DRIVE_APPDATA scope -> true")
            return true
        }

        try {
            SharedUtils.logDebug("GoogleDriveAuthHelper", "requestDriveScopeIfNeeded requestPermissions for email=${acc.o}, requesting DRIVE_APPDATA scope")
            // The result comes back to the activity under requestCode, so false here means
            // pending, not refused.
            CompatUtils.startGoogleSignIn(activity, requestCode, acc, driveAppDataScope)
            return false
        } catch (e: Exception) {
            // A failed launch also returns false, so callers cannot tell it apart from a pending
            // request.
            SharedUtils.logException("requestDriveScopeIfNeeded failed", e)
            return false
        }
    }
}
