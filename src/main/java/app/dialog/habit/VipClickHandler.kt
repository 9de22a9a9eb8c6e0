/*
 * Click handler for the VIP screen, chosen by kind. Kinds 0 and 1 close the activity, kind 2
 * starts a RevenueCat purchase of the current product, and any other kind restores earlier
 * purchases. Purchase and restore do nothing without a network connection. Their results come back
 * through handler objects built around the activity, not through the return value.
 */
package app.dialog.habit

import android.util.Log
import android.widget.TextView
import androidx.core.view.isVisible
import app.billing.PurchaseCallback
import app.billing.SubscriptionManager
import app.handler.DispatchHandler
import app.habits.dao.UiUtils
import app.library.version.DelegatingHandler
import app.habits.dao.MultiCallback
import store.ProductRepository
import app.functions.Action
import com.peldelin.todolist.plan.wish.ui.activity.VipActivity
import com.peldelin.todolist.plan.wish.ui.widget.CircleIconButton
import com.lp.diff.common.data.ProductInfo
import com.revenuecat.purchases.PurchaseParams
import com.revenuecat.purchases.Purchases
import com.revenuecat.purchases.purchaseWith

/**
 * VipActivity 的 Handler 工厂
 */
class VipClickHandler(
    private val activity: VipActivity,
    private val kind: Int
) : Action {
    override fun invoke(p1: Any?): Any {
        val subscriptionManager = SubscriptionManager

        when (kind) {
            0 -> {
                val x = p1 as CircleIconButton
                activity.finish()
                return Unit
            }
            1 -> {
                val button = p1 as CircleIconButton
                activity.finish()
                return Unit
            }
            2 -> {
                val button = p1 as TextView
                Log.d("Revenuecat", "VipActivity: 用户点击购买按钮")
                
                // When there is no network connection, the click does nothing.
                if (activity.isNetworkConnected()) {
                    UiUtils.getGoogleHandle()
                    val delegatingHandler = DelegatingHandler(18, activity)
                    
                    Log.d("Revenuecat", "GoogleHandle.onPurchase: 开始购买流程")
                    
                    // The product is read once from the repository's current value; if it is not
                    // loaded yet, only an error is logged and no request is sent.
                    val productInfo = ProductRepository.instance.productInfo.value
                    if (productInfo != null) {
                        Log.d("Revenuecat", "GoogleHandle.onPurchase: 获取到商品信息 - ${productInfo.identifier}, 价格: ${productInfo.formatPrice}")
                        
                        val dispatchHandler = DispatchHandler(8, delegatingHandler)
                        Log.d("Revenuecat", "purchase: 开始购买流程 - productId=${productInfo.identifier}, price=${productInfo.formatPrice}")
                        
                        // Called before the Purchases shared instance is used below.
                        subscriptionManager.checkInitIfNeed()
                        
                        val sdkBean = productInfo.productSDKBean
                        // productSDKBean must hold a RevenueCat Package; any other type makes this
                        // cast throw.
                        val pkg = sdkBean as com.revenuecat.purchases.Package
                        Log.d("Revenuecat", "purchase: 构建购买参数 - packageId=${pkg.identifier}")
                        
                        val purchaseParams = PurchaseParams.Builder(activity, pkg).build()
                        // Both outcomes go to the same DispatchHandler, and the index 1 or 0
                        // distinguishes the error callback from the success callback.
                        val errorCallback = PurchaseCallback(dispatchHandler, 1)
                        val successCallback = PurchaseCallback(dispatchHandler, 0)
                        
                        // The RevenueCat purchaseWith extension takes the error callback before
                        // the success callback, matching the order here.
                        Purchases.sharedInstance.purchaseWith(purchaseParams, errorCallback, successCallback)
                    } else {
                        Log.e("Revenuecat", "GoogleHandle.onPurchase: 未获取到商品信息")
                    }
                }
                return Unit
            }
            else -> {
                val button = p1 as TextView
                Log.d("Revenuecat", "VipActivity: 用户点击恢复购买按钮")
                
                if (activity.isNetworkConnected()) {
                    // The loading view is shown before the restore starts; VipUiRunnable kind 0 is
                    // the code that hides it again.
                    activity.binder.loadingView.isVisible = true
                    
                    UiUtils.getGoogleHandle()
                    val multiCallback = MultiCallback(17, activity)
                    
                    Log.d("Revenuecat", "GoogleHandle.reActiveVIP: 开始恢复购买流程")
                    
                    // The restore result goes through DelegatingHandler into MultiCallback, which
                    // holds the activity.
                    val delegatingHandler = DelegatingHandler(12, multiCallback)
                    subscriptionManager.restorePurchase(delegatingHandler)
                }
                return Unit
            }
        }
    }
}
