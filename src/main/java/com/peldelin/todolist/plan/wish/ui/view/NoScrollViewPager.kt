package com.peldelin.todolist.plan.wish.ui.view

import android.content.Context
import android.util.AttributeSet
import android.view.MotionEvent
import androidx.viewpager.widget.ViewPager

/**
 * The main screen's pager: pages change only through the bottom bar (setCurrentItem), never by
 * swiping, so horizontal gestures stay with the lists and charts inside the pages.
 */
class NoScrollViewPager @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) :
    ViewPager(context, attrs) {

    override fun onTouchEvent(ev: MotionEvent): Boolean = false

    override fun onInterceptTouchEvent(ev: MotionEvent): Boolean = false

    override fun setCurrentItem(item: Int) {
        // Tabs switch without the slide through the pages in between.
        super.setCurrentItem(item, false)
    }
}
