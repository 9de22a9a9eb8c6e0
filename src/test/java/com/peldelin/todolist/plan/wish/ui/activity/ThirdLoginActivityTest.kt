/*
 * Robolectric tests that drive a third-party sign-in through to the screens that show the account.
 * Each server test starts a local ApiServer on a free port and points the app at it through the
 * ServerUrl.PROPERTY system property. A sign-in answer is then fed in, either a WeChat auth
 * response delivered to WXEntryActivity or a result handed back to the Huawei channel's login
 * screen. The test waits until LoginManager holds a user, then checks the user's fields or what
 * ThirdLoginActivity and MineFragment show. The avatar test needs no server and reopens the
 * profile screen to see a saved radio choice come back.
 */
package com.peldelin.todolist.plan.wish.ui.activity

import account.LoginManager
import android.app.Activity
import android.content.Intent
import android.os.Build
import android.os.Bundle
import android.os.Looper
import android.view.View
import android.widget.RadioGroup
import android.widget.TextView
import com.peldelin.todolist.plan.wish.R
import apiserver.ApiServer
import androidx.appcompat.app.AppCompatActivity
import app.habits.UiStateHolder
import com.peldelin.todolist.plan.wish.data.entity.UserEntity
import com.peldelin.todolist.plan.wish.start.idleUntil
import com.peldelin.todolist.plan.wish.ui.fragment.mine.MineFragment
import com.peldelin.todolist.plan.wish.util.ServerUrl
import com.peldelin.todolist.plan.wish.wxapi.WXEntryActivity
import com.huawei.hms.support.hwid.HuaweiIdAuthManager
import com.lp.channel.china.account.LoginAccountActivity
import com.lp.channel.hw.HWHandle
import session.LoginSession
import com.tencent.mm.opensdk.modelmsg.SendAuth
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner

/** Profile: the signed-in account is shown, and the avatar style picked is kept for the next visit. */
@RunWith(RobolectricTestRunner::class)
class ThirdLoginActivityTest {

    /**
     * Each test changes process-wide singletons and a system property, so these are put back after
     * every test; otherwise a server URL or login session from one test would carry into the next.
     */
    @After
    fun signOut() {
        LoginManager.instance.userLiveData.l(null)
        UiStateHolder.instance.uiState.k(null)
        System.clearProperty(ServerUrl.PROPERTY)
        LoginSession.instance = null
    }

    /** WeChat's answer to the login area's SendAuth request, as the SDK hands it to WXEntryActivity. */
    private fun weChatAnswer(code: String): Intent {
        // The SendAuth.Resp writes itself into the Bundle through its own toBundle, so the extras
        // carry the code under the SDK's own keys.
        val extras = Bundle()
        SendAuth.Resp().apply { this.code = code; state = "wechat_sdk_demo_test"; errCode = 0 }.toBundle(extras)
        // The content, SDK level and package given to the checksum call below must equal the
        // extras sent beside it; changing one without the other gives a checksum that no longer
        // matches them.
        val content = "weixin://sendresp?appid=" + WXEntryActivity.APP_ID
        return Intent(RuntimeEnvironment.getApplication(), WXEntryActivity::class.java).putExtras(extras)
            .putExtra("wx_token_key", "com.tencent.mm.openapi.token")
            .putExtra("_mmessage_content", content)
            .putExtra("_mmessage_sdkVersion", Build.VERSION.SDK_INT)
            .putExtra("_mmessage_appPackage", "com.tencent.mm")
            .putExtra("_mmessage_checksum", com.tencent.mm.opensdk.channel.a.a.a(content, Build.VERSION.SDK_INT, "com.tencent.mm"))
    }

