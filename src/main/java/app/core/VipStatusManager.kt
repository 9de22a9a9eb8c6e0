package app.core

import app.files.BackgroundExecutor
import com.peldelin.todolist.plan.wish.data.database.HabitsDataBase
import com.peldelin.todolist.plan.wish.data.entity.GoogleUserEntity

/**
 * The user's VIP state, kept as userType "V" on the single GoogleUser row that the VIP screen
 * observes. Nothing here turns VIP on by itself: only the purchase and restore callbacks call
 * [markAsVip], once RevenueCat reports an active entitlement.
 */
object VipStatusManager {
    private const val VIP = "V"

    @JvmStatic
    fun markAsVip() {
        // Room refuses the main thread, where the purchase callbacks arrive.
        BackgroundExecutor.execute {
            val dao = HabitsDataBase.getInstance().googleUserDao()
            val users = dao.getAllUsers()
            if (users.isEmpty()) {
                dao.insert(GoogleUserEntity().apply { userType = VIP })
            } else if (users[0].userType != VIP) {
                users[0].userType = VIP
                dao.update(users[0])
            }
        }
    }
}
