/*
 * Opens screens by intent under Robolectric and checks what they compute or show. open() first
 * resolves the intent through the package manager, so a screen missing from the manifest fails the
 * test; it then runs the activity through setup, and callers close the controller with use.
 * Data-driven tests first write today's habits, check-ins, wishes and purchases through the Room
 * DAOs, or hand HabitRecordRepository its lists directly. They then wait with idleUntil for the
 * screen's asynchronous loading before comparing counts, coin sums and chart bars. The invite test
 * runs its own ApiServer and restores the server property and the signed-in user afterwards.
 */
package com.peldelin.todolist.plan.wish.ui.activity

import account.InviteCodeApi
import account.LoginManager
import apiserver.ApiServer
import android.widget.EditText
import com.peldelin.todolist.plan.wish.data.entity.UserEntity
import com.peldelin.todolist.plan.wish.util.ServerUrl
import java.util.concurrent.CompletableFuture
import java.util.concurrent.TimeUnit
import android.app.Activity
import android.content.Intent
import android.view.View
import android.view.ViewGroup
import android.webkit.WebView
import android.widget.FrameLayout
import android.widget.TextView
import com.lp.common.uimodule.web.SimpleWebActivity
import com.peldelin.todolist.plan.wish.R
import com.peldelin.todolist.plan.wish.about.ThirdCodeActivity
import com.peldelin.todolist.plan.wish.data.database.HabitsDataBase
import app.habits.HabitRecordRepository
import com.peldelin.todolist.plan.wish.data.entity.HabitHistoricRecordsEntity
import com.peldelin.todolist.plan.wish.data.entity.HabitsEntity
import com.peldelin.todolist.plan.wish.data.entity.HabitsRecordEntity
import com.peldelin.todolist.plan.wish.data.entity.WishEntity
import com.peldelin.todolist.plan.wish.data.entity.WishRecordEntity
import com.peldelin.todolist.plan.wish.feature.privacy.LocalLongTextPageActivity
import com.peldelin.todolist.plan.wish.feature.privacy.OnlineLongTextPageActivity
import com.peldelin.todolist.plan.wish.login.LoginCustomActivity
import com.peldelin.todolist.plan.wish.permission.WhiteListActivity
import com.peldelin.todolist.plan.wish.start.idleUntil
import com.peldelin.todolist.plan.wish.start.savedHabit
import com.peldelin.todolist.plan.wish.data.entity.GroupEntity
import com.peldelin.todolist.plan.wish.ui.fragment.habits.HabitsListSingleFragment
import androidx.fragment.app.FragmentActivity
import android.os.Bundle
import com.peldelin.todolist.plan.wish.ui.activity.chart.DrateVikActivity
import com.peldelin.todolist.plan.wish.ui.activity.addwish.EditWishActivity
import com.peldelin.todolist.plan.wish.ui.activity.record.RecentHistoryRecordsView
import com.peldelin.todolist.plan.wish.ui.activity.record.RecordLogActivity
import com.peldelin.todolist.plan.wish.ui.activity.style.item.ItemStyleActivity
import com.peldelin.todolist.plan.wish.util.NetworkHelp
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ActivityController
import com.github.mikephil.charting.data.BarEntry
import java.text.DateFormatSymbols
import java.util.Calendar

/**
 * The older screens that came into the build, and the built screens that the manifest now
 * declares: each starts from an intent and shows what it computes.
 */
@RunWith(RobolectricTestRunner::class)
class OlderScreensTest {

    /** Resolves the intent through the manifest (an undeclared screen can't be started), then opens it. */
    private fun <T : Activity> open(cls: Class<T>, intent: Intent = Intent()): ActivityController<T> {
        val app = RuntimeEnvironment.getApplication()
        // setClass fixes the component, so resolveActivity checks this exact class; the class name
        // serves as the failure message.
        intent.setClass(app, cls)
        assertNotNull(cls.name, app.packageManager.resolveActivity(intent, 0))
        return Robolectric.buildActivity(cls, intent).setup()
    }

    /**
     * Reads the text of the TextView with this id on the activity.
     */
    private fun Activity.text(id: Int) = findViewById<TextView>(id).text.toString()

    /**
     * Collects the texts of every TextView in the tree, depth first, including subclasses such as
     * buttons; other leaf views add nothing.
     */
    private fun texts(view: View): List<String> = when (view) {
        is TextView -> listOf(view.text.toString())
        is ViewGroup -> (0 until view.childCount).flatMap { texts(view.getChildAt(it)) }
        else -> emptyList()
    }

