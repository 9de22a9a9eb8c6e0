/*
 * Builds and runs a habit edit form. onCreate reads an optional habit entity and a widget group id
 * from the intent, gets a VelleNoViewModel through HabitViewModelFactory, fills each part of the
 * form from view-model fields, and then attaches listeners and observers. User input goes back
 * into the view model through callback objects that take this activity and an index, and
 * view-model events come back through HabitsActionHandler instances with their own indices. The
 * callbacks share form state through the view model and through public fields such as selectedTab
 * and selectedGroupId. Helpers such as applyNegativeReward, updateExtraRecordStyles and
 * syncComponentToggles recompute rows, labels and colors from view-model state, so they can run
 * again whenever that state changes.
 */
package com.peldelin.todolist.plan.wish.ui.activity.addhabits

import analytics.Analytics
import android.content.Intent
import android.content.res.ColorStateList
import android.content.res.Configuration
import android.graphics.Color
import android.graphics.Rect
import android.graphics.drawable.Drawable
import android.net.Uri
import android.os.Bundle
import android.view.MotionEvent
import android.view.View
import android.view.inputmethod.InputMethodManager
import android.widget.EditText
import android.widget.TextView
import androidx.databinding.DataBindingUtil
import androidx.lifecycle.Z_2
import app.habits.background.BackgroundTaskCallable
import app.backup.BackupHelper
import app.base2.BaseActivity
import app.binding.HabitDetailBinding
import app.privivik.CoinIcons
import app.collections.ListFactory
import com.bumptech.glide.b_2
import com.bumptech.glide.c_2
import com.bumptech.glide.d_2
import com.google.android.gms.internal.measurement.c1_2
import com.google.android.gms.internal.play_billing.p0_2
import com.google.android.material.card.MaterialCardView
import com.peldelin.todolist.plan.wish.R
import com.peldelin.todolist.plan.wish.data.database.HabitsDataBase
import com.peldelin.todolist.plan.wish.data.entity.HabitWithRecordEntity
import com.peldelin.todolist.plan.wish.ui.activity.addhabits.v2.components.FrequencySelectorView
import com.peldelin.todolist.plan.wish.ui.activity.addhabits.v2.components.FrequencySelectorView.FreqType
import com.peldelin.todolist.plan.wish.ui.activity.addhabits.v2.components.GroupSelectorView
import com.peldelin.todolist.plan.wish.ui.activity.addhabits.v2.components.HabitComponentsToggleView
import com.peldelin.todolist.plan.wish.ui.activity.addhabits.v2.components.ReminderListView
import com.peldelin.todolist.plan.wish.ui.activity.addhabits.v2.components.WeekdayPickerView
import app.habits.dao.MultiCallback
import app.habits.dao.UiUtils
import app.dialog.DialogHelper
import app.velleno.callbacks.DoneKeyFocusListener
import app.velleno.callbacks.EditFieldType
import app.velleno.callbacks.VelleNoClickListener2
import app.velleno.callbacks.VelleNoSeekListener
import app.velleno.callbacks.VelleNoV2Listener
import app.velleno.callbacks.VelleNoV2Listener2
import app.velleno.callbacks.VelleNoViewModel
import app.velleno.callbacks.FieldTextWatcher
import app.velleno.callbacks.FrequencyOptionUpdater
import app.velleno.callbacks.GroupDialogCallbacks
import velleno.HabitViewModelFactory
import app.velleno.callbacks.HabitsActionHandler
import app.velleno.callbacks.ReminderPickerCallbacks
import app.velleno.callbacks.ViewModelChangeCallback
import app.dialog.habit.RadioCheckedListener
import app.helpers.AppUtils
import host.EditHabitsHost
import app.icons.IconRepository
import app.util.CallbackDispatcher
import popup.TooltipHolder
import app.sync.ObserverFunctionAdapter
import sync.TextPostTask

/**
 * Screen for editing a habit, and also the EditHabitsHost that hands out the root view and adds
 * reminder times to the view model.
 */
class VelleNoV2Activity : BaseActivity(), EditHabitsHost {

    // The callbacks call these through getX() (binding, viewModel and the form's parts), so
    // each property's own getter takes another JVM name and getX() is declared below.
    @get:JvmName("bindingRef") lateinit var binding: HabitDetailBinding
    /**
     * Every lateinit here is assigned in onCreate, so reading one before that throws
     * UninitializedPropertyAccessException.
     */
    @get:JvmName("viewModelRef") lateinit var viewModel: VelleNoViewModel
    @get:JvmName("groupSelectorRef") lateinit var groupSelectorView: GroupSelectorView
    @get:JvmName("frequencySelectorRef") lateinit var frequencySelectorView: FrequencySelectorView
    @get:JvmName("weekdayPickerRef") lateinit var weekdayPickerView: WeekdayPickerView
    @get:JvmName("reminderListRef") lateinit var reminderListView: ReminderListView
    /**
     * This has no renamed getter, and onActivityResult checks isInitialized before it uses this
     * view.
     */
    lateinit var componentsToggleView: HabitComponentsToggleView
    /**
     * Index of the visible tab: 0 shows rowFive, 1 shows rowFour and 2 shows rowSix (see
     * updateTabVisibility). It is saved under "selected_tab" and restored in onCreate.
     */
    var selectedTab = DEFAULT_TAB_COUNT

