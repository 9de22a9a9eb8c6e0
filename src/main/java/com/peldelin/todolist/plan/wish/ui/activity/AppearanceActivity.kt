/*
 * Hosts the appearance settings screen, where a switch turns dark mode on or off and a radio
 * group, shown only while dark mode is on, picks dark gray or pure black. onCreate restores the
 * saved choice first and attaches the listeners afterwards. updateDarkMode shows or hides the
 * group, and when the requested mode differs from NightModeHolder.currentMode it locks the
 * controls and posts an UpdateRunnable to the toolbar. isBusy and setControlsLocked keep a second
 * change from starting while one is pending, and onResume clears both.
 */
package com.peldelin.todolist.plan.wish.ui.activity

import android.os.Bundle
import android.view.View
import android.widget.RadioGroup
import android.widget.TextView
import androidx.activity.addCallback
import app.base2.BaseActivity
import app.dialog.habit.OptionClickListener
import app.dialog.habit.RadioCheckedListener
import app.handler.DispatchHandler
import app.habits.dao.UiUtils
import app.helpers.AppUtils
import app.task.UpdateRunnable
import app.theme.NightModeHolder
import app.util.CallbackDispatcher
import com.peldelin.todolist.plan.wish.R
import com.lp.common.uimodule.switcher.SwitchButton

class AppearanceActivity : BaseActivity() {
    var themeGroup: RadioGroup? = null
    var darkSwitch: SwitchButton? = null
    var summaryText: TextView? = null
    var toolbarView: View? = null
    var overlayView: View? = null
    /**
     * Set only while onCreate seeds the switch and radio group, before either control has a
     * listener.
     */
    var isInitializing = false
    /**
     * Becomes true when a mode change is posted, and stays true until onCreate or onResume resets
     * it; while it is true, updateDarkMode only adjusts the group's visibility.
     */
    var isBusy = false

    override fun getView(): View {
        return findViewById(R.id.toolbar)
    }

    fun updateDarkMode(mode: Int, isDarkEnabled: Boolean) {
        // The group's visibility follows isDarkEnabled even when a change is already pending,
        // because this step runs before the isBusy check.
        themeGroup?.visibility = if (isDarkEnabled) View.VISIBLE else View.GONE

        if (isBusy) return
        // A request for the mode already in effect only unlocks the controls and posts nothing.
        if (mode == NightModeHolder.currentMode) {
            isBusy = false
            setControlsLocked(false)
            return
        }

        isBusy = true
        setControlsLocked(true)
        // Posting to the toolbar defers the update to a later pass of the UI thread, after the
        // overlay and the disabled state have been applied.
        toolbarView?.post(UpdateRunnable(mode, 3, this))
    }

    fun setControlsLocked(locked: Boolean) {
        overlayView?.visibility = if (locked) View.VISIBLE else View.GONE
        darkSwitch?.isEnabled = !locked
        // Of the four option rows, only option1 is disabled here.
        findViewById<View>(R.id.option1).isEnabled = !locked
        themeGroup?.isEnabled = !locked
        val group = themeGroup
        if (group != null) {
            val count = group.childCount
            // Disabling a RadioGroup does not locked its buttons, so each child is set too.
            for (i in 0 until count) {
                group.getChildAt(i).isEnabled = !locked
            }
        }
    }


    public override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        setContentView(R.layout.activity_appearance)

        toolbarView = findViewById(R.id.toolbar)
        overlayView = findViewById(R.id.overlay_view)
        attachView(toolbarView!!, this)

        onBackPressedDispatcher.addCallback(this, androidx.activity.u_2(0, CallbackDispatcher(6, this)))

        findViewById<View>(R.id.option1)
                .setOnClickListener(OptionClickListener(this, 0))

        summaryText = findViewById(R.id.tv_summary)
        summaryText?.setText(if (UiUtils.defaultEnabled) R.string.timeline_dark_pure_black else R.string.timeline_dark_gray)

        findViewById<View>(R.id.option2)
                .setOnClickListener(OptionClickListener(this, 1))

        findViewById<View>(R.id.option3)
                .setOnClickListener(OptionClickListener(this, 2))

        findViewById<View>(R.id.option4).setOnClickListener(OptionClickListener(this, 3))

        darkSwitch = findViewById(R.id.sw_state)
        themeGroup = findViewById(R.id.rg_theme)

        // A stored -1 is replaced by 2, so it falls to the else branch and checks pure black; only
        // 1 selects dark gray.
        var savedMode = AppUtils.getSharedPrefInt(this, "status", "dark_type")
        if (savedMode == -1) savedMode = 2

        isInitializing = true
        darkSwitch?.checked = UiUtils.darkModeDefault
        when (savedMode) {
            1 -> themeGroup?.check(R.id.rb_dark_gray)
            else -> themeGroup?.check(R.id.rb_dark_pure_black)
        }
        val darkEnabled = UiUtils.darkModeDefault
        themeGroup?.visibility = if (darkEnabled) View.VISIBLE else View.GONE
        isInitializing = false

        darkSwitch?.setOnCheckedChangeListener(DispatchHandler(13, this))

        themeGroup?.setOnCheckedChangeListener(RadioCheckedListener(this, 0))
        isBusy = false
        setControlsLocked(false)
    }

    public override fun onResume() {
        super.onResume()
        isBusy = false
        setControlsLocked(false)
        // The summary is refreshed on every resume, so it matches UiUtils.defaultEnabled as it
        // stands when the user returns to this screen.
        summaryText?.setText(if (UiUtils.defaultEnabled) R.string.timeline_dark_pure_black else R.string.timeline_dark_gray)
    }

    companion object {
        const val DEFAULT_TYPE = 0
    }
}
