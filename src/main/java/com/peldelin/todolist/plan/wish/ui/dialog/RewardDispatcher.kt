package com.peldelin.todolist.plan.wish.ui.dialog

import androidx.fragment.app.FragmentActivity
import androidx.fragment.app.FragmentManager
import androidx.lifecycle.lifecycleScope
import app.reward.ShowTargetDialogLambda
import kotlinx.coroutines.launch

/** What follows a target-reached dialog confirmed at the app's start. */
object RewardDispatcher {
    /** The next habit whose target is reached gets its dialog; with none left the guide shows. */
    @JvmStatic
    fun startAfterTargetComplete(fm: FragmentManager, activity: FragmentActivity) {
        activity.lifecycleScope.launch { ShowTargetDialogLambda(fm, activity.lifecycleScope).run() }
    }
}