    /**
     * Loaded at the end of onCreate from the "status" preferences under
     * "hadShowCalendarPermission", with false when the key is absent.
     */
    var calendarPermissionShown = false
    /**
     * These start false each time the activity is created; advancedTabIntroKey and
     * componentsTabIntroKey hold the matching preference keys.
     */
    var advancedTabIntroShown = false
    var componentsTabIntroShown = false
    /**
     * -1 means no group. onCreate takes the view model's groupId when it is positive, or the
     * widget's group for a new habit.
     */
    @get:JvmName("selectedGroupIdRef")
    var selectedGroupId: Long = -1

    /** Set while a group created from this form is inserted, so the next group list selects it. */
    @get:JvmName("pendingNewGroupRef")
    var pendingNewGroup = false

    /** The target tip is shown once a screen while no target start time is set. */
    var targetTipShown = false

    /** The view model outlives a recreated screen, so its callbacks are removed in onDestroy. */
    private val viewModelCallbacks = List(3) { ViewModelChangeCallback(this, it) }

    /**
     * These plain getters return the lateinit fields, so they throw the same way if they are
     * called before onCreate.
     */
    fun getBinding(): HabitDetailBinding = binding
    fun getViewModel(): VelleNoViewModel = viewModel
    fun getGroupSelectorView(): GroupSelectorView = groupSelectorView
    fun getFrequencySelectorView(): FrequencySelectorView = frequencySelectorView
    fun getWeekdayPickerView(): WeekdayPickerView = weekdayPickerView
    fun getReminderListView(): ReminderListView = reminderListView
    fun getSelectedGroupId(): Long = selectedGroupId
    fun getPendingNewGroup(): Boolean = pendingNewGroup

    /**
     * onActivityResult branches on these codes: 1 marks an icon pick and 30001 a theme pick.
     */
    val iconSelectRequestCode = 1
    val themeSelectRequestCode = 30001
    val advancedTabIntroKey = "hadShowHabitV2AdvancedTabIntro"
    val componentsTabIntroKey = "hadShowHabitV2ComponentsTabIntro"

