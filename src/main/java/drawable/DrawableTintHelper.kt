package drawable

/** Drawable tinting (androidx.core's DrawableCompat). */
typealias DrawableTintHelper = app.tint.DrawableTintHelper
