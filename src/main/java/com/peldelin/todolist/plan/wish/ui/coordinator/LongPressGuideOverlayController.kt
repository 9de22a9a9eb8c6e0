/*
 * Keeps at most one guide view over the host activity's decor view and reuses it across steps
 * while it stays attached to the same activity. Otherwise it tears the old view down and builds a
 * new one. show pushes each step's rect, texts, flags and callbacks into the view, and dismiss
 * detaches the view and forgets the host.
 */
package com.peldelin.todolist.plan.wish.ui.coordinator

import android.graphics.Rect
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.FragmentActivity
import java.lang.ref.WeakReference

/**
 * 长按引导视图的控制器
 */
class LongPressGuideOverlayController {

    private var hostRef: WeakReference<FragmentActivity>? = null

    private var overlayView: LongPressGuideOverlayView? = null

    fun show(
        activity: FragmentActivity,
        targetRect: Rect,
        title: String,
        message: String,
        touchLocked: Boolean,
        keepGuideBelow: Boolean,
        onShow: () -> Unit,
        onConfirm: () -> Unit,
        onFailure: () -> Unit
    ) {
        val existingActivity = hostRef?.get()
        // Reuse needs the same activity instance and a view that still has a parent; in every
        // other case the old view is removed first.
        val isAttached = (existingActivity === activity) && (overlayView?.parent != null)

        if (!isAttached) {
            dismiss()
            val newOverlay = LongPressGuideOverlayView(activity)
            val decor = activity.window?.decorView as? ViewGroup
            // The view is added at full width and height over the window's whole decor view.
            decor?.addView(newOverlay, ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT))
            overlayView = newOverlay
            hostRef = WeakReference(activity)
        }
        val guideView = overlayView!!

        try {
            // Cancels a long press scheduled by the previous step before the new step's state is
            // applied.
            guideView.pendingLongPress?.let { guideView.mainHandler.removeCallbacks(it) }
            guideView.pendingLongPress = null
            guideView.isClickable = true
            // A tap confirms only on a touch-locked step; otherwise the listener is cleared.
            guideView.setOnClickListener(if (touchLocked) View.OnClickListener { onConfirm() } else null)
            // 显示提示卡片
            guideView.guideCard.visibility = View.VISIBLE
            // 更新状态（即使是复用也需要更新）
            guideView.keepGuideBelow = keepGuideBelow
            guideView.touchLocked = touchLocked
            guideView.onConfirm = onConfirm
            guideView.onShow = onShow
            guideView.onFailure = onFailure
            // 设置当前需要引导的视图的位置
            guideView.targetRect.set(targetRect)
            guideView.spotlightEnabled = true
            // 设置提示卡片文本内容
            guideView.titleView.text = title
            guideView.descriptionView.text = message
            // 根据是否锁定触摸停止或播放 Lottie 动画
            val lv = guideView.lottieView
            // The animation is hidden on locked steps and played otherwise. If it fails it is
            // hidden, and the rest of the step is still applied.
            if (lv != null) {
                try {
                    if (touchLocked) {
                        lv.cancelAnimation()
                        lv.visibility = View.GONE
                    } else {
                        lv.visibility = View.VISIBLE
                        guideView.updateAnimationLayout()
                        lv.playAnimation()
                    }
                } catch (t: Throwable) {
                    lv.visibility = View.GONE
                }
            }
            // 更新提示卡片位置并重绘
            guideView.updateCardPosition()
            guideView.invalidate()
        } catch (t: Throwable) {
            // Any setup error goes to onFailure, which the coordinator uses to step back or
            // dismiss.
            onFailure()
        }
    }

    /**
     * Also works with no view attached, when it only clears both fields, so show calls it before
     * building a new view.
     */
    fun dismiss() {
        overlayView?.let { (it.parent as? ViewGroup)?.removeView(it) }
        overlayView = null
        hostRef = null
    }
}
