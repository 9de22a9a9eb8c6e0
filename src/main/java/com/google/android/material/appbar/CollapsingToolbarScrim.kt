package com.google.android.material.appbar

/** The layout's package-private setScrimAlpha, reached from the library's own package. */
fun CollapsingToolbarLayout.setScrimAlpha(alpha: Int) {
    this.setScrimAlpha(alpha)
}
