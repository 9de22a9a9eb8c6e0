/*
 * A single callback class that plays several roles on the coin conversion screen, chosen by kind.
 * Kinds 0 to 2 fill the amount field with a preset value and 3 closes the screen. Kind 4 validates
 * the amount and asks for confirmation, showing the converted value. Kinds 5 and 6 display the two
 * chosen coin types, 7 toggles the progress view, and any other kind handles a ConversionResult.
 * Kind 4 hands off to ConvertConfirmListener, which starts the conversion. Its result comes back
 * through the last branch, which clears it and closes the screen on success.
 */
package app.privivik

import android.app.Activity
import android.content.Intent
import android.content.res.Resources
import android.view.View
import android.widget.EditText
import android.widget.ImageView
import android.widget.TextView
import app.collections.ListFactory
import androidx.core.content.ContextCompat as ContextColors
import app.dialog.DialogColorConfig
import app.dialog.DialogHelper
import app.habits.HabitRecordRepository
import app.helpers.AppUtils
import app.text.StringFormatUtils
import app.toast.ToastHelper
import app.util.ProviderFunction
import app.util3.AppHolder
import com.bumptech.glide.f_2
import com.google.android.material.card.MaterialCardView
import com.peldelin.todolist.plan.wish.data.entity.CoinTypeEntity
import com.peldelin.todolist.plan.wish.feature.coin.CoinTypeConvertActivity
import com.lp.common.core.view.WaitingProgressView

