/*
 * Keeps one shared client in billingClient and uses it for three jobs: binding to the Play Store
 * in-app billing service, querying details for one hard-coded in-app product ID, and sorting a
 * user's purchases into a QUERY_PURCHASE_STATUS. reconnectBillingClient reports every connection
 * outcome to a local listener, and only a result with response code 0 goes on to queryProduct.
 * queryProduct stores a non-empty details list in productDetailsList and posts it to
 * productDetailsLiveData. querySubscriptions sends the purchases from its callback through
 * queryPurchaseStatus, and an ACTIVE outcome also calls VipStateHolder's listener. billingClient
 * must be assigned before reconnectBillingClient runs, because that method dereferences it with
 * !!.
 */
package com.lp.channel.google.pay

import android.content.ComponentName
import android.content.Intent
import android.content.pm.ResolveInfo
import android.content.pm.ServiceInfo
import android.util.Log
import androidx.lifecycle.MutableLiveData
import com.android.billingclient.api.BillingResult
import com.android.billingclient.api.Purchase
import com.google.android.gms.internal.play_billing.zzai
import com.google.common.collect.ImmutableList
import log.LogUtils
import product.ProductCache
import u2.b_2
import u2.c_2
import u2.e_2
import u2.g_2
import u2.j_2
import u2.k_2
import u2.r_2
import u2.t_2
import vip.VipStateHolder
import java.util.ArrayList
import java.util.HashSet

/**
 * 谷歌支付帮助类
 */
object GooglePayHelp {
    @Volatile
    var productDetailsList: List<e_2>? = null

    var billingClient: b_2? = null

    /**
     * Gets the same list through postValue, so updates can come from a background thread while
     * observers receive them on the main thread.
     */
    val productDetailsLiveData: MutableLiveData<List<e_2>> =
        MutableLiveData<List<e_2>>()


    /**
     * Does nothing unless force is true or client.a is 0 or 3. A state of 3 passes this check but
     * is then handled by the a == 3 branch, so no bind happens and the listener gets that branch's
     * result.
     */
    fun reconnectBillingClient(force: Boolean = false) {
        LogUtils.i("lucapay", "checkAndReConnectionBillingClient force:$force")
        val billingClientState = billingClient!!.a
        // 0: disconnected, 3: closed
        if (force || billingClientState == 0 || billingClientState == 3) {
            LogUtils.i("lucapay", "checkAndReConnectionBillingClient 重新连接")
            val client = billingClient!!
            val stateListener: c_2 = object : c_2 {
                override fun a(billingResult: BillingResult) {
                    // Other response codes are only logged nowhere and dropped, so failed setups
                    // never query products.
                    if (billingResult.responseCode == 0) {
                        Log.i("lucapay", "${Thread.currentThread().name}:checkAndReConnectionBillingClient onBillingSetupFinished")
                        queryProduct()
                    }
                }

                override fun b() {
                    Log.e("lucapay", "${Thread.currentThread().name}:checkAndReConnectionBillingClient onBillingServiceDisconnected")
                }
            }
            // connect the billing client to the Play Store billing service
            if (client.t()) {
                com.google.android.gms.internal.play_billing.t_2.e(
                    "BillingClient",
                    "Service connection is valid. No need to re-initialize."
                )
                // No bind is attempted: the listener is called at once with a fixed result, and
                // queryProduct runs only if that result carries code 0.
                client.A(t_2.b(6))
                stateListener.a(com.android.billingclient.api.b_2.i)
            } else {
                // Starts at 1 for the shared failure report below; set to 39, 40 or 41 by the
                // branches, while a resolved entry with a null serviceInfo leaves it at 1.
                var errorCode = 1
                if (client.a == 1) {
                    com.google.android.gms.internal.play_billing.t_2.f(
                        "BillingClient",
                        "Client is already in the process of connecting to billing service."
                    )
                    val result = com.android.billingclient.api.b_2.d
                    client.z(t_2.a(37, 6, result))
                    stateListener.a(result)
                } else if (client.a == 3) {
                    com.google.android.gms.internal.play_billing.t_2.f(
                        "BillingClient",
                        "Client was already closed and can't be reused. Please create another instance."
                    )
                    val result = com.android.billingclient.api.b_2.j
                    client.z(t_2.a(38, 6, result))
                    stateListener.a(result)
                } else {
                    // Set to 1 before binding, so a later unforced call skips the outer check and
                    // a forced one takes the a == 1 branch instead of binding twice.
                    client.a = 1
                    com.google.android.gms.internal.play_billing.t_2.e(
                        "BillingClient",
                        "Starting in-app billing setup."
                    )
                    // stateListener is handed to r_2, and that object is the connection passed to
                    // bindService below.
                    client.h = r_2(client, stateListener)
                    // The implicit intent only resolves the service; binding uses an explicit copy
                    // carrying the resolved component.
                    val intent = Intent("com.android.vending.billing.InAppBillingService.BIND")
                    intent.setPackage("com.android.vending")
                    val services: List<ResolveInfo>? =
                        client.e.packageManager.queryIntentServices(intent, 0)
                    if (services != null && !services.isEmpty()) {
                        val serviceInfo: ServiceInfo? = services[0].serviceInfo
                        if (serviceInfo != null) {
                            val packageName = serviceInfo.packageName
                            val name = serviceInfo.name
                            // The first resolved service must belong to com.android.vending and
                            // have a name, otherwise code 40.
                            if ("com.android.vending" == packageName && name != null) {
                                val component = ComponentName(packageName, name)
                                val explicitIntent = Intent(intent)
                                explicitIntent.component = component
                                explicitIntent.putExtra("playBillingLibraryVersion", client.b)
                                if (client.e.bindService(explicitIntent, client.h, 1)) {
                                    com.google.android.gms.internal.play_billing.t_2.e(
                                        "BillingClient",
                                        "Service was bonded successfully."
                                    )
                                    // Returns without calling stateListener here; only the paths
                                    // that fail to bind fall through.
                                    return
                                }
                                com.google.android.gms.internal.play_billing.t_2.f(
                                    "BillingClient",
                                    "Connection to Billing service is blocked."
                                )
                                errorCode = 39
                            } else {
                                com.google.android.gms.internal.play_billing.t_2.f(
                                    "BillingClient",
                                    "The device doesn't have valid Play Store."
                                )
                                errorCode = 40
                            }
                        }
                    } else {
                        errorCode = 41
                    }
                    // All unbound paths end here: the state goes back to 0 and the listener gets
                    // the same result, tagged with whichever errorCode was set.
                    client.a = 0
                    com.google.android.gms.internal.play_billing.t_2.e(
                        "BillingClient",
                        "Billing service unavailable on device."
                    )
                    val result = com.android.billingclient.api.b_2.c
                    client.z(t_2.a(errorCode, 6, result))
                    stateListener.a(result)
                }
            }
        }
    }

