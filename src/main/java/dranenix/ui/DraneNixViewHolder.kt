package dranenix.ui

import android.view.View
import app.habits.dao.MultiCallback
import com.peldelin.todolist.plan.wish.dranenix.DraneNixLauncher
import y0.n0_2

/**
 * ViewHolder for a single mood note item.
 */
class DraneNixViewHolder(
    val view: View,
    val timeLineEvent: MultiCallback
) : n0_2(view) {

    /**
     * Every holder creates its own launcher; instances are not shared between rows.
     */
    val store: DraneNixLauncher = DraneNixLauncher

    /** The row's root view. */
    val rootView: View get() = view
}
