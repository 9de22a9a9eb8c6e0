package functions

import com.revenuecat.purchases.PurchasesError

/** Told a purchases call failed, with the library's error (the purchases library's onError function type). */
typealias ErrorHandler = (PurchasesError) -> Unit
