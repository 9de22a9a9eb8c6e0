/*
 * Drives a sectioned icon grid for the picker screen. The constructor takes items from the given
 * beans, appends a blank placeholder asset and builds rows, the visible subset, by dropping assets
 * under a title listed in collapsedGroups. The view-type method maps each row class to 0 to 3, k
 * inflates the matching holder class, and the binding method casts to that class, so the three
 * must agree. Binding records which holders show the current icon and color, and selectIcon moves
 * the icon mark and hands the pick to the host screen.
 */
package app.group.list

import android.graphics.Color
import android.graphics.drawable.Drawable
import android.graphics.drawable.GradientDrawable
import android.net.Uri
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import app.click.ClickDispatcher
import app.collections.ListUtils
import app.dratevik.event.IconAsset
import app.dratevik.event.IconBean
import app.dratevik.event.IconDivideBean
import app.dratevik.event.IconThemeColorBean
import app.dratevik.event.IconTitleBean
import app.dialog.habit.MultiClickListener
import app.group.listeners.ObjectDelegate
import app.habititem.DispatchHolder
import app.util2.CompatUtils
import com.bumptech.glide.b_2
import com.bumptech.glide.f_2
import com.bumptech.glide.l_2
import com.peldelin.todolist.plan.wish.R
import com.peldelin.todolist.plan.wish.ui.activity.head.PlanIconActivity
import y0.O_2
import y0.n0_2

/**
 * 图标选择列表的适配器, 支持折叠/展开标题组的功能.
 * 渲染图标网格、分组标题（可折叠）和主题色选择器
 */
