/*
 * A four-tab bottom bar that keeps the selected tab index, swaps each tab's icon between an
 * enabled and a disabled drawable, tints icons in night mode, and slides an indicator under the
 * selected tab with springs on its translation X and width. The constructor builds the binding
 * from the bottom_bar layout, gives each tab container and a BottomBarTabClickListener carrying
 * its index to f_2.l, then styles the tabs. selectItem stores the index, resets every icon's
 * selected state, marks the one for that index and calls refreshTabs. refreshTabs restyles all
 * four tabs, and styleTab moves the indicator only for the tab whose index equals selectedItemId.
 * Indices are 0 home, 1 settings, 2 manager, 3 bookmarks.
 */
package com.lp.diary.time.lock.feature.bottombar

import animation.AnimationEndAction
import base.BaseTextPageView
import android.content.Context
import android.content.res.ColorStateList
import android.content.res.Configuration
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.view.animation.DecelerateInterpolator
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.constraintlayout.widget.Guideline
import binding.BottomBarBinding
import app.bottombar.BottomBarTabClickListener
import app.bottombar.SizeProperty
import app.bottombar.ViewWrapper
import app.mixed.AppCallbacks
import app.task.TaskRunnable
import com.bumptech.glide.f_2
import androidx.core.content.ContextCompat as ContextColors
import com.peldelin.todolist.plan.wish.R
import spring.SpringConfig
import spring.SpringMotion

class HomePageBottomBar : BaseTextPageView<BottomBarBinding> {
    var selectionListener: AppCallbacks? = null
    /**
     * Compared against each tab's index in styleTab; a value outside 0..3 selects no icon and
     * leaves the indicator where it is.
     */
    var selectedItemId = DEFAULT_INDEX

    /**
     * Built on the first laid-out indicator update and kept, so each later selection hands a new
     * target to the same spring.
     */
    private var xSpring: SpringMotion? = null
    private var widthSpring: SpringMotion? = null
    /**
     * The property the width spring drives on the indicator.
     */
    private val widthProperty = SizeProperty(0)
    /**
     * Stays false until the first laid-out update, which sets the indicator's x and width directly
     * so the springs start already at the target.
     */
    private var indicatorPositioned = false

    constructor(context: Context, attr: AttributeSet) : super(context, attr) {
        // The viewBinding getter inflates and adds a new copy of the layout on every read, so it
        // is read once here and the result kept.
        mViewBinding = viewBinding
        mViewBinding?.let { bottomBar ->
            f_2.l(bottomBar.itemHome, BottomBarTabClickListener(this, bottomBar, 0))
            // Matches DEFAULT_INDEX 0, which refreshTabs then uses to style the home tab as
            // selected.
            bottomBar.ivHome.isSelected = true

            f_2.l(bottomBar.itemSettings, BottomBarTabClickListener(this, bottomBar, 1))
            f_2.l(bottomBar.itemManager, BottomBarTabClickListener(this, bottomBar, 2))
            f_2.l(bottomBar.itemBookmarks, BottomBarTabClickListener(this, bottomBar, 3))
            // At construction the home tab has usually not been measured yet, so updateIndicator
            // takes its width-zero path and posts a retry.
            refreshTabs()
        }
    }

