package sync

import app.core.VipStatusManager

/** Brings the stored VIP state in line after a purchase was restored. */
object VipSync {
    @JvmStatic
    fun refresh() = VipStatusManager.markAsVip()
}
