package com.peldelin.todolist.plan.wish.ui.info

import com.peldelin.todolist.plan.wish.data.database.HabitsDataBase
import com.peldelin.todolist.plan.wish.data.entity.CoinTypeEntity

/** A coin change waiting to be shown on the main screen. */
typealias CoinChangeInfo = PendingTip

/** The pending coin change of CoinChangeFloatingTip, under the names the check-in flow uses. */
object CoinChangeNotifier {
    var pendingChange: PendingTip?
        get() = CoinChangeFloatingTip.pendingConfig
        set(value) { CoinChangeFloatingTip.pendingConfig = value }

    /** A change is shown only when the totals are given and differ, and a delta is given. */
    @JvmStatic
    fun isValidChange(before: String?, after: String?, delta: String?): Boolean =
        !before.isNullOrBlank() && !after.isNullOrBlank() && !delta.isNullOrBlank() && before != after

    /** The icon name of the coin type: from [coinType], else looked up by [uuid]. */
    @JvmStatic
    fun resolveCoinType(coinType: CoinTypeEntity?, uuid: String?): String {
        coinType?.icon?.let { return it }
        if (uuid.isNullOrEmpty()) return ""
        return HabitsDataBase.getInstance().coinTypeDao().getCoinTypeByUuid(uuid)?.icon ?: ""
    }
}
