/*
 * Shows one row per coin type with its summed amount, inside a RecyclerView that is sized to fit
 * every row. updateCoinSummary does the loading step on the IO dispatcher and builds items from
 * summaryMap. It then hands them to submitSummaryItems on the main thread. That method sorts the
 * items and skips rendering when the sorted list equals the last one shown. An empty list switches
 * to the empty-state text. Failures are sent to the crash reporter rather than thrown.
 */
package com.peldelin.todolist.plan.wish.ui.activity.chart

import android.content.Context
import android.util.AttributeSet
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.chart.CoinTypeSummaryAdapter
import app.chart.CoinTypeLoadCoroutine
import app.chart.CoinTypeSummaryItem
import app.chart.SummaryComparator
import com.bumptech.glide.f_2
import com.peldelin.todolist.plan.wish.R
import com.lp.channel.google.GoogleHandle
import kotlin.math.abs
import reporting.CrashReporter

/**
 * 金錢類型摘要視圖
 * 以列表顯示各金錢類型的金額統計
 */
class CoinTypeSummaryView : ConstraintLayout {

    /**
     * Keyed by coin type uuid; each value pairs the coin type entity with its total amount. It
     * starts empty in initViews, so it is never read uninitialised.
     */
    lateinit var summaryMap: LinkedHashMap<String, Pair<com.peldelin.todolist.plan.wish.data.entity.CoinTypeEntity, Double>>
    private var recyclerView: RecyclerView? = null
    private var titleView: TextView? = null
    private var emptyView: TextView? = null
    var showSignedAmount: Boolean = false
        set(value) {
            // Clearing lastItems only when the value actually changes makes the next submit
            // re-render, even if the items are identical.
            if (field != value) {
                field = value
                lastItems = null
            }
        }
    /**
     * The sorted list last rendered, compared against new submissions to skip redundant adapter
     * rebuilds.
     */
    private var lastItems: List<CoinTypeSummaryItem>? = null
    
    // 統一的金錢類型對應顏色映射
    val coinColors = mapOf(
        "ic_coin_type01" to "#806600", // 黃色
        "ic_coin_type02" to "#3A6EA5", // 藍色
        "ic_coin_type03" to "#95613A", // 橙色
        "ic_coin_type04" to "#A14272", // 粉色
        "ic_coin_type05" to "#00718F", // 鈷藍
        "ic_coin_type06" to "#287A50", // 綠色
        "ic_coin_type07" to "#7458B7", // 紫色
        "ic_coin_type08" to "#82603B", // 茶色
        "ic_coin_type09" to "#9A4B7A", // 莓色
        "ic_coin_type10" to "#52722D", // 橄欖黃
        "ic_coin_type11" to "#A04F32", // 磚紅
        "ic_coin_type12" to "#4A6F9E", // 灰藍
        "ic_coin_type13" to "#686B72", // 鉛色
        "ic_coin_type14" to "#77675E", // 灰棕
        "ic_coin_type15" to "#606774"  // 鋼灰
    )
    
    var isInitialized = false