    @Test
    fun weChatAnswerSignsInThroughTheServerAndTheProfileAndMineHeaderShowTheAccount() {
        // Port 0 lets the server take any free port; its baseUrl then goes into the property that
        // the app's server address comes from.
        val server = ApiServer.start(0)
        System.setProperty(ServerUrl.PROPERTY, server.baseUrl())
        try {
            server.addWeChatAccount("code-1", "wx-open-1", "Mei", "")
            Robolectric.buildActivity(WXEntryActivity::class.java, weChatAnswer("code-1")).setup()
            // The sign-in completes asynchronously, so the test idles until a user is present, and
            // only then stops the server in finally.
            idleUntil { LoginManager.instance.userLiveData.d() != null }
        } finally {
            server.stop()
        }
        // From here on only local state is read, because the server is already stopped.
        val user = LoginManager.instance.userLiveData.d()!!
        assertEquals("wx-open-1", user.openid)
        // The profile screen is built after the sign-in, so it must show the account that the
        // server returned.
        Robolectric.buildActivity(ThirdLoginActivity::class.java).setup().use { controller ->
            assertEquals("Mei", controller.get().findViewById<TextView>(R.id.tv_name).text.toString())
            assertEquals("普通用户", controller.get().findViewById<TextView>(R.id.tv_type).text.toString())
        }
        // MineFragment is hosted in a bare AppCompatActivity; commitNow attaches it at once, and
        // idling the main looper lets queued updates reach the title and the background before
        // they are checked.
        Robolectric.buildActivity(AppCompatActivity::class.java).setup().use { controller ->
            val fragment = MineFragment()
            controller.get().supportFragmentManager.beginTransaction().add(android.R.id.content, fragment).commitNow()
            shadowOf(Looper.getMainLooper()).idle()
            assertEquals(controller.get().getString(R.string.title_signed_in), fragment.binding!!.titleText.text.toString())
            assertEquals(R.drawable.layer_h_mine_gradient_signed_in, shadowOf(fragment.binding!!.rootFrame.background).createdFromResId)
        }
    }

    @Test
    fun huaweiChannelMainButtonSignsInThroughHmsAndTheServerAndClosesTheLoginScreen() {
        val server = ApiServer.start(0)
        System.setProperty(ServerUrl.PROPERTY, server.baseUrl())
        // The session is given the Huawei channel handler, so the login screen's main button goes
        // through HMS.
        LoginSession.instance = LoginSession(HWHandle())
        try {
            val activity = Robolectric.buildActivity(LoginAccountActivity::class.java).setup().get()
            // The agreement box is ticked before the main action is pressed, which is the order a
            // user follows.
            activity.findViewById<View>(R.id.cbAgree).performClick()
            activity.findViewById<View>(R.id.primaryAction).performClick()
            // HMS answers its sign-in intent with the signed-in account (the stand-in's intent carries it).
            val started = shadowOf(activity).nextStartedActivityForResult
            assertEquals(8888, started.requestCode)
            // The intent that was started comes back as its own result data, with RESULT_OK and
            // the same request code.
            shadowOf(activity).receiveResult(started.intent, Activity.RESULT_OK, started.intent)
            idleUntil { activity.isFinishing }
            assertEquals(true, activity.isFinishing)
        } finally {
            server.stop()
        }
        // The stored user's openid is the HMS union id, and its userType is "C".
        val user = LoginManager.instance.userLiveData.d()!!
        assertEquals(HuaweiIdAuthManager.TEST_UNION_ID, user.openid)
        assertEquals(HuaweiIdAuthManager.TEST_DISPLAY_NAME, user.name)
        assertEquals("C", user.userType)
    }

    @Test
    fun pickedAvatarStyleIsSavedAndCheckedAgainOnTheNextVisit() {
        // No server is started here: the account comes from this UserEntity, and type "V" is the
        // one expected to show the second label below.
        LoginManager.instance.userLiveData.l(UserEntity().apply { openid = "open-1"; name = "Ann"; userType = "V" })

        Robolectric.buildActivity(ThirdLoginActivity::class.java).setup().use { controller ->
            val activity = controller.get()
            // With an account present, the login layout is GONE.
            assertEquals(View.GONE, activity.findViewById<View>(R.id.login_layout).visibility)
            assertEquals("Ann", activity.findViewById<TextView>(R.id.tv_name).text.toString())
            assertEquals("高级用户", activity.findViewById<TextView>(R.id.tv_type).text.toString())
            // Choosing the circle style sets headTypeChanged on LoginManager.
            activity.findViewById<View>(R.id.rb_circle).performClick()
            assertEquals(true, LoginManager.instance.headTypeChanged.value)
        }
        // A new instance has to read the choice back, so the circle button is checked again.
        Robolectric.buildActivity(ThirdLoginActivity::class.java).setup().use { controller ->
            assertEquals(R.id.rb_circle, controller.get().findViewById<RadioGroup>(R.id.headRg).checkedRadioButtonId)
        }
    }
}