    /**
     * Builds a one-item query for the target in-app product, validates it and hands it to the
     * client.
     */
    private fun queryProduct() {
        Log.i("lucapay", "${Thread.currentThread().name}:queryProduct")

        val productBuilder = g_2.b_2.a_2()
        productBuilder.a = "com_peldelin_todolist_plan_wish_vip"
        productBuilder.b = "inapp"
        val productList = ImmutableList.of(g_2.b_2(productBuilder))

        val paramsBuilder = g_2.a_2()
        if (productList.isEmpty()) {
            throw IllegalArgumentException("Product list cannot be empty.")
        }
        // Entries of type play_pass_subs are not counted; with the single inapp entry the set ends
        // at size 1, so neither exception can fire for this list.
        val productTypes = HashSet<String?>()
        for (product in productList) {
            if ("play_pass_subs" != product.b) {
                productTypes.add(product.b)
            }
        }
        if (productTypes.size > 1) {
            throw IllegalArgumentException("All products should be of the same product type.")
        }
        paramsBuilder.a = zzai.zzj(productList)
        val params = g_2(paramsBuilder)
        // query details and save product
        //1 、查询可以购买的商品信息
        val client = billingClient
        if (client != null) {
            // The result code is ignored. Only a non-empty list replaces productDetailsList, so
            // the failure branches, which pass an empty ArrayList, leave earlier details in place.
            val productDetailsListener: (BillingResult?, List<e_2>?) -> Unit = { _, responseList ->
                if (responseList != null && responseList.size > 0) {
                    //该消耗型商品支持购买,将商品信息放入集合
                    productDetailsList = responseList
                    LogUtils.i("lucapay", "productDetails: ${productDetailsList?.size}")
                    productDetailsLiveData.postValue(
                        productDetailsList
                    )
                }
            }
            if (!client.t()) {
                val result = com.android.billingclient.api.b_2.j
                client.z(t_2.a(2, 7, result))
                productDetailsListener(result, ArrayList())
            } else if (!client.p) {
                com.google.android.gms.internal.play_billing.t_2.f(
                    "BillingClient",
                    "Querying product details is not supported."
                )
                val result = com.android.billingclient.api.b_2.p
                client.z(t_2.a(20, 7, result))
                productDetailsListener(result, ArrayList())
            } else if (client.y(
                    j_2(client, params, productDetailsListener),
                    30000L,
                    k_2(client, productDetailsListener, 0),
                    client.u()
                ) == null
            ) {
                // Reached when client.y(...) returns null; the listener gets client.w() and an
                // empty list.
                val result = client.w()
                client.z(t_2.a(25, 7, result))
                productDetailsListener(result, ArrayList())
            }
        }

    }

