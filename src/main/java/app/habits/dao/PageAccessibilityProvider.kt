package app.habits.dao

import android.view.View

/** Accessibility of a paged view: page commands act on [host], the pager itself. */
class PageAccessibilityProvider(@JvmField val host: View)
