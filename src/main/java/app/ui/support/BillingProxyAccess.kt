package app.ui.support

import android.os.ResultReceiver
import com.android.billingclient.api.ProxyBillingActivityV2

/**
 * The external offer flow's result receiver of the billing library's proxy activity, under the
 * short name WrapperHolder reads (a private field of the library's class, so it is reached by
 * name: the second of its two receivers, the one the external offer flow answers).
 */
internal val ProxyBillingActivityV2.q: ResultReceiver?
    get() = ProxyBillingActivityV2::class.java.getDeclaredField("zzd").apply { isAccessible = true }.get(this) as ResultReceiver?