    @Test
    fun olderHelpAboutAndThirdCodeScreensShowTheirPages() {
        // Opens the help screen with the scroll-to-end extra set; its help text must contain the
        // expected Chinese heading.
        open(HelpActivity::class.java, Intent().putExtra("isScollToEnd", true)).use {
            assertTrue(it.get().text(R.id.help_text).contains("玩法介绍"))
        }
        // The app speaks English here, so the English page is picked.
        open(com.lp.diff.common.activity.HelpActivity::class.java).use {
            assertTrue(it.get().text(R.id.tv_content).contains("How to backup"))
        }
        open(AboutActivity::class.java).use {
            // The about screen is only checked for having a content view.
            assertNotNull(it.get().findViewById<View>(android.R.id.content))
        }
        open(ThirdCodeActivity::class.java).use {
            // The third-code screen's view property must be the layout root with id
            // third_code_root.
            assertEquals(R.id.third_code_root, it.get().view.id)
        }
    }

    /** A habit checked in [times] today, as the editor and the list save them; returns its id. */
    private fun habitCheckedInToday(times: Int): Long {
        val db = HabitsDataBase.getInstance()
        val habit = HabitsEntity()
        habit.content = "Run"
        habit.begin_time = "2020-01-01"
        habit.end_time = "-1"
        db.habitsDao().insertHabit(habit)
        val now = Calendar.getInstance()
        // Looking the id up with single() requires this to be the only habit in the table.
        val id = db.habitsDao().getAllHabits().single()!!.habits_id
        repeat(times) {
            val record = HabitsRecordEntity()
            record.habits_id = id
            // Calendar months are zero-based, hence the + 1. The minute is 30 plus the repetition
            // index, so times = 2 gives 08:30:00 and 08:31:00 today, and more than ten would break
            // the time format.
            record.record_time = String.format(
                "%04d-%02d-%02d 08:3%d:00", now[Calendar.YEAR], now[Calendar.MONTH] + 1, now[Calendar.DAY_OF_MONTH], it)
            record.real_coin = "5"
            db.habitRecordDao().insertHabitsRecord(record)
        }
        return id
    }

    /**
     * HabitRecordRepository.instance is built once a process, on the database of the first test that
     * reaches it, and later databases don't reach it; the record screens are handed its two lists
     * here as its query delivers them ([times] check-ins of "Run" today, no wish records), so that
     * they don't depend on the tests before.
     */
    private fun recordsCheckedInToday(times: Int) {
        val repository = HabitRecordRepository.instance
        // A repository built just now delivers its first (empty) lists first.
        idleUntil { repository.habitRecords.value != null && repository.wishRecords.value != null }
        val now = Calendar.getInstance()
        // Replaces the repository's habit list with times records of today, described as Run, in
        // the same time format as habitCheckedInToday.
        repository.habitRecords.value = (0 until times).map {
            val record = HabitHistoricRecordsEntity()
            record.description = "Run"
            record.record_time = String.format(
                "%04d-%02d-%02d 08:3%d:00", now[Calendar.YEAR], now[Calendar.MONTH] + 1, now[Calendar.DAY_OF_MONTH], it)
            record.value = 5.0
            record
        }
        // An empty wish list, so only habit records reach the screens.
        repository.wishRecords.value = emptyList<Any>()
    }

    @Test
    fun recordLogShowsTodaysRecords() {
        recordsCheckedInToday(1)
        val now = Calendar.getInstance()
        open(RecordLogActivity::class.java).use {
            val activity = it.get()
            // The calendar picks today once laid out, and today's record reaches the list.
            idleUntil { activity.historyAdapter.itemCount > 0 }
            assertEquals(1, activity.historyAdapter.itemCount)
            // The date view shows the default locale's short name of the current month followed by
            // the day number; the year is a separate view.
            val month = DateFormatSymbols.getInstance().shortMonths[now[Calendar.MONTH]]
            assertEquals("$month ${now[Calendar.DAY_OF_MONTH]}", activity.text(R.id.date))
            assertEquals("${now[Calendar.YEAR]}", activity.text(R.id.year))
        }
    }

