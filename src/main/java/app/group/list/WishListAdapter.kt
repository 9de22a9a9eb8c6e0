/*
 * Binds a list of wishes to a RecyclerView as group-header rows and wish cards, and keeps each
 * card's timer button, record counts and heatmaps in step with the data. setItems wraps every
 * entity as a WishItem, keeps the raw order in sourceEntities and the row order in items, and
 * submits a copy of the rows to the diffing base class. Timer events from TaskTimer reach
 * onTaskUpdated, which finds the matching row in items and sends a TaskStateInfo payload so only
 * the pause button is rebound. moveItem reorders rows, optionally only within one group, and
 * resubmits them. showLongPressGuide and dismissGuide keep at most one long-press panel open and
 * manage a delayed step of the wish guide.
 */
package app.group.list

import android.graphics.PorterDuff
import android.graphics.Typeface
import android.net.Uri
import android.os.Handler
import android.os.Looper
import android.util.TypedValue
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.fragment.app.FragmentActivity
import com.bumptech.glide.b_2
import com.google.android.gms.internal.measurement.d1_2
import com.peldelin.todolist.plan.wish.R
import com.peldelin.todolist.plan.wish.application.HabitsApplication
import com.peldelin.todolist.plan.wish.data.entity.TaskEntity
import com.peldelin.todolist.plan.wish.data.entity.WishEntity
import com.peldelin.todolist.plan.wish.data.entity.WishRecordEntity
import com.peldelin.todolist.plan.wish.data.entity.WishWithRecordEntity
import com.peldelin.todolist.plan.wish.dranenix.ItemDiffCallback
import com.peldelin.todolist.plan.wish.notification.TaskSourceType
import com.peldelin.todolist.plan.wish.notification.TaskStatus
import com.peldelin.todolist.plan.wish.ui.coordinator.GuideSession
import com.peldelin.todolist.plan.wish.ui.coordinator.LongPressGuideCoordinator
import com.peldelin.todolist.plan.wish.ui.coordinator.LongPressGuideCoordinator.GuideDomain
import com.peldelin.todolist.plan.wish.ui.coordinator.LongPressGuideCoordinator.GuideStep
import com.peldelin.todolist.plan.wish.ui.fragment.wishstore.WishStoreV2Fragment
import app.dialog.habit.MultiClickListener as ItemActionListener
import app.click.ClickDispatcher
import app.habits.UiStateHolder
import app.icons.IconRepository
import app.collections.ListUtils
import app.binding.ItemIconTextBinding
import app.privivik.CoinIcons
import app.lifecycle.DispatchTask
import app.sync.ObserverFunctionAdapter
import app.text.TextFormats
import androidx.core.content.ContextCompat as ContextColors
import app.ui.support.WrapperHolder
import app.util.AppUtils
import app.util.CallbackAction
import app.util3.AppHolder
import app.util3.TaskStateBinder
import app.habititem.support.HeatmapBinder
import app.habititem.support.HeatmapCacheEntry
import app.habititem.support.HeatmapRenderTask
import timetask.TaskTimer
import taskstate.TaskStateInfo
import app.layout.SizeConfig
import recycler.HabitViewHolder
import recycler.ItemDecorationHelper
import java.util.Calendar

/**
 * Rows are WishListItem values: GroupHeaderItem rows use view type 0 and every other row uses view
 * type 1. The adapter reads rows from two places: getItem reads the list last submitted to the
 * base class, while getEntityAt, onTaskUpdated and moveItem index into items. Both must therefore
 * hold the same order, which setItems and moveItem keep by submitting a copy of items right after
 * replacing it.
 */
