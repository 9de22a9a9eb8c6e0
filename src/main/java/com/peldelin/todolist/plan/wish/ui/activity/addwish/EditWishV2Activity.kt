/*
 * Builds EditWishViewModel through a factory that records whether a new instance was made. It then
 * fills the layout's views from the model's observable fields and hooks each input to a small
 * listener object that is given this activity. Clicks, model events and the coin-type callback are
 * all routed through such objects or lambdas that hold this activity and its view references. The
 * group row follows a live WishGroup query for as long as the screen lives, and onActivityResult
 * copies icon and coin results into the model.
 */
package com.peldelin.todolist.plan.wish.ui.activity.addwish

import android.content.Context
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.view.View
import android.view.inputmethod.InputMethodManager
import android.widget.CompoundButton
import android.widget.EditText
import android.widget.ImageView
import android.widget.TextView
import androidx.databinding.Observable
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import app.base2.BaseActivity
import app.privivik.CoinIcons
import app.wish.edit.EditWishAction
import app.wish.edit.EditWishCallback
import app.wish.edit.EditWishClickListener2
import app.wish.edit.EditWishV2Callback
import app.wish.edit.EditWishViewModel
import app.wish.edit.MoodSelectListener
import app.wish.edit.WishDateListener
import app.wish.edit.WishEditorActionListener
import app.wish.edit.WishEntityObserver
import app.wish.edit.WishEventObserver
import app.wish.edit.WishFieldWatcher
import app.wish.edit.WishOptionListener
import com.bumptech.glide.Glide
import com.peldelin.todolist.plan.wish.R
import com.peldelin.todolist.plan.wish.data.database.HabitsDataBase
import com.peldelin.todolist.plan.wish.data.entity.WishGroupEntity
import app.habits.background.BackgroundTaskCallable
import com.peldelin.todolist.plan.wish.data.entity.WishWithRecordEntity
import com.peldelin.todolist.plan.wish.ui.activity.addwish.v2.components.WishComponentsToggleView
import com.peldelin.todolist.plan.wish.ui.activity.addwish.v2.components.WishDraneNixSelectorView
import com.peldelin.todolist.plan.wish.ui.activity.addwish.v2.components.WishFrequencySelectorView
import com.peldelin.todolist.plan.wish.ui.activity.addwish.v2.components.WishGroupSelectorView
import com.peldelin.todolist.plan.wish.ui.activity.addwish.v2.components.WishHeroView
import com.peldelin.todolist.plan.wish.ui.widget.CapsuleTabView

/**
 * Creates a wish, or edits the one passed as "wishentity_extra" (a WishWithRecordEntity). A new
 * wish may get its group as "SELECTED_GROUP_ID". The form state and the checks on save live in
 * EditWishViewModel; this screen copies the inputs into it and shows its messages. Tab 0 holds
 * name, icon, price, coin type, group and repeat unit; tab 1 the timer duration, the optional
 * card parts and the mood-note mode.
 */
class EditWishV2Activity : BaseActivity() {

    /**
     * Assigned once in onCreate; reading any of these before that throws, as for every lateinit
     * property.
     */
    lateinit var viewModel: EditWishViewModel
    lateinit var heroView: WishHeroView
    lateinit var priceCoinInput: EditText
    lateinit var priceCoinIcon: ImageView
    lateinit var componentsToggleView: WishComponentsToggleView
    lateinit var frequencyView: WishFrequencySelectorView
    lateinit var groupSelectorView: WishGroupSelectorView
    /**
     * Set in onCreate like the lateinit views, and componentsLayout is the same object as
     * componentsToggleView.
     */
    var numberInput: EditText? = null
    var componentsLayout: View? = null
    private lateinit var rootView: View
    private lateinit var basicSection: View
    private lateinit var moreSection: View
    private lateinit var unitLabel: TextView

    /**
     * Request codes matched in onActivityResult; results for any other code are ignored there.
     */
    val coinRequestCode = 30001
    val iconRequestCode = 1
    /**
     * Both start at -1. onCreate gives them the model's group id, and loadGroups gives them the id
     * of a group that has just been added.
     */
    var groupId = -1L
    var selectedGroupId = -1L
    var selectDefaultGroup = false
    var selectedTab = DEFAULT_TAB
    /**
     * loadGroups reads this flag and clears it after selecting the newly arrived group, so only
     * one list delivery acts on it.
     */
    var isGroupAdding = false
    /**
     * True only while the body of onCreate runs.
     */
    var isInitializing = false
    /**
     * Repaints the coin icon whenever coinTypeUuid changes; onDestroy removes it.
     */
    private val coinTypeCallback = object : Observable.OnPropertyChangedCallback() {
        override fun onPropertyChanged(sender: Observable?, propertyId: Int) = showCoinIcon()
    }

