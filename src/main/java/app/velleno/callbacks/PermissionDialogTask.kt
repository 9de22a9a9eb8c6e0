/*
 * Bundles four unrelated callbacks behind one Action, picked by mode. Each branch casts the three
 * untyped fields to whatever types it needs. Mode 0 handles the outcome of the permission tips
 * dialog, mode 1 binds one mood item in a list, and mode 2 sets up a coin-type picker inside a
 * DialogLayer. Mode 3 is the OK-button handler that mode 2 creates through the secondary
 * constructor. Modes 2 and 3 share one ObjectRef holding the chosen CoinTypeEntity, and the same
 * ref is also given to the adapter's TimerCoinLambda.
 */
package app.velleno.callbacks

import action.Action
import android.view.View
import android.widget.ImageView
import androidx.cardview.widget.CardView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.adapter.CalendarUtils
import app.auth.AuthHttpHelper
import app.privivik.CoinTypeAdapter
import app.coroutine.UnitSingleton
import app.dialog2.TimerCoinLambda
import app.helpers.AppUtils
import app.toast.ToastHelper
import cache.DiskCacheStrategyHolder
import clicklistener.CardClickListener
import com.peldelin.todolist.plan.wish.R
import com.peldelin.todolist.plan.wish.application.HabitsApplication
import com.peldelin.todolist.plan.wish.data.entity.CoinTypeEntity
import com.peldelin.todolist.plan.wish.feature.coin.CoinTypeConvertActivity
import com.peldelin.todolist.plan.wish.dranenix.MoodData
import com.peldelin.todolist.plan.wish.dranenix.DraneNixDialogActivity
import kotlin.jvm.internal.Ref.ObjectRef
import per.goweii.layer.dialog.DialogLayer
import permission.PermissionTaskManager
import request.RequestCallback
import java.util.ArrayList

/**
 * first, second and third are read as token, state and callback in mode 0 and as other types in
 * other modes. Passing the wrong types for a mode fails with ClassCastException.
 */
