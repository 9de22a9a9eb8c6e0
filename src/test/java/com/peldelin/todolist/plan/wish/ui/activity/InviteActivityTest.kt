package com.peldelin.todolist.plan.wish.ui.activity

import account.InviteCodeApi
import account.LoginManager
import android.os.Looper
import android.view.View
import android.widget.TextView
import apiserver.ApiServer
import com.peldelin.todolist.plan.wish.R
import com.peldelin.todolist.plan.wish.data.entity.UserEntity
import com.peldelin.todolist.plan.wish.util.NetworkHelp
import com.peldelin.todolist.plan.wish.util.ServerUrl
import java.io.IOException
import java.util.concurrent.CompletableFuture
import java.util.concurrent.TimeUnit
import okhttp3.Call
import okhttp3.Callback
import okhttp3.Response
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class InviteActivityTest {
    private lateinit var server: ApiServer

    @Before
    fun startServer() {
        server = ApiServer.start(0)
        System.setProperty(ServerUrl.PROPERTY, server.baseUrl())
    }

    @After
    fun stopServer() {
        LoginManager.instance.userLiveData.l(null)
        System.clearProperty(ServerUrl.PROPERTY)
        server.stop()
    }

    @Test
    fun refreshShowsTheSignedInAccountsInviteCodeFromTheServer() {
        val loggedIn = CompletableFuture<Boolean>()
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
        assertEquals(View.VISIBLE, activity.findViewById<View>(R.id.logged_in_view).visibility)
        activity.findViewById<View>(R.id.btn_refresh).performClick()
        // The answer comes on OkHttp's thread and is posted to the main looper, which hides the loading view.
        val loading = activity.findViewById<View>(R.id.loading_view)
        assertEquals(View.VISIBLE, loading.visibility)
        val deadline = System.currentTimeMillis() + 20_000
        while (loading.visibility != View.GONE && System.currentTimeMillis() < deadline) {
            Thread.sleep(20)
            shadowOf(Looper.getMainLooper()).idle()
        }

        val code = activity.findViewById<TextView>(R.id.invite_code).text.toString()
        assertTrue("invite code shown: '$code'", code.isNotEmpty())
        assertEquals(InviteCodeApi.inviteCode, code)
        assertEquals("已邀请0位", activity.findViewById<TextView>(R.id.invited_count).text.toString())
    }
}
