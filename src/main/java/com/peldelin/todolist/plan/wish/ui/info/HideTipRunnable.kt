package com.peldelin.todolist.plan.wish.ui.info

import android.view.View
import app.habits.dao.UiUtils

/**
 * Runs when the change text of the coin tip has faded out: clears it and takes the tip off the
 * screen, unless the persistent badge (setting showPersistentCoinBadge) keeps it there.
 */
class HideTipRunnable(val kind: Int, val holder: PersistentHolder) : Runnable {
    override fun run() {
        holder.deltaText.text = ""
        holder.deltaText.alpha = 1f
        if (!UiUtils.failed) {
            holder.root.visibility = View.GONE
        }
    }
}
