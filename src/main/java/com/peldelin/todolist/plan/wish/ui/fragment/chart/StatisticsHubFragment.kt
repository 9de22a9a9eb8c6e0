/*
 * Hosts three statistics pages as child fragments below a tab row built in code, and shows a
 * one-time tip bubble pointing at the trends tab. onResume reads the last page from shared
 * preferences and passes it to showPage. showPage saves the choice, calls refreshTabs to build or
 * recolor the tabs and manage the tip, then switches child fragments in one synchronous
 * transaction. positionTip places the bubble after every layout change of the root or the trends
 * tab. Failures are logged, and when restoring a page fails, runOrShowError puts a tappable retry
 * message in the page container.
 */
package com.peldelin.todolist.plan.wish.ui.fragment.chart

import android.animation.ValueAnimator
import android.content.Context
import android.content.res.Configuration
import android.os.Build
import android.os.Bundle
import android.support.v4.media.session.a_2
import android.text.TextUtils
import android.util.TypedValue
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.animation.PathInterpolator
import android.widget.Button
import android.widget.FrameLayout
import android.widget.LinearLayout
import android.widget.TextView

import androidx.appcompat.view.ContextThemeWrapper
import androidx.core.content.ContextCompat
import androidx.core.graphics.ColorUtils
import androidx.fragment.app.Fragment
import androidx.fragment.app.commitNow
import androidx.lifecycle.Lifecycle

import com.google.android.gms.internal.measurement.d1_2
import com.peldelin.todolist.plan.wish.R
import com.peldelin.todolist.plan.wish.ui.fragment.chart.time.TimeAnalysisFragment
import com.lp.channel.google.GoogleHandle

import fonts.AppFonts

import statistics.TipBubbleView

