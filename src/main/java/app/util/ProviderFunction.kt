/*
 * Works as a small factory or action chosen by code: some codes build and return objects (a
 * StateHolder, an EventLogger, an executor, fragments, a DAO, a Calendar, a coin icon list), and
 * others run side effects and return Unit. Codes 0 and 15 both open VipActivity with an empty
 * extras bundle, and codes 6 and 7 both reattach the widget cache observers. Codes 14 and 17 do
 * nothing, and any code outside 0 to 17 throws NoWhenBranchMatchedException. The class also
 * implements DismissCallback, so the same instance can be passed wherever that type is accepted.
 */
package app.util

import android.content.Intent
import app.chart.NamedThreadFactory
import app.privivik.CoinIconItem
import prefs.PrefsUtil
import app.view.ViewRunnable
import com.peldelin.todolist.plan.wish.R
import com.peldelin.todolist.plan.wish.application.HabitsApplication
import com.peldelin.todolist.plan.wish.data.database.HabitsDataBase
import com.peldelin.todolist.plan.wish.ui.activity.VipActivity
import com.peldelin.todolist.plan.wish.ui.coordinator.LongPressGuideCoordinator
import com.peldelin.todolist.plan.wish.ui.fragment.chart.DrateVikFragment
import com.peldelin.todolist.plan.wish.ui.fragment.habits.HabitsListFragment
import com.peldelin.todolist.plan.wish.ui.fragment.mine.MineFragment
import com.peldelin.todolist.plan.wish.ui.fragment.wishstore.WishStoreV2Fragment
import app.habits2.HabitsWidgetCache
import app.analytics.EventLogger
import app.habits.StateHolder
import java.util.Calendar
import java.util.concurrent.Executors

/**
 * No-argument provider; [i] selects which value is created or which action runs.
 */
@Suppress("UNCHECKED_CAST")
class ProviderFunction(val i: Int) : () -> Any?, DismissCallback {
    override fun invoke(): Any? = when (i) {
        0 -> {
            val pairs = arrayOf<Pair<String, Any?>>()
            val context = com.dylanc.longan.a_2.a()
            val bundle = com.bumptech.glide.d_2.f(*pairs)
            val intent = Intent(context, VipActivity::class.java).putExtras(bundle)
            context.startActivity(intent)
            Unit
        }
        1 -> StateHolder()
        2 -> EventLogger()
        // Acts only while a tooltip is flagged as showing, and clears that flag first. A finishing
        // or destroyed Activity context drops both the anchor and the context; otherwise the
        // anchor is reposted only when no tooltip is current and the anchor is still attached. A
        // null anchor or context leaves the flag cleared and does nothing more.
        3 -> { if (AppUtils.tooltipShowing) { AppUtils.tooltipShowing = false
                AppUtils.tooltipAnchor?.let { anchor ->
                    val ctx = AppUtils.tooltipContext
                    if (ctx != null) {
                        if ((ctx is android.app.Activity) && ctx.isFinishing || (ctx is android.app.Activity) && ctx.isDestroyed) {
                            AppUtils.tooltipAnchor = null
                            AppUtils.tooltipContext = null
                        } else if (AppUtils.currentTooltip == null && anchor.isAttachedToWindow) {
                            anchor.post(ViewRunnable(anchor, 23, ctx))
                        }
                    }
                }
            }; Unit }
        // A new single-thread executor is created on every call, never a shared one.
        4 -> Executors.newSingleThreadExecutor(NamedThreadFactory(0))
        5 -> {
            // With no current guide nothing happens. Otherwise the done flag for the guide's
            // domain is stored, onDone runs, the guide is cleared, its domain leaves the pending
            // set and the next guide is shown; if any of these steps throws outside runCatching,
            // onGuideError gets the domain instead.
            val guide = LongPressGuideCoordinator.currentGuide
            if (guide != null) {
                val domain = guide.domain
                try {
                    // Any domain other than HABIT stores the wish key.
                    val doneKey = if (domain == LongPressGuideCoordinator.GuideDomain.HABIT)
                        "habit_long_press_guide_done" else "wish_long_press_guide_done"
                    PrefsUtil.putBoolean(HabitsApplication.instance, "status", doneKey, true)
                    // a failing completion callback must not stop the guide from advancing
                    runCatching {
                        // A domain with no registration makes getValue throw, but runCatching
                        // swallows that too.
                        LongPressGuideCoordinator.registrations.getValue(domain).onDone?.invoke()
                    }
                    LongPressGuideCoordinator.currentGuide = null
                    LongPressGuideCoordinator.pendingDomains.remove(domain)
                    LongPressGuideCoordinator.showNextGuide()
                } catch (e: Throwable) {
                    LongPressGuideCoordinator.onGuideError(domain)
                }
            }
            Unit
        }
        6 -> {
                HabitsWidgetCache.reattachObservers()
            }
        7 -> {
                HabitsWidgetCache.reattachObservers()
            }
        8 -> Calendar.getInstance()
        // Codes 9 to 12 each return a new fragment instance on every call.
        9 -> HabitsListFragment()
        10 -> WishStoreV2Fragment()
        11 -> DrateVikFragment()
        12 -> MineFragment()
        13 -> HabitsDataBase.getInstance().habitDao()
        14 -> Unit
        15 -> {
            val pairs = arrayOf<Pair<String, Any?>>()
            val context = com.dylanc.longan.a_2.a()
            val bundle = com.bumptech.glide.d_2.f(*pairs)
            val intent = Intent(context, VipActivity::class.java).putExtras(bundle)
            context.startActivity(intent)
            Unit
        }
        // Fifteen coin styles, each with a drawable, its resource name as a string and a hex
        // colour string.
        16 -> listOf( CoinIconItem(R.drawable.ic_coin_type01, "ic_coin_type01", "#FFF7CC"),
                CoinIconItem(R.drawable.ic_coin_type02, "ic_coin_type02", "#F3F5F7"),
                CoinIconItem(R.drawable.ic_coin_type03, "ic_coin_type03", "#F2DDCD"),
                CoinIconItem(R.drawable.ic_coin_type04, "ic_coin_type04", "#FFE0E6"),
                CoinIconItem(R.drawable.ic_coin_type05, "ic_coin_type05", "#DFF1F8"),
                CoinIconItem(R.drawable.ic_coin_type06, "ic_coin_type06", "#DCF4E4"),
                CoinIconItem(R.drawable.ic_coin_type07, "ic_coin_type07", "#F3EBF5"),
                CoinIconItem(R.drawable.ic_coin_type08, "ic_coin_type08", "#FFF7F0"),
                CoinIconItem(R.drawable.ic_coin_type09, "ic_coin_type09", "#FEF4F8"),
                CoinIconItem(R.drawable.ic_coin_type10, "ic_coin_type10", "#EFF9F0"),
                CoinIconItem(R.drawable.ic_coin_type11, "ic_coin_type11", "#FEEBE3"),
                CoinIconItem(R.drawable.ic_coin_type12, "ic_coin_type12", "#E1E8F0"),
                CoinIconItem(R.drawable.ic_coin_type13, "ic_coin_type13", "#E1E1E1"),
                CoinIconItem(R.drawable.ic_coin_type14, "ic_coin_type14", "#E2DDDA"),
                CoinIconItem(R.drawable.ic_coin_type15, "ic_coin_type15", "#CDCDCD"))
        17 -> Unit
        else -> throw NoWhenBranchMatchedException()
    }
}
