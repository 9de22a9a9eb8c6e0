package com.peldelin.todolist.plan.wish.ui.activity

import account.LoginManager
import android.view.View
import android.widget.RadioGroup
import android.widget.TextView
import com.peldelin.todolist.plan.wish.R
import com.peldelin.todolist.plan.wish.data.entity.UserEntity
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner

/** Profile: the signed-in account is shown, and the avatar style picked is kept for the next visit. */
@RunWith(RobolectricTestRunner::class)
class ThirdLoginActivityTest {

    @After
    fun signOut() {
        LoginManager.instance.userLiveData.l(null)
    }

    @Test
    fun pickedAvatarStyleIsSavedAndCheckedAgainOnTheNextVisit() {
        LoginManager.instance.userLiveData.l(UserEntity().apply { openid = "open-1"; name = "Ann"; userType = "V" })

        Robolectric.buildActivity(ThirdLoginActivity::class.java).setup().use { controller ->
            val activity = controller.get()
            assertEquals(View.GONE, activity.findViewById<View>(R.id.login_layout).visibility)
            assertEquals("Ann", activity.findViewById<TextView>(R.id.tv_name).text.toString())
            assertEquals("高级用户", activity.findViewById<TextView>(R.id.tv_type).text.toString())
            activity.findViewById<View>(R.id.rb_circle).performClick()
            assertEquals(true, LoginManager.instance.headTypeChanged.value)
        }
        Robolectric.buildActivity(ThirdLoginActivity::class.java).setup().use { controller ->
            assertEquals(R.id.rb_circle, controller.get().findViewById<RadioGroup>(R.id.headRg).checkedRadioButtonId)
        }
    }
}
