package androidx.window.layout

/** WindowLayoutInfo under the short name the app's window-layout listener imports. */
typealias A_2 = WindowLayoutInfo
