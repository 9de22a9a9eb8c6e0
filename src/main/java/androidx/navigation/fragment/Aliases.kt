package androidx.navigation.fragment

/** The click action that ThrottledClickListener hands on, under its short name. */
typealias j_2 = (android.view.View) -> Unit
