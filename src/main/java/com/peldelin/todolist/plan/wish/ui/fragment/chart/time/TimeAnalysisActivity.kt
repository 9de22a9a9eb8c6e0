/*
 * Hosts TimeAnalysisFragment full screen. It builds a FrameLayout container in code with a
 * background chosen by night mode, and registers that container through attachView. On a fresh
 * start it places the fragment in the container, passing the activity's intent extras as the
 * fragment's arguments.
 */
package com.peldelin.todolist.plan.wish.ui.fragment.chart.time

import android.os.Bundle
import android.view.View
import android.widget.FrameLayout

import androidx.fragment.app.FragmentTransaction
import androidx.fragment.app.FragmentManager

import app.base2.BaseActivity

import com.peldelin.todolist.plan.wish.R

class TimeAnalysisActivity: BaseActivity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        
        // Create a FrameLayout to host the fragment
        val frameLayout = FrameLayout(this).apply {
            id = R.id.fragment_container
            val isDark = (context.resources.configuration.uiMode and android.content.res.Configuration.UI_MODE_NIGHT_MASK) == 
                        android.content.res.Configuration.UI_MODE_NIGHT_YES
            setBackgroundColor(if (isDark) 0xFF1C1C1E.toInt() else 0xFFF5F5F7.toInt())
        }
        setContentView(frameLayout)

        attachView(frameLayout, this)

        // This runs only on first creation: after a recreate, the fragment manager restores the
        // existing fragment into the same container id, so adding it again would stack a
        // duplicate.
        if (savedInstanceState == null) {
            val fragmentManager: FragmentManager = supportFragmentManager
            val fragmentTransaction: FragmentTransaction = fragmentManager.beginTransaction()
            fragmentTransaction.replace(
                R.id.fragment_container,
                TimeAnalysisFragment().apply {
                    // This falls back to an empty Bundle when the intent has no extras, so the
                    // fragment always receives non-null arguments.
                    arguments = intent.extras ?: Bundle()
                },
                null
            )
            fragmentTransaction.commit()
        }
    }

    override fun getView(): View {
        return findViewById(R.id.fragment_container)
    }

}
