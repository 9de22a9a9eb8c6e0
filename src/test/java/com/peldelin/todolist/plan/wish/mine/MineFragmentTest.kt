package com.peldelin.todolist.plan.wish.mine

import android.os.Looper
import androidx.appcompat.app.AppCompatActivity
import com.peldelin.todolist.plan.wish.application.HabitsApplication
import com.peldelin.todolist.plan.wish.ui.activity.setting.SettingsActivity
import com.peldelin.todolist.plan.wish.ui.fragment.mine.MineFragment
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config

/** Mine tab: the settings row opens the settings screen. */
@RunWith(RobolectricTestRunner::class)
@Config(application = HabitsApplication::class)
class MineFragmentTest {

    @Test
    fun settingsRowOpensSettings() {
        Robolectric.buildActivity(AppCompatActivity::class.java).setup().use { controller ->
            val activity = controller.get()
            val fragment = MineFragment()
            activity.supportFragmentManager.beginTransaction().add(android.R.id.content, fragment).commitNow()
            shadowOf(Looper.getMainLooper()).idle()
            fragment.binding!!.rowFive.performClick()
            val started = shadowOf(activity).nextStartedActivity
            assertEquals(SettingsActivity::class.java.name, started.component!!.className)
        }
    }
}
