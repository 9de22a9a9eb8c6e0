package app.viewcompat

/** AndroidX's window-insets listener under the name the dialog insets handlers implement. */
typealias InsetsListener = androidx.core.view.OnApplyWindowInsetsListener
