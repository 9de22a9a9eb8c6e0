package com.google.android.material.bottomsheet

import com.google.android.material.shape.MaterialShapeDrawable

/** The sheet's background shape (package-private getMaterialShapeDrawable), reached from the library's own package. */
val BottomSheetBehavior<*>.t: MaterialShapeDrawable?
    get() = getMaterialShapeDrawable()