    override fun getView(): View = rootView

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        isInitializing = true
        // Null when the screen is opened to create a wish.
        val wish = intent.getSerializableExtra("wishentity_extra") as WishWithRecordEntity?
        var created = false
        viewModel = ViewModelProvider(this, object : ViewModelProvider.Factory {
            @Suppress("UNCHECKED_CAST")
            override fun <T : ViewModel> create(modelClass: Class<T>): T {
                created = true
                return EditWishViewModel(wish) as T
            }
        })[EditWishViewModel::class.java]

        // Must come before the lookups below, since requireViewById throws when an id is not in
        // the layout.
        setContentView(R.layout.activity_edit_wish_v2)
        rootView = requireViewById(R.id.wish_edit_root)
        basicSection = requireViewById(R.id.wish_edit_basic)
        moreSection = requireViewById(R.id.wish_edit_more)
        heroView = requireViewById(R.id.wish_edit_hero)
        priceCoinInput = requireViewById(R.id.wish_edit_price)
        priceCoinIcon = requireViewById(R.id.wish_edit_coin_icon)
        groupSelectorView = requireViewById(R.id.wish_edit_groups)
        frequencyView = requireViewById(R.id.wish_edit_frequency)
        unitLabel = requireViewById(R.id.wish_edit_unit_label)
        numberInput = requireViewById(R.id.wish_edit_duration)
        componentsToggleView = requireViewById(R.id.wish_edit_components)
        componentsLayout = componentsToggleView
        val durationSwitch = requireViewById<CompoundButton>(R.id.wish_edit_duration_switch)
        val title = requireViewById<TextView>(R.id.wish_edit_title)
        val deleteButton = requireViewById<View>(R.id.wish_edit_delete)

        // Fill the form from the view model (defaults for a new wish, the stored values otherwise).
        val editing = viewModel.isEditing.get() == true
        // A null isEditing counts as creating, so the screen shows the add title and no delete
        // button.
        title.setText(if (editing) R.string.wish_edit_title else R.string.wish_add_title)
        deleteButton.visibility = if (editing) View.VISIBLE else View.GONE
        // Null model fields show as empty inputs.
        heroView.nameInput.setText(viewModel.wishContent.get() as String? ?: "")
        priceCoinInput.setText(viewModel.wishPrice.get() as String? ?: "")
        numberInput?.setText(viewModel.durationMinutes.get() as String? ?: "")
        durationSwitch.isChecked = viewModel.durationEnabled.get() == true
        componentsToggleView.descriptionInput.text = viewModel.description.get() as String? ?: ""
        val moodSelector = requireViewById<WishDraneNixSelectorView>(R.id.wish_edit_mood)
        // A missing mood style falls back to style 0.
        moodSelector.setSelectedStyle(viewModel.moodStyle.get() as Int? ?: 0)
        frequencyView.setSelectedType(
            WishFrequencySelectorView.FreqType.of(viewModel.lastRepeatUnit),
            viewModel.maxCount.get() as String?,
            viewModel.customDays.get() as String?,
        )
        // Brings the count text and the unit label in line with what setSelectedType left in the
        // model.
        refreshFrequencyUi()
        if (wish != null) {
            val entity = wish.wishEntity
            // Copies the icon from the entity only into a fresh model, so an icon picked before a
            // rotation survives.
            if (created) {
                viewModel.iconPath = entity.icon_path ?: ""
                viewModel.iconThemeColor = entity.icon_theme_color ?: ""
            }
            // An empty or null path leaves the icon view as the layout set it.
            showIcon(viewModel.iconPath)
            groupId = viewModel.groupId
            selectedGroupId = viewModel.groupId
        } else {
            val preset = intent.getLongExtra("SELECTED_GROUP_ID", -1L)
            // Example: opened with SELECTED_GROUP_ID 12, a new wish starts in group 12; without
            // the extra the id is -1.
            if (created) viewModel.setGroupId(preset)
            groupId = viewModel.groupId
            selectedGroupId = viewModel.groupId
        }
        // The callback reports only later changes, so the starting coin type is shown here.
        showCoinIcon()
        // Writes the same flags back into the model and sets the toggle view to match.
        setComponentToggles(
            viewModel.showDescriptionCard.get() == true,
            viewModel.showWeekHeatmap.get() == true,
            viewModel.showMonthHeatmap.get() == true,
            viewModel.showYearHeatmap.get() == true,
        )

