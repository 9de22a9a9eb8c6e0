package com.peldelin.todolist.plan.wish.ui.dialog

import androidx.fragment.app.DialogFragment
import androidx.fragment.app.FragmentManager
import kotlinx.coroutines.delay

/** Lets a dialog follow another only once the screen shows none. */
object DialogQueue {
    /** Returns once no dialog fragment of the manager is added (the closing one has gone). */
    suspend fun awaitIdle(fm: FragmentManager) {
        while (!fm.isDestroyed && fm.fragments.any { it is DialogFragment && it.isAdded && !it.isRemoving }) {
            delay(50L)
        }
    }
}
