/*
 * Drives SettingsActivity through clicks and checks what lands in the status preferences. Where a
 * value must survive a reopen, a second instance of the screen is built. Each test opens the
 * screen, clicks one or more views and closes it through use, then reads status directly or from
 * the newly built screen.
 */
package com.peldelin.todolist.plan.wish.mine

import android.content.Context
import android.widget.RadioGroup
import com.lp.common.uimodule.switcher.SwitchButton
import org.robolectric.RuntimeEnvironment
import com.peldelin.todolist.plan.wish.R
import com.peldelin.todolist.plan.wish.ui.activity.setting.SettingsActivity
import com.peldelin.todolist.plan.wish.ui.activity.style.bg.BgStyleActivity
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

/** Settings: switches and the dark-mode choice are written to "status" and read back on open. */
@RunWith(RobolectricTestRunner::class)
class SettingsActivityTest {

    private fun status() = RuntimeEnvironment.getApplication()
        .getSharedPreferences("status", Context.MODE_PRIVATE)

    @Test
    fun darkModeChoiceIsStoredAndShownAgain() {
        Robolectric.buildActivity(SettingsActivity::class.java).setup().use { controller ->
            controller.get().findViewById<android.view.View>(R.id.rbtn_day_mode).performClick()
        }
        // The default of -1 makes a missing key fail. The day-mode button must store 1.
        assertEquals(1, status().getInt("dark_type", -1))
        Robolectric.buildActivity(SettingsActivity::class.java).setup().use { controller ->
            val group = controller.get().findViewById<RadioGroup>(R.id.rl_set_darkmode)
            assertEquals(R.id.rbtn_day_mode, group.checkedRadioButtonId)
        }
    }

    /** Each switch writes its status key and shows the stored value when the screen opens again. */
    @Test
    fun switchesWriteTheirStatusKeyAndReopenWithIt() {
        val switches = mapOf(R.id.habit_mode to "doubleClickHabit", R.id.play_mode to "noLimitHabitCountByToday",
            R.id.complete_sound to "openVibrationFeedback")
        Robolectric.buildActivity(SettingsActivity::class.java).setup().use { controller ->
            switches.keys.forEach { controller.get().findViewById<android.view.View>(it).performClick() }
        }
        Robolectric.buildActivity(SettingsActivity::class.java).setup().use { controller ->
            for ((id, key) in switches) {
                val shown = controller.get().findViewById<SwitchButton>(id).isChecked
                // The default is the opposite of the shown state, so this passes only when the key
                // exists and equals the switch. The key string is the failure message.
                assertEquals(key, status().getBoolean(key, !shown), shown)
            }
        }
        // Robolectric gives each test fresh preferences, so one click must turn doubleClickHabit
        // on.
        assertEquals(true, status().getBoolean("doubleClickHabit", false))
    }

    @Test
    fun darkModeSwitchIsStoredAndShowsItsOptions() {
        Robolectric.buildActivity(SettingsActivity::class.java).setup().use { controller ->
            val activity = controller.get()
            activity.findViewById<android.view.View>(R.id.btn_darkmode).performClick()
            // The dark-mode switch must show the group of options while the screen is still open.
            assertEquals(android.view.View.VISIBLE, activity.darkModeGroup.visibility)
        }
        assertEquals(true, status().getBoolean("isdark_open", false))
    }

    @Test
    fun backgroundRowOpensTheBackgroundScreen() {
        Robolectric.buildActivity(SettingsActivity::class.java).setup().use { controller ->
            val activity = controller.get()
            activity.findViewById<android.view.View>(R.id.rl_set_theme).performClick()
            // nextStartedActivity removes the recorded intent, so it is read only once here.
            val started = shadowOf(activity).nextStartedActivity
            assertEquals(BgStyleActivity::class.java.name, started.component!!.className)
        }
    }
}