    constructor(context: Context) : super(context) {
        initViews(context)
    }

    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs) {
        initViews(context)
    }



    private fun initViews(context: Context) {
        // attachToRoot is true, so the layout's children are added directly to this view and
        // looked up from it.
        val view = LayoutInflater.from(context).inflate(R.layout.view_coin_type_summary, this, true)
        titleView = view.findViewById(R.id.summary_title)
        recyclerView = view.findViewById(R.id.summary_recycler_view)
        emptyView = view.findViewById(R.id.empty_state_text)
        recyclerView?.layoutManager = LinearLayoutManager(context)

        // Initialize with empty map
        summaryMap = linkedMapOf()
    }
    
    /**
     * 統一的視圖更新函數，根據資料狀態顯示/隱藏 RecyclerView
     */
    private fun renderSummary(sortedList: List<CoinTypeSummaryItem>?) {
        Log.i("CoinTypeSummaryView", "refreshCoinTypeSummaryViewByCoinSortList called with ${sortedList?.size} items")
        // A null or empty list still keeps the whole view visible, only swapping the list for the
        // empty-state text.
        if (sortedList.isNullOrEmpty()) {
            this.visibility = View.VISIBLE
            recyclerView?.visibility = View.GONE
            emptyView?.visibility = View.VISIBLE
            Log.i("CoinTypeSummaryView", "Sorted list is empty, showing empty state")
        } else {
            this.visibility = View.VISIBLE
            recyclerView?.visibility = View.VISIBLE
            emptyView?.visibility = View.GONE
            Log.i("CoinTypeSummaryView", "Setting view visible and creating adapter")
            // 計算 maxAmount（用於 adapter）
            var maxAmount = abs(sortedList.first().amount)
            for (i in 1 until sortedList.size) {
                val amount = abs(sortedList[i].amount)
                maxAmount = maxOf(maxAmount, amount)
            }
            val adapter = CoinTypeSummaryAdapter(this, sortedList, maxAmount)
            recyclerView?.adapter = adapter
            Log.i("CoinTypeSummaryView", "Adapter set with ${sortedList.size} items, max amount: $maxAmount")

            // 依項目數量設定固定高度
            val itemHeight = f_2.r(48)
            // The height is fixed at row count times itemHeight, so every row is laid out at once.
            // For example, 4 items give 4 × itemHeight.
            val totalHeight = itemHeight * sortedList.size
            recyclerView?.layoutParams = recyclerView?.layoutParams?.apply {
                height = totalHeight
            }
            Log.i("CoinTypeSummaryView", "RecyclerView height set to: $totalHeight")
        }
    }

    /**
     * 只刷新視圖（不查詢資料庫），將已計算好的資料排序後顯示
     */
    fun submitSummaryItems(items: List<CoinTypeSummaryItem>) {
        try {
            val sortedList = items.sortedWith(SummaryComparator(this, 1))

            // 比較 sortedList，與上次不同才 submit
            if (sortedList != lastItems) {
                // 調用統一渲染函數
                renderSummary(sortedList)
                lastItems = sortedList
            }

        } catch (e: Throwable) {
            // lastItems is assigned only after renderSummary returns. If rendering fails, the next
            // identical submission tries again.
            logError("CoinTypeSummaryView.submitSummaryItems", e)
        }
    }

    /**
     * 設定視圖標題
     */
    fun setTitle(text: String) {
        titleView?.text = text
    }

    companion object {
        const val NO_OFFSET = 0

        fun logError(location: String, throwable: Throwable) {
            try {
                // A non-Exception throwable, such as an Error, is wrapped in a RuntimeException
                // whose message is the location.
                val exception = throwable as? Exception
                    ?: RuntimeException(location, throwable)
                CrashReporter.ensureReady()
                GoogleHandle.recordException(exception)
            } catch (ignored: Throwable) { /* ignore */ }
        }
    }

    /**
     * The wish data screen's summary: the records' amounts summed per coin type (CoinTypeLoadCoroutine,
     * off the main thread), for the coin types given (by uuid), shown through submitSummaryItems.
     */
    suspend fun updateCoinSummary(records: List<com.peldelin.todolist.plan.wish.data.entity.HistoricRecordsEntity>, coinTypeUuids: Set<String>) {
        // The items below are built from summaryMap as it stands after this IO step returns.
        kotlinx.coroutines.withContext(kotlinx.coroutines.Dispatchers.IO) { CoinTypeLoadCoroutine(records, coinTypeUuids) }
        // A null name or icon becomes an empty string, and the total is the pair's second value.
        val items = summaryMap.map { (uuid, total) ->
            CoinTypeSummaryItem(uuid, total.first.name ?: "", total.first.icon ?: "", total.second)
        }
        // Submission runs on the main thread because it changes views and adapter state.
        kotlinx.coroutines.withContext(kotlinx.coroutines.Dispatchers.Main) { submitSummaryItems(items) }
    }
}