class StatisticsHubFragment : Fragment() {
    private var rootLayout: FrameLayout? = null
    private var contentLayout: LinearLayout? = null
    private var pageContainer: FrameLayout? = null
    private var tabRow: LinearLayout? = null
    private var trendsTab: FrameLayout? = null
    private var tipView: TipBubbleView? = null
    private var errorView: TextView? = null
    /**
     * Tag of the page last passed to showPage, and null before the first call; refreshTabs selects
     * the tab whose title tag equals it.
     */
    private var currentPage: String? = null
    /**
     * Color animations from the latest refreshTabs. They are cancelled before each new batch and
     * in onDestroyView, so no update listener keeps writing to a TextView that has been replaced
     * or detached.
     */
    private val animators = ArrayList<ValueAnimator>()

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        contentLayout = LinearLayout(inflater.context).apply {
            orientation = LinearLayout.VERTICAL
        }
        // Child transactions add pages into this id. A height of 0 with weight 1 gives it whatever
        // space the tab row leaves, and refreshTabs later inserts that row above it.
        pageContainer = FrameLayout(contentLayout!!.context).apply {
            id = R.id.statistics_page_container
        }
        contentLayout!!.addView(
            pageContainer,
            LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 0, 1f),
        )

        rootLayout = FrameLayout(inflater.context)
        rootLayout!!.addView(contentLayout, FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT))
        // A root relayout, such as a size or orientation change, moves the tab, so the tip is
        // placed again to stay on the trends tab.
        rootLayout!!.addOnLayoutChangeListener { _, _, _, _, _, _, _, _, _ ->
            tipView?.let { positionTip(it) }
        }
        return rootLayout!!
    }

    override fun onResume() {
        super.onResume()
        runOrShowError {
            // Only trends or time are kept; null, analysis or any unknown stored string all
            // resolve to analysis. userInitiated is false so that restoring neither rewrites the
            // preference nor dismisses the tip.
            val page = requireContext().getSharedPreferences(PREF_NAVIGATION, Context.MODE_PRIVATE)
                .getString(KEY_LAST_PAGE, TAB_ANALYSIS)
                ?.takeIf { it == TAB_TRENDS || it == TAB_TIME }
                ?: TAB_ANALYSIS
            showPage(page, userInitiated = false)
        }
    }

    /**
     * Clearing tabRow makes the next refreshTabs rebuild the whole row for the new view, rather
     * than recoloring tabs from the destroyed hierarchy.
     */
    override fun onDestroyView() {
        animators.forEach { it.cancel() }
        animators.clear()
        tabRow = null
        trendsTab = null
        tipView = null
        pageContainer = null
        contentLayout = null
        rootLayout = null
        errorView = null
        super.onDestroyView()
    }

    /**
     * Builds the tab row only on the first call for a view, then on every call sets each tab's
     * selection color from currentPage and decides whether the tip should exist.
     */
    private fun refreshTabs() {
        val parent = contentLayout ?: return
        animators.forEach { it.cancel() }
        animators.clear()
        // Colors are set at once on the first build, because there is no earlier color to animate
        // from.
        val initialLayout = tabRow == null
        if (initialLayout) {
            val baseContext = requireContext()
            // Tab titles ignore the system font scale
            val tabContext = ContextThemeWrapper(
                baseContext,
                baseContext.theme,
            ).apply {
                applyOverrideConfiguration(Configuration(baseContext.resources.configuration).apply { fontScale = 1f })
            }
            tabRow = LinearLayout(tabContext).apply {
                gravity = Gravity.BOTTOM
                isBaselineAligned = false
                setPadding(d1_2.R(16), d1_2.R(5), d1_2.R(16), d1_2.R(18))
                listOf(
                    TAB_ANALYSIS to R.string.my_analysis,
                    TAB_TRENDS to R.string.habit_trends,
                    TAB_TIME to R.string.time_analysis,
                ).forEachIndexed { index, (page, titleRes) ->
                    val title = TextView(context).apply {
                        text = getString(titleRes)
                        tag = page
                        textSize = 20f
                        gravity = Gravity.BOTTOM
                        includeFontPadding = false
                        typeface = AppFonts.create(600, 6)
                        maxLines = 1
                        ellipsize = TextUtils.TruncateAt.END
                        val availableWidth = resources.displayMetrics.widthPixels - d1_2.R(80)
                        // The first tab may take 60 percent of the width left after the fixed
                        // allowance, and the others 40 percent. For example, with 1000 px
                        // available, the caps are 600 and 400, and longer titles end in an
                        // ellipsis.
                        maxWidth = (availableWidth * if (index == 0) 0.6f else 0.4f).toInt()
                    }
                    val tabContainer = FrameLayout(context).apply {
                        minimumHeight = d1_2.R(48)
                        minimumWidth = d1_2.R(44)
                        setPadding(d1_2.R(6), 0, d1_2.R(6), 0)
                        isFocusable = true
                        contentDescription = title.text
                        // A tap counts as user-initiated, so it saves the page, and tapping trends
                        // also dismisses the tip for good.
                        setOnClickListener { showPage(page, userInitiated = true) }
                        addView(
                            title,
                            FrameLayout.LayoutParams(
                                ViewGroup.LayoutParams.WRAP_CONTENT,
                                ViewGroup.LayoutParams.WRAP_CONTENT,
                                Gravity.BOTTOM or Gravity.START,
                            ).apply {
                                bottomMargin = d1_2.R(8)
                            },
                        )
                    }
                    // Only the trends container is kept, because the tip points at it. Its own
                    // listener places the tip again when the tab's size or position changes
                    // without a root relayout.
                    if (page == TAB_TRENDS) {
                        trendsTab = tabContainer
                        tabContainer.addOnLayoutChangeListener { _, _, _, _, _, _, _, _, _ ->
                            tipView?.let { positionTip(it) }
                        }
                    }
                    addView(
                        tabContainer,
                        LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT).apply {
                            if (index > 0) marginStart = d1_2.R(14)
                        },
                    )
                }
            }
            // Index 0 puts the tabs above the page container inside the vertical layout.
            parent.addView(tabRow, 0)
        }
        val row = tabRow ?: return
        for (index in 0 until row.childCount) {
            // These casts rely on the row holding only the containers built above, each with its
            // title TextView as the first child.
            val tabContainer = row.getChildAt(index) as FrameLayout
            val text = tabContainer.getChildAt(0) as TextView
            val selected = currentPage == text.tag
            val target = ContextCompat.getColor(
                text.context,
                if (selected) R.color.liquid_glass_text else R.color.liquid_glass_secondary_text,
            )
            tabContainer.isSelected = selected
            // On API 26 and later, when the system turns animators off, the color jumps to its
            // target. Below API 26, colors always animate after the first build.
            if (initialLayout || (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O && !ValueAnimator.areAnimatorsEnabled())) {
                text.setTextColor(target)
            } else {
                // The animation starts from the color shown now, so a tab that was mid-fade
                // continues from its partial blend instead of jumping.
                val startColor = text.currentTextColor
                ValueAnimator.ofFloat(0f, 1f).apply {
                    duration = 180L
                    interpolator = PathInterpolator(0.25f, 0.1f, 0.25f, 1f)
                    addUpdateListener { text.setTextColor(ColorUtils.blendARGB(startColor, target, it.animatedFraction)) }
                    start()
                }.also { animators.add(it) }
            }
        }
        val root = rootLayout ?: return
        // If the preference can't be read, the tip counts as unseen and is shown.
        val seen = runCatching {
            requireContext().getSharedPreferences(PREF_NAVIGATION, Context.MODE_PRIVATE).getBoolean(KEY_TIP_SEEN, false)
        }.getOrElse {
            logError(it)
            false
        }
        if (seen) {
            // The flag is already stored, so this only removes a bubble that may still be
            // attached.
            dismissTrendsTip(persistSeen = false)
            return
        }
        // An existing bubble is only placed again, so repeated refreshes never stack a second tip.
        tipView?.let {
            positionTip(it)
            return
        }
        val context = requireContext()
        // Night mode is read from the uiMode mask and picks the blend amount and border value
        // given to the K.a_2 helpers, and the dismiss text color.
        val dark = resources.configuration.uiMode and Configuration.UI_MODE_NIGHT_MASK == Configuration.UI_MODE_NIGHT_YES
        val tipTint = 0xFF7BA3F4.toInt()
        val background = K.a_2.b(ContextCompat.getColor(context, R.color.liquid_glass_surface), if (dark) 0.18f else 0.10f, tipTint)
        val border = K.a_2.g(tipTint, if (dark) 82 else 51)
        tipView = TipBubbleView(context, background, border, dark).apply {
            // The bubble stays invisible but is still measured until positionTip knows its size,
            // so it never shows at the origin.
            visibility = View.INVISIBLE
            addView(
                TextView(context).apply {
                    text = getString(R.string.statistics_trends_tip)
                    textSize = 14f
                    includeFontPadding = false
                    setTextColor(ContextCompat.getColor(context, R.color.liquid_glass_text))
                },
                LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT),
            )
            addView(
                Button(context).apply {
                    text = getString(R.string.statistics_dismiss)
                    textSize = 14f
                    gravity = Gravity.CENTER
                    minWidth = d1_2.R(64)
                    minimumHeight = d1_2.R(48)
                    isAllCaps = false
                    setPadding(d1_2.R(10), 0, d1_2.R(10), 0)
                    setTextColor(if (dark) 0xFFB8CDFF.toInt() else 0xFF315DA8.toInt())
                    isClickable = true
                    isFocusable = true
                    // The borderless ripple is used only if the theme resolves the attribute;
                    // otherwise the button keeps its default background.
                    TypedValue().also { value ->
                        if (context.theme.resolveAttribute(android.R.attr.selectableItemBackgroundBorderless, value, true)) {
                            setBackgroundResource(value.resourceId)
                        }
                    }
                    setOnClickListener { dismissTrendsTip(persistSeen = true) }
                },
                LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT).apply {
                    gravity = Gravity.END
                },
            )
        }
        // The bubble is added to the root FrameLayout above the content, so it can float over both
        // the tabs and the page.
        root.addView(tipView, FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT))
        positionTip(tipView!!)
    }

    private fun positionTip(tip: TipBubbleView) {
        val trends = trendsTab ?: return
        val root = rootLayout ?: return
        // Posting waits for a layout pass, so the sizes and screen positions read below are
        // measured values rather than zeros.
        tip.post {
            val offset = IntArray(2)
            root.getLocationOnScreen(offset)
            val trendsLocation = IntArray(2)
            trends.getLocationOnScreen(trendsLocation)
            // The tip's right edge lines up with the tab's right edge, and x is kept at least one
            // margin m from either root edge. coerceAtLeast keeps the range valid when the tip is
            // wider than the root, since coerceIn throws if max is below min.
            val x = (trendsLocation[0] - offset[0] + trends.width - tip.width).coerceIn(d1_2.R(8), (root.width - tip.width - d1_2.R(8)).coerceAtLeast(d1_2.R(8)))
            // The arrow offset is measured from the tip's left edge to the tab's center. For
            // example, a tab at 300 with width 200 and a tip 400 wide give x = 100 and arrowX =
            // 300.
            tip.arrowX = (trendsLocation[0] - offset[0] + trends.width / 2 - x).toFloat()
            tip.translationX = x.toFloat()
            // Placed above the tab when there is room, otherwise below it.
            val above = trendsLocation[1] - offset[1] - tip.height - d1_2.R(10)
            tip.translationY = (if (above >= 0) above else trendsLocation[1] - offset[1] + trends.height + d1_2.R(10)).toFloat()
            // Each placement, including ones set off by relayouts, starts again from transparent
            // and fades in over 180 ms.
            tip.alpha = 0f
            tip.visibility = View.VISIBLE
            tip.animate().alpha(1f).setDuration(180L).start()
        }
    }

    /**
     * Removes any bubble. With persistSeen, the seen flag is written, so later refreshTabs calls
     * never create the tip again.
     */
    private fun dismissTrendsTip(persistSeen: Boolean) {
        tipView?.let { rootLayout?.removeView(it) }
        tipView = null
        if (persistSeen) {
            runCatching { requireContext().getSharedPreferences(PREF_NAVIGATION, Context.MODE_PRIVATE).edit().putBoolean(KEY_TIP_SEEN, true).apply() }
                .onFailure(::logError)
        }
    }

    private fun showPage(page: String, userInitiated: Boolean) {
        // Switching is skipped unless the fragment is resumed and the child manager's state is
        // unsaved, because commitNow fails once state is saved. Taps made at those times are
        // dropped.
        if (!isResumed || childFragmentManager.isStateSaved) return
        if (userInitiated && page == TAB_TRENDS) dismissTrendsTip(persistSeen = true)
        currentPage = page
        // A successful switch clears any retry message left by an earlier failure.
        errorView?.let { pageContainer?.removeView(it) }
        errorView = null
        if (userInitiated) {
            runCatching { requireContext().getSharedPreferences(PREF_NAVIGATION, Context.MODE_PRIVATE).edit().putString(KEY_LAST_PAGE, page).apply() }
                .onFailure(::logError)
        }
        refreshTabs()
        // commitNow applies the transaction before returning. Hidden pages stay added but are
        // capped at STARTED, while a page shown again goes back to RESUMED, so each page keeps its
        // state across switches.
        childFragmentManager.commitNow {
            childFragmentManager.fragments.forEach { if (it.tag != page) { hide(it); setMaxLifecycle(it, Lifecycle.State.STARTED) } }
            var fragment = childFragmentManager.findFragmentByTag(page)
            if (fragment == null) {
                // A page is created only the first time its tag is requested, and its tag lets
                // later calls find it again.
                fragment = when (page) {
                    TAB_TRENDS -> HabitTrendsFragment()
                    TAB_TIME -> TimeAnalysisFragment()
                    else -> DrateVikFragment()
                }
                add(R.id.statistics_page_container, fragment, page)
            } else {
                show(fragment)
                setMaxLifecycle(fragment, Lifecycle.State.RESUMED)
            }
        }
    }

    /**
     * Runs block. If it throws, the error is logged and a full-size retry message replaces any
     * earlier one in the page container. Building that message is guarded too, so a second failure
     * is only logged.
     */
    private fun runOrShowError(block: () -> Unit) {
        runCatching(block).onFailure { error ->
            logError(error)
            runCatching {
                // The tabs are built even when loading a page fails, so the user can still switch
                // to another page.
                if (tabRow == null) {
                    refreshTabs()
                }
                errorView?.let { pageContainer?.removeView(it) }
                val view = TextView(context).apply {
                    text = "${getString(R.string.statistics_page_load_failed)}\n${getString(R.string.statistics_page_retry)}"
                    gravity = Gravity.CENTER
                    // Retrying repeats the restore from onResume inside runOrShowError, so a
                    // repeated failure shows a fresh message.
                    setOnClickListener {
                        runOrShowError {
                            val page = requireContext().getSharedPreferences(PREF_NAVIGATION, Context.MODE_PRIVATE)
                                .getString(KEY_LAST_PAGE, TAB_ANALYSIS)
                                ?.takeIf { it == TAB_TRENDS || it == TAB_TIME }
                                ?: TAB_ANALYSIS
                            showPage(page, userInitiated = false)
                        }
                    }
                }
                pageContainer?.addView(view, FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT))
                errorView = view
            }.onFailure(::logError)
        }
    }

    companion object {
        /**
         * Wraps the error in an exception with the StatisticsHub message before recording it, and
         * runCatching keeps a failure while logging from escaping to the caller.
         */
        private fun logError(error: Throwable) = runCatching {
            a_2.m()
            GoogleHandle.recordException(Exception("StatisticsHub", error))
        }
        private const val PREF_NAVIGATION = "statistics_navigation"
        private const val KEY_LAST_PAGE = "last_page_v1"
        private const val KEY_TIP_SEEN = "trends_switch_tip_seen_v1"
        /**
         * These tab keys are used as the stored last page, the title tags and the child fragment
         * tags, so all three must stay the same.
         */
        private const val TAB_ANALYSIS = "analysis"
        private const val TAB_TRENDS = "trends"
        private const val TAB_TIME = "time"
    }
}