class CoinTypeConvertAction(
    val activity: CoinTypeConvertActivity,
    val kind: Int
) : (Any?) -> Any {

    override fun invoke(o1: Any?): Any {
        // Accepts only digits with an optional fractional part: "12" and "1.5" pass, while ".5",
        // "1." and "-3" fail. The regex is compiled on every invoke.
        val DIGITS_REGEX = """^\d+(\.\d+)?$""".toRegex()
        when (kind) {
            0 -> {
                o1 as TextView
                val sensor = CoinTypeConvertActivity.ZERO
                (activity.binding?.inputEditText as EditText?)?.setText("1")
                // moveCursorToEnd is called after setText so it works on the new text.
                activity.moveCursorToEnd()
                return Unit
            }

            1 -> {
                o1 as TextView
                val sensor = CoinTypeConvertActivity.ZERO
                (activity.binding?.inputEditText as EditText?)?.setText("10")
                activity.moveCursorToEnd()
                return Unit
            }

            2 -> {
                o1 as TextView
                val sensor = CoinTypeConvertActivity.ZERO
                (activity.binding?.inputEditText as EditText?)?.setText("100")
                activity.moveCursorToEnd()
                return Unit
            }

            3 -> {
                o1 as? MaterialCardView
                val sensor = CoinTypeConvertActivity.ZERO

                activity.finish()
                return Unit
            }

            4 -> {
                o1 as? MaterialCardView
                val sensor = CoinTypeConvertActivity.ZERO
                val activity = activity
                val amountStr = (activity.binding?.inputEditText as EditText?)?.text?.toString()

                // 校验数量：非空且为数字
                if (amountStr.isNullOrEmpty() || !amountStr.matches(DIGITS_REGEX)) {
                    ToastHelper.showInfoToast(AppUtils.getAppString(2132017347), true)
                } else {
                    val amount = amountStr.toFloatOrNull()
                    // Input that passes the regex but parses to zero, such as "0" or "0.00", is
                    // rejected with the same message.
                    if (amount != null && amount == 0f) {
                        ToastHelper.showInfoToast(AppUtils.getAppString(2132017347), true)
                    } else {
                        // 获取选中的货币类型
                        val fromCoin = activity.viewModel.coinTypes.value
                        val toCoin = activity.viewModel.defaultCoinType.value

                        if (fromCoin == null || toCoin == null) {
                            ToastHelper.showInfoToast(AppUtils.getAppString(2132018054), true)
                        } else {
                            val targetCoinUuid = toCoin.uuid
                            // The text has already passed the regex, so the parse succeeds and
                            // quantity is the typed amount.
                            val quantity = amountStr.toFloatOrNull() ?: 1f

                            val habitRecordRepository = HabitRecordRepository.instance
                            // A missing price table stops the flow. A table without the target
                            // uuid gives a rate of 0.0, so the dialog shows 0.0 instead of an
                            // error.
                            val priceCache = (habitRecordRepository.priceCache.value as Map<String?, Double>?)

                            if (priceCache == null) {
                                ToastHelper.showInfoToast(AppUtils.getAppString(2132017352), true)
                            } else {
                                val exchangeRate = priceCache[targetCoinUuid] ?: 0.0

                                // 兑换数量 = 汇率 * 数量
                                val senaAmount = (exchangeRate * quantity).toFloat()

                                // The dialog message puts the converted amount and the entered
                                // quantity on two lines. Example: a rate of 2.5 and a quantity of
                                // 4 show 10.0 on the first line and 4.0 on the second.
                                val coinConvertMsg = StringFormatUtils.getString(2132017348, senaAmount.toString())
                                val quantityMsg = StringFormatUtils.getString(2132017349, quantity.toString())
                                val color1 = ContextColors.getColor(activity, 2131099733)
                                val colorOnSurface =
                                    ContextColors.getColor(activity, 2131100651)
                                val colorSurface = ContextColors.getColor(activity, 2131100678)
                                val colorOutline =
                                    ContextColors.getColor(activity, 2131100610)

                                // The dialog receives two button configs and a
                                // ConvertConfirmListener built with fromCoin, toCoin and quantity,
                                // where quantity is passed as the listener's ratio. That listener
                                // starts the conversion only when it receives 1.
                                DialogHelper.showColorPickerDialog(
                                    activity,
                                    ListFactory.createList(
                                        DialogColorConfig(
                                            color1,
                                            colorOnSurface,
                                            AppUtils.getAppString(2132017339)
                                        ),
                                        DialogColorConfig(
                                            colorSurface,
                                            colorOutline,
                                            AppUtils.getAppString(2132017468)
                                        )
                                    ),
                                    colorSurface,
                                    colorOutline,
                                    AppUtils.getAppString(2132017491),
                                    "$coinConvertMsg\n$quantityMsg",
                                    colorOutline,
                                    ConvertConfirmListener(
                                        activity,
                                        fromCoin,
                                        toCoin,
                                        quantity
                                    ), ProviderFunction(17)::invoke
                                )
                            }
                        }
                    }
                }
                return Unit
            }

            5 -> {
                // A null coin type leaves the label and the image unchanged.
                val sensor = o1 as CoinTypeEntity?
                if (sensor == null) {
                    val sensor = CoinTypeConvertActivity.ZERO
                } else {
                    (activity.binding?.firstLabel as TextView?)?.apply { text = sensor.name ?: "" }
                    (activity.binding?.firstImage as ImageView?)?.apply { setImageResource(CoinIcons.findIconRes(sensor.icon ?: "ic_coin_type01")) }
                }
                return Unit
            }

            6 -> {
                // Same as kind 5, but for the second label and image.
                val sensor = o1 as CoinTypeEntity?
                if (sensor == null) {
                    val sensor = CoinTypeConvertActivity.ZERO
                } else {
                    (activity.binding?.secondLabel as TextView?)?.apply { text = sensor.name ?: "" }
                    (activity.binding?.secondImage as ImageView?)?.apply { setImageResource(CoinIcons.findIconRes(sensor.icon ?: "ic_coin_type01")) }
                }
                return Unit
            }

            7 -> {
                val loading = o1 as Boolean
                val sensor = CoinTypeConvertActivity.ZERO
                val loading1 = loading
                val activity = activity
                // When false, the progress view is hidden with GONE; when true, it is passed to
                // f_2.E.
                if (loading1) {
                    (activity.binding?.progressView as WaitingProgressView?)?.let { f_2.E(it) }
                } else {
                    (activity.binding?.progressView as WaitingProgressView?)?.visibility = View.GONE
                }
                return Unit
            }

            else -> {
                val result = o1 as ConversionResult?
                if (result == null) {
                    val sensor = CoinTypeConvertActivity.ZERO
                } else {
                    val activity = activity
                    // Because conversionResult is cleared first, the next value this branch
                    // receives is null, and null is ignored.
                    activity.viewModel.conversionResult.value = null

                    if (result.success) {
                        ToastHelper.showSuccessToast(AppUtils.getAppString(2132017350), true)
                        // The caller receives both coin uuids and the ratio as extras, together
                        // with RESULT_OK.
                        val intent = Intent().apply {
                            putExtra("extra_ori_coin_uuid", result.originalCoinUuid)
                            putExtra("extra_target_coin_uuid", result.targetCoinUuid)
                            putExtra("extra_convert_ratio", result.ratio)
                        }
                        activity.setResult(Activity.RESULT_OK, intent)
                        activity.finish()
                    } else {
                        // 转换失败 - 显示具体的错误信息
                        val itemName = result.itemName ?: ""
                        // A missing string resource produces an empty toast instead of an
                        // exception, and a null itemName is formatted as an empty string.
                        val errorMsg = try {
                            AppHolder.context.resources.getString(2132017344, itemName)
                        } catch (_: Resources.NotFoundException) {
                            ""
                        }
                        ToastHelper.showInfoToast(errorMsg, true)
                    }
                }
                return Unit
            }
        }
    }

}
