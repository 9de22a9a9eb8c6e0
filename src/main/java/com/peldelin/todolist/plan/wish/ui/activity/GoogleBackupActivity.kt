/*
 * Runs local and Google Drive backup and restore. The Drive flow has four steps.
 * requestGoogleSignIn launches sign-in (9001) or a Drive scope request (9002). onActivityResult
 * forwards those results to the DriveAuthCallback that onCreate registers on the Google handle.
 * onResume calls tryRunPendingOperation, which launches DriveAuthCheck. handlePendingOperation
 * rebuilds the Drive service through setUpGoogleDrive and submits a DriveBackupTask or
 * DriveRestoreTask to BackgroundExecutor. A shared BackupOperationViewModel holds the pending
 * operation, the beginOperation/endOperation busy flag and the status streams that onCreate
 * observes. Request code 15161 copies the file in c_2.d into a folder the user picked, and
 * pickFileRequestCode imports a picked backup.
 */
package com.peldelin.todolist.plan.wish.ui.activity

import android.accounts.Account
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.provider.DocumentsContract
import android.util.Log
import android.view.View
import android.widget.TextView
import androidx.lifecycle.Z_2
import authcallback.DriveAuthCallbacks
import app.drive.GoogleDriveAuthHelper
import backup.CloudBackupResult
import app.base2.BaseActivity
import com.bumptech.glide.c_2
import com.bumptech.glide.d_2
import com.google.api.services.drive.Drive
import com.google.api.client.googleapis.extensions.android.gms.auth.GoogleAccountCredential
import com.google.common.reflect.M_2
import com.peldelin.todolist.plan.wish.R
import com.peldelin.todolist.plan.wish.calendar.CalendarProviderManager.CalendarProviderStatus
import com.peldelin.todolist.plan.wish.ui.activity.backup.BackupOperationViewModel
import com.peldelin.todolist.plan.wish.ui.activity.backup.BackupViewModelHolder
import com.peldelin.todolist.plan.wish.ui.activity.backup.ImportBackupLambda
import coroutine.CoroutineLauncher
import app.permission.PermissionRequester
import app.habits.dao.MultiCallback
import app.habits.dao.TypedHolder
import app.habits.dao.UiUtils
import dialog.BackupClickListener
import app.dialog.habit.DriveAuthCallback
import app.dialog.habit.DriveAuthCheck
import app.dialog.habit.GoogleBackupHandler
import app.drive2.DriveBackupTask
import app.drive2.DriveRestoreTask
import drive.DriveServiceHelper
import app.files.BackgroundExecutor
import json.JsonFactoryHolder
import app.lifecycle.SharedUtils
import app.mixed.AppCallbacks
import permission.CalendarPermissions
import settings.SettingsFetcher
import signin.GoogleSignInUtils
import app.sync.ObserverFunctionAdapter
import textutil.ThreadLog
import app.toast.ToastHelper
import transport.DriveHttpTransport
import app.util3.AppHolder
import app.util3.AppUtils
import java.io.File
import java.io.FileInputStream
import java.util.Arrays

class GoogleBackupActivity : BaseActivity() {
    /**
     * Set by tryRunPendingOperation just before it launches the auth check; while it is true, that
     * method launches nothing more.
     */
    var operationRunning = false
    /**
     * Assigned in onCreate; reading it earlier, for example from one of the static helpers, throws
     * UninitializedPropertyAccessException.
     */
    lateinit var backupViewModel: BackupOperationViewModel
    /**
     * Matched in onActivityResult after 9001, 9002 and 15161; a value equal to one of those would
     * be caught by the earlier branch and never reach the import.
     */
    val pickFileRequestCode = 101

