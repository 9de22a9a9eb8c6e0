package com.lp.diff.common.data

import app.purchase.PurchaseType

/**
 * One product offered on the VIP page. nativePackage is the billing SDK's own package object,
 * handed back to the SDK when the user buys.
 */
data class ProductInfo(
    val key: String,
    val mainTitle: String,
    val subscribeDescription: String,
    val formatPrice: String,
    val purchaseType: PurchaseType,
    val nativePackage: Any?
) {
    /** The VIP page reads the key under this name. */
    val identifier: String get() = key

    val productSDKBean: Any? get() = nativePackage
}
