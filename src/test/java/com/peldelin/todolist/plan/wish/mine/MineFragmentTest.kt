package com.peldelin.todolist.plan.wish.mine

import android.content.Intent
import android.net.ConnectivityManager
import android.net.NetworkInfo
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import com.peldelin.todolist.plan.wish.R
import com.peldelin.todolist.plan.wish.start.idle
import org.robolectric.shadows.ShadowNetworkInfo
import org.robolectric.shadows.ShadowToast
import com.lp.channel.google.GoogleHandle
import billing.BillingState
import com.peldelin.todolist.plan.wish.dranenix.DraneNixListActivity
import com.peldelin.todolist.plan.wish.ui.activity.VipActivity
import androidx.appcompat.app.AppCompatActivity
import com.peldelin.todolist.plan.wish.ui.activity.setting.SettingsActivity
import com.peldelin.todolist.plan.wish.ui.fragment.mine.MineFragment
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotNull
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

/** Mine tab: the settings row opens the settings screen; the rows that need the host's start part. */
@RunWith(RobolectricTestRunner::class)
class MineFragmentTest {

    private fun clickRow(row: (MineFragment) -> View): Intent {
        Robolectric.buildActivity(AppCompatActivity::class.java).setup().use { controller ->
            val activity = controller.get()
            val fragment = MineFragment()
            activity.supportFragmentManager.beginTransaction().add(android.R.id.content, fragment).commitNow()
            shadowOf(Looper.getMainLooper()).idle()
            row(fragment).performClick()
            return shadowOf(activity).nextStartedActivity
        }
    }

    @Test
    fun settingsRowOpensSettings() {
        assertEquals(SettingsActivity::class.java.name, clickRow { it.binding!!.rowFive }.component!!.className)
    }

    /** The activity tracker is a provider of the manifest, created as a phone creates it. */
    @Test
    fun moodNotesRowOpensTheNotesList() {
        assertEquals(DraneNixListActivity::class.java.name, clickRow { it.binding!!.rowNine }.component!!.className)
    }

    /** The store's answer comes on a billing thread. */
    private fun waitFor(done: () -> Boolean) {
        repeat(300) {
            if (done()) return
            Thread.sleep(50)
            idle(50)
        }
    }

    /** The texts of the last toast (the app's toasts are custom views). */
    private fun toastText(): String? {
        val texts = ArrayList<String>()
        fun walk(view: View?) {
            if (view is TextView) texts.add(view.text.toString())
            if (view is ViewGroup) for (i in 0 until view.childCount) walk(view.getChildAt(i))
        }
        walk(ShadowToast.getLatestToast()?.view)
        return texts.joinToString(" ")
    }

    private fun goOffline(connectivity: ConnectivityManager) {
        shadowOf(connectivity).setNetworkInfo(ConnectivityManager.TYPE_MOBILE, ShadowNetworkInfo.newInstance(
            NetworkInfo.DetailedState.DISCONNECTED, ConnectivityManager.TYPE_MOBILE, 0, true, false))
    }

    /**
     * Billing is configured at the start with the install-time permissions; the store can't be
     * reached here, so the screen shows its offline state, and without a network buying and
     * restoring end in the code's network message. Nothing is bought.
     */
    @Test
    fun premiumRowOpensTheVipScreenAndSubscribeEndsUnpaid() {
        val intent = clickRow { it.binding!!.rowFourteen }
        assertEquals(VipActivity::class.java.name, intent.component!!.className)
        assertNotNull(BillingState.current)
        Robolectric.buildActivity(VipActivity::class.java, intent).setup().use { controller ->
            val vip = controller.get()
            waitFor { vip.binder.tvSubscribeError.text.isNotEmpty() }
            assertEquals(vip.getString(R.string.connect_network_error), vip.binder.tvSubscribeError.text.toString())
            assertEquals(View.GONE, vip.binder.progressView.visibility)
            assertEquals(View.GONE, vip.binder.loadingView.visibility)
            assertEquals(vip.getString(R.string.vip_buy_lifetime), vip.binder.tvSubscribe.text.toString())

            goOffline(vip.getSystemService(ConnectivityManager::class.java))
            vip.binder.tvSubscribe.performClick()
            idle(100)
            assertEquals(vip.getString(R.string.connect_network_error), toastText())
            val shown = ShadowToast.shownToastCount()
            vip.binder.tvRestorePurchase.performClick()
            idle(100)
            assertEquals(shown + 1, ShadowToast.shownToastCount())
            assertEquals(vip.getString(R.string.connect_network_error), toastText())
            assertFalse(GoogleHandle.isVip())
        }
    }
}
