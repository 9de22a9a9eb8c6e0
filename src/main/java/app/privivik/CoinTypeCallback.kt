package app.privivik

import android.app.Activity
import android.content.Intent
import com.peldelin.todolist.plan.wish.data.entity.CoinTypeEntity
import com.peldelin.todolist.plan.wish.feature.coin.CoinTypePickerActivity
import privivik.CoinTypeClickListener

/**
 * Callbacks of the picker's coin-type list. Kind 0 (a row selected) makes that type the picker's
 * result: "extra_selected_coin_id", with the last conversion as "extra_convert_from_uuid" and
 * "extra_convert_ratio". Kind 1 (the row's secondary button) opens the edit dialog for the type.
 */
class CoinTypeCallback(
    private val activity: CoinTypePickerActivity,
    private val kind: Int,
) : (CoinTypeEntity) -> Unit {

    override fun invoke(coin: CoinTypeEntity) {
        if (kind == 0) {
            activity.selectedCoin = coin
            val data = Intent().putExtra("extra_selected_coin_id", coin.uuid)
            activity.convertRecord?.let { record ->
                data.putExtra("extra_convert_from_uuid", record.fromUuid)
                data.putExtra("extra_convert_ratio", record.ratio)
            }
            activity.setResult(Activity.RESULT_OK, data)
        } else {
            CoinTypeClickListener.showCoinTypeDialog(activity, coin)
        }
    }
}
