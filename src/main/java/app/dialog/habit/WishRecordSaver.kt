/*
 * Saves one completion record for a wish, and first sets status to 0 for a wish whose repeat_unit
 * is 0. It calls the DAOs directly and synchronously; WishCompletionCoroutine calls it inside
 * Dispatchers.Default.
 */
package app.dialog.habit

import app.util.DateUtils
import com.google.android.gms.internal.measurement.d1_2
import com.peldelin.todolist.plan.wish.application.HabitsApplication
import com.peldelin.todolist.plan.wish.data.database.HabitsDataBase
import com.peldelin.todolist.plan.wish.data.entity.WishEntity
import com.peldelin.todolist.plan.wish.data.entity.WishRecordEntity

/**
 * 简单记录型愿望完成时保存记录
 */
class WishRecordSaver(
    private val wish: WishEntity,
    private val recordTime: Long
) {
    fun save() {
        val wishRecord = WishRecordEntity().apply {
            coinTypeUUID = wish.coinTypeUUID
            wish_id = wish.wish_id
            record_time = DateUtils.formatDateTime(recordTime)
            // A non-null, non-empty wish_price_str is stored as is. Otherwise wish_price's
            // toString() text is used, so a null or empty string with wish_price 5 stores the text
            // of 5.
            real_coin = if (wish.wish_price_str?.isEmpty() == false) {
                wish.wish_price_str
            } else {
                wish.wish_price.toString()
            }
        }

        // 如果是单次任务，直接将状态设为已完成
        if (wish.repeat_unit != null && wish.repeat_unit == 0) {
            // A null repeat_unit fails the check, so the wish row is updated only when repeat_unit
            // is exactly 0.
            wish.status = 0
            HabitsDataBase.getInstance().wishDao().update(wish)
        }

        // 保存记录
        HabitsDataBase.getInstance().wishRecordDao().insert(wishRecord)
        
        d1_2.F(HabitsApplication.instance)
    }
}