class PermissionDialogTask(
    val first: Any?,
    val second: Any?,
    val third: Any?,
    val mode: Int
) : Action<Any?>, ToggleResultCallback {

    /**
     * Builds mode 3. The layer parameter is not stored; only layer1 becomes third, and mode 3 acts
     * on it.
     */
    constructor(
        ref: ObjectRef<*>,
        layer: DialogLayer,
        activity: CoinTypeConvertActivity,
        layer1: DialogLayer
    ) : this(
        first = ref,
        second = activity,
        third = layer1,
        mode = 3
    )

    override fun invoke(value: Any?): Any {
        val unit = UnitSingleton.INSTANCE
        // These aliases are named for mode 0. Later modes reuse them with other types; for
        // example, token is the activity in modes 1 and 2.
        val callback = third
        val state = second
        val token = first

        when (mode) {
            0 -> {
                val shouldContinue = value as Boolean
                // On true, the tips are marked as seen so AutoStartPermissionTask skips its dialog
                // next time, then the chain advances. On false, callback receives true instead of
                // startNextTask being called.
                if (shouldContinue) {
                    CalendarUtils.logJoined(
                        Thread.currentThread().name,
                        ":openAutoStartAndBatteryDialog true startNextTask",
                        "requestNotify"
                    )
                    AppUtils.setSharedPrefBoolean(
                        HabitsApplication.instance,
                        "status",
                        "hadShowPermissionReqTipsKey",
                        true
                    )
                    (token as PermissionTaskManager).startNextTask()
                } else {
                    (state as AuthHttpHelper).flag = true
                    CalendarUtils.logJoined(
                        Thread.currentThread().name,
                        ":openAutoStartAndBatteryDialog false 自启动启动失败，那么返回true，忽略这个权限的申请",
                        "requestNotify"
                    )
                    (callback as RequestCallback).onResult(true)
                }
                return unit
            }

            1 -> {
                val holder = value as com.drake.brv.b_2
                val labelData = holder.u() as MoodData
                // Binds one mood row. The icon is loaded into iv_emoji, icon_mask is wired to a
                // CardClickListener that gets the list and the RecyclerView, and cv_check shows
                // the selection state.
                val view = holder.a_3
                val imageView = view.findViewById<ImageView>(R.id.iv_emoji)
                val cardView = view.findViewById<CardView>(R.id.cv_check)
                val clickView = view.findViewById<View>(R.id.icon_mask)
                val activity = token as DraneNixDialogActivity
                com.bumptech.glide.b_2.h(activity)
                    .o(labelData.moodIcon)
                    .m()
                    .d(DiskCacheStrategyHolder.STRATEGY)
                    .v(imageView)

                val moods = state as ArrayList<*>
                val recyclerView = callback as RecyclerView
                clickView.setOnClickListener(
                    CardClickListener(activity, labelData, cardView, moods, recyclerView, 2)
                )
                // With no selected mood (null), every check card is GONE. Otherwise only the row
                // whose moodId equals the selected one is VISIBLE.
                val selectedMood = activity.mood
                cardView.setVisibility(
                    if (selectedMood == null || selectedMood.moodId != labelData.moodId) View.GONE else View.VISIBLE
                )
                return unit
            }

            2 -> {
                val dialog = value as DialogLayer
                // Both views are looked up on the result of f(). The !! throws
                // NullPointerException if that result is null.
                val viewBinding = dialog.S_3()
                val recyclerView = viewBinding.f()!!
                    .findViewById<RecyclerView>(R.id.rcv_coin_type)
                val okButton = viewBinding.f()!!
                    .findViewById<View>(R.id.btn_ok)
                // Starts as the view model's default coin type. The adapter lambda and the OK
                // handler share this ref, so both see the same choice.
                val selectedCoinType = ObjectRef<CoinTypeEntity?>()
                val activity = token as CoinTypeConvertActivity
                selectedCoinType.element = activity.viewModel.defaultCoinType.d()
                recyclerView.setLayoutManager(LinearLayoutManager(activity))
                val coinTypes = state as ArrayList<CoinTypeEntity>
                val spinnerAdapter = CoinTypeAdapter(
                    coinTypes,
                    TimerCoinLambda(selectedCoinType as Any as ObjectRef<Any?>, 2)
                )
                recyclerView.setAdapter(spinnerAdapter)

                // Matches by uuid. For example, if item 2 has the default's uuid, selectedIndex
                // becomes 2. If no item matches, the index stays -1.
                var selectedIndex = -1
                for ((index, item) in coinTypes.withIndex()) {
                    if (item.uuid == selectedCoinType.element?.uuid) {
                        selectedIndex = index
                        break
                    }
                }

                // When a match is found, the previously selected row (if any) and the new one are
                // refreshed. For example, previous -1 and index 2 refreshes only row 2. The ref
                // then points at the list's own element. With no match, the ref keeps the default.
                if (selectedIndex != -1) {
                    if (selectedIndex >= 0 && selectedIndex < spinnerAdapter.items.size) {
                        val previous = spinnerAdapter.selectedPosition
                        if (selectedIndex != previous) {
                            spinnerAdapter.selectedPosition = selectedIndex
                            if (previous != -1) {
                                spinnerAdapter.refreshItem(previous)
                            }
                            spinnerAdapter.refreshItem(spinnerAdapter.selectedPosition)
                        }
                    }
                    selectedCoinType.element = coinTypes[selectedIndex]
                }

                // The OK button gets a mode-3 task carrying the shared ref, the activity and this
                // outer layer as third.
                val layer = callback as DialogLayer
                com.bumptech.glide.f_2.l(
                    okButton,
                    PermissionDialogTask(selectedCoinType, dialog, activity, layer)
                )
                return unit
            }

            else -> {
                // The clicked view is only type-checked. With a chosen type, that type is stored
                // as the default and d(true) is called on the layer. With none, a toast is shown
                // and the layer is not touched.
                value as View
                val selectedType = (first as ObjectRef<CoinTypeEntity>).element
                if (selectedType != null) {
                    (state as CoinTypeConvertActivity).viewModel.defaultCoinType.k(selectedType)
                    (third as DialogLayer).d(true)
                } else {
                    ToastHelper.showInfo(
                        AppUtils.getAppString(R.string.plz_add_coin_type),
                        true
                    )
                }
                return unit
            }
        }
    }
}
