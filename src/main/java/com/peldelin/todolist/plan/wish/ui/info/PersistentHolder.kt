/*
 * Groups the views of one persistent tip so callers can reach its root, icon, rolling amount and
 * delta text together.
 */
package com.peldelin.todolist.plan.wish.ui.info

import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView

 data class PersistentHolder(

    val root: LinearLayout,
    val icon: ImageView,

    val amountText: CoinChangeFloatingTip.RollingNumberView,
    val deltaText: TextView

)