    companion object {
    /**
     * Click code passed to BackupClickListener for the local-backup button, next to the literal
     * codes 1 to 4 used in onCreate.
     */
    const val DEFAULT_VALUE = 0

        /** The request code of the backup step that waits for the calendar permission (none: 0). */
        @JvmStatic
        var pendingRequest: Int = 0


        /**
         * 处理待处理的Google操作（备份/恢复）
         */
        @JvmStatic
        fun handlePendingOperation(activity: GoogleBackupActivity, operation: BackupOperationViewModel.PendingGoogleOperation) {
            Log.i("lpdrive", "=== 执行待处理操作: $operation ===")
            
            // Both transfer branches first run setUpGoogleDrive, so the helper read back from the
            // handle is built for the account and scopes current at this moment.
            when (operation) {
                BackupOperationViewModel.PendingGoogleOperation.BACKUP -> {
                    Log.i("lpdrive", "开始执行备份操作")
                    setUpGoogleDrive()
                    val viewModel = activity.backupViewModel
                    val handle = UiUtils.getGoogleHandle()
                    // If beginOperation returns false the branch stops before touching Drive, and
                    // endOperation is not called because this call never took the operation.
                    if (!viewModel.beginOperation()) return

                    // The backup result reaches the view model through two wrappers: MultiCallback
                    // with code 27, then TypedHolder with code 9 around it.
                    val callback = MultiCallback( 27, viewModel)

                    SharedUtils.logDebug("GoogleDriveAuthHelper", "☁️ GoogleHandle.backupGoogleDB 开始")
                    val driveService = handle.getAuthHelper()
                    // Without a helper, failure goes out through the error event as
                    // CloudBackupResult(false). endOperation releases the busy flag taken by
                    // beginOperation; without it the view model would stay marked in progress.
                    if (driveService == null) {
                        SharedUtils.logError("❌ DriveServiceHelper 为null，无法执行备份")
                        viewModel.getErrorEvent().i(CloudBackupResult(false))
                        viewModel.endOperation()
                        return
                    }
                    SharedUtils.logDebug("GoogleDriveAuthHelper", "✅ DriveServiceHelper 已准备就绪，开始调用backupDataBase")
                     // The helper is read a second time; the let body runs only when it is
                     // non-null, which the check above has already established.
                     val driveServiceHelper: DriveServiceHelper? = handle.getAuthHelper()
                    driveServiceHelper?.let {
                        val callback1 = TypedHolder(9, callback)

                        // The transfer runs on BackgroundExecutor, not on the calling thread; its
                        // outcome comes back only through the callback chain built above.
                        BackgroundExecutor.submit(DriveBackupTask(it, callback1))
                    }
                }
                
                BackupOperationViewModel.PendingGoogleOperation.RESTORE -> {
                    Log.i("lpdrive", "开始执行恢复操作")
                    setUpGoogleDrive()
                    val viewModel = activity.backupViewModel
                    val handle = UiUtils.getGoogleHandle()
                    // Same guard as in the backup branch: no restore starts while beginOperation
                    // refuses.
                    if (!viewModel.beginOperation()) return

                    val callback = BackupViewModelHolder(viewModel)
                    val driveService = handle.getAuthHelper()
                    // A restore failure is reported as RestoreStatus.FAILED instead of through the
                    // error event. That status stream is the one observed with GoogleBackupHandler
                    // code 3 in onCreate.
                    if (driveService == null) {
                        viewModel.getRestoreStatus().i(BackupOperationViewModel.RestoreStatus.FAILED)
                        viewModel.endOperation()
                        return
                    }
                    // The restore task gets the helper checked above and reports through
                    // MultiCallback code 11 wrapped around BackupViewModelHolder.
                    BackgroundExecutor.submit(DriveRestoreTask(driveService,MultiCallback(  11, callback)))
                }
                
                // Logging only; tryRunPendingOperation already returns early on NONE.
                BackupOperationViewModel.PendingGoogleOperation.NONE -> {
                    Log.i("lpdrive", "无待处理操作")
                }
            }
        }
        
        /**
         * 执行登录流程（不创建服务）
         */
        @JvmStatic
        fun requestGoogleSignIn(activity: GoogleBackupActivity) {
            Log.d("lpdrive", "📱 开始请求Google登录授权")
            UiUtils.getGoogleHandle()
            val helper = GoogleDriveAuthHelper.signInCallbacks.getInstance()
            // Prefers the helper's in-memory account and falls back to the last signed-in account.
            // The result is written back to helper.account so later steps see the same account.
            var account = helper.signedInAccount
            if (account == null) {
                account = GoogleSignInUtils.getLastSignedInAccount(helper.application)
            }
            helper.account = account
            val hasSignedInAccount = account != null
            val content = "hasSignedInAccount=$hasSignedInAccount email=${account?.email}"
            ThreadLog.logParts(Thread.currentThread().name, ":", content, "GoogleDriveAuthHelper")
            // With no account, the sign-in intent starts with code 9001 and its result arrives in
            // onActivityResult. A launch exception is only logged, so no failure callback fires
            // for it.
            if (!hasSignedInAccount) {
                ThreadLog.logPair(Thread.currentThread().name, ":requestUIntentSender - no signed account, start signIn",
                    "GoogleDriveAuthHelper")
                try {
                    Log.i("GoogleDriveAuthHelper", Thread.currentThread().name + ":startSignIn requestCode=9001")
                    activity.startActivityForResult(helper.signInClient.getSignInIntent(), 9001)
                } catch (e: Exception) {
                    SharedUtils.logException("startSignIn failed", e)
                }
                return
            }
            ThreadLog.logPair(Thread.currentThread().name, ":requestUIntentSender - has signed account, check drive scope",
                "GoogleDriveAuthHelper")
            // With an account present, only the Drive scope may still be missing; request code
            // 9002 routes that answer to the RESULT_OK check in onActivityResult.
            helper.requestDriveScopeIfNeeded(activity, 9002)
        }
        /**
         * 设置Google Drive服务
         */
        @JvmStatic
        fun setUpGoogleDrive() {
            Log.i("lpdrive", "🔧 开始设置Google Drive服务")
            val handle = UiUtils.getGoogleHandle()
            SharedUtils.logDebug("GoogleDriveAuthHelper", "🔧 GoogleHandle.googleDriveSetUp 开始")
            // 创建GoogleDriveService
            val driveService = createGoogleDriveService()
            // On failure the DriveAuthCallback registered in onCreate gets onDriveAuthFailed. If
            // the activity was destroyed, onDestroy has cleared it and no one is told.
            if (driveService != null) {
                SharedUtils.logDebug("GoogleDriveAuthHelper", "✅ GoogleDriveService创建成功")
            } else {
                SharedUtils.logError("❌ GoogleDriveService创建失败，需要重新授权")
                handle.getDriveAuthHelper()?.let { DriveAuthCallbacks.onDriveAuthFailed(it) }
            }
            // A new DriveServiceHelper is installed on the handle only when creation succeeds;
            // handlePendingOperation reads it back with getAuthHelper right after this call.
            if (driveService != null) {
                SharedUtils.logDebug("GoogleDriveAuthHelper", "✅ Google Drive 服务创建成功，设置DriveServiceHelper")
                handle.setAuthHelper(DriveServiceHelper(driveService))
                SharedUtils.logDebug("GoogleDriveAuthHelper", "✅ DriveServiceHelper 设置完成")
            } else {
                SharedUtils.logError("❌ Google Drive 服务创建失败")
            }
            
            Log.i("lpdrive", "🔧 Google Drive服务设置调用完成")
        }
        
        private  fun createGoogleDriveService(): Drive? {
            SharedUtils.logDebug(
                "GoogleDriveAuthHelper",
                "getOrCreateGoogleDrive 开始创建Google Drive服务"
            )

            // Uses the same account fallback as requestGoogleSignIn but does not write the account
            // back to the helper.
            val helper = GoogleDriveAuthHelper.signInCallbacks.getInstance()
            var account = helper.signedInAccount
            val application = helper.application
            if (account == null) {
                account = GoogleSignInUtils.getLastSignedInAccount(application)
            }
            if (account == null) {
                ThreadLog.logPair(Thread.currentThread().name, ":createDriveService acc=null -> return null",
                    "GoogleDriveAuthHelper")
                return null
            }
            // The account must hold every scope in helper.scopes. Otherwise null is returned and
            // setUpGoogleDrive reports an authorization failure.
            val hasPermission = GoogleSignInUtils.hasPermissions(account, helper.scopes)
            val email = account.email
            if (!hasPermission) {
                val content = "createDriveService missing DRIVE_APPDATA permission for email=$email -> return null"
                ThreadLog.logParts(Thread.currentThread().name, ":", content, "GoogleDriveAuthHelper")
                return null
            }
            // The credential scope is the "oauth2: " prefix followed by the joined scope list; the
            // check requires that list to be non-empty.
            val scopes = AppUtils.listOf("https://www.googleapis.com/auth/drive.appdata")
            SharedUtils.checkArgument(scopes.iterator().hasNext())
            val scopeString = "oauth2: " + SettingsFetcher(' '.toString()).join(scopes)
            val credential = GoogleAccountCredential(application, scopeString)
            // With a null email the credential gets no account name. "com.google" is the Android
            // account type for Google accounts.
            val selectedAccount = if (email == null) null else Account(email, "com.google")
            credential.selectedAccountName = selectedAccount?.name
            val content = "createDriveService credential bound to email=$email with DRIVE_APPDATA scope"
            Log.i("GoogleDriveAuthHelper", Thread.currentThread().name + ":" + content)
            // The root URL is overridden only when DriveServerUrl.rootUrl() is non-null; otherwise
            // the library default stays. The application name comes from the app_name resource.
            val builder = Drive.Builder(DriveHttpTransport(), JsonFactoryHolder.instance, credential)
            com.peldelin.todolist.plan.wish.util.DriveServerUrl.rootUrl()?.let { builder.setRootUrl(it) }
            return builder.setApplicationName(AppHolder.context.getString(R.string.app_name)).build()
        }
    }

