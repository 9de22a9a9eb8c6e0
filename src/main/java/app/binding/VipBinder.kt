package app.binding

import android.view.View
import android.widget.ProgressBar
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.viewbinding.ViewBinding
import com.lp.common.core.view.WaitingProgressView
import com.peldelin.todolist.plan.wish.ui.widget.CircleIconButton

/**
 * The views of activity_vip that VipActivity and its handlers use, found and checked in
 * VipActivity.onCreate.
 */
class VipBinder(
    private val rootView: ConstraintLayout,
    val durationTipView: TextView,
    val featureTip: TextView,
    val headerView: ConstraintLayout,
    val closeButton: CircleIconButton,
    val legalContainer: ConstraintLayout,
    val legalView: ConstraintLayout,
    val placeholderView: WaitingProgressView,
    val priceView: TextView,
    val tvPurchase: TextView,
    val tvRestorePurchase: TextView,
    val tvSubscribe: TextView,
    val tvSubscribeError: TextView,
    val progressView: ProgressBar,
    val upgradeView: TextView,
) : ViewBinding {
    override fun getRoot(): ConstraintLayout = rootView

    val contentView: View
        get() = rootView

    /** The price text and the spinner shown until the price is known. */
    val tvCostNum: TextView
        get() = priceView
    val tvMoneyProgressBar: ProgressBar
        get() = progressView

    /** The waiting view shown while a purchase runs. */
    val loadingView: WaitingProgressView
        get() = placeholderView

    /** Shown once the products are loaded (updateContentState), in place of the spinners. */
    val dataView: View
        get() = priceView
    val resultView: View
        get() = upgradeView
    val spinnerView: View
        get() = progressView
}