    /**
     * Inflates bottom_bar without attaching it, adds it as a child, then checks each required view
     * in a fixed order. id is set before every lookup, so when one comes back null the chain falls
     * through with id still naming that view, and the exception below reports it; for example, a
     * missing tvManager leaves id at R.id.tvManager. The four guidelines must exist but are not
     * kept in the binding.
     */
    override val viewBinding: BottomBarBinding
        get() {
            val rootView = LayoutInflater.from(context).inflate(R.layout.bottom_bar, this, false)
            addView(rootView)
            var id = R.id.bottomBarIndicator
            // The nullable cast lets a null result reach the check below instead of failing the
            // cast.
            val indicator = f_2.o(rootView, id) as View?
            if (indicator != null) {
                id = R.id.bottomBarContainer
                if ((f_2.o(rootView, id) as ConstraintLayout?) != null) {
                    id = R.id.startGuideline
                    if ((f_2.o(rootView, id) as Guideline?) != null) {
                        id = R.id.endGuideline
                        if ((f_2.o(rootView, id) as Guideline?) != null) {
                            id = R.id.guideline
                            if ((f_2.o(rootView, id) as Guideline?) != null) {
                                id = R.id.guideline2
                                if ((f_2.o(rootView, id) as Guideline?) != null) {
                                    id = R.id.itemHome
                                    val itemHome = f_2.o(rootView, id) as ConstraintLayout?
                                    if (itemHome != null) {
                                        id = R.id.ivHome
                                        val ivHome = f_2.o(rootView, id) as ImageView?
                                        if (ivHome != null) {
                                            id = R.id.ivBookmarks
                                            val ivBookmarks = f_2.o(rootView, id) as ImageView?
                                            if (ivBookmarks != null) {
                                                id = R.id.ivManager
                                                val ivManager = f_2.o(rootView, id) as ImageView?
                                                if (ivManager != null) {
                                                    id = R.id.ivSettings
                                                    val ivSettings = f_2.o(rootView, id) as ImageView?
                                                    if (ivSettings != null) {
                                                        id = R.id.itemBookmarks
                                                        val itemBookmarks = f_2.o(rootView, id) as ConstraintLayout?
                                                        if (itemBookmarks != null) {
                                                            id = R.id.tvHome
                                                            val tvHome = f_2.o(rootView, id) as TextView?
                                                            if (tvHome != null) {
                                                                id = R.id.tvBookmarks
                                                                val tvBookmarks = f_2.o(rootView, id) as TextView?
                                                                if (tvBookmarks != null) {
                                                                    id = R.id.tvManager
                                                                    val tvManager = f_2.o(rootView, id) as TextView?
                                                                    if (tvManager != null) {
                                                                        id = R.id.tvSettings
                                                                        val tvSettings = f_2.o(rootView, id) as TextView?
                                                                        if (tvSettings != null) {
                                                                            id = R.id.itemManager
                                                                            val itemManager = f_2.o(rootView, id) as ConstraintLayout?
                                                                            if (itemManager != null) {
                                                                                id = R.id.itemSettings
                                                                                val itemSettings = f_2.o(rootView, id) as ConstraintLayout?
                                                                                if (itemSettings != null) {
                                                                                    // The layout's root must be a FrameLayout, or this
                                                                                    // cast throws.
                                                                                    return BottomBarBinding(
                                                                                        rootView as FrameLayout,
                                                                                        indicator,
                                                                                        itemHome,
                                                                                        ivHome,
                                                                                        ivBookmarks,
                                                                                        ivManager,
                                                                                        ivSettings,
                                                                                        itemBookmarks,
                                                                                        tvHome,
                                                                                        tvBookmarks,
                                                                                        tvManager,
                                                                                        tvSettings,
                                                                                        itemManager,
                                                                                        itemSettings
                                                                                    )
                                                                                }
                                                                            }
                                                                        }
                                                                    }
                                                                }
                                                            }
                                                        }
                                                    }
                                                }
                                            }
                                        }
                                    }
                                }
                            }
                        }
                    }
                }
            }
            // Reached only when some lookup was null; id holds that view's id.
            throw NullPointerException(
                "Missing required view with ID: " + rootView.resources.getResourceName(id)
            )
        }

    /**
     * Moves the indicator under the given tab, or defers when the tab has no width yet.
     */
    fun updateIndicator(selectedItem: ConstraintLayout) {
        mViewBinding?.let { bottomBar ->
            val indicator = bottomBar.indicator
            // The indicator is made visible on the first call and left visible afterwards.
            if (indicator.visibility != VISIBLE) {
                indicator.visibility = VISIBLE
            }

            // A width of zero means the tab has not been measured, so its x and width cannot be
            // used yet.
            if (selectedItem.width == 0) {
                // 尚未完成布局，布局后再移动指示器
                selectedItem.post(TaskRunnable(this, 16, selectedItem))
            } else {
                // The tab's x within its parent is used as the indicator's translationX, and its
                // width as the indicator's width.
                val targetX = selectedItem.x
                val targetWidth = selectedItem.width.toFloat()

                // Only the first laid-out call snaps; later calls leave movement to the springs.
                if (!indicatorPositioned) {
                    indicator.translationX = targetX
                    val params = indicator.layoutParams
                    params.width = targetWidth.toInt()
                    indicator.layoutParams = params
                    // Width is applied through layout params, so a new layout pass is requested.
                    indicator.requestLayout()
                    indicatorPositioned = true
                }

                // The x spring gets stiffness 200 and a ViewWrapper update listener for the
                // indicator; the listener has to be added while the spring is not running, which
                // holds for a spring created just now.
                if (xSpring == null) {
                    val spring1 = SpringMotion(indicator, SpringMotion.TRANSLATION_X)
                    val spring = SpringConfig()
                    spring.setStiffness(200.0f)
                    spring.configure()
                    spring1.spring = spring
                    val updateListener = ViewWrapper(indicator)
                    if (spring1.running) {
                        throw UnsupportedOperationException("Error: Update listeners must be added beforethe animation.")
                    }
                    val updateListeners = spring1.updateListeners
                    // The contains check keeps the listener from being added twice.
                    if (!updateListeners.contains(updateListener)) {
                        updateListeners.add(updateListener)
                    }
                    xSpring = spring1
                }

                // The width spring gets the same stiffness but no update listener.
                if (widthSpring == null) {
                    val spring2 = SpringMotion(indicator, widthProperty)
                    val spring = SpringConfig()
                    spring.setStiffness(200.0f)
                    spring.configure()
                    spring2.spring = spring
                    widthSpring = spring2
                }

                // Both springs get the new targets on every laid-out call; on the first call the
                // snap above has already put the indicator there.
                xSpring?.animateToFinalPosition(targetX)
                widthSpring?.animateToFinalPosition(targetWidth)
            }
        }
    }


