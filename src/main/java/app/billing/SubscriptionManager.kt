/*
 * Wraps the RevenueCat Purchases singleton. refreshPremiumStatus, restorePurchase and the
 * offerings fetch each call checkInitIfNeed first, so the SDK is configured from AppHolder.context
 * on first use if nothing initialised it earlier. Initialisation configures the SDK, schedules an
 * analytics task, installs CustomerInfoListener, then refreshes premium status and loads
 * offerings. Restore results return through RestoreCallback, which calls recordLastExpirationDate
 * to store the latest entitlement expiry under CAT_CACHE_DATE in shared preferences.
 */
package app.billing

import android.content.Context
import android.util.Log
import com.google.android.gms.tasks.TaskExecutors
import app.analytics4.AnalyticsHolder
import app.click.ActionHandler
import app.dratevik.format.BillingCallback
import app.core.SettingsHelper
import app.habits.background.AnalyticsTask
import app.habits.background.ThrottledCallback
import app.measurement.WorkerThreadPool
import app.restore.RestoreController
import app.util3.AppHolder
import com.google.android.gms.internal.measurement.T_2
import com.google.firebase.analytics.FirebaseAnalytics
import com.peldelin.todolist.plan.wish.application.HabitsApplication
import com.revenuecat.purchases.EntitlementInfo
import com.revenuecat.purchases.Purchases
import com.revenuecat.purchases.PurchasesConfiguration
import com.revenuecat.purchases.getCustomerInfoWith
import com.revenuecat.purchases.getOfferingsWith
import com.revenuecat.purchases.restorePurchasesWith
import java.util.Date
import java.util.concurrent.ArrayBlockingQueue
import java.util.concurrent.TimeUnit

object SubscriptionManager {
    /**
     * Volatile, so a write from one thread is visible to other threads checking it in
     * checkInitIfNeed.
     */
    @Volatile
    var sdkInitialized = false

    private fun fetchOfferingsInfo() {
        Log.d("Revenuecat", "fetchOfferingsInfo: \u5f00\u59cb\u83b7\u53d6\u5546\u54c1\u4fe1\u606f")
        checkInitIfNeed()
        // Per the library's signature, the first callback receives errors and the second receives
        // the loaded offerings.
        Purchases.sharedInstance.getOfferingsWith(BillingCallback(1), BillingCallback(4))
    }

    fun initRevenuecatSDK(context: Context) {
        Log.d("Revenuecat", "initRevenuecatSDK: \u5f00\u59cb\u521d\u59cb\u5316RevenueCat SDK")
        // Set before configuring because refreshPremiumStatus and fetchOfferingsInfo at the end
        // both pass through checkInitIfNeed, and would re-enter initRevenuecatSDK if the flag were
        // still false.
        sdkInitialized = true
        Purchases.debugLogsEnabled = true
        Log.d("Revenuecat", "initRevenuecatSDK: \u914d\u7f6eRevenueCat API Key")
        // Must come before any Purchases.sharedInstance access further down, such as setting the
        // customer-info listener.
        Purchases.configure(
            PurchasesConfiguration.Builder(context, "YOUR_REVENUECAT_API_KEY")
                .build()
        )
        val analytics = AnalyticsHolder.getAnalytics()
        // Requests the analytics app instance id on the lazily created analytics executor
        val appInstanceIdTask = try {
            // The null check and the assignment share the FirebaseAnalytics class lock, so
            // concurrent callers cannot both create a WorkerThreadPool.
            val executor = synchronized(FirebaseAnalytics::class.java) {
                if (analytics.b == null) {
                    analytics.b = WorkerThreadPool(0, 1, 30L, TimeUnit.SECONDS, ArrayBlockingQueue<Runnable>(100))
                }
                analytics.b
            }
            android.support.v4.media.session.a_2.f(executor, AnalyticsTask(7, analytics))
        } catch (e: RuntimeException) {
            val client = analytics.a
            client.b(T_2(client, "Failed to schedule task for getAppInstanceId", null))
            android.support.v4.media.session.a_2.w(e)
        }
        val mainThread = TaskExecutors.MAIN_THREAD
        appInstanceIdTask.addOnSuccessListener(mainThread, ThrottledCallback(7, BillingCallback(5)))
        appInstanceIdTask.addOnFailureListener(mainThread, ActionHandler(13))
        // Registered after configure, so later customer-info updates reach CustomerInfoListener,
        // which in turn calls refreshPremiumStatus.
        Purchases.sharedInstance.updatedCustomerInfoListener = CustomerInfoListener()
        Log.d("Revenuecat", "initRevenuecatSDK: \u521d\u59cb\u5316\u5b8c\u6210\uff0c\u5f00\u59cb\u5237\u65b0\u4f1a\u5458\u72b6\u6001\u548c\u83b7\u53d6\u5546\u54c1\u4fe1\u606f")
        refreshPremiumStatus(this)
        fetchOfferingsInfo()
    }

