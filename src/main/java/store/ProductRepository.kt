package store

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import com.lp.diff.common.data.ProductInfo

/**
 * Holds the product that the VIP page offers. The offerings callback sets it; the page shows its
 * price and buys it.
 */
class ProductRepository private constructor() {
    val productInfo = androidx.lifecycle.K_2<ProductInfo>()

    /** The VIP page observes the same product under this name. */
    val purchaseState: androidx.lifecycle.K_2<ProductInfo> get() = productInfo

    /** The store's answer when the offerings could not be fetched (the VIP page's offline state). */
    val offeringsError = MutableLiveData<String>()

    /** The offerings callback sets the product through this name. */
    val billingState: ProductRepository get() = this

    /** May be called from any thread. */
    fun setCurrentProduct(info: ProductInfo) {
        productInfo.postValue(info)
    }

    companion object {
        @JvmStatic
        val instance: ProductRepository by lazy { ProductRepository() }
    }
}
