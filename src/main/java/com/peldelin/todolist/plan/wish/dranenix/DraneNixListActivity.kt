/*
 * Shows a paged list of mood notes, limited to one habit or wish when a positive id arrives in the
 * extras. EvvaNiaViewModel keeps the paging LiveData, the filter it was built for and the observer
 * attached to it. A recreated activity whose filter matches reuses that LiveData instead of
 * rebuilding it. When the filter changes or nothing exists yet, the old observer is removed and a
 * new LiveData is built. That LiveData is an unfiltered source when every filter list is empty,
 * otherwise a Pager over FilteredSourceFactory. The view model's three fields are then updated
 * together.
 */
package com.peldelin.todolist.plan.wish.dranenix

import android.os.Bundle
import android.view.View
import android.widget.TextView
import androidx.lifecycle.Z_2
import androidx.paging.Pager
import androidx.paging.cachedIn
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.base2.BaseActivity
import app.evvania.EvvaNiaFilterParam
import app.evvania.EvvaNiaViewModel
import app.habits.LiveDataObserver
import app.habits.dao.HabitsWishDao
import app.habits.dao.MultiCallback
import app.util.CallbackDispatcher
import callbacks.IndexedCallback
import com.bumptech.glide.f_2
import com.google.android.gms.internal.measurement.c1_2
import com.google.common.reflect.M_2
import com.peldelin.todolist.plan.wish.R
import config.PageConfig
import paging.FilteredSourceFactory

/**
 * 心情笔记列表页面
 */
class DraneNixListActivity : BaseActivity() {
    var recyclerView: RecyclerView? = null
    var emptyView: View? = null
    var adapter: DraneNixAdapter? = null
    lateinit var viewModel: EvvaNiaViewModel

    override fun getView(): View? {
        return findViewById(R.id.main_list)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_mood_notes)
        attachView(findViewById(R.id.main_list), this)

        // Set up back button
        f_2.l(
            findViewById<View>(R.id.back_button),
            CallbackDispatcher(
                11,
                this,
            ),
        )

        // Initialize views
        recyclerView = findViewById(R.id.mood_notes_recycler_view)
        emptyView = findViewById(R.id.empty_view)

        // Initialize ViewModel
        viewModel = M_2(this).r(EvvaNiaViewModel::class.java)

        // Initialize adapter
        adapter =
            DraneNixAdapter(
                this,
                MultiCallback(29, this),
            )

        // Set up RecyclerView
        recyclerView?.layoutManager = LinearLayoutManager(this)
        adapter?.registerAdapterDataObserver(IndexedCallback(4, this))
        recyclerView?.adapter = adapter
        recyclerView?.addItemDecoration(
            SpacingItemDecoration(
                f_2.r(30),
                0,
            ),
        )
        recyclerView?.addOnScrollListener(DraneNixScrollListener())
        val searchView = findViewById<TextView>(R.id.dialog_title_textview)
        if (searchView != null) {
            // Falls back to the emotion note title when no title extra is given.
            val title = intent.getStringExtra(EXTRA_TITLE) ?: getString(R.string.emotion_note_title)
            searchView.text = title
        }
        val habitId = intent.getLongExtra(EXTRA_HABIT_ID, -1L)
        val wishId = intent.getLongExtra(EXTRA_WISH_ID, -1L)

        // Only positive ids become filters; a missing extra (-1) or 0 gives an empty list. For
        // example, habitId 12 becomes RuleItem("12", 12).
        val filterParam =
            EvvaNiaFilterParam(
                habitList = if (habitId > 0) listOf(RuleItem(habitId.toString(), habitId)) else emptyList(),
                wishList = if (wishId > 0) listOf(RuleItem(wishId.toString(), wishId)) else emptyList(),
            )

        // Load mood notes
        val model = viewModel
        val observer = LiveDataObserver(2, this)
        val lastFilterParam = model.lastFilterParam
        var liveData = model.pagingLiveData
        if (lastFilterParam != filterParam || liveData == null) {
            val oldObserver = model.observer
            if (oldObserver != null) {
                // Detaches the previous activity's observer so the old LiveData stops delivering
                // to it.
                model.pagingLiveData?.removeObserver(oldObserver)
            }
            val habitFilters = filterParam.habitList
            val wishFilters = filterParam.wishList
            val moodFilters = filterParam.moodList
            val searchContentFilters = filterParam.searchContentList
            // The mood and search lists are not set here, so they hold whatever EvvaNiaFilterParam
            // gives by default.
            val noFilters =
                habitFilters.isEmpty() && wishFilters.isEmpty() && moodFilters.isEmpty() && searchContentFilters.isEmpty()
            val lazyDao = model.dao
            liveData =
                if (noFilters) {
                    val dao = lazyDao.value as HabitsWishDao
                    val pagingSource = c1_2(dao)
                    Z_2.a<Any?>((pagingSource.n as DraneNixPagingFlow).cachedIn(Z_2.j(model)))
                } else {
                    val dao = lazyDao.value as HabitsWishDao
                    c1_2(dao)
                    val config = PageConfig()
                    val sourceFactory =
                        FilteredSourceFactory(habitFilters, wishFilters, moodFilters, searchContentFilters, 2)
                    val flow = Pager(config, null, sourceFactory).flow
                    Z_2.a<Any?>(DraneNixPagingFlow(flow, 0).cachedIn(Z_2.j(model)))
                }
            model.pagingLiveData = liveData
            // Stored together with the LiveData so the next comparison is against the filter this
            // LiveData was built for.
            model.lastFilterParam = filterParam
        }
        // Non-null here: either the cached LiveData or the one just built. Observing with this
        // activity as owner ties delivery to its lifecycle.
        liveData!!.observe(this, observer)
        // Kept so the next rebuild can remove this observer from the old LiveData.
        model.observer = observer
    }

    companion object {
        /**
         * Extra keys read in onCreate; any of them may be left out.
         */
        const val EXTRA_TITLE = "extra_title" // 用于传递标题的extra
        const val EXTRA_HABIT_ID = "extra_habit_id" // 用于传递习惯ID的extra
        const val EXTRA_WISH_ID = "extra_wish_id" // 用于传递愿望ID的extra
    }
}
