package app.fragment.transition

import androidx.core.view.WindowInsetsCompat

/** The insets' own answers by type (getInsets, isVisible), as the insets listeners read them. */
internal val WindowInsetsCompat.impl: WindowInsetsCompat
    get() = this
