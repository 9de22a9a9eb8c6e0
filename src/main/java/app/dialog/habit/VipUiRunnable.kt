/*
 * UI work posted for the VIP screen: kind 0 hides the loading view, and any other kind shows a
 * warning toast and calls the activity's onPurchaseFailed. Both skip the work when the activity is
 * already finishing.
 */
package app.dialog.habit

import androidx.core.view.isVisible
import app.helpers.AppUtils
import app.toast.ToastHelper
import com.peldelin.todolist.plan.wish.ui.activity.VipActivity

/**
 * VipActivity 页面 UI 更新及 Toast 提示的 Runnable 类
 */
class VipUiRunnable(
    private val activity: VipActivity,
    private val kind: Int,
) : Runnable {
    override fun run() {
        when (kind) {
            0 -> {
                if (!activity.isFinishing) {
                    try {
                        // Exceptions from touching the binding are swallowed, so a late call does
                        // not crash here.
                        activity.binder.loadingView.isVisible = false
                    } catch (e: Exception) {}
                }
            }
            else -> {
                if (!activity.isFinishing) {
                    ToastHelper.showWarnWithFlag(AppUtils.getAppString(2132018338), false)
                    activity.onPurchaseFailed()
                }
            }
        }
    }
}
