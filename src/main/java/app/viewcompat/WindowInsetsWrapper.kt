package app.viewcompat

/** The window insets a listener is given (AndroidX's WindowInsetsCompat). */
typealias WindowInsetsWrapper = androidx.core.view.WindowInsetsCompat
