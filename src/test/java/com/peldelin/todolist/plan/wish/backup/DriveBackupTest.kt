package com.peldelin.todolist.plan.wish.backup

import android.Manifest
import android.app.Application
import android.accounts.Account
import android.accounts.AccountManager
import android.app.Activity
import android.content.Context
import android.content.Intent
import android.view.View
import app.drive.GoogleDriveAuthHelper
import app.habits.dao.UiUtils
import com.google.android.gms.auth.api.signin.GoogleSignInAccount
import com.google.android.gms.common.api.Scope
import com.google.android.gms.common.api.Status
import com.peldelin.todolist.plan.wish.R
import com.peldelin.todolist.plan.wish.start.idleUntil
import com.peldelin.todolist.plan.wish.ui.activity.GoogleBackupActivity
import com.peldelin.todolist.plan.wish.util.DriveServerUrl
import driveserver.DriveServer
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config

/**
 * The Drive rows of the backup screen against the Drive stand-in (stubs/drive-server). The sign-in
 * screen's answer is the intent Play services would send back; the access token comes from
 * ShadowGoogleAuthUtil.
 */
@RunWith(RobolectricTestRunner::class)
@Config(shadows = [ShadowGoogleAuthUtil::class], instrumentedPackages = ["com.google.android.gms.auth"])
class DriveBackupTest {
    private val app: Context = RuntimeEnvironment.getApplication()
    private val email = "ann@example.com"
    private lateinit var drive: DriveServer

    @Before
    fun startDrive() {
        drive = DriveServer.start(0)
        System.setProperty(DriveServerUrl.PROPERTY, drive.rootUrl())
        // The phone's Google account, as the account manager lists it.
        shadowOf(AccountManager.get(app)).addAccount(Account(email, "com.google"))
        // The restore rebuilds the reminders, so it asks for the calendar: granted as the user would.
        shadowOf(app as Application).grantPermissions(Manifest.permission.READ_CALENDAR, Manifest.permission.WRITE_CALENDAR)
    }

    @After
    fun stopDrive() {
        System.clearProperty(DriveServerUrl.PROPERTY)
        drive.stop()
        GoogleDriveAuthHelper.instance = null
        UiUtils.getGoogleHandle().setAuthHelper(null)
    }

    /** Answers the sign-in screen that the row opened (request 9001). */
    private fun answerSignIn(activity: GoogleBackupActivity, account: GoogleSignInAccount?) {
        idleUntil { shadowOf(activity).peekNextStartedActivityForResult() != null }
        val request = shadowOf(activity).nextStartedActivityForResult
        assertEquals(9001, request.requestCode)
        val answer = Intent()
        if (account != null) {
            answer.putExtra("googleSignInAccount", account).putExtra("googleSignInStatus", Status.RESULT_SUCCESS)
            shadowOf(activity).receiveResult(request.intent, Activity.RESULT_OK, answer)
        } else {
            // What the sign-in screen sends back when the user backs out of it.
            answer.putExtra("googleSignInStatus", Status(12501))
            shadowOf(activity).receiveResult(request.intent, Activity.RESULT_CANCELED, answer)
        }
    }

    @Test
    fun backupToDriveThenWipeThenRestoreFromDriveBringsEveryRowBack() {
        seedData()
        val before = backupTables.associateWith { countRows(it) }
        val controller = Robolectric.buildActivity(GoogleBackupActivity::class.java).setup()
        val activity = controller.get()
        activity.findViewById<View>(R.id.backup_text).performClick()
        answerSignIn(activity, GoogleSignInAccount.fromAccountAndScopes(Account(email, "com.google"),
            Scope("https://www.googleapis.com/auth/drive.appdata")))
        waitFor { drive.fileNames() == listOf("habits_backup.bak") && activity.backupViewModel.inProgress.value == false }
        assertEquals(listOf("habits_backup.bak"), drive.fileNames())
        assertTrue(latestToastTexts().toString(), "Success!" in latestToastTexts())

        wipeData()
        activity.findViewById<View>(R.id.restore_text).performClick()
        waitFor { activity.shownText(R.id.shared_dialog_message) != null }
        assertEquals(latestToastTexts().toString(), app.getString(R.string.restore_result_restart), activity.shownText(R.id.shared_dialog_message))
        assertEquals(before, backupTables.associateWith { countRows(it) })
        controller.pause().stop().destroy()
    }

    /** Nothing in Drive yet: the restore is refused with the code's message and the screen takes the next job. */
    @Test
    fun restoreWithNoBackupInDriveIsRefused() = restoreIsRefused()

    /** Drive cannot be reached: the restore ends as failed, with the same message. */
    @Test
    fun restoreWithDriveUnreachableEndsAsFailed() {
        drive.stop()
        restoreIsRefused()
    }

    private fun restoreIsRefused() {
        val controller = Robolectric.buildActivity(GoogleBackupActivity::class.java).setup()
        val activity = controller.get()
        activity.findViewById<View>(R.id.restore_text).performClick()
        answerSignIn(activity, GoogleSignInAccount.fromAccountAndScopes(Account(email, "com.google"),
            Scope("https://www.googleapis.com/auth/drive.appdata")))
        waitFor { app.getString(R.string.restore_file_failed) in latestToastTexts() }
        assertTrue(latestToastTexts().toString(), app.getString(R.string.restore_file_failed) in latestToastTexts())
        assertEquals(false, activity.backupViewModel.inProgress.value)
        controller.pause().stop().destroy()
    }

    @Test
    fun aCancelledSignInLeavesTheRowsUsable() {
        val controller = Robolectric.buildActivity(GoogleBackupActivity::class.java).setup()
        val activity = controller.get()
        activity.findViewById<View>(R.id.backup_text).performClick()
        answerSignIn(activity, null)
        idleUntil { !activity.operationRunning }
        // Tapping the row again asks for the sign-in again.
        activity.findViewById<View>(R.id.restore_text).performClick()
        idleUntil { shadowOf(activity).peekNextStartedActivityForResult() != null }
        assertEquals(9001, shadowOf(activity).nextStartedActivityForResult.requestCode)
        assertTrue(drive.fileNames().isEmpty())
        controller.pause().stop().destroy()
    }
}
