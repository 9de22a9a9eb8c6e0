/*
 * Handles both outcomes of a RevenueCat purchase in one Function2, with kind choosing the role.
 * Kind 0 reads the arguments as a nullable StoreTransaction and a CustomerInfo. Any other kind
 * reads them as a PurchasesError and a cancel flag. A success with active entitlements marks the
 * user VIP when BillingState.instance exists and posts a UI update to the VipActivity behind the
 * controller. A success without entitlements, or a non-cancel error, goes to
 * controller.onPurchaseFailed.
 */
package app.billing

import android.util.Log
import app.core.VipStatusManager
import app.dialog.habit.VipUiRunnable
import app.handler.DispatchHandler
import app.library.version.DelegatingHandler
import billing.BillingState
import com.peldelin.todolist.plan.wish.ui.activity.VipActivity
import com.revenuecat.purchases.CustomerInfo
import com.revenuecat.purchases.PurchasesError
import com.revenuecat.purchases.models.StoreTransaction

/**
 * Build one instance per kind and pass each to the matching callback slot, because the casts below
 * throw if the argument types do not fit the kind.
 */
class PurchaseCallback(
    private val controller: DispatchHandler,
    private val kind: Int) : Function2<Any?, Any?, Unit> {
    override fun invoke(p1: Any?, p2: Any?) {
        when (kind) {
            0 -> {
                val storeTransaction = p1 as StoreTransaction?
                val customerInfo = p2 as CustomerInfo
                Log.d(
                    "Revenuecat",
                    "purchase: \u8d2d\u4e70\u6210\u529f - transactionId=${storeTransaction?.orderId}, active entitlements count=${customerInfo.entitlements.active.size}"
                )
                // A completed transaction with no active entitlement counts as a failure, so
                // nothing is marked VIP and nothing is posted to the UI.
                if (customerInfo.entitlements.active.isNullOrEmpty()) {
                    Log.w(
                        "Revenuecat",
                        "purchase: \u8d2d\u4e70\u6210\u529f\u4f46\u6ca1\u6709\u6fc0\u6d3b\u6743\u76ca"
                    )
                    controller.onPurchaseFailed("\u8d2d\u4e70\u6210\u529f\u4f46\u6743\u76ca\u672a\u6fc0\u6d3b")
                    return
                }
                Log.d(
                    "Revenuecat",
                    "purchase: \u6743\u76ca\u6fc0\u6d3b\u6210\u529f\uff0c\u8bbe\u7f6e\u7528\u6237\u4e3aVIP"
                )
                customerInfo.entitlements.active.forEach { (identifier, info) ->
                    Log.d(
                        "Revenuecat",
                        "purchase: \u6fc0\u6d3b\u7684\u6743\u76ca - $identifier, productId=${info.productIdentifier}"
                    )
                }
                if (BillingState.instance != null) {
                    VipStatusManager.markAsVip()
                }
                val orderId = storeTransaction?.orderId.orEmpty()
                Log.d("Revenuecat", "GoogleHandle.onPurchase: \u8d2d\u4e70\u6210\u529f - orderInfo: $orderId")
                if (BillingState.instance != null) {
                    VipStatusManager.markAsVip()
                }
                // Requires controller.listener to be a DelegatingHandler whose target is a
                // VipActivity, or these casts throw ClassCastException. No UI update is posted
                // while the activity's handler is null.
                val delegatingHandler = controller.listener as DelegatingHandler
                Log.d("Revenuecat", "VipActivity: \u7528\u6237\u5df2\u662f\u4f1a\u5458")
                val vipActivity = delegatingHandler.target as VipActivity
                val handler = vipActivity.handler
                if (handler != null) {
                    handler.post(VipUiRunnable(vipActivity, 1))
                }
            }

            else -> {
                val purchasesError = p1 as PurchasesError
                val userCancelled = p2 as Boolean
                // A cancellation is only logged, so the controller hears about an error only when
                // the user did not cancel.
                if (userCancelled) {
                    Log.d("Revenuecat", "purchase: \u7528\u6237\u53d6\u6d88\u8d2d\u4e70")
                    Log.d("Revenuecat", "GoogleHandle.onPurchase: \u7528\u6237\u53d6\u6d88\u8d2d\u4e70")
                } else {
                    Log.e(
                        "Revenuecat",
                        "purchase: \u8d2d\u4e70\u5931\u8d25 - ${purchasesError.message}, code=${purchasesError.code}"
                    )
                    controller.onPurchaseFailed(purchasesError.message)
                }
            }
        }
    }
}
