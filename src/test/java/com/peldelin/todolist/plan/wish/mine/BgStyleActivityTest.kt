/*
 * Tests the background-style screen. Slider progress becomes the background image's alpha and is
 * stored in the "status" preferences under bg_alpha. Without VIP, tapping the pick button shows a
 * tip that its own button dismisses.
 */
package com.peldelin.todolist.plan.wish.mine

import android.content.Context
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import android.widget.SeekBar
import org.robolectric.RuntimeEnvironment
import com.peldelin.todolist.plan.wish.R
import com.peldelin.todolist.plan.wish.ui.activity.style.bg.BgStyleActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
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
            // Setting progress in code doesn't call onStopTrackingTouch, so the test takes the
            // registered listener and calls it itself.
            val listener = shadowOf(seekBar).onSeekBarChangeListener
            seekBar.progress = 40
            listener.onStopTrackingTouch(seekBar)
            // Progress 40 becomes alpha 0.4: progress is read as a percentage of full opacity.
            assertEquals(0.4f, controller.get().bgImageView!!.alpha, 0.001f)
        }
        // The value is read after the activity is closed, so it must have been stored to the
        // preferences rather than held only in the view.
        val status = RuntimeEnvironment.getApplication()
            .getSharedPreferences("status", Context.MODE_PRIVATE)
        assertEquals(40, status.getInt("bg_alpha", -1))
    }

    /** Without VIP, "Choose" shows the VIP tip, whose button dismisses it. */
    @Test
    fun choosingAPictureWithoutVipShowsTheTip() {
        Robolectric.buildActivity(BgStyleActivity::class.java).setup().visible().use { controller ->
            val activity = controller.get()
            activity.findViewById<View>(R.id.btn_pick_bg).performClick()
            // Runs the main looper's pending work so the tip is attached before the views are
            // searched.
            shadowOf(Looper.getMainLooper()).idle()
            // Every TextView in the window's view tree that is currently shown.
            fun shown(): List<TextView> = all(activity.window.decorView).filterIsInstance<TextView>().filter { it.isShown }
            // The failure message lists the shown texts, so a missing tip shows what appeared
            // instead.
            assertTrue(shown().map { it.text.toString() }.toString(), shown().any { it.text.toString() == "Custom background images are a VIP feature." })
            shown().single { it.text.toString() == "Got it" }.performClick()
            shadowOf(Looper.getMainLooper()).idle()
            assertTrue(shown().none { it.text.toString() == "Custom background images are a VIP feature." })
        }
    }

    /**
     * Walks the tree depth first, listing each view before its children.
     */
    private fun all(v: View): List<View> =
        listOf(v) + if (v is ViewGroup) (0 until v.childCount).flatMap { all(v.getChildAt(it)) } else emptyList()
}
