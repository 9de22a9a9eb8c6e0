package app.dratevik.format

/**
 * A billing callback of the subscription manager as a plain one-argument function; the work of
 * each kind is PurchaseCallback's (1/4 offerings failed/loaded, 5 analytics instance id,
 * 6/7 customer info failed/loaded).
 */
class BillingCallback(kind: Int) : (Any?) -> Unit {
    private val callback = PurchaseCallback(kind)

    override fun invoke(p1: Any?) {
        callback.invoke(p1)
    }
}
