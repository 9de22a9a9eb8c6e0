package compat

import android.content.BroadcastReceiver
import android.content.Context
import android.content.IntentFilter
import androidx.core.content.ContextCompat

object ReceiverCompat {
    /**
     * Registers a receiver for broadcasts from the system and from this app only (Android 13
     * wants the export choice stated).
     */
    @JvmStatic
    fun register(context: Context, receiver: BroadcastReceiver?, filter: IntentFilter?) {
        if (receiver == null || filter == null) return
        ContextCompat.registerReceiver(context, receiver, filter, ContextCompat.RECEIVER_NOT_EXPORTED)
    }
}