    /**
     * The index is stored even when there is no binding, so a later refreshTabs still uses it.
     */
    fun selectItem(index: Int) {
        selectedItemId = index
        mViewBinding?.let { bottomBar ->
            clearSelection()
            when (index) {
                0 -> bottomBar.ivHome.isSelected = true
                1 -> bottomBar.ivSettings.isSelected = true
                2 -> bottomBar.ivManager.isSelected = true
                3 -> bottomBar.ivBookmarks.isSelected = true
            }
            refreshTabs()
        }
    }

    fun clearSelection() {
        mViewBinding?.let { bottomBar ->
            bottomBar.ivHome.isSelected = false
            bottomBar.ivSettings.isSelected = false
            bottomBar.ivManager.isSelected = false
            bottomBar.ivBookmarks.isSelected = false
        }

    }

    override fun setBackgroundResource(resid: Int) {
        super.setBackgroundResource(resid)
    }

    /**
     * The index passed for each tab must match the one given to its click listener in the
     * constructor and the one used by selectItem.
     */
    fun refreshTabs() {
        mViewBinding?.let { bottomBar ->
            styleTab(0, bottomBar.ivHome, bottomBar.tvHome, bottomBar.itemHome, R.drawable.ic_home_enabled, R.drawable.ic_home_disabled)
            styleTab(1, bottomBar.ivSettings, bottomBar.tvSettings, bottomBar.itemSettings, R.drawable.ic_settings_enabled, R.drawable.ic_settings_disabled)
            styleTab(2, bottomBar.ivManager, bottomBar.tvManager, bottomBar.itemManager, R.drawable.ic_manager_enabled, R.drawable.ic_manager_disabled)
            styleTab(3, bottomBar.ivBookmarks, bottomBar.tvBookmarks, bottomBar.itemBookmarks, R.drawable.ic_bookmarks_enabled, R.drawable.ic_bookmarks_disabled)
        }
    }

    /**
     * Only the icon drawable and the indicator depend on selection; the text colour is the same
     * for every tab.
     */
    fun styleTab(
        index: Int,
        icon: ImageView,
        text: TextView,
        container: ConstraintLayout,
        enabledRes: Int,
        disabledRes: Int
    ) {
        val textColor = ContextColors.getColor(context, R.color.lp_primary)
        // getColorStateList returns a nullable value, so the !! throws if tab_icon_color cannot be
        // resolved.
        val colorStateList: ColorStateList = ContextColors.getColorStateList(context, R.color.tab_icon_color)!!
        // 深色模式下图标着色
        val nightMode = (context.resources.configuration.uiMode and Configuration.UI_MODE_NIGHT_MASK)
        val isDarkTheme = nightMode == Configuration.UI_MODE_NIGHT_YES
        if (isDarkTheme) icon.imageTintList = colorStateList else icon.imageTintList = null
        text.setTextColor(textColor)
        // Only the selected tab moves the indicator, so each refreshTabs moves it at most once.
        if (selectedItemId == index) {
            icon.setImageResource(enabledRes)
            updateIndicator(container)
        } else {
            icon.setImageResource(disabledRes)
        }
    }

    companion object {
        /**
         * Index of the home tab, which the constructor marks as selected.
         */
        const val DEFAULT_INDEX = 0
        /**
         * Shrinks the view to 85% over 80 ms with a decelerating curve, then runs
         * AnimationEndAction(view, 2) when the animation ends.
         */
        fun animatePress(view: View) {
            view.animate()
                .scaleX(0.85f)
                .scaleY(0.85f)
                .setDuration(80)
                .setInterpolator(DecelerateInterpolator())
                .withEndAction(AnimationEndAction(view, 2))
                .start()
        }
    }
}
