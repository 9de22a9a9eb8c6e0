package app.task

import android.os.Handler
import android.os.Looper
import android.util.Log
import billing.BillingResponse
import com.revenuecat.purchases.PurchasesError
import functions.ErrorHandler

/**
 * Stand-in for the steps of the purchases library's dispatcher and billing wrapper that
 * TaskRunnable kinds 11-13 run (those classes are internal to the library, so the project cannot
 * name them). Billing is not rebuilt: a command runs with its failure rethrown on the main
 * thread, a setup result is logged, an error goes to its handler.
 */
class PurchasesDispatcher {
    companion object {
        @JvmStatic
        fun a(command: Runnable, dispatcher: PurchasesDispatcher) {
            try {
                command.run()
            } catch (e: Exception) {
                Handler(Looper.getMainLooper()).post { throw e }
            }
        }
    }
}

/** See [PurchasesDispatcher]. */
class PurchasesBillingWrapper {
    companion object {
        @JvmStatic
        fun c(result: BillingResponse, billing: PurchasesBillingWrapper) {
            Log.d("Purchases", "Billing setup finished: ${result.responseCode} ${result.debugMessage}")
        }

        @JvmStatic
        fun f(callback: ErrorHandler, error: PurchasesError) = callback(error)
    }
}
