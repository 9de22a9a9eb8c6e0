/*
 * Runs a subclass's loadData only once two flags are both set: one for a created view and one for
 * the page being shown to the user. onViewCreated and setUserVisibleHint each set their own flag
 * and call loadDataIfReady, so whichever event comes second starts the load. After a load both
 * flags are cleared, and onDestroyView clears them as well.
 */
package com.peldelin.todolist.plan.wish.ui.fragment

import logging.ThreadLogger

import android.os.Bundle
import android.view.View

import androidx.fragment.app.Fragment

abstract class LazyBaseFragment : Fragment() {
    var viewCreated = false
    var userVisible = false

    abstract fun loadData()

    // Loads once the view exists and the page is visible, then waits for both again.
    fun loadDataIfReady() {
        if (viewCreated && userVisible) {
            loadData()
            viewCreated = false
            userVisible = false
            ThreadLogger.log(Thread.currentThread().name, ":", "可见,加载数据", "luatime")
        }
    }

    /**
     * Final, so subclasses cannot skip setting the flag that loadDataIfReady depends on.
     */
    final override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        ThreadLogger.log(Thread.currentThread().name, ":", "LazyBaseFragment onViewCreated", "lucatime1")
        viewCreated = true
        loadDataIfReady()
    }

    final override fun setUserVisibleHint(isVisibleToUser: Boolean) {
        super.setUserVisibleHint(isVisibleToUser)
        ThreadLogger.log(Thread.currentThread().name, ":", "LazyBaseFragment setUserVisibleHint", "lucatime1")
        if (isVisibleToUser) {
            userVisible = true
            loadDataIfReady()
        } else {
            // Hiding clears only visibility, so a view that still exists loads again as soon as it
            // is shown.
            userVisible = false
        }
    }

    override fun onDestroyView() {
        super.onDestroyView()
        viewCreated = false
        userVisible = false
        ThreadLogger.log(Thread.currentThread().name, ":", "销毁了", "luatime")
    }
}
