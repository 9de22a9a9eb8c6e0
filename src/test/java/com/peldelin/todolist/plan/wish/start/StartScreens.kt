/*
 * Walks the same start path as StartPathTest, but records each screen instead of asserting on it.
 * show() idles the looper, collects the visible texts with texts(), prints them and renders the
 * window's decor view into a PNG. Native graphics mode and the fixed screen qualifier make the
 * drawn pixels and the view sizes real. Each next activity is built from the intent the previous
 * one started. MainActivity from the first run is destroyed before LaunchActivity is launched
 * again for the later run.
 */
package com.peldelin.todolist.plan.wish.start

import android.app.Activity
import android.content.Context
import android.graphics.Bitmap
import android.graphics.Canvas
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import org.robolectric.RuntimeEnvironment
import androidx.viewpager.widget.ViewPager
import com.peldelin.todolist.plan.wish.R
import com.peldelin.todolist.plan.wish.ui.activity.LaunchActivity
import com.peldelin.todolist.plan.wish.ui.activity.ListStyleActivity
import com.peldelin.todolist.plan.wish.ui.activity.MainActivity
import com.peldelin.todolist.plan.wish.ui.activity.style.group.GroupStyleActivity
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.annotation.GraphicsMode
import java.io.File
import java.io.FileOutputStream

/**
 * The README's start command: the app under Robolectric from LaunchActivity, a first run through
 * the guide to MainActivity and a later run; prints each screen's texts and writes a PNG of each under target/start.
 * (Not a test: its name keeps it out of Surefire's runs.)
 */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w411dp-h891dp-xhdpi")
class StartScreens {

    /**
     * Depth-first, in child order. A view that is not VISIBLE is skipped together with its whole
     * subtree, so text inside a hidden parent never appears. Blank texts are dropped.
     */
    private fun texts(view: View, out: MutableList<String>) {
        if (view.visibility != View.VISIBLE) return
        if (view is TextView && view.text.isNotBlank()) out.add(view.text.toString())
        if (view is ViewGroup) for (i in 0 until view.childCount) texts(view.getChildAt(i), out)
    }

    /**
     * Idles first, so layout and work posted with a delay land before the texts and the view sizes
     * are read.
     */
    private fun show(name: String, activity: Activity) {
        idle(600)
        val root = activity.window.decorView
        val lines = ArrayList<String>()
        texts(root, lines)
        println("== $name (${activity.javaClass.simpleName})")
        lines.forEach { println("   $it") }
        // The bitmap takes the decor view's laid-out size. At xhdpi (2x), a full-width 411dp
        // window is 822 px wide. Bitmap.createBitmap throws on a zero width or height, so the view
        // must already be laid out.
        val bitmap = Bitmap.createBitmap(root.width, root.height, Bitmap.Config.ARGB_8888)
        root.draw(Canvas(bitmap))
        // The path is relative to the working directory. mkdirs does nothing if the folder exists,
        // and a file with the same name is overwritten.
        val dir = File("target/start").apply { mkdirs() }
        FileOutputStream(File(dir, "$name.png")).use { bitmap.compress(Bitmap.CompressFormat.PNG, 100, it) }
    }

    @Test
    fun run() {
        val launch = Robolectric.buildActivity(LaunchActivity::class.java).setup().get()
        idleUntil { launch.findViewById<View>(R.id.guideContainer)!!.visibility == View.VISIBLE }
        show("1-guide-first-page", launch)
        // No idle is needed before the page change, because show() idles before it reads the
        // screen.
        launch.findViewById<ViewPager>(R.id.viewPager)!!.currentItem = 2
        show("2-guide-third-page", launch)
        launch.findViewById<View>(R.id.btnStart)!!.performClick()
        // nextStartedActivity pops the intent; it is read once per screen.
        val cards = Robolectric.buildActivity(ListStyleActivity::class.java, shadowOf(launch).nextStartedActivity).setup().get()
        show("3-card-style", cards)
        cards.findViewById<View>(R.id.tvConfirm)!!.performClick()
        val groups = Robolectric.buildActivity(GroupStyleActivity::class.java, shadowOf(cards).nextStartedActivity).setup().get()
        show("4-group-style", groups)
        groups.findViewById<View>(R.id.tvConfirm)!!.performClick()
        val main = Robolectric.buildActivity(MainActivity::class.java, shadowOf(groups).nextStartedActivity).setup()
        show("5-main-first-run", main.get())
        // The first run's main screen is torn down before the second launch.
        main.pause().stop().destroy()

        // A later run: the guide was seen, the launcher goes straight on.
        val prefs = RuntimeEnvironment.getApplication().getSharedPreferences("GUIDE", Context.MODE_PRIVATE)
        // Prints the flag stored by the first run; it decides which path the second launch takes.
        println("== later run, hadShowLaunch=" + prefs.getBoolean("hadShowLaunch", false))
        val again = Robolectric.buildActivity(LaunchActivity::class.java).setup().get()
        // Waits for the launcher's delayed hand-off to start the next activity.
        idleUntil { shadowOf(again).peekNextStartedActivity() != null }
        val next = Robolectric.buildActivity(MainActivity::class.java, shadowOf(again).nextStartedActivity).setup().get()
        show("6-main-later-run", next)
    }
}
