/*
 * Base for a view that draws a set of virtual items, whose count, bounds, text and click behaviour
 * subclasses supply through the abstract methods. Hover, key and focus events go first to a
 * TimeDataAccessibilityHelper, which is also installed as the view's accessibility delegate. Touch
 * input is resolved here by hit-testing ACTION_UP coordinates against item bounds. The event hooks
 * are final, so subclasses cannot route around the helper.
 */
package com.peldelin.todolist.plan.wish.ui.fragment.chart.time

import accessibility.TimeDataAccessibilityHelper

import android.annotation.SuppressLint
import android.content.Context
import android.graphics.Rect
import android.view.KeyEvent
import android.view.MotionEvent
import android.view.View

import compat.ViewHelper

abstract class TimeDataCanvas(context: Context): View(context) {

    val accessibilityHelper = TimeDataAccessibilityHelper(this)

    init {
        // 使视图可聚焦，这对于无障碍服务的导航至关重要
        isFocusable = true
        // 将我们的辅助功能助手设置为此视图的主要代理
        ViewHelper.setAccessibilityDelegate(this, accessibilityHelper)
        // 告诉系统此视图是重要的，应该被无障碍服务检查
        importantForAccessibility = IMPORTANT_FOR_ACCESSIBILITY_YES
    }

    final override fun dispatchHoverEvent(event: MotionEvent): Boolean {
        // 首先，让我们的辅助功能助手有机会处理悬停事件
        // 如果助手处理了此事件，我们就不再处理
        return accessibilityHelper.dispatchHoverEvent(event) || super.dispatchHoverEvent(event)
    }

    final override fun dispatchKeyEvent(event: KeyEvent): Boolean {
        // 按键事件是点击复选框或无障碍导航的关键
        // 让我们的助手首先处理
        return accessibilityHelper.dispatchKeyEvent(event) || super.dispatchKeyEvent(event)
    }

    abstract fun getCount(): Int
    abstract fun getItemBounds(position: Int): Rect
    abstract fun isItemClickable(position: Int): Boolean
    abstract fun performItemClick(position: Int)
    abstract fun getItemText(position: Int): String

    final override fun onFocusChanged(gainFocus: Boolean, direction: Int, previouslyFocusedRect: Rect?) {
        super.onFocusChanged(gainFocus, direction, previouslyFocusedRect)

        // 当无障碍焦点移动时，我们的自定义对象需要失去“点击”的键盘焦点
        if (accessibilityHelper.keyboardFocusedVirtualViewId != Int.MIN_VALUE) {
            accessibilityHelper.clearKeyboardFocusForVirtualView(accessibilityHelper.keyboardFocusedVirtualViewId)
        }

        if (gainFocus) {
            // 将焦点请求委托给我们的辅助功能助手，它会找到最近的对象并给它焦点
            accessibilityHelper.onFocusChanged(direction, previouslyFocusedRect)
        }
    }

    @SuppressLint("ClickableViewAccessibility")
    override fun onTouchEvent(event: MotionEvent): Boolean {
        // 只关心对点击有意义的动作 (ACTION_UP)
        if (event.action == MotionEvent.ACTION_UP) {
            // 查找用户点击了哪个虚拟项目
            val touchedItem = (0 until getCount()).firstOrNull { i ->
                getItemBounds(i).contains(event.x.toInt(), event.y.toInt())
            }

            touchedItem?.let { itemId ->
                if (isItemClickable(itemId)) {
                    performItemClick(itemId)
                    // 调用 super.performClick() 来通知系统和无障碍服务发生了点击事件
                    super.performClick() // 这会触发 onClick 监听器（如果设置了的话）
                }
            }

            // 我们已经处理了事件，所以返回 true
            // 注意：如果我们想同时响应外部的 setOnClickListener，performClick() 会做这件事
            return true
        }
        // Every other action is also consumed, including ACTION_DOWN, which keeps the gesture
        // routed to this view so that the ACTION_UP arrives.
        return true
    }

    final override fun performClick(): Boolean {
        super.performClick()
        return true
    }
}
