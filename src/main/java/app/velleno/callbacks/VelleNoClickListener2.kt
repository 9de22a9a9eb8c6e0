/*
 * Handles taps on VelleNoV2Activity controls, with actionId choosing the response. Id 0 passes
 * true to viewModel.clickEvent.k, and ids 1 to 3 call selectOption with 0 to 2. Id 4 opens the
 * coin-type picker, and any other id opens PlanIconActivity. Both screens get the current values
 * as extras only when those values are set.
 */
package app.velleno.callbacks

import android.content.Intent
import android.view.View
import com.peldelin.todolist.plan.wish.feature.coin.CoinTypePickerActivity
import com.peldelin.todolist.plan.wish.ui.activity.addhabits.VelleNoV2Activity
import com.peldelin.todolist.plan.wish.ui.activity.head.PlanIconActivity

class VelleNoClickListener2(
    val activity: VelleNoV2Activity,
    val actionId: Int
) :
    View.OnClickListener {

    override fun onClick(view: View) {
        val act = activity
        when (actionId) {
            0 -> {
                act.viewModel.clickEvent.k(java.lang.Boolean.valueOf(true))
            }

            1 -> {
                VelleNoV2Activity.selectOption(act, 0)
            }

            2 -> {
                VelleNoV2Activity.selectOption(act, 1)
            }

            3 -> {
                VelleNoV2Activity.selectOption(act, 2)
            }

            4 -> {
                val coinUuid = act.viewModel.coinTypeUuid.get() as String?
                val intent = Intent(act, CoinTypePickerActivity::class.java)
                if (coinUuid != null) {
                    intent.putExtra("extra_current_coin_uuid", coinUuid)
                }
                // A themeSelectRequestCode of -1 starts the picker without asking for a result.
                // Any other value is used as the request code.
                if (act.themeSelectRequestCode != -1) {
                    act.startActivityForResult(
                        intent,
                        act.themeSelectRequestCode
                    )
                } else {
                    act.startActivity(
                        intent
                    )
                }
            }

            else -> {
                val intent =
                    Intent(act, PlanIconActivity::class.java)
                // A null or empty path or colour is left out, so PlanIconActivity then gets no
                // preset value. Unlike the coin picker, this screen is always started for a result
                // with iconSelectRequestCode.
                if (!act.viewModel.iconPath.isNullOrEmpty()) {
                    intent.putExtra(
                        "SELECT_ICON_PATH",
                        act.viewModel.iconPath
                    )
                }
                if (!act.viewModel.iconThemeColor.isNullOrEmpty()) {
                    intent.putExtra(
                        "SELECT_ICON_THEME_ID",
                        act.viewModel.iconThemeColor
                    )
                }
                act.startActivityForResult(
                    intent,
                    act.iconSelectRequestCode
                )
            }
        }
    }
}
