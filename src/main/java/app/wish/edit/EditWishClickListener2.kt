/*
 * Routes clicks in the wish editor by t: 0 raises the dialog event, 1 copies the form inputs into
 * the view model and then saves, 2 opens the coin type picker, and any other value opens the icon
 * picker, passing along what is already chosen.
 */
package app.wish.edit

import android.content.Intent
import android.view.View
import com.peldelin.todolist.plan.wish.feature.coin.CoinTypePickerActivity
import com.peldelin.todolist.plan.wish.ui.activity.addwish.EditWishV2Activity
import com.peldelin.todolist.plan.wish.ui.activity.addwish.v2.components.WishFrequencySelectorView
import com.peldelin.todolist.plan.wish.ui.activity.head.PlanIconActivity

class EditWishClickListener2(private val activity: EditWishV2Activity, private val t: Int) : View.OnClickListener {
    override fun onClick(view: View) {
        when (t) {
            0 -> {
                activity.viewModel.dialogEvent.k(true)
            }

            1 -> { // 保存
                activity.run {
                    // Each text input is trimmed and falls back to an empty string when its text
                    // is null.
                    viewModel.wishContent.set( heroView.nameInput.text?.toString()?.trim() ?: "")
                    viewModel.wishPrice.set(priceCoinInput.text?.toString()?.trim() ?: "")
                    viewModel.description.set(componentsToggleView.descriptionText)

                    viewModel.maxCount.set(frequencyView.timesInput.text?.toString()?.trim() ?: "")
                    // customDays is written only for the custom frequency; for the other types it
                    // keeps its earlier value.
                    if (frequencyView.selectedType == WishFrequencySelectorView.FreqType.CUSTOM) {
                        viewModel.customDays.set(frequencyView.cycleInput.text?.toString()?.trim() ?: "")
                    }
                    // When numberInput is null, durationMinutes is left unchanged.
                    numberInput?.let { input ->
                        viewModel.durationMinutes.set(input.text?.toString()?.trim() ?: "")
                    }

                }
                // Called only after every field has been copied into the view model.
                activity.viewModel.onSaveClick(view)

            }
            2 -> { // 币种选择：携带当前已选 UUID
                val currentUuid = activity.viewModel.coinTypeUuid.get()
                val intent = Intent(activity, CoinTypePickerActivity::class.java).apply {
                    if (currentUuid != null) putExtra("extra_current_coin_uuid", currentUuid as String)
                }
                // A request code of -1 opens the picker without asking for a result back.
                if (activity.coinRequestCode != -1) {
                    activity.startActivityForResult(intent, activity.coinRequestCode)
                } else {
                    activity.startActivity(intent)
                }
            }
            else -> { // 图标选择：携带当前 icon / 主题
                val intent = Intent(activity, PlanIconActivity::class.java)
                // A null or empty icon path or theme is left out instead of being sent as an
                // extra.
                if (!activity.viewModel.iconPath.isNullOrEmpty()) {
                    intent.putExtra("SELECT_ICON_PATH", activity.viewModel.iconPath)
                }
                if (!activity.viewModel.iconThemeColor.isNullOrEmpty()) {
                    intent.putExtra("SELECT_ICON_THEME_ID", activity.viewModel.iconThemeColor)
                }
                intent.putExtra("IS_SELECT_HABIT", false)
                activity.startActivityForResult(intent, activity.iconRequestCode)
            }
        }
    }
}
