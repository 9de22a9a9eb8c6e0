/*
 * Shows two preview cards, one bar-style and one square-style habit item, so the user can pick one
 * and confirm it. onCreate looks up each required view by hand and stores them in a
 * ListStyleBinding; a missing view raises a NullPointerException that names the resource. It then
 * picks the starting style and fills each card with a sample HabitsEntity rendered through
 * HabitItemHelper. If a card cannot be built, it falls back to a static example image.
 * updateStrokeStyle outlines the chosen card, separate listener objects handle card and confirm
 * clicks, and the selection survives recreation through the saved-instance Bundle.
 */
package com.peldelin.todolist.plan.wish.ui.activity

import adapter.ThreadLog
import android.os.Bundle
import android.view.View
import android.widget.ImageView
import android.widget.ScrollView
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.databinding.e_2
import app.backup.ListStyleBinding
import app.base2.BaseActivity
import app.binding.FragmentChartBinding
import bindings.FragmentChartBindingImpl
import app.binding.HabitCardBindingBase
import app.binding.HabitCardBindingImpl
import com.bumptech.glide.f_2
import com.google.android.material.card.MaterialCardView
import com.peldelin.todolist.plan.wish.R
import com.peldelin.todolist.plan.wish.data.entity.HabitsEntity
import com.peldelin.todolist.plan.wish.ui.item.HabitItemHelper
import com.lp.channel.google.GoogleHandle
import app.habits.dao.UiUtils
import dates.DateFormatting
import debug.DebugLog
import app.dialog.habit.RenderAndQueryLambda
import app.dialog.habit.StyleCardClickListener
import app.dialog.habit.StyleConfirmClickListener
import app.helpers.AppUtils
import java.io.PrintWriter
import java.io.StringWriter
import java.text.SimpleDateFormat
import java.util.Locale
import time.DateFormats

class ListStyleActivity : BaseActivity() {
    lateinit var binding: ListStyleBinding
    /**
     * Holds "BAR_STYLE" or "SQUARE_STYLE". updateStrokeStyle compares only against "BAR_STYLE", so
     * any other value outlines the square card.
     */
    var selectedStyle: String= "BAR_STYLE"

    companion object {
        const val DEFAULT_INDEX = 0
    }