    /**
     * 检测之前是否订阅
     */
    fun queryPurchaseStatus(purchaseList: List<Purchase>?): GooglePayHelp.QUERY_PURCHASE_STATUS {
        // Null or empty input gives NOTLIST. Purchases are scanned in order, and the first one
        // that holds the target ID and is not PENDING yields ACTIVE. If the target appears only in
        // pending purchases the result is NOTACTIVE, otherwise NOTTARGET; for example, a single
        // PENDING target purchase returns NOTACTIVE.
        if (purchaseList == null || purchaseList.size == 0) {
            return GooglePayHelp.QUERY_PURCHASE_STATUS.NOTLIST
        }
        var isTargetProduct = false
        for (purchase: Purchase in purchaseList) {
            //判断是否包含目标商品
            if (containsTargetProduct(purchase.getProducts())) {
                isTargetProduct = true
            }
            if (containsTargetProduct(purchase.getProducts()) && isBuyActive(purchase)) { //商品已经订阅并为激活
                // Throws if VipStateHolder.listener is unset.
                VipStateHolder.listener!!.onVipActive()
                return GooglePayHelp.QUERY_PURCHASE_STATUS.ACTIVE
            }
        }
        //禁用
        return if (isTargetProduct) {
            GooglePayHelp.QUERY_PURCHASE_STATUS.NOTACTIVE
        } else { //未订阅过商品
            GooglePayHelp.QUERY_PURCHASE_STATUS.NOTTARGET
        }
    }

    private fun isBuyActive(purchase: Purchase): Boolean {
        // Every state except PENDING counts, so PURCHASED and UNSPECIFIED_STATE both return true.
        val isSubscribe: Boolean = purchase.getPurchaseState() != Purchase.PurchaseState.PENDING
        val isActive: Boolean = isSubscribe
        return isActive
    }


    /**
     * Exact, case-sensitive match against the one target ID; an empty list or null elements give
     * false.
     */
    fun containsTargetProduct(productIds: ArrayList<String?>): Boolean {
        if (productIds.size > 0) {
            for (productId: String? in productIds) {
                if ("com_peldelin_todolist_plan_wish_vip" == productId) {
                    return true
                }
            }
        }
        return false
    }

    /**
     * 获取商品订阅信息
     *
     */
    fun querySubscriptions(resultCallBack: (GooglePayHelp.QUERY_PURCHASE_STATUS) -> Unit) {
        val billingClient2 = billingClient
        if (billingClient2 == null) {
            // NOCONNECT is returned only when the field is null; the client's state is not
            // checked.
            resultCallBack.invoke(QUERY_PURCHASE_STATUS.NOCONNECT)
            return
        }
        // The callback's purchase list, possibly null, is mapped through queryPurchaseStatus.
        billingClient2.B("subs") { _, purchases ->
            resultCallBack.invoke(queryPurchaseStatus(purchases))
        }

        // This does not depend on the purchase callback: a null ProductCache.productDetails also
        // sends NOTTARGET, so resultCallBack can be invoked more than once.
        if(ProductCache.productDetails == null){
            resultCallBack.invoke(QUERY_PURCHASE_STATUS.NOTTARGET)
        }
    }


    /**
     * NOCONNECT and the ProductCache NOTTARGET come from querySubscriptions; the other outcomes
     * come from queryPurchaseStatus.
     */
    enum class QUERY_PURCHASE_STATUS {
        NOCONNECT,  //未连接上
        NOTLIST,  //没有订阅任何
        NOTTARGET,  //没有目标
        NOTACTIVE,  //处于订阅、但是被禁用状态
        ACTIVE //处于订阅、为激活状态

    }
}
