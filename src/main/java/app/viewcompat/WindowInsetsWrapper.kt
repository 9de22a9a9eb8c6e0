package app.viewcompat

import androidx.core.view.WindowInsetsCompat

/** The window insets a view is given, with the AndroidX view of them in [impl]. */
class WindowInsetsWrapper(val impl: WindowInsetsCompat)
