package com.peldelin.todolist.plan.wish.ui.activity.backup

import androidx.lifecycle.K_2
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.bumptech.glide.d_2
import com.google.android.gms.internal.play_billing.p0_2
import com.peldelin.todolist.plan.wish.application.HabitsApplication
import com.peldelin.todolist.plan.wish.calendar.CalendarProviderManager
import app.backup.BackupHelper
import app.habits.HabitsRepository
import backup.BackupFileResult as BackupResultStatus
import backup.CloudBackupResult as ErrorEvent
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import java.io.File

/**
 * BackupOperationViewModel
 *
 * 負責管理備份與還原流程中的操作狀態，並以 LiveData 形式對外公布結果。
 */
class BackupOperationViewModel : ViewModel() {
    /**
     * These are posted with postValue from beginOperation and endOperation, so those two methods
     * may run on any thread.
     */
    @JvmField val inProgress = K_2(false)
    @JvmField val backupStatus = K_2<BackupResultStatus?>()
    @JvmField val restoreStatus = K_2<RestoreStatus?>()
    @JvmField val errorEvent = K_2<ErrorEvent?>()

    val lock = Any()
    var operationInProgress = false
    /**
     * Volatile because these fields are read and written outside lock, possibly from different
     * threads.
     */
    @Volatile
    var pendingGoogleOperation: PendingGoogleOperation = PendingGoogleOperation.NONE
    @Volatile
    var googleOperationActive = false

    /**
     * 依指定路徑的備份檔進行還原作業，並在完成後透過 LiveData 回報結果。
     */
    suspend fun runRestoreBackup(path: String, deleteAfter: Boolean) {
        // The restore, the deletion, the wait and the calendar check all run on the IO dispatcher.
        // Only the status comes back to the caller.
        val result = withContext(Dispatchers.IO) {
            val backupFile = File(path)
            val ok = try {
                d_2.m()
                BackupHelper.restoreBackup(HabitsApplication.getContext(), backupFile, BackupMarker())
            } catch (e: Exception) {
                return@withContext RestoreStatus.FAILED
            }
            if (ok) {
                try {
                    if (deleteAfter) {
                        // This is reached only after a successful restore. An exception here still
                        // reports FAILED, even though restoreBackup returned true.
                        p0_2.q(backupFile)
                    }
                } catch (e: Exception) {
                    return@withContext RestoreStatus.FAILED
                }
                try {
                    // 還原完成後稍作等待
                    try {
                        // This blocks the IO thread, not the caller. On interrupt the flag is
                        // restored so later code can still see it.
                        Thread.sleep(2000L)
                    } catch (interruptedException: InterruptedException) {
                        Thread.currentThread().interrupt() // Set interrupted status back
                    }

                    if (!ok) {
                        return@withContext RestoreStatus.FAILED
                    }

                    // 日曆提供者缺失且有習慣設定提醒時，回報未同步日曆的成功狀態
                    val shouldNotifyCalendar = d_2.r() == CalendarProviderManager.CalendarProviderStatus.MISSING &&
                            HabitsRepository.getActiveHabits().any { it != null && it.notice_times.isNotEmpty() }
                    if (shouldNotifyCalendar) {
                        RestoreStatus.SUCCESS_WITHOUT_CALENDAR
                    } else {
                        RestoreStatus.SUCCESS
                    }
                } catch (e: Exception) {
                    RestoreStatus.FAILED
                }
            } else {
                RestoreStatus.FAILED
            }
        }

        // setValue must run on the main thread, so this method must be called from there.
        // endOperation runs on every path that reaches here and releases the flag set by
        // beginOperation.
        restoreStatus.value = result
        endOperation()
    }

    enum class PendingGoogleOperation { BACKUP, RESTORE, NONE }

    /**
     * 還原過程對外回報的狀態。
     */
    enum class RestoreStatus {
        SUCCESS,
        SUCCESS_WITHOUT_CALENDAR,
        FAILED,
        FILE_READ_FAILED
    }

    /**
     * 嘗試開始一次備份/還原流程，確保不會重入。
     */
    fun beginOperation(): Boolean {
        // The check and the set happen under one lock, so two concurrent callers cannot both get
        // true. A true result must be paired with endOperation.
        synchronized(lock) {
            if (operationInProgress) {
                return false
            }
            operationInProgress = true
        }
        inProgress.postValue(true)
        return true
    }

    /**
     * 標記目前的操作已完成或失敗，恢復至閒置狀態。
     */
    fun endOperation() {
        synchronized(lock) {
            operationInProgress = false
        }
        inProgress.postValue(false)
    }

    /** The Google operation waiting for Drive access (the same as pendingGoogleOperation). */
    var pendingOperation: PendingGoogleOperation
        get() = pendingGoogleOperation
        set(value) {
            pendingGoogleOperation = value
        }

    /**
     * True while a sign-in asked for by the pending operation is unanswered (the same flag as
     * googleOperationActive); a successful sign-in clears it.
     */
    var isCancelled: Boolean
        get() = googleOperationActive
        set(value) {
            googleOperationActive = value
        }

    /** Builds a local backup zip and posts it to backupStatus; beginOperation must have returned true. */
    suspend fun backup() {
        backup.RunBackupLambda(this)()
    }

    // The backup activity reads the live data and the Google state through these calls.
    fun getInProgress() = inProgress
    fun getBackupStatus() = backupStatus
    fun getRestoreStatus() = restoreStatus
    fun getErrorEvent() = errorEvent

    @JvmName("pendingOperationNow")
    fun getPendingOperation() = pendingGoogleOperation

    @JvmName("isCancelledNow")
    fun isCancelled() = googleOperationActive

    /** The Drive helpers' name for googleOperationActive. */
    var googleOperationInProgress: Boolean
        get() = googleOperationActive
        set(value) {
            googleOperationActive = value
        }

    /** The open-backup-file screen's names for inProgress, lock and operationInProgress. */
    val loadingState get() = inProgress
    val stateLock get() = lock
    val running get() = operationInProgress

    /** The outcome of an opened backup file's restore, as a message to show. */
    @JvmField val operationResult = K_2<String?>()

    /**
     * Restores the backup file at [uri] (a file opened from another app): copies it into the cache,
     * restores it and deletes the copy, then posts the outcome to operationResult. False when
     * another backup or restore runs.
     */
    fun startOpenBackupFile(uri: android.net.Uri): Boolean {
        if (!beginOperation()) return false
        val context = HabitsApplication.getContext()
        viewModelScope.launch {
            val copy = withContext(Dispatchers.IO) {
                try {
                    val file = File(context.cacheDir, "opened_backup.bak")
                    val input = context.contentResolver.openInputStream(uri) ?: return@withContext null
                    input.use { from -> file.outputStream().use { to -> from.copyTo(to) } }
                    file
                } catch (e: Exception) {
                    null
                }
            }
            if (copy == null) {
                endOperation()
                operationResult.value = context.getString(com.peldelin.todolist.plan.wish.R.string.backup_file_open_failed)
                return@launch
            }
            runRestoreBackup(copy.path, true)
            val restored = restoreStatus.value.let { it == RestoreStatus.SUCCESS || it == RestoreStatus.SUCCESS_WITHOUT_CALENDAR }
            operationResult.value = context.getString(
                if (restored) com.peldelin.todolist.plan.wish.R.string.backup_file_open_done
                else com.peldelin.todolist.plan.wish.R.string.backup_file_open_failed
            )
        }
        return true
    }
}
