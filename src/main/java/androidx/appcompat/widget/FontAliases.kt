package androidx.appcompat.widget

/** ResourcesCompat.FontCallback under the short name the app's attribute holder imports. */
typealias X_2 = androidx.core.content.res.ResourcesCompat.FontCallback
