/*
 * Checks the older backup screen against a local server that the ServerStandIn rule runs for each
 * test. The test signs in by posting the login request over HTTP itself, stores the answered user
 * in LoginManager, opens BackupActivity and waits for the backup info the screen fetches. It then
 * taps upload, which leads to the VIP screen, and share, which asks for storage before sending the
 * zip.
 */
package com.peldelin.todolist.plan.wish.backup

import android.Manifest
import android.content.Context
import android.content.Intent
import android.net.Uri
import android.view.View
import account.LoginManager
import com.peldelin.todolist.plan.wish.R
import com.peldelin.todolist.plan.wish.data.entity.UserEntity
import com.peldelin.todolist.plan.wish.ui.activity.BackupActivity
import com.peldelin.todolist.plan.wish.ui.activity.VipActivity
import com.peldelin.todolist.plan.wish.util.NetworkHelp
import com.peldelin.todolist.plan.wish.data.web.LoginRespDto
import com.google.gson.Gson
import okhttp3.Call
import okhttp3.Callback
import okhttp3.Response
import java.io.IOException
import java.util.concurrent.CompletableFuture
import java.util.concurrent.TimeUnit
import com.peldelin.todolist.plan.wish.start.ServerStandIn
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

/** The older server backup screen, opened by intent, against the app's server stand-in. */
@RunWith(RobolectricTestRunner::class)
class OlderServerBackupTest {
    private val app: Context = RuntimeEnvironment.getApplication()

    @get:Rule
    val serverStandIn = ServerStandIn()

    @After
    fun signOut() {
        // LoginManager.instance outlives each test, so null is passed for its user and for its
        // backup info after each one.
        LoginManager.instance.userLiveData.l(null)
        LoginManager.instance.backupInfo.l(null)
    }

    @Test
    fun uploadLeadsAMemberlessUserToTheVipScreenAndShareAsksForStorageThenSendsTheZip() {
        // Signed in at the server (the login that the WeChat sign-in posts); no path makes a member.
        val login = CompletableFuture<LoginRespDto>()
        NetworkHelp.postJson(NetworkHelp.loginUrl, hashMapOf("openId" to "open-1", "nickName" to "Ann",
            "versionCode" to NetworkHelp.getVersionCode(app)), object : Callback {
            override fun onFailure(call: Call, e: IOException) { login.completeExceptionally(e) }
            override fun onResponse(call: Call, response: Response) {
                login.complete(Gson().fromJson(response.body!!.string(), LoginRespDto::class.java))
            }
        })
        // get throws after 20 s without an answer, or with the IOException from onFailure wrapped.
        val answer = login.get(20, TimeUnit.SECONDS).data
        // The stored user carries the openId from the server's answer.
        LoginManager.instance.userLiveData.l(UserEntity().apply { openid = answer.openId; name = "Ann" })
        val controller = Robolectric.buildActivity(BackupActivity::class.java,
            Intent(app, BackupActivity::class.java)).setup()
        val activity = controller.get()
        // The screen asks the server for the user's backups as it opens.
        waitFor { LoginManager.instance.backupInfo.d() != null }
        assertEquals("200", LoginManager.instance.backupInfo.d()!!.code)

        activity.findViewById<View>(R.id.rl_upload_backup).performClick()
        // A user who is not a member is sent to VipActivity instead of uploading.
        assertEquals(VipActivity::class.java.name, shadowOf(activity).nextStartedActivity.component!!.className)

        activity.findViewById<View>(R.id.rl_share_backup).performClick()
        val asked = shadowOf(activity).lastRequestedPermission
        assertEquals(listOf(Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE),
            asked.requestedPermissions.toList())
        shadowOf(activity).grantPermissions(*asked.requestedPermissions)
        // Grants both permissions and delivers the result by hand; 0 is
        // PackageManager.PERMISSION_GRANTED.
        activity.onRequestPermissionsResult(asked.requestCode, asked.requestedPermissions, intArrayOf(0, 0))
        // The permission request itself is recorded as a started activity; the share comes after it.
        assertEquals("android.content.pm.action.REQUEST_PERMISSIONS", shadowOf(activity).nextStartedActivity.action)
        // The share is started asynchronously, so it is waited for.
        waitFor { shadowOf(activity).peekNextStartedActivity() != null }
        val share = shadowOf(activity).nextStartedActivity
        assertEquals(Intent.ACTION_SEND, share.action)
        val zip = share.getParcelableExtra<Uri>(Intent.EXTRA_STREAM)!!
        // The zip goes out as a content Uri whose authority is the app's own package name.
        assertEquals("com.peldelin.todolist.plan.wish", zip.authority)
        // The loading view is hidden again once the share is sent.
        assertEquals(View.GONE, activity.findViewById<View>(R.id.loading).visibility)
        controller.pause().stop().destroy()
    }
}
