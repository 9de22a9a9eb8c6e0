/*
 * Shows group tabs in a horizontal RecyclerView backed by TagTabListAdapter and tracks which tab
 * is selected. bindTabs builds tabs from a group list with one item flagged. selectTab,
 * selectTabAnimated and refreshSelection later move that flag by copying every item, and each
 * change reaches the adapter through replaceItems with a callback that runs after the commit.
 * selectedIndex outlives each bind, so a selection made beforehand applies to the next list.
 * edgeBleed trades the view's margins for equal padding inside the list.
 */
package com.lp.common.uimodule.tagtab

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.FrameLayout
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import callback.TagSelectCallback
import com.bumptech.glide.f_2
import com.google.android.gms.internal.play_billing.p0_2
import com.google.android.material.datepicker.h_2
import com.peldelin.todolist.plan.wish.R
import group.GroupItem
import group.TagListener
import group.TagScrollAction
import group.TagStyle
import app.lifecycle.DispatchTask

class TagTabListView : FrameLayout {

    @JvmField
    var recyclerView: RecyclerView? = null

    var adapter: TagTabListAdapter? = null

    /**
     * Negative values become DEFAULT_OFFSET (0), and an unchanged value returns early, so the
     * layout is touched only on a real change.
     */
    var edgeBleed = 0

        set(value) {

            val fixedValue = if (value < 0) DEFAULT_OFFSET else value

            if (field == fixedValue) return

            field = fixedValue

            updateEdgeBleedLayout(fixedValue)
        }

    val scrollListener = h_2(this)

    @JvmField var startPadding = f_2.r(20)

    @JvmField var tabSpacing = f_2.r(10)

    /** [startPadding] under the name the habit tabs set it by. */
    var tabStartSpacing: Int
        get() = startPadding
        set(value) {
            startPadding = value
        }

    @Volatile
    var tabs: ArrayList<GroupItem>? = null

    /**
     * -1 means nothing has been chosen yet; bindTabs turns it into 0.
     */
    @Volatile
    var selectedIndex: Int = -1

    /**
     * These are recorded on the first edge-bleed update, so every later offset is subtracted from
     * the original margins rather than from shifted ones.
     */
    var originalLeftMargin: Int? = null

    var originalRightMargin: Int? = null

    constructor(context: Context) : super(context) {
        initViews(context)
    }

    constructor(context: Context, attrs: AttributeSet) : super(context, attrs) {
        initViews(context)
    }

    fun bindTabs(groupList: List<GroupItem?>, tagListener: TagListener?, tagStyle: TagStyle?) {
        if (selectedIndex == -1) selectedIndex = 0
        val arrayList = ArrayList<GroupItem>()
        // Nulls are dropped, so positions count only the kept items: for [A, null, B] with
        // selectedIndex 0, A is flagged and B is at position 1.
        for (item in groupList) {
            if (item != null) {
                arrayList.add(item.copy(selected = selectedIndex == arrayList.size))
            }
        }
        if (arrayList.isNotEmpty()) {
            // The value p0_2.e returns for selectedIndex and the bounds 0 and lastIndex becomes
            // the stored selection and overrides the flags set while copying.
            val maxIndex = p0_2.e(selectedIndex, 0, arrayList.lastIndex)
            selectedIndex = maxIndex
            arrayList.forEachIndexed { index, groupItem ->
                groupItem?.selected = maxIndex == index
            }
        }
        tabs = arrayList
        adapter?.let {
            it.tagStyle = tagStyle
        }
        adapter?.let { adapter2 ->
            adapter2.selectCallback = TagSelectCallback(this, 1, tagListener)
        }

        adapter?.replaceItems(arrayList, DispatchTask(25, this))
    }

    /** bindTabs with a listener told (selected, position of the tapped tab, no view). */
    fun bindTabs(groupList: List<GroupItem?>, onTab: (Boolean, Int, android.view.View?) -> Unit, tagStyle: TagStyle?) {
        bindTabs(groupList, object : TagListener {
            override fun onGroupItemSelected(groupItem: GroupItem) {
                // The position is looked up by groupId in tabs when the tap arrives, and is -1 if
                // tabs is null or lacks that id.
                onTab(true, tabs?.indexOfFirst { it.groupId == groupItem.groupId } ?: -1, null)
            }
        }, tagStyle)
    }