    @Test
    fun recentRecordsCardShowsTheRecords() {
        recordsCheckedInToday(2)
        // LoginCustomActivity only hosts the card, whose content replaces the activity's, and
        // visible() attaches the window so the card can be laid out.
        Robolectric.buildActivity(LoginCustomActivity::class.java).setup().visible().use {
            val activity = it.get()
            val card = RecentHistoryRecordsView(activity, activity)
            activity.setContentView(card)
            // Activates the card, then waits until it has two rows, each holding its record view.
            card.setActive(true)
            idleUntil { card.rowLayouts.size == 2 && card.rowLayouts.all { row -> row.childCount > 0 } }
            assertEquals(listOf("Run", "Run"), card.rowLayouts.map { row -> row.getChildAt(0).findViewById<TextView>(R.id.record_card_title).text.toString() })
            // The more text is the recent_records_more string formatted with the record count 2.
            assertEquals(RuntimeEnvironment.getApplication().getString(R.string.recent_records_more, 2), card.moreView.text.toString())
        }
    }

    @Test
    fun habitChartCountsTodaysCheckIns() {
        val id = habitCheckedInToday(2)
        open(SingleHabitChartActivity::class.java, Intent().putExtra(SingleHabitChartActivity.HABIT_ID, id)).use {
            val activity = it.get()
            idleUntil { activity.chart_time_unit?.data != null }
            // This week's chart: one bar, today's two check-ins.
            val bars = activity.chart_time_unit!!.data!!.j.i.single().p
            assertEquals(listOf(2f), bars.map { bar -> bar.y })
            val today = Calendar.getInstance()
            // Exactly one of the chart's days must match today, with the month again shifted to
            // 1-based, and its contribution is the two check-ins; single fails on zero or several
            // matches.
            assertEquals(2, activity.data_chart.days.map { day -> day as com.peldelin.todolist.plan.wish.chart.bean.Day }
                .single { day -> day.year == today[Calendar.YEAR] && day.month == today[Calendar.MONTH] + 1 && day.date == today[Calendar.DAY_OF_MONTH] }
                .contribution)
        }
    }

    @Test
    fun wishChartCountsTodaysRecords() {
        val db = HabitsDataBase.getInstance()
        val wish = WishEntity()
        wish.wish_content = "Cinema"
        // The numeric price is 5 but the price text is 4.5; the total 9 below is 2 × 4.5, so the
        // screen sums the price text.
        wish.wish_price = 5
        wish.wish_price_str = "4.5"
        db.wishDao().upsertWish(wish)
        // single() requires this to be the only wish, and each list element is cast to WishEntity.
        val wishId = (db.wishDao().getAllWishes().single() as WishEntity).wish_id
        val now = Calendar.getInstance()
        repeat(2) {
            val bought = WishRecordEntity()
            bought.wish_id = wishId
            // Two purchases today, at 09:00:00 and 09:01:00.
            bought.record_time = String.format(
                "%04d-%02d-%02d 09:0%d:00", now[Calendar.YEAR], now[Calendar.MONTH] + 1, now[Calendar.DAY_OF_MONTH], it)
            bought.real_coin = ""
            db.wishRecordDao().insert(bought)
        }
        open(SingleWishChartActivity::class.java, Intent().putExtra("wish_id", wishId)).use {
            val activity = it.get()
            val chart = activity.findViewById<com.github.mikephil.charting.charts.CombinedChart>(R.id.timesChart)
            idleUntil { chart.data != null }
            // Two purchases at 4.5 coins, both this week.
            assertEquals("9", activity.text(R.id.wishCoin))
            // wish_times counts the two purchases.
            assertEquals("2", activity.text(R.id.wish_times))
            assertEquals(listOf(2f), chart.data!!.j.i.single().p.map { bar -> bar.y })
        }
    }