class WishListAdapter(
    val context: FragmentActivity
) : ItemDecorationHelper<WishListItem, HabitViewHolder>(ItemDiffCallback(9)) {

    /**
     * Bound to the main looper, so the delayed guide step runs on the UI thread, where it may
     * touch views.
     */
    val handler = Handler(Looper.getMainLooper())
    /**
     * The guide step that is posted and still pending. It is kept so it can be removed from the
     * handler before another is posted or when the panel closes; it is null when nothing is
     * pending.
     */
    var guideRunnable: DispatchTask? = null
    /**
     * The single long-press panel that is open now. showLongPressGuide compares against it to
     * toggle, and dismissGuide hides it.
     */
    var currentPanel: View? = null

    /**
     * The wishes in their current display order, without header rows. setItems replaces this list,
     * and moveItem rebuilds it from the reordered rows.
     */
    @JvmField
    var sourceEntities: MutableList<WishWithRecordEntity?> = mutableListOf()
    /**
     * The rows in adapter-position order. Index i here is taken to be adapter position i, so any
     * change to this list must be followed by submitting the same order.
     */
    @JvmField
    var items: MutableList<WishListItem?> = mutableListOf()

    @JvmField
    var wishStoreFragment: WishStoreV2Fragment? = null

    init {
        // Registers this adapter in the shared UiStateHolder callback table under the key "wish".
        UiStateHolder.instance.callbacks.put(
            "wish",
            CallbackAction(8, this)
        )

        // 监听计时状态，统一处理
        TaskTimer.resumedEvents.observe(context, ObserverFunctionAdapter(7, { info: TaskEntity? ->
            onTaskUpdated(info)
        }))
        // Each timer event stream (resumed, completed, paused, cancelled) feeds the same handler.
        // Whatever the event, the card is refreshed from the timer's current state, not from the
        // event kind.
        TaskTimer.completedEvents.observe(context, ObserverFunctionAdapter(7, { info: TaskEntity? ->
            onTaskUpdated(info)
        }))
        TaskTimer.pausedEvents.observe(context, ObserverFunctionAdapter(7, { info: TaskEntity? ->
            onTaskUpdated(info)
        }))
        TaskTimer.cancelledEvents.observe(context, ObserverFunctionAdapter(7, { info: TaskEntity? ->
            onTaskUpdated(info)
        }))
    }

    @JvmField
    var detailState: WrapperHolder? = null

    /**
     * Replaces the whole list. The input is copied, so later edits to the caller's list do not
     * reach the adapter. Each entity becomes exactly one WishItem, so this path never creates
     * header rows. A further copy of the rows is submitted, so in-place changes to items cannot
     * alter the list the base class diffs against.
     */
    fun setItems(newItems: List<WishWithRecordEntity>) {
        val list = ArrayList<WishWithRecordEntity?>(newItems)
        sourceEntities = list

        val destination = ArrayList<WishListItem?>(list.size)
        for (item in list) {
            destination.add(WishItem(item!!))
        }
        items = destination

        val dataList = ArrayList<WishListItem?>(destination)
        super.submitList(dataList)
    }

    /**
     * Toggles the panel. Calling it again on the same panel while that panel is visible closes it.
     * Calling it on another panel first closes the old one, so at most one is open. For example:
     * panel A opens; A again closes it; B while A is open hides A and shows B. While a panel is
     * shown, UiStateHolder is marked dirty.
     */
    fun showLongPressGuide(panel: View) {
        if (this.currentPanel == panel && panel.visibility == View.VISIBLE) {
            dismissGuide()
            return
        }

        dismissGuide()
        this.currentPanel = panel

        panel.visibility = View.VISIBLE
        UiStateHolder.instance.dirty = true

        // The guide step is scheduled only while the WISH guide has not been seen yet. After that,
        // opening a panel only shows it.
        if (!LongPressGuideCoordinator.isGuideSeen(GuideDomain.WISH)) {
            if (this.guideRunnable != null) {
                handler.removeCallbacks(this.guideRunnable!!)
            }
            guideRunnable = DispatchTask(29, this)

            // The step runs 3500 ms after the panel opens, unless dismissGuide removes it first.
            handler.postDelayed(this.guideRunnable!!, 3500)
        }
    }

    /**
     * A null row is given type 1 as well, so it gets a card holder; onBindViewHolder then finds no
     * entity for it and leaves the card as it was.
     */
    override fun getItemViewType(position: Int): Int {
        val item: WishListItem? = getItem(position)
        if (item is GroupHeaderItem) {
            return 0
        }
        return 1
    }

    /**
     * Type 0 inflates the group-title layout behind an ItemIconTextBinding. Any other type
     * inflates a wish card, whose holder keeps this adapter; binding later reads the context
     * through it.
     */
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): HabitViewHolder {
        val ctx = context

        if (viewType == 0) {
            val view = LayoutInflater.from(ctx).inflate(R.layout.itemview_group_title, parent, false)
            return BindingViewHolder(ItemIconTextBinding.bind(view))
        } else {
            val view = LayoutInflater.from(ctx).inflate(R.layout.itemview_wishlist, parent, false)
            return WishCardViewHolder(this, view)
        }
    }

    /**
     * Cancels the pending guide step, hides and forgets the open panel, and clears the dirty flag,
     * so it can be called whether or not a panel is open. After that it checks the coordinator: if
     * reading the active session throws, the WISH guide is reset; if a WISH session is active, it
     * returns and the guide is left as it is.
     */
    fun dismissGuide() {
        if (this.guideRunnable != null) {
            handler.removeCallbacks(this.guideRunnable!!)
        }
        guideRunnable = null
        if (this.currentPanel != null && this.currentPanel!!.visibility == View.VISIBLE) {
            this.currentPanel!!.visibility = View.GONE
        }
        this.currentPanel = null

        UiStateHolder.instance.dirty = false
        val domain = GuideDomain.WISH
        try {
            val session: GuideSession? = LongPressGuideCoordinator.activeSession
            if (session != null && session.domain == domain) {
                // 当前引导仍停留在聚焦条目这一步
                val step = GuideStep.FOCUS_ITEM
                return
            }
        } catch (e: Throwable) {
            LongPressGuideCoordinator.resetGuide(domain)
        }
    }

    /**
     * Full bind. A header row gets its name, its count in parentheses (count 5 shows "(5)") and an
     * arrow rotated -90° when collapsed or 0° when expanded, plus its click listener. A card looks
     * up its entity through getEntityAt using the holder's current adapter position, so the lookup
     * goes to items, not to getItem. If no entity is found, nothing on the card changes.
     */
    override fun onBindViewHolder(holder: HabitViewHolder, position: Int) {
        if (holder is BindingViewHolder) {
            val header = getItem(position) as? GroupHeaderItem
            if (header != null) {
                val binding = holder.binding
                binding.groupName.setText(header.name)
                binding.groupCount.setText("(${header.count})")
                binding.groupArrow.setRotation(if (header.collapsed) -90.0f else 0.0f)
                binding.groupHeader.setOnClickListener(ItemActionListener(holder, header, this, 7))
                return
            }
        } else {
            val wishHolder = holder as WishCardViewHolder

            val item: WishWithRecordEntity? = getEntityAt(holder.getBindingAdapterPosition())
            if (item != null) {
                val wishEntity = item.wishEntity

                val iconName = wishEntity!!.getIconThemeColorBean().iconName
                val manager = IconRepository.lock
                // 0.95 × 255 = 242.25, which truncates to 242 (0xF2); shifted into the top byte
                // this gives 0xF2000000. Masking the theme colour to its RGB part and OR-ing in
                // this alpha makes it 95% opaque. For example, 0xFF336699 becomes 0xF2336699.
                val alpha = ((0.95f * 255).toInt()) shl 24
                val cardColor = manager.getInstance(wishHolder.adapter.context)
                    .getThemeByName(iconName)!!.normalColor and 0xFFFFFF
                wishHolder.cardBackground.setBackgroundColor(cardColor or alpha)

                val view = wishHolder.itemView
                // Either button may be missing from the layout, so both are null-checked. Status 0
                // shows the agl button and hides alw; a null or any other status does the reverse.
                val btnStart = view.findViewById<View>(R.id.alw)
                val btnPause = view.findViewById<View>(R.id.agl)

                if (wishEntity.getStatus() == null || wishEntity.getStatus() != 0) {
                    if (btnStart != null) btnStart.visibility = View.VISIBLE
                    if (btnPause != null) btnPause.visibility = View.GONE
                } else {
                    if (btnStart != null) btnStart.visibility = View.GONE
                    if (btnPause != null) btnPause.visibility = View.VISIBLE
                }

                // Any record in the current unit colours the report icon and text with
                // item_incomplete_status_0; none at all colours them with item_complete_status_0.
                val hadRecordedTimes = item.getHadRecordedTimesInUnit()
                val hasRecord = hadRecordedTimes > 0

                val container = holder.itemView
                // 找到报销 (D) 按钮容器和图标及文本
                var reportButton: View? = container.findViewById<View?>(R.id.agr)
                if (reportButton == null) {
                    reportButton = container.findViewById<View?>(R.id.abz) // 退回原按钮容器
                }
                val reportButtonOld = container.findViewById<ImageView>(R.id.abz)
                val reportText = container.findViewById<TextView?>(R.id.aca)

                val colorRes = if (hasRecord) R.color.item_incomplete_status_0 else R.color.item_complete_status_0
                val iconColor = ContextColors.getColor(
                    context,
                    colorRes
                )

                // 始终保持可点击，并使用原色（不显示置灰）
                reportButton!!.isEnabled = true
                reportButton.setAlpha(1.0f)
                reportButtonOld.isEnabled = true
                // Clearing the tint list first leaves the colour filter set on the next line as
                // the only source of the icon's colour.
                reportButtonOld.setImageTintList(null)
                reportButtonOld.setColorFilter(iconColor, PorterDuff.Mode.SRC_IN)
                reportText?.isEnabled = true
                reportText?.setTextColor(iconColor)

                val view2 = wishHolder.thumbImage
                val taskIconV2Path = item.wishEntity.getIcon_path()
                // The thumbnail loads from the stored icon path, parsed as a Uri, only when that
                // path is non-null and non-empty. Otherwise it shows the bdz drawable, so a
                // recycled card never keeps another wish's image.
                if (taskIconV2Path != null && item.wishEntity.getIcon_path().length != 0) {
                    b_2.c(context).e(context)
                        .n(Uri.parse(item.wishEntity.getIcon_path()))
                        .v(view2)
                } else {
                    b_2.c(context).e(context).o(R.drawable.bdz)
                        .v(view2)
                }

                // This theme comes from icon_theme_color, while the card background above used the
                // theme named by getIconThemeColorBean().iconName. normalColor colours the state
                // card and the card itself; lessColor colours the thumbnail card.
                val themeBean = IconRepository.lock
                    .getInstance(HabitsApplication.getContext())
                    .getThemeByName(item.wishEntity.getIcon_theme_color())
                val avatarColor = themeBean!!.normalColor
                val avatarLessColor = themeBean.lessColor
                wishHolder.thumbCard.setCardBackgroundColor(avatarLessColor)

                val isLimitReached: Boolean =
                    isRecordLimitReached(item)

                val status = wishEntity.getStatus()
                // 控制状态面板的显示或隐藏
                val shouldShowStatusPanel =
                    (status != null && status == 0) || isLimitReached

                wishHolder.badgeImage.setVisibility(View.GONE)

                val actionOne = wishHolder.actionOne
                d1_2.a(actionOne)

                val stateCard = wishHolder.stateCard
                stateCard.setCardBackgroundColor(avatarColor)

                // 设置暂停或继续
                val iconRes = if (status != null && status == 0) R.drawable.clipboard_svgrepo_com else R.drawable.calendar_svgrepo_com
                val stateImage = wishHolder.stateImage
                stateImage.setImageResource(iconRes)
                // -1 is 0xFFFFFFFF, opaque white, so the state icon is drawn white over the
                // theme-coloured state card.
                stateImage.setColorFilter(-1, PorterDuff.Mode.SRC_IN)

                // 根据状态和购买上限决定显示详情还是操作栏
                actionOne.setVisibility(if (shouldShowStatusPanel) View.VISIBLE else View.GONE)
                stateCard.setVisibility(if (shouldShowStatusPanel) View.VISIBLE else View.GONE)
                stateImage.setVisibility(if (shouldShowStatusPanel) View.VISIBLE else View.GONE)

                val cardView = wishHolder.cardView
                // Both branches keep the card enabled, so it stays clickable. Only the colour
                // changes: divider for status 0 or a reached limit, and the theme's normalColor
                // otherwise.
                if (status != null && status == 0) {
                    cardView.setEnabled(true)
                    cardView.setCardBackgroundColor(ContextColors.getColor(context, R.color.divider))
                } else {
                    cardView.setEnabled(true) // 确保可交互
                    cardView.setCardBackgroundColor(if (isLimitReached) ContextColors.getColor(context, R.color.divider) else avatarColor)
                }

                val color = ContextColors.getColor(context, R.color.text_primary)
                wishHolder.iconImage.setColorFilter(color)
                val tvHeader = wishHolder.headerText
                tvHeader.setTextColor(color)
                // Style 1 is Typeface.BOLD and 0 is NORMAL, so the R.bool.cs resource decides
                // whether the header is bold.
                val typeface2 = Typeface.create(
                    "sans-serif-medium",
                    (if (context.getResources().getBoolean(R.bool.cs)) 1 else 0)
                )
                tvHeader.setTypeface(typeface2)

                val wishPriceStr = item.wishEntity.getWish_price_str()
                val tvStatus = wishHolder.statusText
                // A non-empty price string wins and is formatted by formatPriceText, which
                // receives the same string twice. Otherwise the numeric wish_price is turned into
                // a string and passed to formatAmountOrRaw.
                if (wishPriceStr != null && item.wishEntity.getWish_price_str().length != 0) {
                    val formattedPrice =
                        AppHolder.formatPriceText(wishPriceStr, wishPriceStr)
                    tvStatus.setText(formattedPrice)
                } else {
                    tvStatus.setText(AppHolder.formatAmountOrRaw(item.wishEntity.getWish_price().toString()))
                }
                val tvSubtitle = wishHolder.subtitleText
                // --- 设置状态面板内各文本内容 ---
                val entity = item.wishEntity
                // repeat_unit picks the texts. Units 0 and 4 put the total record count into the
                // subtitle: exactly 1 uses byi, and any other count, 0 included, fills byj with
                // the number. Units 1, 2, 3, 5 and 6 fill a label, the records in the current unit
                // and the unit maximum; unit 3's label is formatted with customize_day_unit. Any
                // other value, null included, is treated like unit 1.
                val unit = entity.getRepeat_unit()
                var records = 0
                var toBuyText = ""
                var totalText = ""
                var toBuyUnitText = ""
                var buyUnitText = ""

                if (unit != null && unit == 0) {
                    // 按次数限制
                    records = item.wishRecordEntityList.size
                    if (records == 1) {
                        tvSubtitle.setText(context.getResources().getString(R.string.byi))
                    } else {
                        var format: String = context.getResources().getString(R.string.byj)
                        tvSubtitle.setText(String.format(format, *arrayOf<Any?>(records)))
                    }
                } else if (unit != null && unit == 1) {
                    // 按天
                    buyUnitText = context.getResources().getString(if (hadRecordedTimes!! > 0) R.string.bpa else R.string.boz)
                    toBuyUnitText = context.getResources().getString(R.string.byo)
                    records = hadRecordedTimes
                    toBuyText = TextFormats.formatCount(records)
                    // For example, unit 2 with 2 records this week and a maximum of 5 gives
                    // recordedNum = formatCount(2) and total "5".
                    totalText = "" + entity.getRecord_maxcount_in_unit_time()
                } else if (unit != null && unit == 2) {
                    // 按周
                    buyUnitText = context.getResources().getString(if (hadRecordedTimes!! > 0) R.string.bmu else R.string.bms)
                    toBuyUnitText = context.getResources().getString(R.string.bmt)
                    records = hadRecordedTimes
                    toBuyText = TextFormats.formatCount(records)
                    totalText = "" + entity.getRecord_maxcount_in_unit_time()
                } else if (unit != null && unit == 3) {
                    // 自定义周期
                    buyUnitText = context.getResources().getString(if (hadRecordedTimes!! > 0) R.string.bmp else R.string.bmn)
                    toBuyUnitText = context.getResources().getString(R.string.bmo)
                    toBuyUnitText = String.format(toBuyUnitText, entity.getCustomize_day_unit())
                    records = hadRecordedTimes
                    toBuyText = TextFormats.formatCount(records)
                    totalText = "" + entity.getRecord_maxcount_in_unit_time()
                } else if (unit != null && unit == 4) {
                    // 无限制
                    records = item.wishRecordEntityList.size
                    if (records == 1) {
                        tvSubtitle.setText(context.getResources().getString(R.string.byi))
                    } else {
                        var format: String = context.getResources().getString(R.string.byj)
                        tvSubtitle.setText(String.format(format, *arrayOf<Any?>(records)))
                    }
                } else if (unit != null && unit == 5) {
                    // 按月
                    buyUnitText = context.getResources().getString(if (hadRecordedTimes!! > 0) R.string.bwa else R.string.bvx)
                    toBuyUnitText = context.getResources().getString(R.string.bvz)
                    records = hadRecordedTimes
                    toBuyText = TextFormats.formatCount(records)
                    totalText = "" + entity.getRecord_maxcount_in_unit_time()
                } else if (unit != null && unit == 6) {
                    // 按年
                    buyUnitText = context.getResources().getString(if (hadRecordedTimes!! > 0) R.string.bxa else R.string.bwx)
                    toBuyUnitText = context.getResources().getString(R.string.bwz)
                    records = hadRecordedTimes
                    toBuyText = TextFormats.formatCount(records)
                    totalText = "" + entity.getRecord_maxcount_in_unit_time()
                } else {
                    // 未设置或其他周期，与按天相同
                    buyUnitText = context.getResources().getString(if (hadRecordedTimes!! > 0) R.string.bpa else R.string.boz)
                    toBuyUnitText = context.getResources().getString(R.string.byo)
                    records = hadRecordedTimes
                    toBuyText = TextFormats.formatCount(records)
                    totalText = "" + entity.getRecord_maxcount_in_unit_time()
                }
                // This second choice decides which view is shown. Status 0 overrides the unit: the
                // subtitle is rewritten with the total record count and shown. Units 4 and 0 also
                // show the subtitle filled above. Every other unit shows the detail row with
                // recorded, label and total. setPanelVisibility keeps exactly one of the two
                // visible.
                if (status != null && status == 0) {
                    // 暂停状态
                    records = item.wishRecordEntityList.size
                    if (records == 1) {
                        tvSubtitle.setText(context.getResources().getString(R.string.byi))
                    } else {
                        var format: String = context.getResources().getString(R.string.byj)
                        tvSubtitle.setText(String.format(format, *arrayOf<Any?>(records)))
                    }
                    setPanelVisibility(true, wishHolder)
                } else if (unit != null && unit == 4) {
                    // 无限制次数
                    setPanelVisibility(true, wishHolder)
                } else if (unit != null && unit == 0) {
                    // 按次数
                    setPanelVisibility(true, wishHolder)
                } else {
                    // 按时间（天/周/月/年）
                    setPanelVisibility(false, wishHolder)
                    wishHolder.recordTotalNumView.setText(totalText)
                    wishHolder.recordUnitTitleView.setText(toBuyUnitText)
                    wishHolder.recordedNumView.setText(toBuyText)
                }
                // The coin icon for this wish's coin type is set on actionTwo, passed as a
                // one-element list.
                CoinIcons.setCoinIcon(
                    item.coinTypeEntity,
                    AppHolder.singletonListOf<ImageView?>(wishHolder.actionTwo)
                )

                val title = item.wishEntity.getWish_content()
                wishHolder.titleText.setText(title)
                val titletext = wishHolder.titleText
                val cv2 = wishHolder.coinContainerView
                val tvHabit = wishHolder.detailUnitView
                val unitTitleText = wishHolder.recordUnitTitleView
                val recordedNumText = wishHolder.recordedNumView
                val divideLineText = wishHolder.divideLineView
                val totalNumText = wishHolder.recordTotalNumView
                val fontSize = AppUtils.getFontSizeStatus(HabitsApplication.getContext())
                val isTv2 = AppUtils.isTablet()
                // Title size in sp: a tablet with font status 1 gets 17; a phone with any other
                // status gets 13; the two mixed cases (a tablet with another status, or a phone
                // with status 1) get 15. The other texts all use the default font size.
                val titleSp = if (isTv2 && fontSize == 1) {
                    17f
                } else if (!isTv2 && fontSize != 1) {
                    13f
                } else {
                    15f
                }
                titletext.setTextSize(
                    TypedValue.COMPLEX_UNIT_SP,
                    titleSp
                )
                val defaultFontSp = AppUtils.getDefaultFontSize()
                tvStatus.setTextSize(TypedValue.COMPLEX_UNIT_SP, defaultFontSp.toFloat())
                tvSubtitle.setTextSize(TypedValue.COMPLEX_UNIT_SP, defaultFontSp.toFloat())
                unitTitleText.setTextSize(TypedValue.COMPLEX_UNIT_SP, defaultFontSp.toFloat())
                recordedNumText.setTextSize(TypedValue.COMPLEX_UNIT_SP, defaultFontSp.toFloat())
                divideLineText.setTextSize(
                    TypedValue.COMPLEX_UNIT_SP,
                    defaultFontSp.toFloat()
                )
                totalNumText.setTextSize(
                    TypedValue.COMPLEX_UNIT_SP,
                    defaultFontSp.toFloat()
                )

                // --- 动态调整布局边距 ---
                val fontSizePx: SizeConfig = if (AppUtils.getFontSizeStatus(HabitsApplication.getContext()) == 1) {
                    SizeConfig(2, 3, 2)
                } else {
                    SizeConfig(0, 4, 3)
                }
                AppUtils.setTopMarginDp(
                    titletext,
                    (if (AppUtils.isTablet()) 24 else 19) - fontSizePx.titleOffset
                )
                val lp1 = titletext.getLayoutParams()
                if (lp1 is ViewGroup.MarginLayoutParams) {
                    // 5 dp is converted to pixels with the display density and truncated; at
                    // density 3.0 this gives 15 px. The layout params are set back so the view is
                    // laid out again with the new margin.
                    lp1.rightMargin = TypedValue.applyDimension(
                        TypedValue.COMPLEX_UNIT_DIP, 5f,
                        HabitsApplication.getContext().getResources().getDisplayMetrics()
                    ).toInt()
                    titletext.setLayoutParams(lp1)
                }
                AppUtils.setTopMarginDp(cv2, fontSizePx.containerMargin)
                val topMargin = fontSizePx.lineMargin
                AppUtils.setTopMarginDp(tvSubtitle, topMargin)
                AppUtils.setTopMarginDp(tvHabit, topMargin)
                val lp2 = tvStatus.getLayoutParams()
                if (lp2 is ViewGroup.MarginLayoutParams) {
                    lp2.leftMargin = TypedValue.applyDimension(
                        TypedValue.COMPLEX_UNIT_DIP, 5f,
                        HabitsApplication.getContext().getResources().getDisplayMetrics()
                    ).toInt()
                    tvStatus.setLayoutParams(lp2)
                }
                // The card's click and the pause button's click both go through ClickDispatcher:
                // the card passes its holder, and the pause button passes the wish entity.
                cardView.setOnClickListener(ClickDispatcher(this, 10, wishHolder))
                val listener: View.OnLongClickListener = ConstantLongClickListener(0)
                val pauseButton = wishHolder.pauseButton
                pauseButton.setOnLongClickListener(listener)
                pauseButton.setOnClickListener(ClickDispatcher(this, 11, wishEntity))

                // The timer state is required to be non-null here. Only a PAUSE state makes
                // updateStatusPanel show and bind the pause button; any other state hides it.
                val stateInfo = TaskTimer.getTimeTaskState(wishEntity)
                updateStatusPanel(
                    wishHolder,
                    stateInfo!!.status == TaskStatus.PAUSE,
                    wishEntity,
                    stateInfo
                )

                val itemThemeColor = IconRepository.lock
                    .getInstance(context)
                    .getThemeByName(wishEntity.getIcon_theme_color())
                val bgColor = itemThemeColor!!.normalColor
                // The pause button gets the same 95%-alpha theme colour as the card background
                // above, while the recorded count keeps the theme colour fully opaque.
                val alphaColor = (bgColor and 0xFFFFFF) or alpha
                pauseButton.setBackgroundColor(alphaColor)
                pauseButton.setBackgroundColor(alphaColor)
                pauseButton.setBackgroundColor(alphaColor)
                val strengthTextColor = bgColor
                recordedNumText.setTextColor(strengthTextColor)

                // --- 控制描述和热力图显示 ---
                val descRaw = wishEntity.getDescription()
                // The description counts only when showDescriptionCard is 1 and the text is
                // non-blank after trimming; a null description becomes "".
                val descTrimmed = (if (descRaw != null) descRaw.trim() else null) ?: ""
                val showDesc = if (wishEntity.getShowDescriptionCard() != null && wishEntity.getShowDescriptionCard() == 1) descTrimmed.isNotEmpty() else false
                // At most one heatmap is shown, in the order week, then month, then year. For
                // example, if week and year are both set to 1, only the week heatmap shows.
                val showWeekHeatmap = if (wishEntity.getShowWeekHeatmap() != null && wishEntity.getShowWeekHeatmap() == 1) true else false
                val showMonthHeatmap = if (!showWeekHeatmap) (if (wishEntity.getShowMonthHeatmap() != null && wishEntity.getShowMonthHeatmap() == 1) true else false) else false
                val showYearHeatmap = if (!showWeekHeatmap && !showMonthHeatmap) (if (wishEntity.getShowYearHeatmap() != null && wishEntity.getShowYearHeatmap() == 1) true else false) else false

                // 设置描述文字
                val showExpand = (wishEntity.getShowDescriptionCard() != null && wishEntity.getShowDescriptionCard() == 1)
                wishHolder.descriptionCard.setDescription(descTrimmed, showExpand)

                // 根据设置显示/隐藏热力图
                wishHolder.actionThree.visibility = if (showWeekHeatmap) View.VISIBLE else View.GONE
                wishHolder.heatmapTwo.visibility = if (showMonthHeatmap) View.VISIBLE else View.GONE
                wishHolder.actionFive.visibility = if (showYearHeatmap) View.VISIBLE else View.GONE

                // 描述或任一热力图显示时显示外层容器
                val anyHeatmapVisible = showWeekHeatmap || showMonthHeatmap || showYearHeatmap
                // The outer container hides only when there is neither a description to show nor
                // any heatmap.
                wishHolder.extraContainer.setVisibility(if (showDesc || anyHeatmapVisible) View.VISIBLE else View.GONE)

                // With no heatmap, binding ends here, so no cache lookup or render work runs.
                if (!(showWeekHeatmap || showMonthHeatmap || showYearHeatmap)) return

                // Views for hidden heatmaps are passed on as null, so the binders and the render
                // task get only the one heatmap that is shown.
                val weekView = if (showWeekHeatmap) wishHolder.heatmapOne else null
                val monthView = if (showMonthHeatmap) wishHolder.heatmapTwo else null
                val yearView = if (showYearHeatmap) wishHolder.heatmapThree else null
                val yearScrollView = if (showYearHeatmap) wishHolder.heatmapScroll else null

                val wishId = wishEntity.getWish_id()
                val records2: List<WishRecordEntity?>? = item.wishRecordEntityList
                val recordCount = (records2?.size ?: 0)
                val firstDayOfWeek = AppUtils.getFirstDayOfWeek(HabitsApplication.getContext())
                val today = Calendar.getInstance()
                // year × 100 + month, where Calendar.MONTH counts from 0, so January gives the
                // year × 100 exactly. A new month changes the key and so misses the cache.
                val currentMonthKey = today.get(Calendar.YEAR) * 100 + today.get(Calendar.MONTH)
                val hiBean = IconRepository.lock
                    .getInstance(HabitsApplication.getContext())
                    .getThemeByName(wishEntity.getIcon_theme_color())
                // Each view records which wish it was last bound for, so a view recycled onto
                // another card carries a different tag.
                weekView?.setTag("wish_week_$wishId")
                monthView?.setTag("wish_month_$wishId")
                yearView?.setTag("wish_year_$wishId")

                // A cache entry is reused only if the record count, the first day of the week and
                // the month key all still match; then the cached levels are bound and no render is
                // started. For example, adding one record changes recordCount and forces a new
                // render.
                val cached = HeatmapBinder.renderCache.get(wishId) as HeatmapCacheEntry?
                if (cached != null &&
                    cached.recordCount == recordCount &&
                    cached.firstDayOfWeek == firstDayOfWeek &&
                    cached.monthKey == currentMonthKey
                ) {
                    HeatmapBinder.bindWeekHeatmap(weekView, cached.weekLevels, hiBean!!)
                    HeatmapBinder.bindMonthHeatmap(monthView, cached.monthLevels, hiBean!!)
                    HeatmapBinder.bindYearHeatmap(
                        yearView,
                        cached.yearLevels,
                        hiBean!!,
                        yearScrollView
                    )
                    return
                }

                // On a miss, placeholders are bound at once so the views are not blank while
                // rendering runs. Old week and year levels are reused only if the first day of the
                // week is unchanged; otherwise 7 and 371 zeros are used. Old month levels are
                // reused whenever any entry exists; otherwise one zero per day of the current
                // month is used, for example 30 for a 30-day month.
                val canUseOldLevels = cached != null && cached.firstDayOfWeek == firstDayOfWeek
                val weekPlaceholder = if (canUseOldLevels && cached != null) cached.weekLevels else IntArray(7)
                val monthPlaceholder = cached?.monthLevels ?: IntArray(
                    Calendar.getInstance().getActualMaximum(
                        Calendar.DAY_OF_MONTH
                    )
                )
                val yearPlaceholder = if (canUseOldLevels && cached != null) cached.yearLevels else IntArray(371)
                HeatmapBinder.bindWeekHeatmap(weekView, weekPlaceholder!!, hiBean!!)
                HeatmapBinder.bindMonthHeatmap(monthView, monthPlaceholder!!, hiBean!!)
                HeatmapBinder.bindYearHeatmap(
                    yearView,
                    yearPlaceholder!!,
                    hiBean!!,
                    yearScrollView
                )

                // The real levels are computed by a task handed to renderExecutor, so this bind
                // returns before they are ready; the task receives the same views that were tagged
                // above.
                HeatmapBinder.renderExecutor.execute(
                    HeatmapRenderTask(
                        records2,
                        wishEntity,
                        firstDayOfWeek,
                        wishId,
                        weekView,
                        monthView,
                        yearView,
                        hiBean!!,
                        yearScrollView
                    )
                )
            }
        }
    }

    /**
     * Partial bind. With no payloads, it does a full bind. Only TaskStateInfo payloads are
     * handled, and each refreshes just the pause button; any other payload type changes nothing.
     * If the row no longer maps to a wish, the method returns and skips the remaining payloads.
     */
    override fun onBindViewHolder(
        holder: HabitViewHolder,
        position: Int,
        payloads: MutableList<Any?>
    ) {
        if (payloads.isEmpty()) {
            onBindViewHolder(holder, position)
            return
        }

        for (payload in payloads) {
            if (payload is TaskStateInfo) {
                val item = getEntityAt(holder.getBindingAdapterPosition()) ?: return
                val state = payload as TaskStateInfo
                if (state.status == TaskStatus.PAUSE) {
                    updateStatusPanel(holder, true, item.wishEntity, state)
                } else {
                    updateStatusPanel(holder, false, item.wishEntity, state)
                }
            }
        }
    }

    /**
     * A null task throws, and tasks that are not of type WISH are ignored. The first WishItem
     * whose wish has the same taskId gets a one-item change carrying the timer state as its
     * payload, which routes to the payload overload of onBindViewHolder instead of a full rebind.
     */
    fun onTaskUpdated(task: TaskEntity?) {
        if (task!!.taskType != TaskSourceType.WISH) return

        val sTaskState = TaskTimer.getTimeTaskState(task)

        if (items.isNotEmpty()) {
            // Find index matching task ID using items list
            val size = items.size
            for (index in 0..<size) {
                val listItem = items.get(index)
                if (listItem is WishItem) {
                    val entity = listItem.wishWithRecord
                    if (entity != null) {
                        val wishEntity = entity.wishEntity
                        if (wishEntity != null && wishEntity.getTaskId() == task.taskId) {
                            notifyItemRangeChanged(index, 1, sTaskState)
                            break
                        }
                    }
                }
            }
        }
    }

    /**
     * Negative positions, such as a holder's -1 when it has no position, return null before the
     * lookup; header rows return null as well.
     */
    fun getEntityAt(position: Int): WishWithRecordEntity? {
        if (position < 0) return null
        val item = ListUtils.getOrNull(position, items as MutableList<WishListItem?>)

        if (item is WishItem) {
            return item.wishWithRecord
        }
        return null
    }

    /**
     * draggedId is a wish_id, with Long.MIN_VALUE meaning "no wish"; targetPosition is a row
     * index. targetItem is the dragged row and dragEntity is the row at the target; both must be
     * wish rows, otherwise false. With canDrag set, both must share a group id. Returns true only
     * when the order actually changed.
     */
    fun moveItem(draggedId: Long, targetPosition: Int, canDrag: Boolean): Boolean {
        if (draggedId == Long.Companion.MIN_VALUE || targetPosition < 0) return false

        val newItems: MutableList<WishListItem?> = ArrayList<WishListItem?>(items)
        var fromUiPosition = -1
        for (i in newItems.indices) {
            val item = newItems[i]
            if (item is WishItem) {
                val entity = item.wishWithRecord
                if (entity != null) {
                val wishEntity = entity.wishEntity
                if (wishEntity != null && wishEntity.getWish_id() == draggedId) {
                    fromUiPosition = i
                    break
                }
                }
            }
        }
        val targetItem = ListUtils.getOrNull(fromUiPosition, newItems) as? WishItem
        if (targetItem == null) return false
        val dragEntity = ListUtils.getOrNull(targetPosition, newItems) as? WishItem
        if (dragEntity == null) return false
        val targetEntity: WishWithRecordEntity? = dragEntity.wishWithRecord

        if (canDrag) {
            val sourceGroupId = getGroupId(targetItem.wishWithRecord!!)
            val targetGroupId = getGroupId(targetEntity!!)
            if (sourceGroupId != targetGroupId) {
                return false
            }
        }

        // The target index is found again by the target's wish_id, so the first row holding that
        // id is used.
        val wishId = targetEntity!!.wishEntity.getWish_id()
        val toUiPosition = newItems.indexOfFirst { item ->
            item is WishItem &&
                    item.wishWithRecord?.wishEntity?.getWish_id() == wishId
        }

        if (fromUiPosition == -1 || toUiPosition == -1 || fromUiPosition == toUiPosition) return false

        // Removing first and then inserting at the target index leaves the dragged row at that
        // index in both directions. Moving from 1 to 3 in [A,B,C,D] removes B to give [A,C,D],
        // then inserts at 3 to give [A,C,D,B]. Moving from 3 to 1 gives [A,D,B,C].
        val entityToMove = newItems.removeAt(fromUiPosition)
        val safeIndex = toUiPosition.coerceIn(0, newItems.size)
        newItems.add(safeIndex, entityToMove)

        items = newItems

        // sourceEntities is rebuilt from the wish rows alone, so header rows never enter it.
        val itemsOrder: MutableList<WishWithRecordEntity?> = newItems
            .filterIsInstance<WishItem>()
            .map { item -> item.wishWithRecord }
            .toMutableList()

        sourceEntities = itemsOrder
        val dataList = ArrayList<WishListItem?>(items)
        super.submitList(dataList) // 触发UI刷新
        return true
    }


    companion object {
        /**
         * Unit 4 never hits a limit. Every other unit, null included, compares the records in the
         * current unit with the unit maximum, and either value being null throws. For example,
         * with a maximum of 3: 3 records gives true and 2 gives false.
         */
        fun isRecordLimitReached(entity: WishWithRecordEntity): Boolean {
            val wish = entity.wishEntity
            val unit = wish.getRepeat_unit()
            return if (unit != null && unit == 4) {
                false
            } else {
                entity.getHadRecordedTimesInUnit()!! >= wish.getRecord_maxcount_in_unit_time()!!
            }
        }

        /**
         * Shows either the subtitle or the detail row and hides the other.
         */
        fun setPanelVisibility(showBuyCount: Boolean, holder: WishCardViewHolder) {
            if (showBuyCount) {
                holder.subtitleText.visibility = View.VISIBLE
                holder.detailUnitView.visibility = View.GONE
            } else {
                holder.subtitleText.visibility = View.GONE
                holder.detailUnitView.visibility = View.VISIBLE
            }
        }

        /**
         * Holders that are not wish cards are ignored. Not paused hides the pause button. Paused
         * shows it, and binds the task state into it only when both the wish and the state are
         * non-null; otherwise it keeps whatever it showed before.
         */
        fun updateStatusPanel(
            holder: HabitViewHolder,
            isPaused: Boolean,
            item: WishEntity?,
            state: TaskStateInfo?
        ) {
            val wishHolder = holder as? WishCardViewHolder

            if (wishHolder != null) {
                val btnStartTimer = wishHolder.pauseButton
                if (!isPaused) {
                    btnStartTimer.visibility = View.GONE
                } else {
                    btnStartTimer.visibility = View.VISIBLE

                    if (item != null && state != null) {
                        TaskStateBinder.bindTaskState(btnStartTimer, item, state)
                    }
                }
            }
        }

        /**
         * A null, zero or negative group id all become -1, so every ungrouped wish shares one
         * group for drag checks. For example, 0 gives -1 and 7 gives 7.
         */
        fun getGroupId(entity: WishWithRecordEntity): Int {
            val groupIdObj = entity.wishEntity?.getGroup_id()
            val groupId = if (groupIdObj != null) groupIdObj else -1
            return if (groupId > 0) groupId else -1
        }

        /** The same as getGroupId, under the name the drag callback uses. */
        fun groupIdOf(entity: WishWithRecordEntity): Int = getGroupId(entity)
    }

    /** The same as moveItem, under the name the drag callback uses; grouped keeps moves in the group. */
    fun moveWish(draggedId: Long, targetPosition: Int, grouped: Boolean): Boolean =
        moveItem(draggedId, targetPosition, grouped)

    /** The wishes as loaded, before grouping into rows. */
    val wishes: MutableList<WishWithRecordEntity?> get() = sourceEntities

    /** A drag began on a card: its long-press panel is shown as for a long press. */
    fun onItemDragStarted(panel: View) = showLongPressGuide(panel)

    /**
     * The long-press guide's press on the first wish card: the card's panel opens as it does when
     * a long press starts dragging it.
     */
    fun onFirstWishCard(card: androidx.cardview.widget.CardView) {
        // Walks up the card's parents to the nearest RecyclerView. If there is none, or the card's
        // holder is not a wish card, nothing happens.
        val list = generateSequence(card.parent) { it.parent }
            .firstOrNull { it is androidx.recyclerview.widget.RecyclerView } as androidx.recyclerview.widget.RecyclerView?
        val holder = list?.findContainingViewHolder(card) as? WishCardViewHolder ?: return
        // actionFour is the card's long-press panel, so the toggle and guide scheduling of
        // showLongPressGuide apply to it.
        onItemDragStarted(holder.actionFour)
    }

    /** A drag has put the wishes in their new order: the panel opened for the drag closes. */
    fun onSortCommitted() = dismissGuide()

    /** The posted guide step: with the long-press panel open, the wish guide moves on to its menu. */
    fun refresh() {
        LongPressGuideCoordinator.advanceToMenu(GuideDomain.WISH)
    }

    /** The wish-status dialog was cancelled: the guide on the wish card goes away as after a confirm. */
    fun onDialogCancelled() = dismissGuide()
}
