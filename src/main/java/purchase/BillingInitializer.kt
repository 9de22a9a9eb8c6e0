package purchase

import android.content.Context
import android.util.Log
import app.billing.SubscriptionManager
import billing.BillingState
import com.peldelin.todolist.plan.wish.application.HabitsApplication
import com.revenuecat.purchases.Purchases

/** Configures the billing SDK at start (SubscriptionManager) and records it in BillingState. */
object BillingInitializer {
    @JvmStatic
    fun initialize(context: Context) {
        try {
            SubscriptionManager.initRevenuecatSDK(context.applicationContext as HabitsApplication)
            val purchases = Purchases.sharedInstance
            BillingState.purchaseUpdateListener?.let { purchases.updatedCustomerInfoListener = it }
            BillingState.current = purchases
        } catch (e: Exception) {
            // Without a billing service the app runs unpaid; BillingState.current stays null.
            Log.w("Revenuecat", "billing init failed", e)
        }
    }
}
