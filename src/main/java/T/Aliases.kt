package T

/** WindowInsetsCompat under the short name the insets listeners use. */
typealias K0 = androidx.core.view.WindowInsetsCompat
