/*
 * Drives a habit form, prefilled when the intent carries a HabitWithRecordEntity. onCreate takes
 * icon, theme colour, group and record time style from that entity or from defaults. It binds
 * habits_form_layout2 to a VelleNoViewModel built with the entity, subscribes observers to the
 * view model's events, and fills three horizontal lists: groups from the Group table, week days
 * and notice times. Results from other screens arrive through onActivityResult and onTimePicked,
 * and both write into the view model. onPause clears the shared TooltipState once the activity
 * finishes, and onDestroy detaches coinTypeCallback.
 */
package com.peldelin.todolist.plan.wish.ui.activity.addhabits

import analytics.Analytics
import android.content.Intent
import android.graphics.drawable.Drawable
import android.net.Uri
import android.os.Bundle
import android.os.Handler
import android.util.Log
import android.view.View
import android.view.inputmethod.InputMethodManager
import android.widget.ImageView
import androidx.databinding.DataBindingUtil
import androidx.lifecycle.Z_2
import androidx.recyclerview.widget.LinearLayoutManager
import app.base2.BaseActivity
import app.click.ClickRouter
import app.privivik.CoinIcons
import com.bumptech.glide.b_2
import com.bumptech.glide.c_2
import com.bumptech.glide.d_2
import com.bumptech.glide.f_2
import com.peldelin.todolist.plan.wish.R
import com.peldelin.todolist.plan.wish.application.HabitsApplication
import com.peldelin.todolist.plan.wish.data.database.HabitsDataBase
import com.peldelin.todolist.plan.wish.data.database.HabitsDataBase_Impl
import com.peldelin.todolist.plan.wish.data.entity.GroupEntity
import com.peldelin.todolist.plan.wish.data.entity.HabitWithRecordEntity
import com.peldelin.todolist.plan.wish.ui.adapter.DayInWeekItemAdapter
import com.peldelin.todolist.plan.wish.ui.adapter.NoticeTimeListAdapter
import common.ScheduledRunnable
import app.habits.dao.MultiCallback
import app.habits.dao.TypedHolder
import app.binding.HabitFormBinding
import app.reward.SpacingItemDecoration
import app.handler.DispatchHandler
import display.DisplayUtils
import app.velleno.callbacks.AppObserver
import app.velleno.callbacks.VelleNoCheckListener
import app.velleno.callbacks.VelleNoClickListener
import velleno.VelleNoIndexListener
import app.velleno.callbacks.VelleNoViewModel
import app.velleno.callbacks.EditorActionHandler
import velleno.HabitViewModelFactory
import app.velleno.callbacks.HabitsObserver
import app.velleno.callbacks.HabitsPropertyListener
import app.group.list.GroupSelectAdapter
import app.velleno.callbacks.GroupListObserver as MainLiveDataObserver
import app.auth.AuthHttpHelper
import app.icons.IconRepository
import app.habits.LiveDataObserver
import picker.TimePickerHost
import app.helpers.AppUtils as PrefsUtils
import colors.ContextColors
import app.task.TaskRunnable
import app.habits.background.BackgroundTaskCallable
import popup.TooltipHolder as TooltipState
import app.wish.edit.WishRadioListener

open class VelleNoActivity : BaseActivity(), TimePickerHost {
    lateinit var viewModel: VelleNoViewModel
    lateinit var binding: HabitFormBinding

    /**
     * -1 means no group. onCreate copies selectedGroupId first and then, for an existing habit,
     * its group_id. With SELECTED_GROUP_ID 3 and group_id 5 it ends as 5; with neither it stays
     * -1.
     */
    var groupId: Long = -1L
    var reminderReady: Boolean = false
    var calendarPermissionShown: Boolean = false
    /**
     * A single instance is shared by the radio-group listener and the five VelleNoIndexListeners,
     * and its first field is posted to at the end of onCreate.
     */
    val authHelper = AuthHttpHelper(5)
    /** The view model outlives a recreated screen, so this callback is removed in onDestroy. */
    private val coinTypeCallback = HabitsPropertyListener(0, this)

    /**
     * Matched in onActivityResult's when, so it must stay distinct from request code 1, which
     * takes the icon branch.
     */
    val coinRequestCode: Int = 30001

    lateinit var noticeAdapter: NoticeTimeListAdapter

