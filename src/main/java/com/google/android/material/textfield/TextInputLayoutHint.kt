package com.google.android.material.textfield

import com.google.android.material.internal.CollapsingTextHelper

/** The layout's hint text helper (package-private collapsingTextHelper), reached from the library's own package. */
val TextInputLayout.F0: CollapsingTextHelper
    get() = collapsingTextHelper
