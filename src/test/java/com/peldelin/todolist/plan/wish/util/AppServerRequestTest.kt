package com.peldelin.todolist.plan.wish.util

import apiserver.ApiServer
import com.google.gson.Gson
import com.peldelin.todolist.plan.wish.data.web.DiscountRespDto
import com.peldelin.todolist.plan.wish.data.web.LoginRespDto
import java.io.IOException
import java.util.concurrent.CompletableFuture
import java.util.concurrent.TimeUnit
import okhttp3.Call
import okhttp3.Callback
import okhttp3.Response
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

@RunWith(RobolectricTestRunner::class)
class AppServerRequestTest {
    private lateinit var server: ApiServer

    @Before
    fun startServer() {
        server = ApiServer.start(0)
        System.setProperty(ServerUrl.PROPERTY, server.baseUrl())
    }

    @After
    fun stopServer() {
        System.clearProperty(ServerUrl.PROPERTY)
        server.stop()
    }

    private fun <T> post(url: String, body: HashMap<String, Any>, type: Class<T>): T {
        val answer = CompletableFuture<T>()
        NetworkHelp.postJson(url, body, object : Callback {
            override fun onFailure(call: Call, e: IOException) {
                answer.completeExceptionally(e)
            }

            override fun onResponse(call: Call, response: Response) {
                answer.complete(Gson().fromJson(response.body!!.string(), type))
            }
        })
        return answer.get(20, TimeUnit.SECONDS)
    }

    @Test
    fun discountQueryOfALoggedInUserComesBackFromTheServerReplacement() {
        val versionCode = NetworkHelp.getVersionCode(RuntimeEnvironment.getApplication())
        val login = post(NetworkHelp.loginUrl,
            hashMapOf("openId" to "open-1", "nickName" to "Ann", "versionCode" to versionCode), LoginRespDto::class.java)
        assertEquals("open-1", login.data.openId)

        val discount = post(NetworkHelp.discountQueryUrl,
            hashMapOf("openId" to "open-1", "versionCode" to versionCode), DiscountRespDto::class.java)
        assertEquals("200", discount.code)
        assertEquals("open-1", discount.data.openId)
        // no store and no purchase here: the user stays a non-member
        assertEquals(login.data.memberStatus, discount.data.memberStatus)
        assertEquals("0", discount.data.memberStatus)
        assertNotNull(discount.data.serverTime)
    }
}
