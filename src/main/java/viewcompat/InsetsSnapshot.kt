package viewcompat

import androidx.core.view.WindowInsetsCompat

/** Window insets as a listener receives them; [impl] holds the insets themselves. */
class InsetsSnapshot(@JvmField val impl: WindowInsetsCompat)
