/*
 * Tests the app's server requests and the discount offer on the main screen, with the
 * ServerStandIn rule in place for every test. The post helper makes NetworkHelp's asynchronous
 * OkHttp call blocking: it waits on a CompletableFuture that the callback completes with the body
 * parsed by Gson into the requested class. The first test logs in and then queries the discount
 * with the same openId. The second test sets a discount on the rule's server and logs in the same
 * user both remotely and in LoginManager. It then opens MainActivity, feeds store offerings to
 * BillingCallback and waits for the discount dialog to show the server's amount.
 */
package com.peldelin.todolist.plan.wish.util

import account.LoginManager
import android.content.Intent
import android.widget.TextView
import app.dratevik.format.BillingCallback
import com.peldelin.todolist.plan.wish.R
import com.peldelin.todolist.plan.wish.data.entity.UserEntity
import com.peldelin.todolist.plan.wish.start.idleUntil
import com.peldelin.todolist.plan.wish.ui.activity.MainActivity
import com.peldelin.todolist.plan.wish.ui.dialog.DiscountDialog
import com.revenuecat.purchases.Offering
import com.revenuecat.purchases.Offerings
import com.revenuecat.purchases.Package
import com.revenuecat.purchases.PackageType
import com.revenuecat.purchases.models.Price
import com.revenuecat.purchases.models.TestStoreProduct
import org.robolectric.Robolectric
import com.google.gson.Gson
import com.peldelin.todolist.plan.wish.data.web.DiscountRespDto
import com.peldelin.todolist.plan.wish.data.web.LoginRespDto
import java.io.IOException
import java.util.concurrent.CompletableFuture
import java.util.concurrent.TimeUnit
import okhttp3.Call
import okhttp3.Callback
import okhttp3.Response
import com.peldelin.todolist.plan.wish.start.ServerStandIn
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

@RunWith(RobolectricTestRunner::class)
class AppServerRequestTest {
    @get:Rule
    val serverStandIn = ServerStandIn()

    /**
     * JUnit runs this after every test in the class, whether the test passed or failed.
     */
    @After
    fun signOut() {
        LoginManager.instance.userLiveData.l(null)
    }

    /**
     * Blocks the test thread until one callback runs. onFailure makes get throw an
     * ExecutionException wrapping the IOException, and onResponse parses the whole body as JSON
     * into type. If neither callback runs within 20 seconds, get throws a TimeoutException.
     */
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

        // The query sends the openId just logged in, so the server answers for the user it has
        // just created.
        val discount = post(NetworkHelp.discountQueryUrl,
            hashMapOf("openId" to "open-1", "versionCode" to versionCode), DiscountRespDto::class.java)
        assertEquals("200", discount.code)
        assertEquals("open-1", discount.data.openId)
        // no store and no purchase here: the user stays a non-member
        assertEquals(login.data.memberStatus, discount.data.memberStatus)
        assertEquals("0", discount.data.memberStatus)
        assertNotNull(discount.data.serverTime)
    }

    /** The store's offerings come in for a signed-in user: the main screen shows the server's discount. */
    @Test
    fun loadedOfferingsShowTheServersDiscountOnTheMainScreen() {
        // Sets the discount the server will hand out; its "30" is the amount the dialog text must
        // show at the end of this test.
        serverStandIn.server.runDiscount("98.00", "30", "lifetime membership", "2026-12-01 00:00:00", "2026-12-31 23:59:59")
        post(NetworkHelp.loginUrl, hashMapOf("openId" to "open-1", "nickName" to "Ann"), LoginRespDto::class.java)
        // The login request only reaches the server; the device-side user is a UserEntity with the
        // same openid, given to LoginManager's userLiveData.
        LoginManager.instance.userLiveData.l(UserEntity().apply { openid = "open-1"; name = "Ann" })
        val intent = Intent(RuntimeEnvironment.getApplication(), MainActivity::class.java).putExtra("extra_skip_splash", true)
        // setup drives the activity through create, start, resume and visible; the pause, stop and
        // destroy chain at the end tears it down again.
        val main = Robolectric.buildActivity(MainActivity::class.java, intent).setup()
        // One annual test product goes into the "default" offering, which is both the current
        // offering and the only entry in the offerings map.
        val product = TestStoreProduct("annual", "Annual", "Annual", "Annual",
            Price("$9.80", 9_800_000L, "USD"), null, null, null)
        val offering = Offering("default", "default", emptyMap<String, Any>(),
            listOf(Package("\$rc_annual", PackageType.ANNUAL, product, "default")))
        // What the subscription manager's offerings request hands on when the store answers.
        BillingCallback(4).invoke(Offerings(offering, mapOf("default" to offering)))
        // The dialog appears asynchronously, so the test polls for the fragment tagged
        // discountDialog before casting it.
        idleUntil { main.get().supportFragmentManager.findFragmentByTag("discountDialog") != null }
        val dialog = main.get().supportFragmentManager.findFragmentByTag("discountDialog") as DiscountDialog
        // The expected text is discount_offer_amount_format filled with "30", the amount passed to
        // runDiscount.
        assertEquals(main.get().getString(R.string.discount_offer_amount_format, "30"),
            dialog.requireView().findViewById<TextView>(R.id.dialog_discount_text).text.toString())
        main.pause().stop().destroy()
    }
}