    companion object {
        /**
         * Index of the first tab. It is the fallback when no state was saved and the lower value
         * given to p0_2.e for the tab index.
         */
        const val DEFAULT_TAB_COUNT = 0

        /**
         * The confirmation dialog appears only when isNegative and UiUtils.planListStyle are both
         * true. In that case the component toggles are synced first, and FrequencyOptionUpdater is
         * wrapped in MultiCallback and CallbackDispatcher and handed to the dialog instead of
         * running. For example, isNegative false runs the updater at once, whatever the list
         * style.
         */
        @JvmStatic
        fun applyFieldType(
            listener: EditFieldType,
            activity: VelleNoV2Activity,
            isNegative: Boolean
        ) {
            val runnable = FrequencyOptionUpdater(listener, activity, isNegative)
            val needConfirm = isNegative && UiUtils.planListStyle

            if (needConfirm) {
                activity.syncComponentToggles()
                val callback = MultiCallback(23, runnable)
                val message = AppUtils.getAppString(R.string.dialog_confirm_clear_status)
                val title = AppUtils.getAppString(R.string.dialog_group)
                val ok = AppUtils.getAppString(R.string.OK)
                // This color goes to the dialog right after the confirm text.
                val color = BackupHelper.getColorSafe(R.color.primary_red)
                val cancel = AppUtils.getAppString(R.string.cancel)

                DialogHelper.showDialogWithDefaults(
                    activity,
                    title,
                    message,
                    ok,
                    color,
                    cancel,
                    null,
                    CallbackDispatcher(22, callback),
                )
            } else {
                runnable.invoke()
            }
        }

        /**
         * Sets the hint text and an opaque text color for each state of the non-interruptible
         * switch. onCreate calls it once with the stored value, and the switch listener at the end
         * of onCreate receives the same hint view.
         */
        @JvmStatic
        fun bindNonInterruptibleHint(
            textView: TextView,
            activity: VelleNoV2Activity,
            isChecked: Boolean
        ) {
            if (isChecked) {
                textView.text = activity.getString(R.string.coin_non_interruptible_hint_on)
                textView.setTextColor(0xFF7BA3F4.toInt())
            } else {
                textView.text = activity.getString(R.string.coin_non_interruptible_hint_off)
                textView.setTextColor(0xFF8E8E93.toInt())
            }
        }

        /**
         * The modes are 0, 1 and 2, mapped to radioFour, radioThree and radioTwo.
         * extraRecordEnabled is true only for mode 2. updateExtraRecordStyles sets the radios
         * again and also applies the colors.
         */
        @JvmStatic
        fun selectOption(activity: VelleNoV2Activity, mode: Int) {
            activity.viewModel.extraRecordMode.set(mode)
            activity.viewModel.extraRecordEnabled.set(mode == 2)
            activity.binding.radioFour.isChecked = mode == 0
            activity.binding.radioThree.isChecked = mode == 1
            activity.binding.radioTwo.isChecked = mode == 2
            activity.updateExtraRecordStyles(mode)
        }

        /**
         * The shown value is 0 whenever the range is off or its value is null. For example,
         * enabled with value 40 passes 40 and coinsText to a_2.y, while disabled with value 40
         * passes 0.
         */
        @JvmStatic
        fun refreshRandomRange(activity: VelleNoV2Activity) {
            val enabled = activity.viewModel.randomRangeEnabled.get() == true
            val value = if (enabled) activity.viewModel.randomRangeValue.get() ?: 0 else 0
            val unit = activity.viewModel.coinsText.get()
            activity.binding.labelEleven.text = android.support.v4.media.session.a_2.y(value, unit)
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // This reads isFromWidget and discards the result.
        intent.getBooleanExtra("isFromWidget", false)
        val widgetGroupId = intent.getLongExtra("SELECTED_GROUP_ID", -1L)
        // The safe cast gives null when the extra is missing or of another type, and the form then
        // works with no initial habit.
        val extraEntity = intent.getSerializableExtra("HabitsEntityExtra") as? HabitWithRecordEntity
        val initialHabit = extraEntity?.habitsEntity

        // The binding must exist before any later step, because almost every step after this reads
        // views through it.
        binding = DataBindingUtil.setContentView(this, R.layout.activity_edit_habits_v2_layout)
        c_2.F(this, binding.root, this, false)

        // The factory receives the intent's entity, which may be null. The view model comes from
        // this activity, so it outlives a recreated screen.
        viewModel = Z_2.k(this, HabitViewModelFactory(0, extraEntity)
        ).r(VelleNoViewModel::class.java)

        Analytics.logScreen("EditHabitsV2Activity")

        // After rotation the saved tab comes back. On a first launch it is tab 0.
        selectedTab = savedInstanceState?.getInt("selected_tab") ?: DEFAULT_TAB_COUNT
        selectedGroupId = if (viewModel.groupId > 0) viewModel.groupId else -1

        // A widget group applies only to a fresh launch that creates a new habit. For example,
        // widgetGroupId 7 with no saved state and no entity sets both the field and the view model
        // to 7. On recreation savedInstanceState is non-null, so the view model keeps whatever
        // group it already holds.
        if (savedInstanceState == null && initialHabit == null && widgetGroupId > 0) {
            selectedGroupId = widgetGroupId
            viewModel.setGroupId(widgetGroupId)
        }

        val iconRepo = IconRepository.lock.getInstance(this)
        // Fallback order: a non-empty path already in the view model, then a non-empty path on the
        // entity, then the repository's default icon. Empty strings fall through to the next
        // choice.
        val iconPath = viewModel.iconPath?.takeIf { it.isNotEmpty() }
            ?: initialHabit?.icon_path?.takeIf { it.isNotEmpty() }
            ?: iconRepo.findDefaultIcon(true).path

        b_2.c(this)
            .h(this)
            .k(Drawable::class.java)
            .y(Uri.parse(iconPath))
            .v(binding.iconOne)
        // The chosen path is written back so that a recreated screen takes the first branch above.
        viewModel.iconPath = iconPath

        val defaultThemeId = iconRepo.getDefaultTheme().id
        // The theme id follows the same order as the icon path, ending with the repository's
        // default theme id. Its lessColor fills cardFour.
        val themeId = viewModel.iconThemeColor?.takeIf { it.isNotEmpty() }
            ?: initialHabit?.icon_theme_color?.takeIf { it.isNotEmpty() }
            ?: defaultThemeId
        val themeBean = iconRepo.getThemeByName(themeId)
        val themeBg = themeBean.lessColor
        binding.cardFour.setCardBackgroundColor(themeBg)
        viewModel.iconThemeColor = themeId

        // VelleNoClickListener2 indices used on this screen: 5 for the icon, 0 for the close
        // button, 4 for the content frame, and 1 to 3 for the three extra-record cards.
        binding.iconOne.setOnClickListener(VelleNoClickListener2(this, 5))
        binding.setViewModel(viewModel)
        binding.closeButton.setOnClickListener(VelleNoClickListener2(this, 0))

        val title = getString(R.string.edit_habits_title)
        val saveText = getString(R.string.save)
        // The task is posted to relativeLayout's message queue, so it runs after onCreate returns,
        // with the title and save strings.
        binding.relativeLayout.post(TextPostTask(this, title, saveText, 1))

        // The label order fixes the tab indices: 0 frequency, 1 time, 2 advanced. These match the
        // rows that updateTabVisibility toggles.
        val tabLabels = ListFactory.createList(
            arrayOf(
                getString(R.string.tab_freq),
                getString(R.string.tab_time),
                getString(R.string.tab_adv),
            )
        )
        binding.capsuleTab.setLabels(tabLabels)
        binding.capsuleTab.listener = ReminderPickerCallbacks(this)
        selectedTab = p0_2.e(selectedTab, DEFAULT_TAB_COUNT, 2)
        binding.capsuleTab.selectedIndex = selectedTab
        // This runs after selectedIndex is set, so the rows match the restored tab from the start.
        updateTabVisibility()

        groupSelectorView = GroupSelectorView(this, getString(R.string.group_name))
        groupSelectorView.setListener(ReminderPickerCallbacks(this))
        binding.frameFive.addView(groupSelectorView)

        // Observe all rows of the Group table
        val groupDao = HabitsDataBase.migration1To2().groupDao()
        val groupQuery = c_2.a(0, "SELECT * FROM 'Group'")
        val database = groupDao.database
        // Room's invalidation tracker re-runs the query whenever the Group table changes. The
        // observer is tied to this activity's lifecycle, so each new group list reaches
        // HabitsActionHandler index 4 only while the screen is active.
        database.invalidationTracker.createLiveData(arrayOf("Group"), false, BackgroundTaskCallable(groupDao, 8, groupQuery))
            .observe(this, ObserverFunctionAdapter(3, HabitsActionHandler(this, 4)))

        frequencySelectorView = FrequencySelectorView(this)
        frequencySelectorView.setListener(VelleNoV2Listener(this))
        binding.frameFour.addView(frequencySelectorView)

        // The first true flag wins, in this order. For example, repeatOnce and repeatEveryWeek
        // both true give SINGLE. When every flag is false or null, the result is EVERY_DAY.
        val freqType = when {
            viewModel.repeatOnce.get() == true -> FreqType.SINGLE
            viewModel.repeatEveryWeek.get() == true -> FreqType.EVERY_WEEK
            viewModel.repeatEveryMonth.get() == true -> FreqType.EVERY_MONTH
            viewModel.repeatEveryYear.get() == true -> FreqType.EVERY_YEAR
            viewModel.repeatCustomDays.get() == true -> FreqType.CUSTOM
            viewModel.repeatUnlimited.get() == true -> FreqType.UNLIMITED
            else -> FreqType.EVERY_DAY
        }
        frequencySelectorView.setSelectedType(freqType)
        refreshFrequencyUi()
        // FieldTextWatcher index 0 watches the times field and index 1 the cycle field.
        frequencySelectorView.getTimesInput().addTextChangedListener(FieldTextWatcher(this, 0))
        frequencySelectorView.getCycleInput().addTextChangedListener(FieldTextWatcher(this, 1))

        weekdayPickerView = WeekdayPickerView(this)
        weekdayPickerView.setListener(VelleNoV2Listener2(this))
        binding.frameEight.addView(weekdayPickerView)

        // Changes to the weekday list are sent to HabitsActionHandler index 3.
        viewModel.weekDaysLive.observe(this, ObserverFunctionAdapter(3, HabitsActionHandler(this, 3)))

        reminderListView = ReminderListView(this)
        reminderListView.setListener(GroupDialogCallbacks(this, 2))
        binding.frameSeven.addView(reminderListView)

        viewModel.calendarTimesList
            .observe(this, ObserverFunctionAdapter(3, HabitsActionHandler(this, 6)))

        componentsToggleView = HabitComponentsToggleView(this)
        componentsToggleView.setListener(VelleNoSeekListener(this))
        // This must come after componentsToggleView is assigned, because applyFieldVisibility
        // writes to that view.
        syncComponentToggles()
        componentsToggleView.setDescriptionText(viewModel.description.get() ?: "")
        componentsToggleView.setOnDescriptionChanged(HabitsActionHandler(this, 5))
        // Theme colors are applied only when a theme id is set and the repository finds a theme
        // for it.
        viewModel.iconThemeColor?.let {
            val themeBean2 = IconRepository.lock.getInstance(this).getThemeByName(it)
            if (themeBean2 != null) {
                componentsToggleView.setThemeColors(themeBean2.normalColor, themeBean2.lessColor)
            }
        }
        binding.frameSix.addView(componentsToggleView)

        binding.contentFrame.setOnClickListener(VelleNoClickListener2(this, 4))

        binding.radioGroup.setOnCheckedChangeListener(RadioCheckedListener(this, 1))
        // A transparent ripple hides the touch ripple on the three option cards. Selection is
        // shown instead by styleCardSelection.
        val rippleColor = ColorStateList.valueOf(Color.TRANSPARENT)
        binding.cardExtraRecordDisabled.rippleColor = rippleColor
        binding.cardExtraPunchRewardFollow.rippleColor = rippleColor
        binding.cardExtraPunchRewardCustom.rippleColor = rippleColor
        binding.cardExtraRecordDisabled.setOnClickListener(VelleNoClickListener2(this, 1))
        binding.cardExtraPunchRewardFollow.setOnClickListener(VelleNoClickListener2(this, 2))
        binding.cardExtraPunchRewardCustom.setOnClickListener(VelleNoClickListener2(this, 3))
        // A null stored mode is treated as mode 0.
        selectOption(this, viewModel.extraRecordMode.get() ?: 0)

        binding.targetField.setOnEditorActionListener(DoneKeyFocusListener(this, 0))
        binding.titleField.setOnEditorActionListener(DoneKeyFocusListener(this, 1))
        binding.startField.setOnEditorActionListener(DoneKeyFocusListener(this, 2))

        val habitTypeCapsule = binding.typeCapsule
        // The capsule, the coin label and the reward texts all start from the same view-model
        // isNegativeReward before the capsule listener is attached.
        habitTypeCapsule.setIsBadHabit(viewModel.isNegativeReward)
        updateCoinLabel(viewModel.isNegativeReward)
        binding.d()
        applyNegativeReward(viewModel.isNegativeReward)
        habitTypeCapsule.setListener(VelleNoV2Listener2(this))

        // Each switch gets its stored state before its listener is set, so this initial setting
        // reaches no listener.
        binding.switchThree.isChecked = viewModel.targetEnabled.get() ?: false
        binding.switchThree.setOnCheckedChangeInterceptor(ReminderPickerCallbacks(this))
        binding.switchThree.setOnCheckedChangeListener(VelleNoV2Listener2(this))
        binding.switchFour.isChecked = viewModel.durationEnabled.get() ?: false
        binding.switchFour.setOnCheckedChangeListener(VelleNoSeekListener(this))
        binding.switchTwo.isChecked = viewModel.randomRangeEnabled.get() ?: false
        binding.switchTwo.setOnCheckedChangeListener(GroupDialogCallbacks(this, 3))
        binding.seekBar.setOnSeekChangeListener(VelleNoSeekListener(this))
        // The starting value is randomRangeValue, then randomRangeMax, then 0. After p0_2.e with 0
        // and 100 it is stored back and shown on the seek bar.
        val initial = viewModel.randomRangeValue.get() ?: viewModel.randomRangeMax.get() ?: 0
        val clamped = p0_2.e(initial, 0, 100)
        viewModel.randomRangeValue.set(clamped)
        binding.seekBar.setProgress(clamped)
        refreshRandomRange(this)
        // These are the same callback instances that onDestroy removes: index 0 for coinTypeUuid,
        // 1 for coinsText and 2 for randomRangeEnabled.
        viewModel.coinsText.addOnPropertyChangedCallback(viewModelCallbacks[1])
        viewModel.randomRangeEnabled.addOnPropertyChangedCallback(viewModelCallbacks[2])
        updateRandomRangeSection(viewModel.isNegativeReward)
        val targetNonInterruptibleHintView = binding.tvNonInterruptibleHint
        val targetNonInterruptibleSwitchView = binding.switchNonInterruptible
        // A null stored flag counts as off for both the hint and the switch.
        bindNonInterruptibleHint(targetNonInterruptibleHintView, this, viewModel.targetNonInterruptible.get() == true)
        targetNonInterruptibleSwitchView.isChecked = viewModel.targetNonInterruptible.get() == true
        targetNonInterruptibleSwitchView.setOnCheckedChangeListener(c1_2(this, 16, targetNonInterruptibleHintView))

        // Each one-shot or text event from the view model goes to a HabitsActionHandler, with a
        // distinct index for each event source.
        viewModel.calendarHintEvent.observe(this, ObserverFunctionAdapter(3, HabitsActionHandler(this, 7)))
        viewModel.addEvent.observe(this, ObserverFunctionAdapter(3, HabitsActionHandler(this, 9)))
        viewModel.finishEvent.observe(this, ObserverFunctionAdapter(3, HabitsActionHandler(this, 10)))
        viewModel.calendarEvent.observe(this, ObserverFunctionAdapter(3, HabitsActionHandler(this, 11)))
        viewModel.titleText.observe(this, ObserverFunctionAdapter(3, HabitsActionHandler(this, 12)))
        viewModel.statusText.observe(this, ObserverFunctionAdapter(3, HabitsActionHandler(this, 13)))
        viewModel.endTimeForever.observe(this, ObserverFunctionAdapter(3, HabitsActionHandler(this, 14)))
        viewModel.refreshEvent.observe(this, ObserverFunctionAdapter(3, HabitsActionHandler(this, 0)))
        viewModel.messageEvent.observe(this, ObserverFunctionAdapter(3, HabitsActionHandler(this, 1)))
        viewModel.reloadEvent.observe(this, ObserverFunctionAdapter(3, HabitsActionHandler(this, 2)))
        viewModel.navigateEvent.observe(this, ObserverFunctionAdapter(3, HabitsActionHandler(this, 8)))
        // The close button is the save button (its description is "Save"): its tap saves as onSaveClick does.
        viewModel.clickEvent.observe(this) { viewModel.onSaveClick(binding.closeButton) }
        viewModel.coinTypeUuid.addOnPropertyChangedCallback(viewModelCallbacks[0])

        // Coin icons are set only when an existing habit was passed in, using four image views in
        // this order.
        extraEntity?.let {
            CoinIcons.setHabitCoinIcon(
                it,
                arrayListOf(binding.iconTwo, binding.iconFour, binding.iconFive, binding.iconThree)
            )
        }

        calendarPermissionShown = AppUtils.getSharedPrefBoolean(
            this,
            "status",
            "hadShowCalendarPermission",
            false
        )
    }

    /**
     * The keyboard is hidden on every pause. The shared tooltip state is reset only when the
     * activity is finishing.
     */
    override fun onPause() {
        super.onPause()
        hideKeyboard()
        if (isFinishing) {
            // dismiss failures are swallowed so that the holder is always cleared afterwards.
            TooltipHolder.currentTooltip?.let { tt ->
                try {
                    tt.dismiss()
                } catch (e: Exception) {
                }
                TooltipHolder.currentTooltip = null
            }
            // Clearing these static fields means the holder keeps no anchor or context from this
            // finished screen.
            TooltipHolder.tooltipShowing = false
            TooltipHolder.tooltipAnchor = null
            TooltipHolder.tooltipContext = null
        }
    }

    override fun onSaveInstanceState(outState: Bundle) {
        // The tab is written before super, under the key that onCreate reads back.
        outState.putInt("selected_tab", selectedTab)
        super.onSaveInstanceState(outState)
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        if (requestCode == iconSelectRequestCode && data != null) {
            // An icon result carries a path and a theme id. The card color and the component
            // colors change only when that theme id resolves.
            val iconPath = data.getStringExtra("RESULT_SELECTICONPATH")
            val themeColor = data.getStringExtra("RESULT_SELECT_ICON_THEME_ID")
            b_2.c(this)
                .h(this)
                .k(Drawable::class.java)
                .y(Uri.parse(iconPath))
                .v(binding.iconOne)

            themeColor?.let {
                val themeBean = IconRepository.lock.getInstance(this).getThemeByName(it)
                if (themeBean != null) {
                    val bg = themeBean.lessColor
                    binding.cardFour.setCardBackgroundColor(bg)
                    // The components view may not exist yet when a result arrives, so it is
                    // checked before use.
                    if (::componentsToggleView.isInitialized) {
                        componentsToggleView.setThemeColors(themeBean.normalColor, bg)
                    }
                }
            }
            // The view model is updated last so that a recreated screen restores the picked icon
            // and theme. The return skips the theme-request branch.
            viewModel.iconPath = iconPath
            viewModel.iconThemeColor = themeColor
            return
        }
        if (requestCode == themeSelectRequestCode && data != null) {
            d_2.h(data, viewModel)
        }
    }

    /**
     * Exactly one row is visible for tabs 0 to 2, and any other value hides all three.
     */
    fun updateTabVisibility() {
        binding.rowFive.visibility = if (selectedTab == 0) android.view.View.VISIBLE else android.view.View.GONE
        binding.rowFour.visibility = if (selectedTab == 1) android.view.View.VISIBLE else android.view.View.GONE
        binding.rowSix.visibility = if (selectedTab == 2) android.view.View.VISIBLE else android.view.View.GONE
    }

    /**
     * Null view-model texts show as "1".
     */
    fun refreshFrequencyUi() {
        frequencySelectorView.setTimesValue(viewModel.recordCountText.get() ?: "1")
        frequencySelectorView.setCycleValue(viewModel.customizeDayText.get() ?: "1")
    }

    /**
     * Switches the form between good and bad habit: the repeat-once row, coinsPositive, the
     * random-range row and six labels. The start field gets one color for a bad habit, or a day or
     * night color otherwise. The extra-record styles are refreshed last because their accent
     * depends on the view model's isNegativeReward, so that value must already match the
     * parameter.
     */
    fun applyNegativeReward(isNegative: Boolean) {
        updateRepeatOnceVisibility(isNegative)
        viewModel.coinsPositive.set(!isNegative)
        updateRandomRangeSection(isNegative)
        binding.labelNine.text = getString(if (isNegative) R.string.label_forfeited else R.string.reward_label)
        binding.labelSix.text = getString(if (isNegative) R.string.label_coins_forfeited else R.string.coins_to_add_per_interval)
        binding.labelEight.text = getString(if (isNegative) R.string.reward_no_journal_2 else R.string.reward_no_journal_7)
        binding.labelSeven.text = getString(if (isNegative) R.string.reward_no_journal_4 else R.string.reward_no_journal_5)
        binding.labelFive.text = getString(if (isNegative) R.string.reward_no_journal else R.string.reward_no_journal_6)
        binding.labelFour.text = getString(if (isNegative) R.string.reward_no_journal_8 else R.string.reward_no_journal_0)
        val valueColor = if (isNegative) -0x249b83 else {
            val nightMode = resources.configuration.uiMode and Configuration.UI_MODE_NIGHT_MASK
            if (nightMode == Configuration.UI_MODE_NIGHT_YES) -0xd0d09 else -0xe3e3e2
        }
        binding.startField.setTextColor(valueColor)

        val current = viewModel.extraRecordMode.get() ?: 0
        updateExtraRecordStyles(current)
    }

    /**
     * The row shows only for a positive habit that is not repeat-once. For example, positive with
     * repeatOnce null shows it, and positive with repeatOnce true hides it.
     */
    fun updateRepeatOnceVisibility(isNegativeReward: Boolean) {
        val show = !isNegativeReward && viewModel.repeatOnce.get() != true
        binding.rowThree.visibility = if (show) android.view.View.VISIBLE else android.view.View.GONE
    }

    /**
     * The row is visible only when extraNoticeEnabled is true and the habit is positive. The
     * switch, the seek bar and the label are then rewritten from the view model. For example,
     * disabled with value 60 puts the bar at p0_2.e(60, 0, 100) but passes 0 to the label.
     */
    fun updateRandomRangeSection(isNegative: Boolean) {
        val showRow = viewModel.extraNoticeEnabled.get() == true && !isNegative
        binding.rowTwo.visibility = if (showRow) android.view.View.VISIBLE else android.view.View.GONE

        val enabled = viewModel.randomRangeEnabled.get() == true
        val value = viewModel.randomRangeValue.get() ?: 0
        val clamped = p0_2.e(value, 0, 100)
        binding.switchTwo.isChecked = enabled
        binding.seekBar.setProgress(clamped)
        val label = if (enabled) clamped else 0
        binding.labelEleven.text =
            android.support.v4.media.session.a_2.y(label, viewModel.coinsText.get())
    }

    /**
     * Shows the forfeited or minted coin text with a matching opaque color.
     */
    fun updateCoinLabel(isNegativeReward: Boolean) {
        val labelText = binding.tvCoinLabel
        if (isNegativeReward) {
            labelText.text = getString(R.string.coins_forfeited)
            labelText.setTextColor(0xFFDB647D.toInt())
        } else {
            labelText.text = getString(R.string.coins_mint)
            labelText.setTextColor(0xFF8E8E93.toInt())
        }
    }

    /**
     * Sets the radios and extraRecordEnabled the same way as selectOption, then recolors the
     * radios and the three cards. The accent comes from isNegativeReward.
     */
    fun updateExtraRecordStyles(mode: Int) {
        viewModel.extraRecordEnabled.set(mode == 2)
        binding.radioFour.isChecked = mode == 0
        binding.radioThree.isChecked = mode == 1
        binding.radioTwo.isChecked = mode == 2

        val accentColor = if (viewModel.isNegativeReward) -0x249b83 else -0x845c0c
        // ColorStateList uses the first state set that matches. The empty set matches every state,
        // so it must stay last, or checked radios would also get the gray.
        val stateList = ColorStateList(
            arrayOf(
                intArrayOf(android.R.attr.state_checked),
                IntArray(0)
            ),
            intArrayOf(
                accentColor,
                -0x71716d
            )
        )
        binding.radioFour.buttonTintList = stateList
        binding.radioThree.buttonTintList = stateList
        binding.radioTwo.buttonTintList = stateList

        styleCardSelection(binding.cardExtraRecordDisabled, mode == 0, accentColor)
        styleCardSelection(binding.cardExtraPunchRewardFollow, mode == 1, accentColor)
        styleCardSelection(binding.cardExtraPunchRewardCustom, mode == 2, accentColor)
    }

    /**
     * A selected card gets the accent stroke and the accent at alpha 20 of 255 as its fill. An
     * unselected card gets a gray stroke at alpha 115 and a day or night fill.
     */
    fun styleCardSelection(card: MaterialCardView, selected: Boolean, accentColor: Int) {
        val strokeColor = if (selected) accentColor else Color.argb(115, 199, 199, 204)
        val bgColor = if (selected) {
            Color.argb(
                20,
                Color.red(accentColor),
                Color.green(accentColor),
                Color.blue(accentColor)
            )
        } else {
            val nightMode = resources.configuration.uiMode and Configuration.UI_MODE_NIGHT_MASK
            if (nightMode == Configuration.UI_MODE_NIGHT_YES) -0xc5c5c4 else -0xa0806
        }
        card.setStrokeColor(strokeColor)
        // The width in dp is turned into pixels, rounded by adding 0.5 before truncation. At
        // density 3.0, selected gives 1.5 × 3 + 0.5 = 5 px and unselected gives 1.0 × 3 + 0.5 =
        // 3.5, so 3 px.
        card.setStrokeWidth(((if (selected) 1.5f else 1.0f) * resources.displayMetrics.density + 0.5f).toInt())
        card.setCardBackgroundColor(android.content.res.ColorStateList.valueOf(bgColor))
    }

    /**
     * At most one heatmap stays on, chosen by priority week, then month, then year. For example,
     * month and year both true leave only month. The description flag is kept as it is.
     */
    fun syncComponentToggles() {
        val showDesc = viewModel.showDescriptionCard.get() == true
        val showWeek = viewModel.showWeekHeatmap.get() == true
        val showMonth = viewModel.showMonthHeatmap.get() == true
        val showYear = viewModel.showYearHeatmap.get() == true
        when {
            showWeek -> applyFieldVisibility(showDesc, true, false, false)
            showMonth -> applyFieldVisibility(showDesc, false, true, false)
            showYear -> applyFieldVisibility(showDesc, false, false, true)
            else -> applyFieldVisibility(showDesc, false, false, false)
        }
    }

    /**
     * Writes the four flags to the view model, then to the components view. The unit is "week"
     * when nothing is shown, and the second argument is false in that case.
     */
    fun applyFieldVisibility(
        showDesc: Boolean,
        showWeek: Boolean,
        showMonth: Boolean,
        showYear: Boolean
    ) {
        viewModel.showDescriptionCard.set(showDesc)
        viewModel.showWeekHeatmap.set(showWeek)
        viewModel.showMonthHeatmap.set(showMonth)
        viewModel.showYearHeatmap.set(showYear)
        componentsToggleView.setDescriptionEnabled(showDesc)
        // Month takes precedence over year. Week and the none case both use "week".
        val unit = if (showMonth) "month" else if (showYear) "year" else "week"
        componentsToggleView.setRepeatUnit(unit, showWeek || showMonth || showYear)
    }

    /**
     * peekDecorView returns null before the window has a decor view, and then nothing is hidden.
     */
    fun hideKeyboard() {
        val imm = getSystemService(INPUT_METHOD_SERVICE) as InputMethodManager
        val v = window.peekDecorView()
        if (v != null) {
            imm.hideSoftInputFromWindow(v.windowToken, 0)
        }
    }

    /**
     * Both host methods return the same root view.
     */
    override fun getRootView(): View = binding.root

    override fun getView(): View = binding.root

    /**
     * Reminder times picked through the host go straight to the view model.
     */
    override fun addNoticeTime(hour: Int, minute: Int, second: Int) {
        viewModel.addNoticeTime(hour, minute, second)
    }

    // A touch outside the focused text field clears its focus and hides the keyboard
    override fun dispatchTouchEvent(ev: MotionEvent): Boolean {
        if (ev.action == MotionEvent.ACTION_DOWN) {
            val focused = currentFocus
            if (focused is EditText) {
                val outRect = Rect()
                focused.getGlobalVisibleRect(outRect)
                // The touch point is tested against the focused field's visible rectangle, so a
                // tap inside the field keeps its focus.
                if (!outRect.contains(ev.rawX.toInt(), ev.rawY.toInt())) {
                    focused.clearFocus()
                    hideKeyboard()
                }
            }
        }
        // The event is always passed on, so the tapped view still receives it after focus is
        // cleared.
        return super.dispatchTouchEvent(ev)
    }

    /** The status mode that ReminderPickerCallbacks.onStatusSelected stores (nothing in the tree selects one yet). */
    var statusType = 0

    /** Keys under "status" that mark the one-time explanation of mode 1 and mode 2 as shown. */
    val statusValueOne = "habit_status_mode_1_explained"
    val statusValueTwo = "habit_status_mode_2_explained"

    /**
     * The callbacks are removed after super, using the instances added in onCreate. The
     * isInitialized check covers a destroy that happens before the view model was assigned.
     */
    override fun onDestroy() {
        super.onDestroy()
        if (::viewModel.isInitialized) {
            viewModel.coinTypeUuid.removeOnPropertyChangedCallback(viewModelCallbacks[0])
            viewModel.coinsText.removeOnPropertyChangedCallback(viewModelCallbacks[1])
            viewModel.randomRangeEnabled.removeOnPropertyChangedCallback(viewModelCallbacks[2])
        }
    }

    /** The status text follows [statusType] through the view model's statusText, which the screen observes. */
    fun refreshStatusText() {
        viewModel.statusText.k(statusType)
    }
}
