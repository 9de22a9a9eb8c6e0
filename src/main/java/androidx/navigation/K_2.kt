package androidx.navigation

/** NavType under its short name. */
typealias K_2<T> = NavType<T>