    /**
     * binding is lateinit, so calling this before onCreate assigns it throws
     * UninitializedPropertyAccessException.
     */
    override fun getView(): View? {
        // 返回需要适配的顶层视图
        return binding.rootView as ConstraintLayout
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val inflate = layoutInflater.inflate(R.layout.activity_list_style, null, false)

        // 布局中缺少必需的子视图时抛出异常
        fun missingView(id: Int): Nothing {
            // getResourceName gives the full package:type/entry name, so the message says exactly
            // which view is absent.
            val resourceName = inflate.resources.getResourceName(id)
            throw NullPointerException("Missing required view with ID: " + resourceName)
        }

        // missingView returns Nothing, which lets it follow ?: and leaves each looked-up view
        // typed as non-null.
        val cardBarStyle = f_2.o(inflate, R.id.cardBarStyle) as MaterialCardView? ?: missingView(R.id.cardBarStyle)
        // The inflated root must itself be a ConstraintLayout, because it serves as both rootView
        // and mainLayout.
        val rootLayout = inflate as ConstraintLayout
        val ivBarExample = f_2.o(inflate, R.id.ivBarExample) as ImageView? ?: missingView(R.id.ivBarExample)
        val ivSquareExample = f_2.o(inflate, R.id.ivSquareExample) as ImageView? ?: missingView(R.id.ivSquareExample)
        val lyBarItem = f_2.o(inflate, R.id.lyBarItem) as ConstraintLayout? ?: missingView(R.id.lyBarItem)
        val lySquareItem = f_2.o(inflate, R.id.lySquareItem) as ConstraintLayout? ?: missingView(R.id.lySquareItem)
        // scrollView is looked up only to require that it exists; the result is not kept in the
        // binding.
        f_2.o(inflate, R.id.scrollView) as ScrollView? ?: missingView(R.id.scrollView)
        val cardSquareStyle = f_2.o(inflate, R.id.cardSquareStyle) as MaterialCardView? ?: missingView(R.id.cardSquareStyle)
        val tvConfirm = f_2.o(inflate, R.id.tvConfirm) as TextView? ?: missingView(R.id.tvConfirm)

        val listStyleBinding = ListStyleBinding()
        listStyleBinding.rootView = rootLayout
        listStyleBinding.cardBarStyle = cardBarStyle
        listStyleBinding.mainLayout = rootLayout
        listStyleBinding.ivBarExample = ivBarExample
        listStyleBinding.ivSquareExample = ivSquareExample
        listStyleBinding.lyBarItem = lyBarItem
        listStyleBinding.lySquareItem = lySquareItem
        listStyleBinding.cardSquareStyle = cardSquareStyle
        listStyleBinding.tvConfirm = tvConfirm
        binding = listStyleBinding

        setContentView(rootLayout)

        attachView(binding.mainLayout as ConstraintLayout, this@ListStyleActivity)

        // The extra key must match the sender's spelling exactly. Without the extra, the screen
        // behaves as if it was not opened from the guide.
        val isFromGuide = getIntent().getBooleanExtra("IS_FROM_GUDIE", false)
        // A saved value takes priority. Otherwise SQUARE_STYLE needs both a non-guide entry and
        // UiUtils.planListStyle true. For example, opening from the guide with planListStyle true
        // still starts on BAR_STYLE.
        selectedStyle =
            savedInstanceState?.getString("state_selected_style")
                ?: if (!isFromGuide && UiUtils.planListStyle)
                    "SQUARE_STYLE"
                else
                    "BAR_STYLE"




        //SQUARE_STYLE
        try {
            // A sample habit used only to draw the square preview; nothing in this method saves
            // it.
            val habitsEntity = HabitsEntity()
            habitsEntity.setContent(AppUtils.getAppString(R.string.tumultuous_desert))
            habitsEntity.setHabits_id(1)
            habitsEntity.setCoins(12)
            habitsEntity.setBegin_time(System.currentTimeMillis().toString())
            habitsEntity.setIcon_path("file:///android_asset/planicon/normal/icon35.png")
            habitsEntity.setIcon_theme_color("theme_1")
            habitsEntity.setHabits_status(0)
            habitsEntity.setRepeat_unit(2)
            habitsEntity.setRecord_count_in_unit_time(3)
            habitsEntity.setNum_incircle(1)
            habitsEntity.setTarget_num(9)
            habitsEntity.setHabits_status(0)
            // Seven days back is 7 × 24 × 60 × 60 × 1000 = 604,800,000 ms, computed as a Long. The
            // resulting date replaces the millisecond string set earlier as begin_time.
            val timestamp: Long = System.currentTimeMillis() - 7L * 24 * 60 * 60 * 1000
            habitsEntity.setBegin_time(
                DateFormatting.format(timestamp, SimpleDateFormat("yyyy-MM-dd", Locale.getDefault()))
            )
            DebugLog.d("ListStyleActivityBug12", "initSquareItem 1")
            val root = binding.lySquareItem as ConstraintLayout
            // 使用 root 作为 Parent，但 false 表示不立即添加到 root 中
            val view = layoutInflater.inflate(R.layout.itemview_todolist, root, false)
            DebugLog.d("ListStyleActivityBug12", "initSquareItem 2")

            // The result of e_2.a.b is cast to HabitCardBindingBase, then to HabitCardBindingImpl
            // so selected can be set to false before the sample text is applied.
            val squareBinding = e_2.a.b(view, R.layout.itemview_todolist) as HabitCardBindingBase
            DebugLog.d("ListStyleActivityBug12", "initSquareItem 3")

            (squareBinding as HabitCardBindingImpl).selected = false
            // 绑定数据：设置文本
            squareBinding.subtitleView.setText(habitsEntity.getContent())

            squareBinding.titleView.setText(habitsEntity.getRealCoin().toString())
            // Icon loading is delegated to initSquareItem, which catches its own failures.
            initSquareItem(squareBinding, habitsEntity, HabitItemHelper(this@ListStyleActivity))
        } catch (e: Exception) {
            // 上报异常
            UiUtils.getGoogleHandle()
            // On any failure above, the exception is recorded and logged, and the square card
            // falls back to the static plan_style_example_square drawable.
            GoogleHandle.recordException(e)

            val errorMessage = "initBarItem error: " + e.message
            ThreadLog.logParts(
                Thread.currentThread().name,
                ":",
                errorMessage,
                "ListStyleActivityBug12"
            ) // 同时 Log 一下

            (binding.ivSquareExample as ImageView).setImageResource(R.drawable.plan_style_example_square)
        }

        // Square card clicks go to a StyleCardClickListener built with 1; the bar card below uses
        // 0.
        val squareCardListener = StyleCardClickListener(this@ListStyleActivity, 1)
        f_2.l(binding.cardSquareStyle as MaterialCardView,

            squareCardListener
        )

        //BAR_STYLE
        try {
            // Same sample values as the square preview except num_incircle 6 and target_num 20,
            // and it also gets a target_start_time.
            val habitsEntity = HabitsEntity()
            habitsEntity.setContent(AppUtils.getAppString(R.string.tumultuous_desert))
            habitsEntity.setHabits_id(1)
            habitsEntity.setCoins(12)
            habitsEntity.setBegin_time(System.currentTimeMillis().toString())
            habitsEntity.setIcon_path("file:///android_asset/planicon/normal/icon35.png")
            habitsEntity.setIcon_theme_color("theme_" + (1))
            habitsEntity.setHabits_status(0)
            habitsEntity.setRepeat_unit(2)
            habitsEntity.setRecord_count_in_unit_time(3)
            habitsEntity.setNum_incircle(6)
            habitsEntity.setTarget_num(20)
            habitsEntity.setHabits_status(0)
            val timestamp: Long = System.currentTimeMillis() - 7L * 24 * 60 * 60 * 1000
            habitsEntity.setBegin_time(
                DateFormatting.format(timestamp, SimpleDateFormat("yyyy-MM-dd", Locale.getDefault()))
            )
            // 每个线程复用同一个日期时间格式
            val formatCache = DateFormats.dateTimeFormat
            // SimpleDateFormat is not thread-safe, so the cached instance is per thread. The first
            // use on a thread creates one with a seconds-precision pattern and stores it.
            var format = formatCache.get() as SimpleDateFormat?
            if (format == null) {
                format = SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.getDefault())
                formatCache.set(format)
            }
            // Uses the same timestamp as begin_time, so both fields describe the moment seven days
            // ago at different precision.
            habitsEntity.setTarget_start_time(
                DateFormatting.format(timestamp, format)
            )
            val root = binding.lyBarItem as ConstraintLayout

            DebugLog.d("ListStyleActivityBug12", "initBarItem 1 habitsEntity.target_start_time:"+habitsEntity.target_start_time)

            // 使用 root 作为 Parent，但 false 表示不立即添加到 root 中
            val view = layoutInflater.inflate(R.layout.itemview_todolist_bar, root, false)
            DebugLog.d("ListStyleActivityBug12", "initBarItem 2")

            // Cast to FragmentChartBinding, then to FragmentChartBindingImpl so chartFlag can be
            // set to false before the labels are filled.
            val barBinding = e_2.a.b(view, R.layout.itemview_todolist_bar) as FragmentChartBinding
            DebugLog.d("ListStyleActivityBug12", "initBarItem 3")

            (barBinding as FragmentChartBindingImpl).chartFlag=false
            // 绑定数据：设置文本
            barBinding.labelTwo.setText(habitsEntity.getContent())
            barBinding.labelOne.setText(habitsEntity.getRealCoin().toString())

            initBarItem(barBinding, habitsEntity, HabitItemHelper(this@ListStyleActivity))
        } catch (e: Exception) {
            // Unlike the square block, this failure is only logged, not recorded, before falling
            // back to the plan_style_example_list drawable.
            val errorMessage = "initBarItem error: " + e.message
            ThreadLog.logParts(
                Thread.currentThread().name,
                ":",
                errorMessage,
                "ListStyleActivityBug12"
            ) // 同时 Log 一下

            (binding.ivBarExample as ImageView).setImageResource(R.drawable.plan_style_example_list)
        }