    @Test
    fun olderStatisticsScreenSumsTodaysCoins() {
        val db = HabitsDataBase.getInstance()
        val now = Calendar.getInstance()
        val today = String.format("%04d-%02d-%02d", now[Calendar.YEAR], now[Calendar.MONTH] + 1, now[Calendar.DAY_OF_MONTH])
        // Writes times check-ins of the habit today, at 08:30, 08:31 and so on, each with the
        // given coin text.
        fun checkIn(habit: Long, coin: String, times: Int) = repeat(times) {
            val record = HabitsRecordEntity()
            record.habits_id = habit
            record.record_time = "$today 08:3$it:00"
            record.real_coin = coin
            db.habitRecordDao().insertHabitsRecord(record)
        }
        // savedHabit's result is used as the habit id; Read earns 5 twice and Smoke loses 3 once.
        checkIn(savedHabit("Read", 5), "5", 2)
        checkIn(savedHabit("Smoke", -3), "-3", 1)
        val wish = WishEntity()
        wish.wish_content = "Cinema"
        wish.wish_price = 4
        wish.wish_price_str = "4"
        db.wishDao().upsertWish(wish)
        val bought = WishRecordEntity()
        bought.wish_id = (db.wishDao().getAllWishes().single() as WishEntity).wish_id
        bought.record_time = "$today 09:00:00"
        bought.real_coin = ""
        db.wishRecordDao().insert(bought)
        open(DrateVikActivity::class.java).use {
            val activity = it.get()
            val binding = activity.binding!!
            idleUntil { binding.primaryChart.data != null && binding.secondaryChart.data != null }
            // Net coins of this week: the habits' 5 + 5 - 3, and with the wish's 4 spent.
            assertEquals(listOf(7f), binding.primaryChart.data!!.j.i.single().p.map { bar -> bar.y })
            assertEquals(listOf(3f), binding.secondaryChart.data!!.j.i.single().p.map { bar -> bar.y })
            // The caption's three numbers are the income 5 + 5 = 10, the expense 3 + 4 = 7, and
            // their difference 3.
            assertEquals(activity.getString(R.string.drate_vik_activity_totals, "10", "7", "3"), binding.secondCaptionText.text.toString())
            // The chart button splits the bars into income and expense.
            binding.secondaryChartButton.performClick()
            // After the button, the single stacked entry holds the income 10 and the expense 7 as
            // its two values.
            assertEquals(listOf(10f, 7f), (binding.secondaryChart.data!!.j.i.single().p.single() as BarEntry).yVals.toList())
        }
    }

    @Test
    fun declaredScreensStart() {
        // The simple web screen loads the URL extra into its web view.
        open(SimpleWebActivity::class.java, Intent().putExtra("URL", "file:///android_asset/page.html")).use {
            assertEquals("file:///android_asset/page.html", shadowOf(it.get().webView).lastLoadedUrl)
        }
        open(PrivacyPolicyActivity::class.java, Intent().putExtra("POLICY_TYPE", "POLICY_USER")).use {
            // The policy screen adds its web view as the container's first child, and POLICY_USER
            // makes it load the user agreement URL.
            val web = it.get().findViewById<FrameLayout>(R.id.privacy_policy_webview_container).getChildAt(0)
            assertEquals(NetworkHelp.userAgreementUrl, shadowOf(web as WebView).lastLoadedUrl)
        }
        open(LocalLongTextPageActivity::class.java, Intent().putExtra("KEY_CONTENT_TYPE", 2)).use {
            val app = RuntimeEnvironment.getApplication()
            // With content type 2, the user_agreement string must appear among the page's texts.
            assertTrue(texts(it.get().window.decorView).contains(app.getString(R.string.user_agreement)))
        }
        for (cls in listOf(AppearanceActivity::class.java, MoreFunActivity::class.java, ItemStyleActivity::class.java,
                EditWishActivity::class.java, WhiteListActivity::class.java, OnlineLongTextPageActivity::class.java,
                LoginCustomActivity::class.java)) {
            // Each of these screens must start and put at least one view into its content frame.
            open(cls).use {
                assertTrue(cls.name, it.get().findViewById<ViewGroup>(android.R.id.content).childCount > 0)
            }
        }
    }

    /** Signs [openId] in at the server stand-in, as the login answer does, and makes it the signed-in user. */
    private fun signIn(openId: String) {
        // Unlike InviteActivityTest's signIn, the nickname is the openId, and the local user is
        // given no name.
        val answered = CompletableFuture<Boolean>()
        NetworkHelp.postJson(NetworkHelp.loginUrl, hashMapOf<String, Any>("openId" to openId, "nickName" to openId), object : okhttp3.Callback {
            override fun onFailure(call: okhttp3.Call, e: java.io.IOException) { answered.completeExceptionally(e) }
            override fun onResponse(call: okhttp3.Call, response: okhttp3.Response) { answered.complete(response.isSuccessful) }
        })
        assertTrue(answered.get(20, TimeUnit.SECONDS))
        LoginManager.instance.userLiveData.l(UserEntity().apply { openid = openId })
    }

