package com.peldelin.todolist.plan.wish.mine

import android.content.Intent
import android.os.Looper
import android.view.View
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

    /** Billing is configured at the start with the install-time permissions; nothing is bought. */
    @Test
    fun premiumRowOpensTheVipScreenAndSubscribeEndsUnpaid() {
        val intent = clickRow { it.binding!!.rowFourteen }
        assertEquals(VipActivity::class.java.name, intent.component!!.className)
        assertNotNull(BillingState.current)
        Robolectric.buildActivity(VipActivity::class.java, intent).setup().use { controller ->
            controller.get().binder.tvSubscribe.performClick()
            shadowOf(Looper.getMainLooper()).idle()
            assertFalse(GoogleHandle.isVip())
        }
    }
}