        val barCardListener = StyleCardClickListener(this@ListStyleActivity, 0)
        f_2.l(binding.cardBarStyle as MaterialCardView,

            barCardListener
        )

        // Runs after both cards are built so the initial selection is outlined.
        updateStrokeStyle(selectedStyle)

        // isFromGuide is passed on so the confirm handler receives how this screen was opened.
        val confirmListener = StyleConfirmClickListener(this@ListStyleActivity,isFromGuide)
        f_2.l(binding.tvConfirm as TextView,


            confirmListener
        )
    }

    /**
     * Loads the sample habit's icon into the bar card through HabitItemHelper.loadIcon, passing a
     * RenderAndQueryLambda built with index 1. Exceptions are caught and logged, so a failed icon
     * does not abort onCreate.
     */
    private fun initBarItem(
        barBinding: FragmentChartBinding,
        habitsEntity: HabitsEntity,
        itemHelper: HabitItemHelper) {

        try {

            val imageView = barBinding.habitsIcon
            val cardView = barBinding.lyIcon
                HabitItemHelper.loadIcon(habitsEntity, imageView, cardView, RenderAndQueryLambda(itemHelper,barBinding, habitsEntity, this@ListStyleActivity,1))

        } catch (e: Exception) {
            val errorMessage = "createBarBmp error: " + e.message
            ThreadLog.logParts(
                Thread.currentThread().name,
                ":",
                errorMessage,
                "ListStyleActivityBug12"
            )
        }
    }

    /**
     * Square counterpart of initBarItem, using index 0. On failure it records the exception and
     * logs the full stack trace, gathered through a StringWriter, instead of only the message.
     */
    private fun initSquareItem(
        squareBinding: HabitCardBindingBase,
        habitsEntity: HabitsEntity,
        itemHelper: HabitItemHelper) {

        try {
            val imageView = squareBinding.habitsIcon
            val cardView = squareBinding.lyIcon

            HabitItemHelper.loadIcon(habitsEntity, imageView, cardView, RenderAndQueryLambda(itemHelper,squareBinding, habitsEntity, this@ListStyleActivity,0))

        } catch (e: Exception) {
            UiUtils.getGoogleHandle()
            GoogleHandle.recordException(e)

            val sw = StringWriter()
            val pw = PrintWriter(sw)
            e.printStackTrace(pw)
            pw.flush()
            val stackTrace = sw.toString()
            val errorMessage = "createSquareBmp error: $stackTrace"
            ThreadLog.logParts(
                Thread.currentThread().name,
                ":",
                errorMessage,
                "ListStyleActivityBug12"
            )
        }
    }

    /**
     * Gives the chosen card the stroke from f_2.r(4) and the other card f_2.r(0), so exactly one
     * card is outlined. Only "BAR_STYLE" selects the bar card; any other string selects the square
     * one.
     */
    fun updateStrokeStyle(selectedStyle: String) {
        if (selectedStyle == "BAR_STYLE") {
            (binding.cardSquareStyle as MaterialCardView).setStrokeWidth(
                f_2.r(0)

            )
            (binding.cardBarStyle as MaterialCardView).setStrokeWidth(
                f_2.r(4)

            )
        } else {
            (binding.cardSquareStyle as MaterialCardView).setStrokeWidth(
                f_2.r(4)

            )
            (binding.cardBarStyle as MaterialCardView).setStrokeWidth(
                f_2.r(0)

            )
        }
    }

    /**
     * This key matches the one read in onCreate, where a restored value takes priority over both
     * the intent extra and UiUtils.planListStyle.
     */
    override fun onSaveInstanceState(outState: Bundle) {
        // 将当前选中的样式保存到 Bundle 中
        outState.putString("state_selected_style", selectedStyle)

        // 调用父类的方法，以保存系统需要跟踪的状态
        super.onSaveInstanceState(outState)
    }
}
