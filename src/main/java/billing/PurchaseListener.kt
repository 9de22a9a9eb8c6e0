package billing

/** Play Billing's result of a purchase flow. */
typealias PurchaseResult = com.android.billingclient.api.BillingResult

/** Told of purchases made or changed, with the billing result of the flow. */
interface PurchaseListener {
    fun onPurchasesUpdated(result: PurchaseResult, list: List<*>)
}
