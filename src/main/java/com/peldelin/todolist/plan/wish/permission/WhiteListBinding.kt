package com.peldelin.todolist.plan.wish.permission

import android.view.View

/**
 * The views of activity_white_list that WhiteListActivity keeps: the root, the two action buttons
 * ([primary], [secondary]) and the container that the window insets are applied to.
 */
class WhiteListBinding(
    @JvmField val root: View,
    @JvmField val primary: View,
    @JvmField val secondary: View,
    @JvmField val container: View,
    @Suppress("UNUSED_PARAMETER") kind: Int,
)
