/*
 * Takes a VIEW intent whose data is a content or file URI and asks the user, through a
 * destructive-choice dialog, to confirm the overwrite. On confirmation it asks
 * BackupOperationViewModel to open that backup file. The confirmed flag is saved in instance state
 * and restored in onCreate, so after recreation the dialog is not shown again and new intents are
 * refused. Loading visibility and result toasts follow loadingState and operationResult, and back
 * presses are dropped while the view model reports running.
 */
package com.peldelin.todolist.plan.wish.ui.activity

import android.content.Intent
import android.os.Bundle
import android.view.View
import android.widget.Toast

import androidx.lifecycle.Observer

import app.base2.BaseActivity

import com.peldelin.todolist.plan.wish.R
import com.peldelin.todolist.plan.wish.ui.activity.backup.BackupOperationViewModel
import com.lp.common.core.view.WaitingProgressView

import dialogs.showDestructiveChoiceDialog

import per.goweii.layer.dialog.DialogLayer

import resources.ContextColors as ColorResolver

import viewmodel.ViewModelBuild

class BackupFileOpenActivity : BaseActivity() {
    private var dialogLayer: DialogLayer? = null
    private var confirmed: Boolean = false
    private lateinit var backupViewModel: BackupOperationViewModel

    override fun getView(): View? =
        findViewById(R.id.root)

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        backupViewModel = ViewModelBuild(this).toVM(BackupOperationViewModel::class.java)
        // Restored before handleIncomingIntent runs, so a recreated activity does not prompt
        // twice.
        confirmed = savedInstanceState?.getBoolean("confirmed") ?: false
        setContentView(R.layout.activity_backup_file_open)
        val root = findViewById<View>(R.id.root)
        val loading = findViewById<WaitingProgressView>(R.id.loadingProgressBarView)
        root.clicks(this)
        backupViewModel.loadingState.e(this, Observer { running ->
            loading.visibility = if (running) View.VISIBLE else View.GONE
        })
        backupViewModel.operationResult.e(this, Observer { message ->
            Toast.makeText(this, message, Toast.LENGTH_SHORT).show()
        })
        handleIncomingIntent()
    }

    override fun onDestroy() {
        dialogLayer?.d(false)
        dialogLayer = null
        super.onDestroy()
    }

    override fun onNewIntent(intent: Intent) {
        super.onNewIntent(intent)
        // After confirmation a second file is refused with a toast, and the confirmed operation's
        // intent stays in place.
        if (confirmed) {
            Toast.makeText(this, R.string.backup_file_open_busy, Toast.LENGTH_SHORT).show()
            return
        }
        // setIntent must come first because handleIncomingIntent reads the activity's intent.
        setIntent(intent)
        dialogLayer?.d(false)
        handleIncomingIntent()
    }

    override fun onBackPressed() {
        // running is read under stateLock; while it is true the back press is dropped.
        val running = synchronized(backupViewModel.stateLock) { backupViewModel.running }
        if (!running) {
            super.onBackPressed()
        }
    }

    override fun onSaveInstanceState(outState: Bundle) {
        outState.putBoolean("confirmed", confirmed)
        super.onSaveInstanceState(outState)
    }

    private fun handleIncomingIntent() {
        val intent = intent
        val uri = intent.data
        // && binds tighter than ||, so the activity closes on a non-VIEW action, a null URI, or a
        // scheme other than content and file.
        if (intent.action != Intent.ACTION_VIEW || uri == null || uri.scheme != "content" && uri.scheme != "file") {
            finish()
            return
        }
        if (!confirmed) {
            // confirmed is set before startOpenBackupFile, so it stays true even when that call
            // returns false and no started toast appears.
            dialogLayer = showDestructiveChoiceDialog(
                    context = this,
                    title = getString(R.string.backup_file_open_title),
                    message = getString(R.string.backup_file_open_message),
                    positiveText = getString(R.string.backup_file_open_overwrite),
                    positiveColor = ColorResolver.resolve(this, R.color.dialog_destructive),
                    negativeText = getString(R.string.a_cancel),
                    onNegativeClick = { finish() },
                    onPositiveClick = {
                        confirmed = true
                        if (backupViewModel.startOpenBackupFile(uri)) {
                            Toast.makeText(this, R.string.backup_file_open_started, Toast.LENGTH_SHORT).show()
                        }
                    },
            )
            return
        }
        val running = synchronized(backupViewModel.stateLock) { backupViewModel.running }
        // This is reached only after recreation with confirmed true. The activity closes when
        // nothing is running and operationResult.d() returns null; otherwise it stays open.
        if (!running && backupViewModel.operationResult.d() == null) {
            finish()
        }
    }
}
