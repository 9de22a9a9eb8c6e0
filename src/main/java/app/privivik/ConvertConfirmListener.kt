/*
 * Receives the result of the conversion confirmation dialog, and only the value 1 proceeds. It
 * then launches ConvertCoinsCoroutine in the view model's viewModelScope with both coin types and
 * the ratio, and stores the job in viewModel.convertJob. While that job is active, further
 * confirmations are ignored, so repeated taps run at most one conversion at a time.
 */
package app.privivik

import androidx.lifecycle.viewModelScope
import com.peldelin.todolist.plan.wish.data.entity.CoinTypeEntity
import com.peldelin.todolist.plan.wish.feature.coin.CoinTypeConvertActivity
import kotlinx.coroutines.launch

class ConvertConfirmListener(
    val activity: CoinTypeConvertActivity,
    val fromEntity: CoinTypeEntity,
    val toEntity: CoinTypeEntity,
    val ratio: Float
) : (Any?) -> Unit {

    override fun invoke(o: Any?) {
        val sensor = o as Int

        if (sensor != 1) {
            val sensor = CoinTypeConvertActivity.ZERO
        } else {
            val viewModel = activity.viewModel
            val fromCoin = fromEntity
            val toCoin = toEntity
            val ratio = ratio

            // 检查兑换任务是否已经在运行
            if (viewModel.convertJob?.isActive == true) {
                return Unit
            }

            viewModel.convertJob = viewModel.viewModelScope.launch(
                block = ConvertCoinsCoroutine(viewModel, fromCoin, toCoin, ratio)
            )
        }
        return Unit
    }

}
