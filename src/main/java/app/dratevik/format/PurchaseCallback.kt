/*
 * Routes one-argument callbacks by an integer kind fixed at construction. The kinds cover the
 * RevenueCat purchase flow (offerings, customer info, and sync and restore errors), the Firebase
 * instance ID hand-off, update dialog setup, backup result toasts, clipboard and web links, and
 * small formatters. Kinds 7, 3 and 2 form a chain. When customer info shows no active entitlement
 * but the local database marks the user as VIP, kind 7 starts syncPurchasesWith with kinds 2 and 3
 * as handlers, and both fall back to restorePurchase when the sync does not bring VIP back. Most
 * branches act by side effect and return Unit, while kinds 16, 17, 18 and 22 return a value.
 */
package app.dratevik.format

import android.content.ClipData
import android.content.ClipboardManager
import android.content.Context
import android.content.Intent
import android.content.res.ColorStateList
import android.util.Log
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import android.widget.Toast
import androidx.activity.OnBackPressedCallback
import app.backup.BackupHelper
import app.billing.SubscriptionManager
import app.privivik.CoinIcons
import app.core.SettingsHelper
import app.core.VipRestoreHandler
import app.core.VipStatusManager
import app.helpers.AppUtils
import app.purchase.AnnualPurchase
import app.purchase.LifetimePurchase
import app.purchase.MonthlyPurchase
import app.purchase.OtherPurchase
import app.toast.ToastHelper
import app.ui.ObservableCallback3
import app.util3.AppHolder
import billing.BillingState
import store.ProductRepository
import com.bumptech.glide.d_2
import com.dylanc.longan.topActivity
import com.peldelin.todolist.plan.wish.R
import com.peldelin.todolist.plan.wish.data.database.HabitsDataBase
import com.peldelin.todolist.plan.wish.data.entity.CoinTypeEntity
import com.peldelin.todolist.plan.wish.ui.dialog.DelayTaskDialogActivity
import com.lp.common.uimodule.web.SimpleWebActivity
import com.lp.diff.common.data.ProductInfo
import com.revenuecat.purchases.CustomerInfo
import com.revenuecat.purchases.Offerings
import com.revenuecat.purchases.PackageType
import com.revenuecat.purchases.Purchases
import com.revenuecat.purchases.PurchasesError
import com.revenuecat.purchases.PurchasesErrorCode
import com.revenuecat.purchases.syncPurchasesWith
import per.goweii.layer.dialog.DialogLayer

private const val TAG_REVENUECAT = "Revenuecat"

/**
 * 按 kind 分发的单参数回调
 */
class PurchaseCallback(kid: Int) : (Any?) -> Any? {

    /**
     * Picks the branch in invoke and never changes for the life of the instance.
     */
    @JvmField
    val kind = kid