    fun selectTab(index: Int) {
        // The index is stored even while there are no tabs, so the next bindTabs starts from it.
        selectedIndex = index
        val tabItems = tabs
        if (tabItems == null || tabItems.isEmpty()) {
            return
        }
        refreshSelection(index, false)
    }

    fun selectTabAnimated(index: Int) {
        selectedIndex = index
        if (tabs.isNullOrEmpty()) {
            return
        }
        refreshSelection(index, true)
    }

    fun setTabTextSizeSp(textSize: Float) {
        // A full rebind is needed because each row applies the text size in onBindViewHolder.
        adapter?.tabTextSize = textSize
        adapter?.notifyDataSetChanged()
    }

    fun refreshSelection(index: Int, isAnimated: Boolean) {
        val tabItems = tabs
        // An out-of-range index changes nothing. Each item is copied with a fresh flag, so the
        // adapter receives new objects instead of mutated ones.
        if (tabItems != null && index in tabItems.indices) {
            selectedIndex = index
            val updatedTabs = ArrayList<GroupItem>()
            tabItems.forEachIndexed { tabIndex, groupItem ->
                updatedTabs.add(groupItem.copy(selected = selectedIndex == tabIndex))
            }
            tabs = updatedTabs
            adapter?.replaceItems(updatedTabs, TagScrollAction(isAnimated, this, index))
        }
    }

    fun initViews(context: Context) {
        recyclerView =
            LayoutInflater.from(context)
                .inflate(

                    R.layout.view_tab_list_layout,
                    this,
                    true,
                )
                .findViewById(

                    R.id.recyclerView,
                )

        clipChildren = false
        clipToPadding = false

        adapter = TagTabListAdapter(context)

        recyclerView?.layoutManager =
            LinearLayoutManager(context).apply {
                // 0 is LinearLayoutManager.HORIZONTAL.
                orientation = 0
            }

        // Items scroll into the edge-bleed padding instead of being clipped at it.
        recyclerView?.clipToPadding = false
        recyclerView?.adapter = adapter
        recyclerView?.addOnScrollListener(scrollListener)
        recyclerView?.addItemDecoration(TabSpacing())
    }

    /**
     * Example: with an original left margin of 16 and an offset of 16, the margin becomes 0 and
     * the list gets 16 of padding, so the view reaches the edge while the first tab stays in
     * place. Margins are skipped when layoutParams is not MarginLayoutParams.
     */
    private fun updateEdgeBleedLayout(offset: Int) {
        (layoutParams as? ViewGroup.MarginLayoutParams)?.let { marginLayoutParams ->
            if (originalLeftMargin == null || originalRightMargin == null) {
                originalLeftMargin = marginLayoutParams.leftMargin
                originalRightMargin = marginLayoutParams.rightMargin
            }
            marginLayoutParams.leftMargin = (originalLeftMargin ?: DEFAULT_OFFSET) - offset
            marginLayoutParams.rightMargin = (originalRightMargin ?: DEFAULT_OFFSET) - offset
            layoutParams = marginLayoutParams
        }

        recyclerView?.let { recyclerViewInstance ->
            recyclerViewInstance.setPadding(offset, recyclerViewInstance.paddingTop, offset, recyclerViewInstance.paddingBottom)
            recyclerViewInstance.invalidateItemDecorations()
        }
    }

    companion object {
        const val DEFAULT_OFFSET = 0
    }

    /** [startPadding] before the first tab and [tabSpacing] before each later one. */
    private inner class TabSpacing : RecyclerView.ItemDecoration() {
        override fun getItemOffsets(outRect: android.graphics.Rect, view: android.view.View, parent: RecyclerView, state: RecyclerView.State) {
            val position = parent.getChildAdapterPosition(view)
            if (position == RecyclerView.NO_POSITION) return
            // Only the left inset is set: with startPadding S and tabSpacing T, tabs 0, 1 and 2
            // get S, T and T.
            outRect.left = if (position == 0) startPadding else tabSpacing
        }
    }
}
