package app.habits.dao

import android.view.View

/** Accessibility of a pager: page commands act on [viewPager]. */
class ViewPagerAccessibility(@JvmField val viewPager: View)