    /**
     * Only logs and forwards to viewModel.addNoticeTime, so it needs onCreate to have assigned
     * viewModel; the seconds value passes through unchanged.
     */
    override fun onTimePicked(hour: Int, minute: Int, second: Int) {
        Log.i("devlog", "time:" + "You picked the following time: " + hour + "h" + minute + "m" + second)

        this.viewModel.addNoticeTime(hour, minute, second)
    }

    override fun getView(): View = binding.headerLayout

    fun hideKeyboard() {
        val inputMgr = this.getSystemService("input_method") as InputMethodManager?
        val decorView: View? = this.getWindow().peekDecorView()
        if (decorView != null) inputMgr!!.hideSoftInputFromWindow(
            decorView.windowToken,
            0
        ) //强制隐藏键盘
    }

    /**
     * Request code 1 carries the chosen icon path and theme id. The icon loads at once, the card
     * colour changes only when getThemeByName finds the theme, and both strings are copied into
     * the view model. coinRequestCode passes its data on only when it is not null, and any other
     * code is ignored.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        when (requestCode) {
            1 -> {
                if (data != null) {
                    val iconPath = data.getStringExtra("RESULT_SELECTICONPATH")
                    val iconthemeid = data.getStringExtra("RESULT_SELECT_ICON_THEME_ID")
                    b_2.c(this).h(this).n(Uri.parse(iconPath!!)).v(binding.iconOne)

                    if (iconthemeid != null) {
                        val iconThemeColor =
                            IconRepository.lock.getInstance(this).getThemeByName(iconthemeid)
                        if (iconThemeColor != null) {
                            binding.cardView.setCardBackgroundColor(iconThemeColor.lessColor)
                        }
                    }

                    if (this::viewModel.isInitialized) {
                        viewModel.iconPath = iconPath
                        viewModel.iconThemeColor = iconthemeid
                    }
                }
            }

            coinRequestCode -> {
                if (data == null) return
                d_2.h(data, viewModel)
            }
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        intent.getBooleanExtra("isFromWidget", false)
        // Stored in the companion, so every instance sees the value written by the most recently
        // created one; -1 when the extra is absent.
        selectedGroupId = intent.getLongExtra("SELECTED_GROUP_ID", -1L)
        // Null when the form opens without a habit, which also leaves dataBean2 null and selects
        // the default icon, theme and record time style below.
        val dataBean =
            intent.getSerializableExtra("HabitsEntityExtra") as HabitWithRecordEntity?
        val dataBean2 = dataBean?.habitsEntity
        binding = DataBindingUtil.setContentView(this, R.layout.habits_form_layout2)

        c_2.F(this, binding.headerLayout, this, false)
        viewModel = Z_2.k(this, HabitViewModelFactory(0, dataBean)).r(VelleNoViewModel::class.java)
        Analytics.logScreen("VelleNoActivity")
        binding.amountInput.setOnEditorActionListener(EditorActionHandler(this, 0))
        binding.unitInput.setOnEditorActionListener(EditorActionHandler(this, 1))
        if (selectedGroupId != -1L) {
            groupId = selectedGroupId
        }

        if (dataBean2 != null) {
            groupId = dataBean2.group_id.toLong()
        }

        val iconRepo = IconRepository.lock
        // A null or empty icon_path falls back to the repository's default icon and record time
        // style 0; either way the shown path is stored in viewModel.iconPath.
        if (dataBean2 != null && dataBean2.icon_path != null && dataBean2.icon_path.length != 0) {
            b_2.c(this).h(this).n(Uri.parse(dataBean2.icon_path))
                .v(binding.iconOne)
            viewModel.iconPath = dataBean2.icon_path
            viewModel.draneNixRecordTimeStyle.set(dataBean2.getDraneNixRecordTimeStyle())
        } else {
            val iconPath =
                iconRepo.getInstance(this).findDefaultIcon(true).getPath()
            b_2.c(this).h(this).k(Drawable::class.java).y(iconPath).v(binding.iconOne)
            viewModel.draneNixRecordTimeStyle.set(0)
            viewModel.iconPath = iconPath
        }

        // Either the stored icon_theme_color or the default theme's id ends up in
        // viewModel.iconThemeColor, the same kind of key that getThemeByName receives in
        // onActivityResult.
        if (dataBean2 != null && dataBean2.icon_theme_color != null && dataBean2.icon_theme_color.length != 0) {
            binding.cardView.setCardBackgroundColor(iconRepo.getInstance(this).getThemeByName(dataBean2.icon_theme_color).lessColor)
            viewModel.iconThemeColor = dataBean2.icon_theme_color
        } else {
            binding.cardView.setCardBackgroundColor(
                iconRepo.getInstance(this).getDefaultTheme().lessColor
            )
            viewModel.iconThemeColor = iconRepo.getInstance(this).getDefaultTheme().id
        }

        binding.setViewModel(this.viewModel)
        binding.radioGroupOne.setOnCheckedChangeListener(WishRadioListener(this, 2))
        val breathView = binding.breatheView
        breathView.u = 2000L
        breathView.n = 0.0f
        breathView.o = DisplayUtils.dpToPx(this, 25.0f)
        breathView.c = ContextColors.getColor(this, R.color.breathe_middle_color)
        breathView.m = ContextColors.getColor(this, R.color.breathe_outer_color)
        breathView.v.removeCallbacks(breathView.z)
        breathView.v.post(breathView.z)

        this.calendarPermissionShown = PrefsUtils.getBoolean(
            this,
            "status",
            "hadShowCalendarPermission",
            false
        )

        // Each HabitsObserver gets its own index, and all of 0 to 10 are used in this method, with
        // 3 used for calendarTimesList further down. messageEvent is the only one that goes to an
        // AppObserver, which is not given this activity.
        this.viewModel.calendarHintEvent.e(this, HabitsObserver(this, 4))
        this.viewModel.addEvent.e(this, HabitsObserver(this, 5))
        this.viewModel.finishEvent.e(this, HabitsObserver(this, 6))
        this.viewModel.calendarEvent.e(this, HabitsObserver(this, 7))
        this.viewModel.titleText.e(this, HabitsObserver(this, 8))
        this.viewModel.statusText.e(this, HabitsObserver(this, 9))
        this.viewModel.endTimeForever.e(this, HabitsObserver(this, 10))
        this.viewModel.messageEvent.e(this, AppObserver(0))
        this.viewModel.refreshEvent.e(this, HabitsObserver(this, 0))
        this.viewModel.reloadEvent.e(this, HabitsObserver(this, 1))
        this.viewModel.navigateEvent.e(this, HabitsObserver(this, 2))

        binding.bodyLayout.setOnClickListener(VelleNoClickListener(this, 0))

        // View.post queues the runnable on the UI thread, so it runs after onCreate has returned
        // rather than inside it.
        binding.bodyLayout.post(ScheduledRunnable(15, this))

        binding.frameOne.setOnClickListener(VelleNoClickListener(this, 1))

        val layoutManager = LinearLayoutManager(this)
        layoutManager.setOrientation(LinearLayoutManager.HORIZONTAL)
        binding.listTwo.setLayoutManager(layoutManager)
        val myGroupId = groupId
        // The adapter starts empty, with position 0 and the current groupId selected, and is
        // filled synchronously from the Group table just below.
        val groupAdapter = GroupSelectAdapter()
        groupAdapter.groups = ArrayList<Any?>()
        groupAdapter.selectedPosition = 0
        groupAdapter.activity = this
        groupAdapter.selectedGroupId = myGroupId

        val groupList = HabitsDataBase.getInstance().groupDao().loadAll()
        // The cast needs loadAll to return an ArrayList, otherwise it throws ClassCastException.
        // The next line replaces groups with the list withAllGroup builds from the same rows.
        groupAdapter.groups = groupList as ArrayList<GroupEntity>
        groupAdapter.groups = GroupSelectAdapter.withAllGroup(groupList)

        groupAdapter.dataSource = TypedHolder(16, this)
        binding.listTwo.setAdapter(groupAdapter)
        binding.listTwo.addItemDecoration(SpacingItemDecoration(DisplayUtils.dpToPx(this, 4.0f), DisplayUtils.dpToPx(this, 20.0f), DisplayUtils.dpToPx(this, 15.0f), true))

        val groupDao = HabitsDataBase.getInstance().groupDao()
        // InvalidationTracker.createLiveData re-runs the query selecting all Group rows whenever
        // the Group table changes, and hands each result to the observer, which also holds
        // groupAdapter.
        val query = c_2.a(0, "SELECT * FROM 'Group'")
        (groupDao.database as HabitsDataBase_Impl).invalidationTracker.createLiveData(arrayOf("Group"), false, BackgroundTaskCallable(groupDao, 8, query)).observe(this, MainLiveDataObserver(this, 1, groupAdapter))

        val layoutManager1 = LinearLayoutManager(this)
        layoutManager1.setOrientation(LinearLayoutManager.HORIZONTAL)
        binding.listOne.setLayoutManager(layoutManager1)
        val dayAdapter = DayInWeekItemAdapter(this)
        dayAdapter.selectionListener = DispatchHandler(16, this)
        this.viewModel.weekDaysLive.e(this, LiveDataObserver(1, dayAdapter))
        binding.listOne.setAdapter(dayAdapter)
        binding.listOne.addItemDecoration(SpacingItemDecoration(DisplayUtils.dpToPx(this, 4.0f), DisplayUtils.dpToPx(this, 20.0f), DisplayUtils.dpToPx(this, 15.0f), true))

        val layoutManager2 = LinearLayoutManager(this)
        layoutManager2.setOrientation(LinearLayoutManager.HORIZONTAL)
        binding.listThree.setLayoutManager(layoutManager2)
        binding.listThree.addItemDecoration(SpacingItemDecoration(DisplayUtils.dpToPx(this, 4.0f), DisplayUtils.dpToPx(this, 15.0f), 0, true))
        noticeAdapter = NoticeTimeListAdapter(this)
        noticeAdapter.callback = MultiCallback(19, this)
        binding.listThree.setAdapter(noticeAdapter)
        this.viewModel.calendarTimesList.e(this, HabitsObserver(this, 3))

        binding.iconOne.setOnClickListener(VelleNoClickListener(this, 2))

        val hadClickAnimTips = PrefsUtils.getBoolean(
            HabitsApplication.instance,
            "status",
            "had_click_anim_tips",
            false
        )
        // The argument is true when had_click_anim_tips was never stored or is false. It is read
        // through the application instance, not this activity.
        f_2.F(binding.lyAnim, !hadClickAnimTips)
        binding.headerLayout.setOnClickListener(ClickRouter(7, binding))
        binding.radioGroupTwo.setOnCheckedChangeListener(VelleNoCheckListener(authHelper, this, viewModel, binding))
        binding.iconEight.setOnClickListener(VelleNoIndexListener(authHelper, this, 0))
        binding.iconFive.setOnClickListener(VelleNoIndexListener(authHelper, this, 1))
        binding.iconSeven.setOnClickListener(VelleNoIndexListener(authHelper, this, 2))
        binding.iconSix.setOnClickListener(VelleNoIndexListener(authHelper, this, 3))
        binding.iconNine.setOnClickListener(VelleNoIndexListener(authHelper, this, 4))

        // authHelper.first must be a Handler or this cast throws ClassCastException. TaskRunnable
        // with code 9 then runs later on that handler's looper.
        val payloadHandler = authHelper.first as Handler
        payloadHandler.post(TaskRunnable(binding, 9, viewModel))

        this.viewModel.coinTypeUuid.addOnPropertyChangedCallback(coinTypeCallback)
        // Only a habit passed in the intent fills the two coin icon views.
        if (dataBean != null) {
            val icons = ArrayList<ImageView>()
            icons.add(binding.coinIconOne)
            icons.add(binding.coinIconTwo)
            CoinIcons.setHabitCoinIcon(dataBean, icons)
        }
    }

    override fun onPause() {
        super.onPause()
        this.hideKeyboard()

        // Only a finishing activity clears the shared TooltipState, so its static fields stop
        // holding the tooltip, anchor and context. An exception from dismiss is swallowed so the
        // fields are cleared regardless.
        if (this.isFinishing()) {
            val tooltip = TooltipState.currentTooltip
            if (tooltip != null) {
                try {
                    tooltip.dismiss()
                } catch (ignored: Exception) {
                }
                TooltipState.currentTooltip = null
            }
            TooltipState.tooltipShowing = false
            TooltipState.tooltipAnchor = null
            TooltipState.tooltipContext = null
        }
    }

    companion object {
        var selectedGroupId: Long = -1L
    }

    /** Set when a group was added from this screen, so the group lists load again. */
    var groupsChanged = false

    override fun onDestroy() {
        super.onDestroy()
        // Without the isInitialized check, an onDestroy following an onCreate that threw before
        // assigning viewModel would throw here.
        if (::viewModel.isInitialized) viewModel.coinTypeUuid.removeOnPropertyChangedCallback(coinTypeCallback)
    }
}