    /**
     * 尝试执行待处理的Google操作
     */
    fun tryRunPendingOperation() {
        // Guards in order: nothing pending, the operation was cancelled, the view model is busy
        // (read under its lock), or this activity already launched the check. Any one of them
        // makes the call a no-op.
        if (backupViewModel.getPendingOperation() == BackupOperationViewModel.PendingGoogleOperation.NONE) return
        if (backupViewModel.isCancelled()) return
        if (synchronized(backupViewModel.lock, { backupViewModel.operationInProgress })) return //正在进行操作的时候不执行
        if (operationRunning) return
        operationRunning = true
        // DriveAuthCheck for this activity runs inside a coroutine launched from the scope
        // obtained here.
        val lifecycleScope = Z_2.h(this)
        val coroutineScope = lifecycleScope
        CoroutineLauncher.launch(coroutineScope, null, null, { DriveAuthCheck(this@GoogleBackupActivity).run() }, 3)

    }

    /**
     * When the calendar provider status is MISSING, the runnable runs at once on the caller's
     * thread. Otherwise a PermissionRequester is prepared with a callback holding the runnable.
     */
    fun ensureCalendarThen(runnable: Runnable) { if (d_2.r() === CalendarProviderStatus.MISSING) { runnable.run(); }
        else { UiUtils.getGoogleHandle()
            
            val manager = PermissionRequester(this)
            // Arrays.copyOf to length 2 keeps the first two calendar permissions; a shorter source
            // array is padded with null entries.
            val permissions = Arrays.copyOf(CalendarPermissions.permissions, 2)
            
            manager.setScopes(permissions)

            manager.setCallback(AppCallbacks(runnable,3,this ))

        }
    }



