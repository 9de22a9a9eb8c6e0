package app.sync

import android.app.Application
import billing.BillingHandle
import com.revenuecat.purchases.interfaces.Callback
import java.util.concurrent.atomic.AtomicBoolean

/** Told the device identifiers that a purchases setup may attach (none are collected here). */
typealias DeviceIdentifiersCompletion = (Map<String, String>) -> Unit

/**
 * Stand-in for the step of the purchases library's "can make payments" check that SyncTask kind 5
 * runs when the billing service disconnects (an internal lambda class of the library): the
 * connection is ended and the caller, unless already answered, hears false.
 */
class BillingAvailabilityCheck {
    companion object {
        @JvmStatic
        fun b(client: BillingHandle, hasResponded: AtomicBoolean, callback: Callback<Boolean>) {
            try {
                client.endConnection()
            } finally {
                if (!hasResponded.getAndSet(true)) {
                    callback.onReceived(false)
                }
            }
        }
    }
}

/**
 * Stand-in for the purchases library's device identifier fetcher (internal to the library), run by
 * SyncTask kind 6. Advertising services are not rebuilt: no identifiers are collected, so the
 * completion gets an empty map.
 */
class DeviceIdentifiersFetcher {
    companion object {
        @JvmStatic
        fun a(fetcher: DeviceIdentifiersFetcher, application: Application, completion: DeviceIdentifiersCompletion) {
            completion(emptyMap())
        }
    }
}