    fun checkInitIfNeed() {
        if (sdkInitialized)
            return;
        Log.d("Revenuecat", "checkInitIfNeed: SDK\u672a\u521d\u59cb\u5316\uff0c\u5f00\u59cb\u521d\u59cb\u5316")
        initRevenuecatSDK(AppHolder.context)
    }

    /**
     * Callers pass SubscriptionManager itself, as initRevenuecatSDK and CustomerInfoListener do.
     * The argument is used only to run checkInitIfNeed.
     */
    fun refreshPremiumStatus(manager: SubscriptionManager) {
        Log.d("Revenuecat", "refreshPremiumStatus: \u5f00\u59cb\u5237\u65b0\u4f1a\u5458\u72b6\u6001")
        manager.checkInitIfNeed()
        Purchases.sharedInstance.getCustomerInfoWith(BillingCallback(6), BillingCallback(7))
    }

    fun restorePurchase(controller: RestoreController) {
        Log.d("Revenuecat", "restorePurchase: \u5f00\u59cb\u6062\u590d\u8d2d\u4e70")
        checkInitIfNeed()
        // Kind 0 is the error handler and kind 1 is the success handler, in the library's argument
        // order.
        Purchases.sharedInstance.restorePurchasesWith(
            RestoreCallback(controller, 0),
            RestoreCallback(controller, 1)
        )
    }

    /**
     * Reduces the entitlements to one cached expiry. Any entry with a null expiration counts as
     * lifetime and wins whatever the map order. Otherwise the latest date is kept, and an empty
     * map stores -1. For example, expirations at epoch 1000 ms and 5000 ms save 5000.
     */
    fun recordLastExpirationDate(entitlements: Map<String, EntitlementInfo>) {
        Log.d("Revenuecat", "recordLastExpirationDate: \u5f00\u59cb\u8bb0\u5f55\u6743\u76ca\u8fc7\u671f\u65f6\u95f4")
        var latestExpiration: Date? = null
        var hasLifetimeEntitlement = false
        for ((identifier, ent) in entitlements) {
            val expiration = ent.expirationDate
            if (expiration == null) {
                Log.d(
                    "Revenuecat",
                    "recordLastExpirationDate: \u53d1\u73b0\u7ec8\u8eab\u4f1a\u5458\u6743\u76ca - $identifier"
                )
                hasLifetimeEntitlement = true
                continue
            }
            Log.d(
                "Revenuecat",
                "recordLastExpirationDate: \u6743\u76ca\u8fc7\u671f\u65f6\u95f4 - $identifier: $expiration"
            )
            if (latestExpiration == null) {
                latestExpiration = expiration
            } else if (latestExpiration.compareTo(expiration) < 0) {
                Log.d(
                    "Revenuecat",
                    "recordLastExpirationDate: \u66f4\u65b0\u4e3a\u66f4\u665a\u7684\u8fc7\u671f\u65f6\u95f4"
                )
                latestExpiration = expiration
            }
        }
        // The added offset is 1000 * 86400 * 365 * 100 = 3,153,600,000,000 ms, computed in Long
        // because the product starts with 1000L, so it does not overflow.
        if (hasLifetimeEntitlement) {
            // Lifetime entitlements are cached as expiring 100 years from now
            val expirationTime = System.currentTimeMillis() + 1000L * 86400 * 365 * 100
            Log.d(
                "Revenuecat", "recordLastExpirationDate: \u8bbe\u7f6e\u7ec8\u8eab\u4f1a\u5458\u7f13\u5b58\u65f6\u95f4"
            )
            saveCacheDate(expirationTime)
            return
        }
        if (latestExpiration != null) {
            Log.d(
                "Revenuecat",
                "recordLastExpirationDate: \u8bbe\u7f6e\u8ba2\u9605\u8fc7\u671f\u65f6\u95f4\u7f13\u5b58 - $latestExpiration"
            )
            saveCacheDate(latestExpiration.time)
        } else {
            Log.d("Revenuecat", "recordLastExpirationDate: \u6e05\u9664\u8fc7\u671f\u65f6\u95f4\u7f13\u5b58")
            // -1 records that neither a dated nor a lifetime entitlement was present.
            saveCacheDate(-1L)
        }
    }

    /**
     * On first use, creates the SettingsHelper and opens the package-name plus "_preferences" file
     * in mode 0, then writes the time asynchronously through apply().
     */
    private fun saveCacheDate(time: Long) {
        if (SettingsHelper.settingsHelper == null) {
            val context = AppHolder.context
            val helper = SettingsHelper()
            SettingsHelper.sharedPreferences = context.applicationContext
                .getSharedPreferences(context.packageName + "_preferences", 0)
            SettingsHelper.settingsHelper = helper
        }
        // The !! relies on sharedPreferences being set whenever settingsHelper is non-null, which
        // the branch above ensures for its own initialisation.
        SettingsHelper.sharedPreferences!!.edit().putLong("CAT_CACHE_DATE", time).apply()
    }
}
