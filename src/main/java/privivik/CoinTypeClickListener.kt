package privivik

import android.view.Gravity
import android.view.View
import app.privivik.CoinTypeDialogOnShow
import com.peldelin.todolist.plan.wish.R
import com.peldelin.todolist.plan.wish.data.entity.CoinTypeEntity
import com.peldelin.todolist.plan.wish.feature.coin.CoinTypePickerActivity
import kotlin.jvm.internal.Ref
import per.goweii.layer.dialog.DialogLayer

/**
 * Buttons of the coin-type picker: kind 0 adds a coin type, any other kind edits the selected one.
 */
class CoinTypeClickListener(
    private val activity: CoinTypePickerActivity,
    private val kind: Int,
) : View.OnClickListener {

    override fun onClick(v: View?) {
        if (kind == 0) {
            showCoinTypeDialog(activity, null)
        } else {
            showCoinTypeDialog(activity, activity.selectedCoin)
        }
    }

    companion object {
        /** The add/edit dialog; [coin] null adds a new type. CoinTypeDialogOnShow fills it. */
        fun showCoinTypeDialog(activity: CoinTypePickerActivity, coin: CoinTypeEntity?) {
            val layer = DialogLayer(activity)
            layer.c0(Gravity.CENTER)
            layer.b0(R.layout.dialog_coin_type_edit)
            val icon = Ref.ObjectRef<String>()
            icon.element = coin?.icon ?: "ic_coin_type01"
            G2.a_2.U(layer, CoinTypeDialogOnShow(coin, activity, icon, layer))
            layer.P()
        }
    }
}