    /** Bob accepts Ann's code on the China invite screen's accept page; Ann's screen then counts him and adds a month. */
    @Test
    fun chinaInviteScreenShowsTheCodeCountAndReward() {
        // Port 0 lets the server take any free port; the ServerUrl property points the app's
        // requests at it until the finally block clears it.
        val server = ApiServer.start(0)
        System.setProperty(ServerUrl.PROPERTY, server.baseUrl())
        // Resets the loaded flag so the wait below sees this test's own load.
        InviteCodeApi.loaded = false
        try {
            signIn("open-ann")
            val annCode = open(com.lp.channel.china.invite.InviteActivity::class.java).use {
                val activity = it.get()
                idleUntil { InviteCodeApi.loaded && activity.text(R.id.tv_code).isNotEmpty() }
                assertEquals(InviteCodeApi.inviteCode, activity.text(R.id.tv_code))
                assertEquals("已邀请0位", activity.text(R.id.tv_count))
                // The reward text starts one month below the value shown after Bob's acceptance.
                assertEquals("7个月", activity.text(R.id.tv_reward))
                activity.text(R.id.tv_code)
            }

            signIn("open-bob")
            open(com.lp.channel.china.invite.InviteActivity::class.java).use {
                it.get().findViewById<View>(R.id.accept_invite).performClick()
                // The accept page is opened from the intent the China screen started, so it also
                // passes open()'s manifest check.
                open(com.lp.channel.china.invite.InviteAcceptActivity::class.java, shadowOf(it.get()).nextStartedActivity).use { page ->
                    val accept = page.get()
                    accept.findViewById<EditText>(R.id.ch_invite_accept_code).setText(annCode)
                    accept.findViewById<View>(R.id.ch_invite_accept_submit).performClick()
                    // The result text is written only once the server's answer was handled.
                    idleUntil { accept.text(R.id.ch_invite_accept_result).isNotEmpty() }
                    assertEquals("已接受邀请", accept.text(R.id.ch_invite_accept_result))
                }
            }

            signIn("open-ann")
            open(com.lp.channel.china.invite.InviteActivity::class.java).use {
                val activity = it.get()
                // loaded is already true from the earlier screens, so the wait checks the shown
                // count and Ann's code instead.
                idleUntil { activity.text(R.id.tv_count) == "已邀请1位" && activity.text(R.id.tv_code) == annCode }
                assertEquals("已邀请1位", activity.text(R.id.tv_count))
                assertEquals("8个月", activity.text(R.id.tv_reward))
            }
        } finally {
            // Clears the signed-in user and the server property and stops the server, even when an
            // assertion failed.
            LoginManager.instance.userLiveData.l(null)
            System.clearProperty(ServerUrl.PROPERTY)
            server.stop()
        }
    }

    @Test
    fun olderSingleGroupListShowsTheGroupsHabits() {
        val group = GroupEntity()
        group.group_name = "Work"
        group.sort_num = 1
        // insertGroup returns the new row id, which becomes Read's group id, while Run belongs to
        // group -1.
        val work = HabitsDataBase.getInstance().groupDao().insertGroup(group)
        // Both habits list all seven weekdays, so only the group decides which one is shown.
        savedHabit("Read", 5) { group_id = work.toInt(); repeat_unit = 1; when_show_in_week = "1,2,3,4,5,6,7" }
        savedHabit("Run", 3) { group_id = -1; repeat_unit = 1; when_show_in_week = "1,2,3,4,5,6,7" }
        val host = Robolectric.buildActivity(FragmentActivity::class.java)
        // The theme is set before setup inflates any views.
        host.get().setTheme(R.style.AppTheme)
        host.setup().use {
            val list = HabitsListSingleFragment()
            list.arguments = Bundle().apply { putInt("group_id", work.toInt()); putString("group_name", "Work") }
            // commitNow adds the fragment synchronously, so requireView is available right after
            // it.
            it.get().supportFragmentManager.beginTransaction().add(android.R.id.content, list).commitNow()
            idleUntil { texts(list.requireView()).contains("Read") }
            val shown = texts(list.requireView())
            // The list shows Read from the Work group and not Run from group -1.
            assertTrue(shown.toString(), shown.contains("Read") && !shown.contains("Run"))
        }
    }
}
