package com.peldelin.todolist.plan.wish.mine

import android.content.Context
import android.widget.SeekBar
import org.robolectric.RuntimeEnvironment
import com.peldelin.todolist.plan.wish.R
import com.peldelin.todolist.plan.wish.ui.activity.style.bg.BgStyleActivity
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

/** Background screen: the opacity chosen on the slider is stored as status/bg_alpha. */
@RunWith(RobolectricTestRunner::class)
class BgStyleActivityTest {

    @Test
    fun sliderStoresTheOpacity() {
        Robolectric.buildActivity(BgStyleActivity::class.java).setup().use { controller ->
            val seekBar = controller.get().findViewById<SeekBar>(R.id.seek_bg_alpha)
            val listener = shadowOf(seekBar).onSeekBarChangeListener
            seekBar.progress = 40
            listener.onStopTrackingTouch(seekBar)
            assertEquals(0.4f, controller.get().bgImageView!!.alpha, 0.001f)
        }
        val status = RuntimeEnvironment.getApplication()
            .getSharedPreferences("status", Context.MODE_PRIVATE)
        assertEquals(40, status.getInt("bg_alpha", -1))
    }
}
