/*
 * Responds to observed updates on the VIP screen: one instance shows a product's formatted price,
 * and the other sets the screen's VIP state from the user list. The kind given at construction
 * decides how the untyped data is cast, so each instance must observe the matching source.
 */
package app.dialog.habit

import android.util.Log
import androidx.lifecycle.Observer
import com.bumptech.glide.f_2
import com.peldelin.todolist.plan.wish.data.entity.GoogleUserEntity
import com.peldelin.todolist.plan.wish.ui.activity.VipActivity
import com.lp.diff.common.data.ProductInfo

class VipObserver(
    private val activity: VipActivity,
    private val kind: Int
) : Observer<Any> {
    override fun onChanged(data: Any) {
        // kind 0 receives the product info, any other kind the user list
        when (kind) {
            0 -> {
                // The cast sits outside the try, so a payload of the wrong type throws here
                // without being caught.
                val productInfo = data as ProductInfo
                try {
                    Log.d("Revenuecat", "VipActivity: 获取到商品信息 - ${productInfo.identifier}, 价格: ${productInfo.formatPrice}")
                    f_2.x(activity.binder.tvMoneyProgressBar)
                    activity.binder.tvCostNum.text = productInfo.formatPrice
                    f_2.E(activity.binder.tvCostNum)
                } catch (e: Exception) {
                    Log.e("Revenuecat", "VipActivity: 处理商品信息失败", e)
                }
            }
            else -> {
                @Suppress("UNCHECKED_CAST")
                val userList = data as List<GoogleUserEntity>
                // An empty list leaves the VIP state as it was. Only the first entry counts:
                // userType V sets the state to true, and anything else sets it to false.
                if (userList.size > 0) {
                    val entity = userList[0]
                    if (entity.userType == "V") {
                        activity.setVipState(true)
                    } else {
                        activity.setVipState(false)
                    }
                }
            }
        }
    }
}