class IconPickerAdapter(
    val activity: PlanIconActivity, // Host activity
    iconItemBeans: ArrayList<IconBean>, // Source icon beans
    selectedThemeColor: IconThemeColorBean, // Initially selected color
    selectedIcon: IconAsset, // Initially selected icon
) : O_2() {

    /**
     * Kept in source order; rebuildRows walks it from start to end, so each asset belongs to the
     * nearest title before it.
     */
    var items: ArrayList<IconBean> = ArrayList() // Full list of icon beans

    /** Visible rows (filtered from items by collapsed state) */
    val rows: ArrayList<IconBean> = ArrayList()

    /** 标题组 -> 折叠状态 */
    val collapsedGroups: LinkedHashSet<String> = LinkedHashSet() // Collapsed group titles
    /**
     * Set during binding to the holder showing selectedIcon and by selectIcon; its divider is
     * changed when a different icon is picked.
     */
    var selectedHolder: IconViewHolder? = null
    var selectedColorHolder: CardPairViewHolder? = null
    var selectedIcon: IconAsset // Currently selected icon
    var themeColor: IconThemeColorBean // Currently selected theme color
    /**
     * Must be set before selectIcon runs, which dereferences it with !! and casts its target to
     * PlanIconActivity.
     */
    var activityHolder: ObjectDelegate? = null

    /**
     * The title with this text is always bound expanded, with its arrow hidden and no click
     * handler.
     */
    val defaultTitle: String = activity.getString(R.string.ic_default_title)
    var dispatchHolder: DispatchHolder? = null

    /** The name the picker screen sets it under. */
    var selectListener: DispatchHolder?
        get() = dispatchHolder
        set(value) {
            dispatchHolder = value
        }

    init {
        this.themeColor = selectedThemeColor
        this.selectedIcon = selectedIcon

        items = ListUtils.toArrayList(iconItemBeans) // Copy of icon list
        // Add empty placeholder icon at end
        items.add(IconAsset().apply { assetPath = ""; isVip = false; loaded = true })
        // The placeholder has loaded set, so rebuildRows always keeps it, and binding shows it as
        // a blank 30dp row after the last group.
        this.rebuildRows()
    }

    override fun c(): Int = rows.size

    /**
     * These codes must match the branches of k below; any bean not listed, such as IconDivideBean,
     * becomes type 3.
     */
    override fun e(position: Int): Int {
        return when (rows[position]) {
            is IconAsset -> 1 // Icon cell
            is IconTitleBean -> 0 // Group title
            is IconThemeColorBean -> 2 // Theme color picker
            else -> 3 // Divider/spacer
        }
    }

    override fun i(holder: n0_2, position: Int) {
        // When b() yields -1 nothing is bound; otherwise that value, not position, indexes rows.
        val safePos = holder.b(); if (safePos == -1) return
        val item = rows[safePos]
        val context = activity

        when (item) {
            is IconAsset -> {
                // Every asset with loaded set, the placeholder included, is only hidden and sized
                // to 30dp; no image, listener or highlight is set for it.
                if (item.loaded) {
                    // 占位项，隐藏该行并固定高度
                    holder.a_3.run {
                        visibility = View.INVISIBLE
                        layoutParams.height = CompatUtils.dpToPx(context, 30f)
                    }
                    return
                } else {
                    // Type 1 holders are shared by the placeholder and real icons, so visibility
                    // is restored here and the height is reset below.
                    holder.a_3.visibility = View.VISIBLE
                }

                val h = holder as IconViewHolder
                h.item = item

                val imgPath = "file:///android_asset/${item.assetPath}"
                b_2.f(context).n(Uri.parse(imgPath)).v(h.icon)

                // Row height is a sixth of the screen width less 40dp, capped at 72dp. At 1080px
                // wide and density 3, (1080 - 120) / 6 = 160px, under the 216px cap.
                val quarterW = (context.resources.displayMetrics.widthPixels - CompatUtils.dpToPx(context, 40f)) / 6
                h.a_3.run {
                    layoutParams.height = quarterW.coerceAtMost(CompatUtils.dpToPx(context, 72f))
                    setOnClickListener(MultiClickListener(this@IconPickerAdapter, item, h, 5))
                }

                // Highlight if selected
                f_2.I(h.divider, selectedIcon.assetPath == item.assetPath)
                // Because binding records the match, selectedHolder follows whichever reused
                // holder currently shows the selected path.
                if (selectedIcon.assetPath == item.assetPath) {
                    selectedHolder = h
                }
            }

            is IconTitleBean -> {
                holder.a_3.visibility = View.VISIBLE
                val h = holder as TitleIconViewHolder
                h.titleText.text = item.title
                val isDefault = item.title == defaultTitle
                // A title counts as collapsed only when its exact text is in collapsedGroups. The
                // arrow is turned -90 degrees when collapsed and 0 when expanded.
                val expanded = isDefault || !collapsedGroups.contains(item.title)
                h.icon.rotation = if (expanded) 0f else -90f
                h.icon.visibility = if (isDefault) View.INVISIBLE else View.VISIBLE
                val isVip = item.isVipIcon
                // VIP titles get one bar color and the rest another, each drawn as a rectangle
                // with 2dp corners.
                if (isVip) {
                    h.divider.background = GradientDrawable().apply {
                        shape = GradientDrawable.RECTANGLE
                        cornerRadius = CompatUtils.dpToPx(context, 2f).toFloat()
                        setColor(Color.parseColor("#F9BF61"))
                    }
                } else {
                    h.divider.background = GradientDrawable().apply {
                        shape = GradientDrawable.RECTANGLE
                        cornerRadius = CompatUtils.dpToPx(context, 2f).toFloat()
                        setColor(Color.parseColor("#8EBAEA"))
                    }
                }

                h.a_3.apply {
                    // The listener is cleared here because holders are reused, and a non-default
                    // title may have left its ClickDispatcher on this view.
                    if (isDefault) {
                        setOnClickListener(null)
                        isClickable = false
                        isFocusable = false
                    } else {
                        isClickable = true
                        isFocusable = true
                        setOnClickListener(ClickDispatcher(this@IconPickerAdapter, 9, item))
                    }
                }
            }

            is IconThemeColorBean -> {
                holder.a_3.visibility = View.VISIBLE
                val h = holder as CardPairViewHolder
                val color = item

                h.binding = color
                h.leftCard.setCardBackgroundColor(color.normalColor)
                h.rightCard.setCardBackgroundColor(color.lessColor)
                // Matching is by id, so a different bean object with the same id still shows as
                // selected.
                f_2.I(h.divider, themeColor.id == color.id)

                h.a_3.setOnClickListener(MultiClickListener(this, color, h, 6))
                if (themeColor.id == color.id) {
                    selectedColorHolder = h
                }
            }

            is IconDivideBean -> {
                holder.a_3.run {
                    visibility = View.VISIBLE
                    (holder as SeparatorViewHolder).separator.layoutParams.height = item.height
                }
            }
        }
    }

    override fun k(parent: ViewGroup, viewType: Int): n0_2 {
        val context = activity
        return when (viewType) {
            0 -> LayoutInflater.from(context).inflate(R.layout.itemview_plan_icon_title, parent, false).let { view ->
                TitleIconViewHolder(view).apply {
                    titleText = view.findViewById(R.id.tv_titie)
                    divider = view.findViewById(R.id.v_title_bar)
                    icon = view.findViewById(R.id.iv_arrow)
                }
            }

            1 -> LayoutInflater.from(context).inflate(R.layout.itemview_plan_icon, parent, false).let { view ->
                IconViewHolder(view).apply {
                    icon = view.findViewById(R.id.iv_icon)
                    divider = view.findViewById(R.id.rl_divider)
                }
            }

            2 -> LayoutInflater.from(context).inflate(R.layout.itemview_plan_theme_color, parent, false).let { view ->
                CardPairViewHolder(view).apply {
                    leftCard = view.findViewById(R.id.mc_l)
                    rightCard = view.findViewById(R.id.mc_r)
                    divider = view.findViewById(R.id.rl_divider)
                }
            }

            else -> LayoutInflater.from(context).inflate(R.layout.itemview_empty_divider, parent, false).let { view ->
                SeparatorViewHolder(view).apply {
                    separator = view.findViewById(R.id.view_divider)
                }
            }
        }
    }

    /**
     * The old holder's divider is passed to f_2.x only when its item path differs from the new
     * pick, so tapping the current icon again leaves it alone. The new holder's divider is always
     * passed to f_2.E.
     */
    fun selectIcon(iconItemBean: IconAsset, holder: IconViewHolder) {
        selectedHolder?.let {
            it.item?.assetPath?.let { path ->
                if (!path.equals(iconItemBean.assetPath)) {
                    selectedHolder?.divider?.let { divider ->
                        f_2.x(divider)
                    }
                }
            }
        }
        f_2.E(holder.divider)
        selectedHolder = holder

        val delegate = activityHolder!!
        Log.i("lpadicon", "Thread:" + Thread.currentThread().name + "   path:" + iconItemBean.assetPath)
        // Hand the chosen icon to the host screen and refresh its preview
        val host = delegate.target as PlanIconActivity
        host.selectedIcon = iconItemBean
        val preview = host.iconView
        if (preview != null) {
            val requests: l_2 = b_2.h(host)
            requests.k(Drawable::class.java).y(iconItemBean.assetUrl).v(preview)
        }
    }

    /**
     * 根据 [collapsedGroups] 重新生成用于列表展示的 [rows].
     */
    fun rebuildRows() {
        // Only rows is rewritten; callers must call notifyDataChanged afterwards for the list to
        // show the change.
        rows.clear()
        // Holds the most recent title; assets seen before any title have none and are always kept.
        var currentTitle: String? = null
        for (item in items) {
            when (item) {
                is IconTitleBean -> {
                    currentTitle = item.title
                    rows.add(item)
                }
                is IconDivideBean -> {
                    // Source dividers are replaced by new 8dp dividers, whatever height they had.
                    rows.add(IconDivideBean(CompatUtils.dpToPx(activity, 8f)))
                }
                is IconThemeColorBean -> rows.add(item)
                is IconAsset -> {
                    // Titles and theme colors are always kept; only assets can be hidden. With
                    // items [Title A, a1, Title B, a2, placeholder] and A collapsed, rows become
                    // [Title A, Title B, a2, placeholder].
                    val shouldShow = when {
                        item.loaded -> true
                        currentTitle == null -> true
                        else -> !collapsedGroups.contains(currentTitle)
                    }
                    if (shouldShow) rows.add(item)
                }
            }
        }
    }

    /** The picker screen, as the context its rows start activities from. */
    val context: android.content.Context get() = activity

    /** The select listener; its target is the picker screen. */
    internal val holder: DispatchHolder? get() = dispatchHolder

    fun notifyDataChanged() = notifyDataSetChanged()
}
