package com.peldelin.todolist.plan.wish.feature.coin

import android.widget.LinearLayout
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.RecyclerView

/** The views of the coin-type picker layout that CoinTypePickerActivity reads. */
class CoinTypePickerBinding(
    val root: ConstraintLayout,
    val buttonBar: LinearLayout,
    val contentLayout: ConstraintLayout,
    val recyclerView: RecyclerView
)