        // Inputs.
        heroView.nameInput.addTextChangedListener(WishFieldWatcher(this, 0))
        // Each field has its own watcher kind: 0 for name, 1 for times, 2 for cycle, 3 for price
        // and 4 for duration.
        frequencyView.timesInput.addTextChangedListener(WishFieldWatcher(this, 1))
        frequencyView.cycleInput.addTextChangedListener(WishFieldWatcher(this, 2))
        priceCoinInput.addTextChangedListener(WishFieldWatcher(this, 3))
        numberInput?.addTextChangedListener(WishFieldWatcher(this, 4))
        // The duration input is left out of this editor-action handling.
        for (input in listOf(heroView.nameInput, priceCoinInput, frequencyView.timesInput, frequencyView.cycleInput)) {
            input.setOnEditorActionListener(WishEditorActionListener(this, input))
        }
        // The switch writes straight into the model with no further step.
        durationSwitch.setOnCheckedChangeListener { _, checked -> viewModel.durationEnabled.set(checked) }
        frequencyView.listener = EditWishV2Callback(this)
        groupSelectorView.listener = WishDateListener(this)
        // One listener object serves both the component toggles and the tab bar.
        val optionListener = WishOptionListener(this)
        componentsToggleView.listener = optionListener
        moodSelector.listener = MoodSelectListener(this)
        componentsToggleView.descriptionChangedListener = EditWishCallback(this, 1)
        val tabs = requireViewById<CapsuleTabView>(R.id.wish_edit_tabs)
        tabs.setLabels(listOf(getString(R.string.wish_tab_basic), getString(R.string.wish_tab_more)))
        // The tab bar and selectedTab both start at DEFAULT_TAB, so the visible section matches
        // the highlighted tab.
        tabs.selectedIndex = DEFAULT_TAB
        tabs.listener = optionListener
        updateTabVisibility()

        // Buttons.
        requireViewById<View>(R.id.wish_edit_back).setOnClickListener(EditWishClickListener2(this, 0))
        // Kinds 0 to 3 are back, save, the coin icon and the wish icon.
        requireViewById<View>(R.id.wish_edit_save).setOnClickListener(EditWishClickListener2(this, 1))
        priceCoinIcon.setOnClickListener(EditWishClickListener2(this, 2))
        heroView.iconView.setOnClickListener(EditWishClickListener2(this, 3))
        // Runs EditWishAction kind 0 directly; the button is hidden unless an existing wish is
        // being edited.
        deleteButton.setOnClickListener { EditWishAction(this, 0).invoke() }

