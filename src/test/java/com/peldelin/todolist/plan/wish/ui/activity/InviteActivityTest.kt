/*
 * Checks the invite screen against the ServerStandIn rule. The refresh button loads the signed-in
 * account's invite code and invited count, and a code entered by a second account shows up in the
 * first account's list. Each account is registered at the server through the login URL before it
 * is set as the local user. Waiting is done by idling the main looper until the loading view is
 * gone, since the answers come back on OkHttp threads.
 */
package com.peldelin.todolist.plan.wish.ui.activity

import account.InviteCodeApi
import account.LoginManager
import android.content.DialogInterface
import android.os.Looper
import android.widget.EditText
import androidx.appcompat.app.AlertDialog
import androidx.recyclerview.widget.RecyclerView
import com.peldelin.todolist.plan.wish.start.idleUntil
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowToast
import android.view.View
import android.widget.TextView
import com.peldelin.todolist.plan.wish.R
import com.peldelin.todolist.plan.wish.data.entity.UserEntity
import com.peldelin.todolist.plan.wish.util.NetworkHelp
import java.io.IOException
import java.util.concurrent.CompletableFuture
import java.util.concurrent.TimeUnit
import okhttp3.Call
import okhttp3.Callback
import okhttp3.Response
import com.peldelin.todolist.plan.wish.start.ServerStandIn
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class InviteActivityTest {
    @get:Rule
    val serverStandIn = ServerStandIn()

    @After
    fun signOut() {
        // Undoes the userLiveData.l call each test makes, so no signed-in account carries over.
        LoginManager.instance.userLiveData.l(null)
    }

    @Test
    fun refreshShowsTheSignedInAccountsInviteCodeFromTheServer() {
        val loggedIn = CompletableFuture<Boolean>()
        // Registers open-1 at the server and blocks for up to 20 s on a successful HTTP answer
        // before the screen is opened.
        NetworkHelp.postJson(NetworkHelp.loginUrl, hashMapOf<String, Any>("openId" to "open-1", "nickName" to "Ann"), object : Callback {
            override fun onFailure(call: Call, e: IOException) {
                loggedIn.completeExceptionally(e)
            }

            override fun onResponse(call: Call, response: Response) {
                loggedIn.complete(response.isSuccessful)
            }
        })
        assertTrue(loggedIn.get(20, TimeUnit.SECONDS))
        LoginManager.instance.userLiveData.l(UserEntity().apply { openid = "open-1"; name = "Ann" })

        val activity = Robolectric.buildActivity(InviteActivity::class.java).setup().get()
        // With a user set, the signed-in part of the screen is visible.
        assertEquals(View.VISIBLE, activity.findViewById<View>(R.id.logged_in_view).visibility)
        activity.findViewById<View>(R.id.btn_refresh).performClick()
        // The answer comes on OkHttp's thread and is posted to the main looper, which hides the loading view.
        val loading = activity.findViewById<View>(R.id.loading_view)
        // Right after the tap, before the answer is handled, the loading view is visible.
        assertEquals(View.VISIBLE, loading.visibility)
        val deadline = System.currentTimeMillis() + 20_000
        // Polls every 20 ms, idling the main looper each time, for at most 20 s; if the view never
        // hides, the assertions below fail.
        while (loading.visibility != View.GONE && System.currentTimeMillis() < deadline) {
            Thread.sleep(20)
            shadowOf(Looper.getMainLooper()).idle()
        }

        val code = activity.findViewById<TextView>(R.id.invite_code).text.toString()
        assertTrue("invite code shown: '$code'", code.isNotEmpty())
        // The shown code must equal the one InviteCodeApi holds from the same answer.
        assertEquals(InviteCodeApi.inviteCode, code)
        // A freshly registered account shows an invited count of 0.
        assertEquals("已邀请0位", activity.findViewById<TextView>(R.id.invited_count).text.toString())
    }

    /**
     * Performs the same registration as above for any account: the server login comes first, then
     * the local user, which replaces any user set before.
     */
    private fun signIn(openId: String, nick: String) {
        val loggedIn = CompletableFuture<Boolean>()
        NetworkHelp.postJson(NetworkHelp.loginUrl, hashMapOf<String, Any>("openId" to openId, "nickName" to nick), object : Callback {
            override fun onFailure(call: Call, e: IOException) {
                loggedIn.completeExceptionally(e)
            }

            override fun onResponse(call: Call, response: Response) {
                loggedIn.complete(response.isSuccessful)
            }
        })
        assertTrue(loggedIn.get(20, TimeUnit.SECONDS))
        LoginManager.instance.userLiveData.l(UserEntity().apply { openid = openId; name = nick })
    }

    /**
     * Taps refresh and waits until the loading view is gone, that is, until the answer was
     * handled.
     */
    private fun refresh(activity: InviteActivity) {
        activity.findViewById<View>(R.id.btn_refresh).performClick()
        idleUntil { activity.findViewById<View>(R.id.loading_view).visibility == View.GONE }
    }

    /** Bob enters Ann's code in the invite dialog; Ann's list then shows Bob's account (its id, masked). */
    @Test
    fun anEnteredInviteCodeIsListedForItsOwner() {
        signIn("open-ann", "Ann")
        // use closes the controller after the block and yields its last value, which is Ann's code
        // as the screen shows it.
        val annCode = Robolectric.buildActivity(InviteActivity::class.java).setup().use { controller ->
            refresh(controller.get())
            controller.get().findViewById<TextView>(R.id.invite_code).text.toString()
        }

        signIn("open-bob", "Bob")
        Robolectric.buildActivity(InviteActivity::class.java).setup().use { controller ->
            controller.get().findViewById<View>(R.id.invite_button).performClick()
            // The latest dialog is the one the invite button just opened.
            val dialog = ShadowDialog.getLatestDialog() as AlertDialog
            dialog.findViewById<EditText>(R.id.editText)!!.setText(annCode)
            dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick()
            // The toast appears only after the server's answer was handled on the main looper.
            idleUntil { ShadowToast.getTextOfLatestToast() == "已接受邀请" }
            assertEquals("已接受邀请", ShadowToast.getTextOfLatestToast())
        }

        signIn("open-ann", "Ann")
        Robolectric.buildActivity(InviteActivity::class.java).setup().use { controller ->
            val activity = controller.get()
            refresh(activity)
            // Bob's accepted code raised Ann's count from 0 to 1.
            assertEquals("已邀请1位", activity.findViewById<TextView>(R.id.invited_count).text.toString())
            val list = activity.findViewById<RecyclerView>(R.id.invite_list)
            idleUntil { list.adapter!!.itemCount == 1 }
            // A RecyclerView creates its rows only during layout, so it is measured and laid out
            // by hand at 1000 by 1000 pixels before the first row is read.
            list.measure(View.MeasureSpec.makeMeasureSpec(1000, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1000, View.MeasureSpec.EXACTLY))
            list.layout(0, 0, 1000, 1000)
            // Bob's id open-bob is shown as six asterisks followed by its last six characters,
            // en-bob.
            assertEquals("用户ID：  ******en-bob", list.getChildAt(0).findViewById<TextView>(R.id.tv_openid).text.toString())
        }
    }
}
