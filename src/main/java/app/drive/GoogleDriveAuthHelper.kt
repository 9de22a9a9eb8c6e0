/*
 * Builds one sign-in client that asks for the user's email and the Drive app-data scope, keeps the
 * current signed-in account, and checks or requests that scope before a backup. Construction
 * creates the client and loads any account already signed in. handleSignInResult replaces that
 * account with the one from the sign-in page. requestDriveScopeIfNeeded reads the account and
 * either reports the scope as present or starts a sign-in flow whose result goes back to the
 * calling activity. The properties at the end only expose the account, the scope and the client.
 */
package app.drive

import app.adapter.CalendarUtils
import app.core.AppHelper
import app.lifecycle.SharedUtils
import com.google.android.gms.auth.api.signin.GoogleSignInClient as AccountSignInClient
import app.util2.CompatUtils

import android.accounts.Account
import android.app.Application
import android.content.Intent
import android.os.Looper
import android.util.Log

import com.google.android.gms.auth.api.signin.GoogleSignInAccount
import com.google.android.gms.auth.api.signin.GoogleSignInOptions
import com.google.android.gms.common.api.Scope
import com.google.android.gms.auth.api.signin.GoogleSignIn
import com.peldelin.todolist.plan.wish.ui.activity.GoogleBackupActivity

import java.util.ArrayList
import java.util.Arrays
import java.util.HashMap
import java.util.HashSet

/**
 * Google Drive 授权辅助：负责 GoogleSignIn 登录和 Drive appdata 权限申请
 */
class GoogleDriveAuthHelper(val application: Application) {

    val client: AccountSignInClient
    /**
     * The one scope used throughout: it is requested when the client is built, checked in
     * requestDriveScopeIfNeeded and returned by scopes.
     */
    val driveAppDataScope = Scope("https://www.googleapis.com/auth/drive.appdata")
    /**
     * Null until an account is found; only init and handleSignInResult write it.
     */
    var account: GoogleSignInAccount? = null

    init {
        // 以默认登录配置为基础，追加邮箱和 Drive appdata 权限
        val googleSignInOptions = GoogleSignInOptions.Builder(GoogleSignInOptions.DEFAULT_SIGN_IN)
            .requestEmail()
            .requestScopes(driveAppDataScope)
            .build()
        client = GoogleSignIn.getClient(application, googleSignInOptions)

        // Null when no account is stored; the helper still works and waits for handleSignInResult.
        account = CompatUtils.getSignedInAccount(application)
        // Account is built only for this log line; it shows null when account or its email is null.
        val debugMsg = "[init] lastSignedInAccount=${account?.email} accountName=${account?.email?.let { Account(it, "com.google") }?.name}"
        CalendarUtils.logJoined(Thread.currentThread().getName(), ":", debugMsg, "GoogleDriveAuthHelper")
    }

    companion object {
        var instance: GoogleDriveAuthHelper? = null
        val signInCallbacks = AppHelper()
    }

    /** 处理登录页面返回的 Intent，成功时保存登录账号 */
    fun handleSignInResult(intent: Intent?): Boolean {
        return try {
            val task = CompatUtils.parseSignInResult(intent)
            // If parsing or reading the result throws, the catch returns false and account keeps
            // its previous value.
            account = task.result as GoogleSignInAccount?
            val acct = account
            Log.i("GoogleDriveAuthHelper", "${Thread.currentThread().getName()}:handleSignInResultFromIntent email=${acct?.email} accountName=${acct?.email?.let { Account(it, "com.google") }?.name}")
            // True only means nothing threw; account may still be null here.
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
        // The fallback account is used for this call only and is not written back to account.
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
            SharedUtils.logDebug("GoogleDriveAuthHelper", "requestDriveScopeIfNeeded requestPermissions for email=${acc.email}, requesting DRIVE_APPDATA scope")
            // The scope is not granted yet, so this returns false; the outcome arrives in the
            // activity under requestCode, so a later call is needed to get true.
            CompatUtils.startGoogleSignIn(activity, requestCode, acc, driveAppDataScope)
            return false
        } catch (e: Exception) {
            SharedUtils.logException("requestDriveScopeIfNeeded failed", e)
            return false
        }
    }

    /** The signed-in account, under the name the backup page reads. */
    val signedInAccount: GoogleSignInAccount? get() = account

    /** The scopes a Drive backup needs. */
    val scopes: Array<Scope> get() = arrayOf(driveAppDataScope)

    /** The sign-in client, under the name the backup page reads. */
    val signInClient: AccountSignInClient get() = client
}