        // Events of the view model: a message, the end of a save (or back), delete.
        viewModel.toastEvent.e(this, WishEventObserver(0))
        // Unlike the toast observer above, these three entity observers hold this activity, and
        // kinds 0 to 2 separate dialog, close and refresh.
        viewModel.dialogEvent.e(this, WishEntityObserver(this, 0))
        viewModel.closeEvent.e(this, WishEntityObserver(this, 1))
        viewModel.refreshEvent.e(this, WishEntityObserver(this, 2))
        // Registered after the first showCoinIcon call, so only later changes repaint.
        viewModel.coinTypeUuid.addOnPropertyChangedCallback(coinTypeCallback)
        // Called last, so every listener above is in place before the first group list arrives.
        loadGroups()
        isInitializing = false
    }

    /**
     * Follows the WishGroup table and hands each list to the group row. A group that "+ Group" just
     * added (isGroupAdding) is selected once it arrives.
     */
    fun loadGroups() {
        // Room's invalidation tracker re-runs the query each time the WishGroup table changes
        // while the LiveData is observed, and observe(this) stops delivery once this activity is
        // destroyed.
        val dao = HabitsDataBase.getInstance().wishGroupDao()
        val query = com.bumptech.glide.c_2.a(0, "SELECT * FROM 'WishGroup'")
        dao.db.invalidationTracker.createLiveData(arrayOf("WishGroup"), false, BackgroundTaskCallable(dao, 9, query))
            .observe(this) { value ->
                @Suppress("UNCHECKED_CAST")
                val groups = value as List<WishGroupEntity>?
                EditWishCallback(this, 0).invoke(groups)
                // Takes the largest group_id as the just-added group. Example: ids 2, 5 and 9 give
                // 9, while an empty or null list gives null and nothing is selected.
                val added = groups?.maxByOrNull { it.group_id }
                // Clearing the flag first makes this a one-shot step, so later table changes do
                // not move the selection.
                if (isGroupAdding && added != null) {
                    isGroupAdding = false
                    selectedGroupId = added.group_id
                    groupId = added.group_id
                    // Updates the model, both id fields and the row, so all four agree.
                    viewModel.setGroupId(added.group_id)
                    groupSelectorView.setSelectedId(added.group_id)
                }
            }
    }

    /** After the repeat unit changed: the view model may have reset the count. */
    fun refreshFrequencyUi() {
        val count = viewModel.maxCount.get() as String? ?: ""
        // Skipping an equal value avoids setText, which would notify the times watcher again for
        // no change.
        if (frequencyView.timesInput.text.toString() != count) {
            frequencyView.timesInput.setText(count)
        }
        unitLabel.text = viewModel.unitLabel.get() as String? ?: ""
        // The label hides and shows together with the count input.
        unitLabel.visibility = frequencyView.timesInput.visibility
    }

    fun setComponentToggles(description: Boolean, week: Boolean, month: Boolean, year: Boolean) {
        // Sets the model first and then the view, so the model already holds the flags when the
        // toggle view redraws.
        viewModel.showDescriptionCard.set(description)
        viewModel.showWeekHeatmap.set(week)
        viewModel.showMonthHeatmap.set(month)
        viewModel.showYearHeatmap.set(year)
        componentsToggleView.setToggles(description, week, month, year)
    }

    fun updateTabVisibility() {
        // Any tab other than 0 shows the more section.
        basicSection.visibility = if (selectedTab == 0) View.VISIBLE else View.GONE
        moreSection.visibility = if (selectedTab == 0) View.GONE else View.VISIBLE
    }

    fun hideKeyboard() {
        val imm = getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
        // With no decor view yet there is no window token, so nothing is hidden.
        window.peekDecorView()?.let { imm.hideSoftInputFromWindow(it.windowToken, 0) }
    }

    private fun showCoinIcon() {
        val uuid = viewModel.coinTypeUuid.get() as String?
        if (!uuid.isNullOrEmpty()) {
            CoinIcons.setCoinIconByUuid(uuid, listOf(priceCoinIcon))
        }
    }

    private fun showIcon(path: String?) {
        if (!path.isNullOrEmpty()) {
            Glide.with(this).load(Uri.parse(path)).into(heroView.iconView)
        }
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Without data neither branch runs, and resultCode is not checked.
        if (data == null) return
        if (requestCode == iconRequestCode) {
            val path = data.getStringExtra("RESULT_SELECTICONPATH")
            // Missing extras are stored as empty strings.
            viewModel.iconPath = path ?: ""
            viewModel.iconThemeColor = data.getStringExtra("RESULT_SELECT_ICON_THEME_ID") ?: ""
            showIcon(path)
        } else if (requestCode == coinRequestCode) {
            com.bumptech.glide.d_2.i(data, viewModel)
        }
    }

    override fun onPause() {
        super.onPause()
        // Closes the soft keyboard whenever the screen leaves the foreground.
        hideKeyboard()
    }

    override fun onDestroy() {
        super.onDestroy()
        // The model can outlive this activity, so the callback, which refers to this activity, is
        // detached here.
        viewModel.coinTypeUuid.removeOnPropertyChangedCallback(coinTypeCallback)
    }

    companion object {
        @JvmField
        val DEFAULT_TAB = 0
    }

    /** The header's views that its title sizing (SyncTask kind 2) fits to the bar's width. */
    class HeaderViews(val headerLayout: View, val titleText: TextView, val subtitleText: TextView)

    /**
     * Each read looks the three views up again and builds a new holder.
     */
    val binding: HeaderViews
        get() = HeaderViews(findViewById(R.id.wish_edit_header), findViewById(R.id.wish_edit_title), findViewById(R.id.wish_edit_subtitle))
}