    /**
     * Assigned to loading_progress in onCreate; it is null before then, or if the layout has no
     * such view.
     */
    var progressView: View? = null

    /**
     * Three groups of codes are handled here: 9001/9002, 15161 and pickFileRequestCode.
     * super.onActivityResult runs last for every code, including unmatched ones.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        Log.i("lpdrive", "📲 收到Activity结果回调 - requestCode:$requestCode, resultCode:$resultCode")
        
        when (requestCode) {
            9001, 9002 -> {
                Log.i("lpdrive", "🔑 这是Google授权相关的回调")
                val viewModel = backupViewModel
                Log.i("lpdrive", "当前待处理操作: ${viewModel.getPendingOperation()}")
                
                // 处理Google登录授权相关的特殊请求码
                Log.i("lpdrive", "调用GoogleHandle.dealWithActivityResult处理授权结果")
                val handle = UiUtils.getGoogleHandle()

                SharedUtils.logDebug("GoogleDriveAuthHelper", 
                    "GoogleHandle - dealWithActivityResult requestCode:$requestCode resultCode:$resultCode data:$data")
                
                // Sign-in and scope results go only to the DriveAuthCallback on the handle; the
                // pending Drive operation itself is started later from onResume.
                val appHelper = GoogleDriveAuthHelper.signInCallbacks
                // 9001: 登录结果；9002: Drive权限授权结果
                when (requestCode) {
                    // After a successful sign-in, requestDriveScopeIfNeeded returns false when it
                    // has to ask for the scope, whose answer returns as 9002. When it returns true
                    // the scope is already held, so authorization is reported at once.
                    9001 -> {
                        if (appHelper.getInstance().handleSignInResult(data)) {
                            if (!appHelper.getInstance().requestDriveScopeIfNeeded(
                                    this,
                                    9002
                                )
                            ) {
                                SharedUtils.logDebug("GoogleDriveAuthHelper", "登录成功，但需要请求Drive权限")
                            } else {
                                SharedUtils.logDebug("GoogleDriveAuthHelper", "登录成功且已有Drive权限")
                                handle.getDriveAuthHelper()?.onDriveAuthorized()
                            }
                        } else {
                            SharedUtils.logDebug("GoogleDriveAuthHelper", "登录失败")
                            handle.getDriveAuthHelper()?.let { DriveAuthCallbacks.onDriveAuthFailed(it) }
                        }
                    }
                    // Only RESULT_OK counts as granted; a cancel or any other result code goes to
                    // onDriveAuthFailed.
                    9002 -> {
                        if (resultCode == RESULT_OK) {
                            SharedUtils.logDebug("GoogleDriveAuthHelper", "Drive权限授权成功")
                            handle.getDriveAuthHelper()?.onDriveAuthorized()
                        } else {
                            SharedUtils.logDebug("GoogleDriveAuthHelper", "Drive权限授权失败")
                            handle.getDriveAuthHelper()?.let { DriveAuthCallbacks.onDriveAuthFailed(it) }
                        }
                    }
                    else -> {
                        if (appHelper.getInstance().handleSignInResult(data)) {
                            if (!appHelper.getInstance().requestDriveScopeIfNeeded(
                                    this,
                                    requestCode
                                )
                            ) {
                                SharedUtils.logDebug(
                                    "GoogleDriveAuthHelper",
                                    "登录成功，但需要请求Drive权限 - requestCode: $requestCode"
                                )
                            } else {
                                SharedUtils.logDebug(
                                    "GoogleDriveAuthHelper",
                                    "登录成功且已有Drive权限 - requestCode: $requestCode"
                                )
                                handle.getDriveAuthHelper()?.onDriveAuthorized()
                            }
                        } else if (resultCode == RESULT_OK) {
                            SharedUtils.logDebug(
                                "GoogleDriveAuthHelper",
                                "Drive权限授权成功 - requestCode: $requestCode"
                            )
                            handle.getDriveAuthHelper()?.onDriveAuthorized()
                        } else {
                            SharedUtils.logDebug(
                                "GoogleDriveAuthHelper",
                                "授权失败 - requestCode: $requestCode"
                            )
                            handle.getDriveAuthHelper()?.let { DriveAuthCallbacks.onDriveAuthFailed(it) }
                        }
                    }

                }
                
                Log.i("lpdrive", "GoogleHandle.dealWithActivityResult调用完成，等待DriveCallBack回调")
            }
            // Finishes a folder pick: the file in c_2.d is copied into the chosen directory, and
            // c_2.e receives whether the copy succeeded.
            15161 -> {
                // 处理创建文件的结果
                if (resultCode == RESULT_OK) {
                    val uri = data?.data
                    if (c_2.d != null && uri != null) {
                        // Persisting read and write access lets the app reach the chosen tree
                        // again after a restart without another pick.
                        contentResolver.takePersistableUriPermission(uri, 
                            Intent.FLAG_GRANT_WRITE_URI_PERMISSION or Intent.FLAG_GRANT_READ_URI_PERMISSION)
                        val file: File = c_2.d!!
                        val resolver = contentResolver
                        var success = false
                        // If the source file is gone, no copy is attempted and the callback gets
                        // false.
                        if (file.exists()) {
                            try {
                                // 1. 第一步：解析 URI 为 Document URI
                                val treeDocId = DocumentsContract.getTreeDocumentId(uri)
                                val docId = if (DocumentsContract.isDocumentUri(this, uri)) {
                                    DocumentsContract.getDocumentId(uri)
                                } else {
                                    treeDocId
                                }
                                val fileUri = DocumentsContract.buildDocumentUriUsingTree(uri, docId)

                                // 2. 第二步：检查是否为目录
                                if (AppCallbacks(this, 29, fileUri).isDirectoryUri()) {
                                    // 3. 第三步：在目录中创建文件
                                    val name = file.name
                                    // A failed createDocument is swallowed and leaves createdUri
                                    // null, so nothing is written and success stays false.
                                    var createdUri: Uri? = null
                                    try {
                                        // The file keeps its own name under a generic binary MIME
                                        // type; the provider may adjust the name if it collides.
                                        createdUri = DocumentsContract.createDocument(contentResolver, fileUri, "application/octet-stream", name)
                                    } catch (e: Exception) {
                                        // 创建失败时忽略
                                    }

                                    // The created document is wrapped in AppCallbacks with code
                                    // 29, and its secondary field is read back below as the target
                                    // Uri.
                                    val targetParent = if (createdUri != null) AppCallbacks(this, 29, createdUri) else null

                                    if (targetParent != null) {
                                        // 4. 第四步：获取 OutputStream 并写入
                                        resolver.openOutputStream(targetParent.secondary as Uri)?.use { outputStream ->
                                            FileInputStream(file).use { inputStream ->
                                                val buffer = ByteArray(1024)
                                                var read: Int
                                                // Copies in 1 KB chunks until read returns -1; each
                                                // write uses the byte count actually read, so the
                                                // last partial chunk is not padded.
                                                while (inputStream.read(buffer).also { read = it } != -1) {
                                                    outputStream.write(buffer, 0, read)
                                                }
                                            }
                                        }

                                        // 5. 清理源文件
                                        if (file.exists()) file.delete()
                                        // Success is set only after the copy and the deletion of
                                        // the source. An exception during the copy skips both, so
                                        // the source file is kept.
                                        success = true
                                    }
                                }
                            } catch (e: Exception) {
                                e.printStackTrace()
                            }
                        }

                        // 执行回调
                        c_2.e?.invoke(success)
                        // Both fields are cleared after the callback, so a later 15161 result
                        // cannot reuse this file or this callback.
                        c_2.d = null
                        c_2.e = null
                    } else {
                        // With no pending file or no URI, the callback gets false and both fields
                        // are left as they were.
                        c_2.e?.invoke(false)
                    }
                }
            }
            // Imports a backup from the picked document; a non-OK result is ignored silently.
            pickFileRequestCode -> {
                if (resultCode == RESULT_OK) {
                    val uri = data?.data
                    if (uri != null) {
                        val viewModel = backupViewModel
                        // The import starts only if beginOperation accepts. ImportBackupLambda
                        // receives the view model and the picked URI.
                        if (viewModel.beginOperation()) CoroutineLauncher.launch(Z_2.j(viewModel), null, null, { ImportBackupLambda(viewModel, uri).invoke() }, 3)
                    } else {
                        // An OK result without a URI is reported with the import_backup_failed
                        // error toast.
                        val handler = ToastHelper.getHandler()
                        ToastHelper.showError(this@GoogleBackupActivity.getString(
                            R.string.import_backup_failed
                        ), false)
                    }
                }
            }
            else -> {}
        }
        
        // Runs after every branch so the base class still sees each result.
        super.onActivityResult(requestCode, resultCode, data)
    }

    override fun onCreate(savedInstanceState: Bundle?) { super.onCreate(savedInstanceState)
        // The view model is obtained before any listener or observer is set, so every handler
        // below can read backupViewModel safely.
        backupViewModel = M_2(this).r(BackupOperationViewModel::class.java) as BackupOperationViewModel
        setContentView(R.layout.activity_backup_restore)
        c_2.F( this,findViewById<View>(R.id.main_content),this, true)
        // Nullable lookups make the two local buttons optional in the layout. The back, backup and
        // restore views are required: a missing one throws when setOnClickListener is called.
        findViewById<View?>(R.id.btn_local)?.setOnClickListener(BackupClickListener(this, DEFAULT_VALUE))
        findViewById<View?>(R.id.btn_local_restore)?.setOnClickListener(BackupClickListener(this,1))
        progressView = findViewById(R.id.loading_progress)

        findViewById<TextView?>(R.id.cancel_btn)

        findViewById<View>(R.id.back_btn).setOnClickListener(BackupClickListener(this,2))
        findViewById<View>(R.id.backup_text).setOnClickListener(BackupClickListener(this,3))
        findViewById<View>(R.id.restore_text).setOnClickListener(BackupClickListener(this,4))

        // 注册 Drive 授权结果监听器
        Log.i("lpdrive", "设置Drive授权回调监听器")
        // The handle keeps this callback for the sign-in, scope and service-setup outcomes until
        // onDestroy clears it.
        UiUtils.getGoogleHandle().setDriveAuthHelper(DriveAuthCallback(this))
        
        // Each status stream is observed with this activity as lifecycle owner. The
        // GoogleBackupHandler codes 0 to 3 match in-progress, backup status, error event and
        // restore status.
        backupViewModel.getInProgress().e(this, ObserverFunctionAdapter(1, GoogleBackupHandler(this, 0)))

        backupViewModel.getBackupStatus().e(this, ObserverFunctionAdapter(1, GoogleBackupHandler(this, 1)))

        backupViewModel.getErrorEvent().e(this, ObserverFunctionAdapter(1, GoogleBackupHandler(this, 2)))

        backupViewModel.getRestoreStatus().e(this, ObserverFunctionAdapter(1, GoogleBackupHandler(this,3)))

    }

    fun setBtn_local(view: View?) {
    }
    fun setBtn_local_restore(view: View?) {
    }

    
    /**
     * Clearing the callback stops the handle from reaching a destroyed activity; later auth
     * results find null and skip notification.
     */
    override fun onDestroy() {
        // 清理监听器
        UiUtils.getGoogleHandle().setDriveAuthHelper(null)
        super.onDestroy()
    }

    override fun getView(): View {
        // Returns the same main_content root that onCreate passes along with the activity.
        return this.findViewById(R.id.main_content)
    }

    override fun onResume() {
        super.onResume()

        // Runs on every resume, including the return from the sign-in and scope screens; the
        // guards in tryRunPendingOperation make repeat calls no-ops.
        this.tryRunPendingOperation()
    }
}