    /**
     * Returns Unit for every kind except 16, 17, 18 and 22, which return their own value.
     */
    override fun invoke(p1: Any?): Any? {

        when (kind) {
            0 -> {


                p1 as Boolean
            }
            1 -> {
                // Failure handler for fetching offerings. It logs the code and underlying message,
                // then posts the message to offeringsError, which may be called from any thread.
                p1 as PurchasesError
                Log.e(TAG_REVENUECAT, "fetchOfferingsInfo: 获取商品信息失败 - ${p1.message}, " +
                        "code=${p1.code}")
                Log.e(TAG_REVENUECAT, "fetchOfferingsInfo: 错误详情 - " +
                        "underlyingErrorMessage=${p1.underlyingErrorMessage}")

                // 检查常见错误类型
                when (p1.code) {
                    // Only store problems get a checklist in the log; every other code is logged
                    // once as an error.
                    PurchasesErrorCode.StoreProblemError -> {
                        Log.w(TAG_REVENUECAT, "fetchOfferingsInfo: Google Play商店问题，建议检查:")
                        Log.w(TAG_REVENUECAT, "1. Google Play Store是否正确登录")
                        Log.w(TAG_REVENUECAT, "2. RevenueCat后台包名是否与app包名一致: com.peldelin.todolist.plan.wish")
                        Log.w(TAG_REVENUECAT, "3. Google Play Console中商品状态是否为Active")
                        Log.w(TAG_REVENUECAT, "4. Google Play Developer API配置是否正确")
                    }
                    else -> Log.e(TAG_REVENUECAT, "fetchOfferingsInfo: 其他类型错误 - ${p1.code}")
                }
                // The VIP page shows its offline state instead of waiting for a price.
                ProductRepository.instance.offeringsError.postValue(p1.message)
            }
            2 -> {
                // Failure handler for the syncPurchasesWith call started by kind 7. A failed sync
                // goes straight to restorePurchase, without retrying the sync.
                p1 as PurchasesError
                Log.e(TAG_REVENUECAT, "performSyncPurchases: 同步购买失败 - ${p1.message}")
                Log.d(
                    TAG_REVENUECAT,
                    "performSyncPurchases: 第一步失败，尝试第二步 - restorePurchases"
                )
                Log.d(
                    TAG_REVENUECAT,
                    "performRestorePurchases: 第二步 - 使用restorePurchases进行恢复"
                )
                // VipRestoreHandler receives the restore outcome; this branch does not set VIP
                // state itself.
                SubscriptionManager.restorePurchase(VipRestoreHandler())
            }
            3 -> {
                // Success handler for the sync started by kind 7.
                p1 as CustomerInfo

                // Any active entitlement counts as subscribed; the entitlement identifiers are not
                // checked.
                val isNowSubscribedInRevenueCat = !p1.entitlements.active.isEmpty()
                Log.d(
                    TAG_REVENUECAT,
                    "performSyncPurchases: 同步购买完成 - isNowSubscribedInRevenueCat=$isNowSubscribedInRevenueCat"
                )

                val subscriptionManager = SubscriptionManager
                // When the sync brought back an entitlement, its expiration is recorded and VIP is
                // marked, but only if BillingState.instance exists.
                if (isNowSubscribedInRevenueCat) {
                    Log.d(TAG_REVENUECAT, "performSyncPurchases: 第一步成功！syncPurchases恢复了VIP状态")
                    p1.entitlements.active.forEach { (identifier, entitlementInfo) ->
                        Log.d(
                            TAG_REVENUECAT,
                            "performSyncPurchases: 同步后的权益 - identifier=$identifier, " +
                                    "productId=${entitlementInfo.productIdentifier}, expirationDate=${entitlementInfo.expirationDate}")
                    }
                    // 保存到缓存
                    SubscriptionManager.recordLastExpirationDate(p1.entitlements.active)

                    // 确保本地状态也是VIP
                    if (BillingState.instance != null) {
                        VipStatusManager.markAsVip()
                    }
                } else {
                    Log.w(
                        TAG_REVENUECAT,
                        "performSyncPurchases: 第一步未能恢复VIP，尝试第二步 - restorePurchases"
                    )
                    // 第二步：使用restorePurchases
                    Log.d(
                        TAG_REVENUECAT,
                        "performRestorePurchases: 第二步 - 使用restorePurchases进行恢复"
                    )
                    // The sync succeeded but left no active entitlement, so this takes the same
                    // restore step as kind 2.
                    subscriptionManager.restorePurchase(VipRestoreHandler())
                }
            }
            4 -> {
                // Success handler for fetching offerings; only the current offering is used.
                p1 as Offerings
                val current = p1.current

                Log.d(
                    TAG_REVENUECAT,
                    "fetchOfferingsInfo: 成功获取商品信息 - current offering存在: ${current != null}"
                )

                // A null current offering takes the run branch below. An empty package list still
                // enters here, finds no lifetime package and still triggers the discount query.
                current?.availablePackages?.let { packages ->
                    Log.d(TAG_REVENUECAT, "fetchOfferingsInfo: 当前套餐包数量=${packages.size}")
                    packages.forEach { pkg ->
                        Log.d(
                            TAG_REVENUECAT,
                            "fetchOfferingsInfo: 套餐包 - identifier=${pkg.identifier}, " +
                                    "type=${pkg.packageType}, productId=${pkg.product.id}, price=${pkg.product.price.formatted}"
                        )
                    }

                    // 收集商品信息
                    val productInfoList = packages.map { pkg ->
                        val purchaseType = when (pkg.packageType) {
                            // Only monthly, annual and lifetime packages get a title and
                            // description. All other package types map to OtherPurchase, with
                            // empty strings for both.
                            PackageType.MONTHLY -> MonthlyPurchase()
                            PackageType.ANNUAL -> AnnualPurchase()
                            PackageType.LIFETIME -> LifetimePurchase()
                            PackageType.UNKNOWN, PackageType.CUSTOM, PackageType.WEEKLY,
                            PackageType.TWO_MONTH, PackageType.THREE_MONTH, PackageType.SIX_MONTH
                                -> OtherPurchase()
                        }
                        val isLifetimeVip = purchaseType is LifetimePurchase
                        Log.d(TAG_REVENUECAT, "purchaseType:${isLifetimeVip}")
                        // For example, an ANNUAL package priced "$29.99" becomes a ProductInfo
                        // keyed by the package identifier, with the yearly title and description,
                        // formatPrice "$29.99" and the package itself attached.
                        ProductInfo(
                            key = pkg.identifier,
                            mainTitle = if (isLifetimeVip) AppUtils.getAppString(R.string.lifetime_member) else if (purchaseType is AnnualPurchase) AppUtils.getAppString(
                                R.string.yearly_vip_member
                            ) else if (purchaseType is MonthlyPurchase) AppUtils.getAppString(R.string.monthly_vip_member) else "",
                            subscribeDescription = if (isLifetimeVip) AppUtils.getAppString(R.string.one_time_payment_and_use_all_advanced_functions_permanently) else if (purchaseType is AnnualPurchase) AppUtils.getAppString(
                                R.string.get_advanced_features_for_one_year
                            ) else if (purchaseType is MonthlyPurchase) AppUtils.getAppString(R.string.get_advanced_features_for_one_month) else "",
                            formatPrice = pkg.product.price.formatted,
                            purchaseType = purchaseType,
                            nativePackage = pkg
                        )
                    }

                    // 查找终身会员套餐并设置为当前商品信息
                    val customizedProductInfo = productInfoList.find { it.purchaseType is LifetimePurchase }
                    // Only the first lifetime package found becomes the current product; the
                    // monthly and annual entries are built but not stored here.
                    if (customizedProductInfo != null) {
                        Log.d(
                            TAG_REVENUECAT,
                            "fetchOfferingsInfo: 找到终身会员套餐，设置为当前商品信息 - price=${customizedProductInfo.formatPrice}"
                        )
                        ProductRepository.instance.billingState.setCurrentProduct(customizedProductInfo)
                    } else {
                        Log.w(
                            TAG_REVENUECAT,
                            "fetchOfferingsInfo: 未找到终身会员套餐"
                        )
                    }
                    // The products are known: the server's discount on them goes to the main screen.
                    uicallbacks.UiCallbacks.shared.queryDiscount()
                } ?: run {
                    // With no packages there is no current product and no discount query.
                    Log.w(TAG_REVENUECAT, "fetchOfferingsInfo: 当前offering没有可用套餐包")
                }
            }
            5 -> {
                // Hands the Firebase App Instance ID to RevenueCat; a null or empty ID is only
                // logged.
                p1 as String?
                if (!p1.isNullOrEmpty()) {
                    // 将Firebase App Instance ID设置给RevenueCat
                    Purchases.sharedInstance.setFirebaseAppInstanceID(p1)
                    Log.d(
                        TAG_REVENUECAT,
                        "syncFirebaseAppInstanceId: Firebase App Instance ID synced to RevenueCat"
                    )
                } else {
                    Log.w(TAG_REVENUECAT, "syncFirebaseAppInstanceId: Firebase App Instance ID is empty")
                }
            }
            6 -> {
                // Failure handler for fetching customer info. It falls back on a cached expiration
                // time to decide whether to keep VIP.
                p1 as PurchasesError
                Log.e(TAG_REVENUECAT, "refreshPremiumStatus: 获取客户信息失败 - ${p1.message}")
                // 网络获取失败：检查本地缓存是否有效
                if (SettingsHelper.settingsHelper == null) {
                    // Sets up SettingsHelper on first use so the preferences read below has an
                    // instance. The file name is the package name plus "_preferences", opened in
                    // private mode (0).
                    val context = AppHolder.context
                    val helper = SettingsHelper()
                    SettingsHelper.sharedPreferences = context.applicationContext
                        .getSharedPreferences(context.packageName + "_preferences", 0)
                    SettingsHelper.settingsHelper = helper
                }
                // A missing key yields -1, which is never later than the current time, so no cache
                // means no VIP. For example, a cached 1_700_000_000_000 against a current
                // 1_699_999_000_000 is still valid, while any cached value at or below the current
                // time counts as expired.
                val cachedExpiration = SettingsHelper.sharedPreferences!!.getLong("CAT_CACHE_DATE", -1L)
                val currentTime = System.currentTimeMillis()
                val isNotExpired = cachedExpiration > currentTime
                Log.d(
                    TAG_REVENUECAT,
                    "isStillNotExpiration: 检查本地缓存有效性 - cachedExpiration=$cachedExpiration, " +
                            "currentTime=$currentTime, isValid=$isNotExpired"
                )
                if (isNotExpired) {
                    // 如果本地缓存有效，保持用户的 VIP 状态
                    Log.d(TAG_REVENUECAT, "refreshPremiumStatus: 网络获取失败，但本地缓存显示仍在有效期内")
                    if (BillingState.instance != null) {
                        VipStatusManager.markAsVip()
                    }
                } else {
                    // This branch leaves the VIP state as it was.
                    Log.d(TAG_REVENUECAT, "refreshPremiumStatus: 网络获取失败，本地缓存也已过期")
                    // 本地也没有有效的购买记录，保持 VIP 状态为 false（不主动标记为 VIP）
                }
            }
            7 -> {


                // Success handler for fetching customer info.
                p1 as CustomerInfo
                // Any active entitlement means premium, whatever its identifier.
                val isPremium = !p1.entitlements.active.isEmpty()
                Log.d(
                    TAG_REVENUECAT,
                    "refreshPremiumStatus: 成功获取客户信息 - isPremium=$isPremium, " +
                            "active entitlements count=${p1.entitlements.active.size}"
                )
                p1.entitlements.active.forEach { (identifier, entitlementInfo) ->
                    Log.d(
                        TAG_REVENUECAT,
                        "refreshPremiumStatus: 激活权益 - identifier=$identifier, " +
                                "productId=${entitlementInfo.productIdentifier}, expirationDate=${entitlementInfo.expirationDate}"
                    )
                }

                // 保存到缓存
                SubscriptionManager.recordLastExpirationDate(p1.entitlements.active)

                // The expiration is recorded before this check, so it is recorded even when no
                // entitlement is active.
                if (isPremium) {
                    Log.d(TAG_REVENUECAT, "refreshPremiumStatus: 用户是会员，设置VIP状态")
                    if (BillingState.instance != null) {
                        VipStatusManager.markAsVip()
                    }
                } else {
                    Log.d(TAG_REVENUECAT, "refreshPremiumStatus: RevenueCat显示用户不是会员，检查是否需要自动迁移")

                    // 自动迁移逻辑
                    Log.d(TAG_REVENUECAT, "checkAndPerformAutoMigration: 开始检查是否需要自动迁移")

                    // 旧系统中第一条用户记录的类型为 "V" 即视为 VIP
                    val isSubscribedInOldSystem = if (BillingState.instance != null) {
                        // The old database is queried only when BillingState.instance exists. Any
                        // exception thrown while reading it counts as not VIP.
                        try {
                            // Only the first row returned is checked, and an empty table counts as
                            // not VIP.
                            val users = HabitsDataBase.getInstance().googleUserDao().getAllUsers()
                            users.isNotEmpty() && users[0].userType == "V"
                        } catch (e: Exception) {
                            // 捕获任何潜在的运行时异常
                            false
                        }
                    } else {
                        false
                    }
                    Log.d(
                        TAG_REVENUECAT,
                        "checkAndPerformAutoMigration: 旧系统VIP状态检查结果 - isSubscribedInOldSystem=$isSubscribedInOldSystem"
                    )

                    if (isSubscribedInOldSystem) {
                        Log.d(
                            TAG_REVENUECAT,
                            "checkAndPerformAutoMigration: 旧系统显示用户是VIP，但RevenueCat显示不是，开始双重恢复策略"
                        )

                        // 实现双重恢复策略
                        Log.d(TAG_REVENUECAT, "performSyncPurchases: 第一步 - 使用syncPurchases进行同步")
                        // Kind 2 handles a sync failure and kind 3 handles the result. Both end in
                        // restorePurchase when VIP is not restored.
                        Purchases.sharedInstance.syncPurchasesWith(
                            PurchaseCallback(2) as (PurchasesError) -> Unit,
                            PurchaseCallback(3) as (CustomerInfo) -> Unit
                        )
                    } else {
                        Log.d(TAG_REVENUECAT, "checkAndPerformAutoMigration: 旧系统也显示用户不是VIP，无需迁移")
                    }
                }
            }
            8 -> {

                p1 as DialogLayer

            }
            9 -> {

                p1 as DialogLayer

            }
            10 -> {


                p1 as Boolean
            }
            11 -> {

                p1 as TextView
                val context = AppHolder.context
                // Copies the fixed record number as plain text and confirms it with a long toast.
                val clipboardManager = context.getSystemService("clipboard") as ClipboardManager
                clipboardManager.setPrimaryClip(ClipData.newPlainText("Text", "鲁ICP备2021047221号-4A"))
                Toast.makeText(AppHolder.context, "备案号已复制到剪贴板", Toast.LENGTH_LONG).show()
            }
            12 -> {

                p1 as TextView

                // Opens the filing lookup page in SimpleWebActivity, passing its address under the
                // "URL" key.
                val pairs = arrayOf<Pair<String, Any?>>("URL" to "https://beian.miit.gov.cn/")
                // topActivity supplies an activity context, so startActivity needs no new-task
                // flag, but an activity must be in front.
                val context: Context = topActivity
                val bundle = d_2.f(*pairs)
                val intent = Intent(context, SimpleWebActivity::class.java).putExtras(bundle)
                context.startActivity(intent)

            }
            13 -> {


                p1 as OnBackPressedCallback
                DelayTaskDialogActivity.pendingDelayBeans
            }
            14 -> {
                // Fills in an update prompt. The title and message are set, cancel is hidden so
                // only confirm remains, and the confirm button is relabelled and tinted pink.
                p1 as DialogLayer
                val contentView = p1.S_3().f() as ViewGroup
                // Each view is looked up as nullable, so a layout missing one of these IDs just
                // skips that step.
                contentView.findViewById<TextView?>(R.id.txt_dialog_title)?.let { titleView ->
                    titleView.text = AppUtils.getAppString(R.string.update_app)
                }
                contentView.findViewById<TextView?>(R.id.txt_dialog_message)?.let { contentView ->
                    contentView.text = AppUtils.getAppString(R.string.app_update_tips)
                }

                contentView.findViewById<TextView?>(R.id.txt_dialog_cancel)?.let { cancelView ->
                    cancelView.visibility = View.GONE
                }
                contentView.findViewById<TextView?>(R.id.txt_dialog_ok)?.let { confirmView ->
                    confirmView.text = AppUtils.getAppString(R.string.update_now)
                    confirmView.backgroundTintList = ColorStateList.valueOf(BackupHelper.getColorSafe(R.color.pink_primary))
                }

            }
            15 -> {


                // True shows the cloud backup success toast; false shows the backup and restore
                // failure toast.
                if (p1 as Boolean) {
                    ToastHelper.showSuccess(AppUtils.getAppString(R.string.cloud_backup_completed), false)


                } else {
                    ToastHelper.showError(AppUtils.getAppString(R.string.backup_restore_failed), false)


                }
            }
            16 -> {
                p1 as CoinTypeEntity
                // Builds a colon-joined key; for example, uuid "a1", name "Gold" and icon "coin"
                // give "a1:Gold:coin".
                return "${p1.uuid}:${p1.name}:${p1.icon}"
            }
            17 -> {
                // Converts micro-units to two decimals: 4_990_000 gives "4.99" and 1_234_567
                // rounds to "1.23". The default locale picks the decimal separator.
                return String.format("%.2f", (p1 as Long) / 1_000_000.0)
            }
            18 -> {
                // Same conversion as kind 17; for example, 29_990_000 gives "29.99".
                return String.format("%.2f", (p1 as Long) / 1_000_000.0)
            }

            19 -> {
                p1 as ObservableCallback3


            }
            20 -> {
                p1 as ObservableCallback3

            }
            21 -> {
                p1 as ObservableCallback3

            }
            22 -> {


                // Returns true only for a null argument.
                return p1 == null
            }
            else -> {
                // Every kind outside 0 to 22 stores the argument as the coin type list. The
                // argument must be a List, but its element type is not checked here.
                CoinIcons.coinTypes = p1 as List<CoinTypeEntity>
            }
        }

        // Reached by every branch that does not return early.
        return Unit
    }
}
