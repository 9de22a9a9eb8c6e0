/*
 * Stores a 5-coin wish with two purchases, one a minute ago and one seven days earlier. It opens
 * ModularWishDataActivity with the wish's id, then checks the shown purchase count, the weekly bar
 * total as the previous and next buttons move, and the intent that the mood-notes button starts.
 */
package com.peldelin.todolist.plan.wish.datapage

import android.content.Intent
import android.view.View
import android.widget.TextView
import com.github.mikephil.charting.charts.BarChart
import com.github.mikephil.charting.data.BarEntry
import com.peldelin.todolist.plan.wish.R
import com.peldelin.todolist.plan.wish.data.database.HabitsDataBase
import com.peldelin.todolist.plan.wish.data.entity.WishEntity
import com.peldelin.todolist.plan.wish.data.entity.WishRecordEntity
import com.peldelin.todolist.plan.wish.start.idleUntil
import com.peldelin.todolist.plan.wish.ui.activity.ModularWishDataActivity
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale

/** Wish data page, opened by the wish card's intent: the total and the week's bars from purchases on two weeks, the arrows, the mood-notes button. */
@RunWith(RobolectricTestRunner::class)
class WishDataPageTest {

    /**
     * Gives -1.0 while the chart has no data or no first element, so the wait below can tell an
     * undrawn chart from a week whose bars add up to 0.
     */
    private fun barSum(chart: BarChart): Double = chart.data?.i?.firstOrNull()?.p?.sumOf { (it as BarEntry).y.toDouble() } ?: -1.0

    @Test
    fun totalAndWeekBarsFollowThePurchases() {
        val db = HabitsDataBase.getInstance()
        val wish = WishEntity()
        wish.wish_content = "Cinema"
        wish.wish_price = 5
        wish.wish_price_str = "5"
        wish.status = 0
        db.wishDao().insertAll(listOf(wish))
        // The wish id is read straight from the table; the table holds only this row, so the first
        // row is the wish.
        val wishId = db.openHelper.readableDatabase.query("SELECT wish_id FROM Wish").use { it.moveToFirst(); it.getLong(0) }
        val format = SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.US)
        val now = System.currentTimeMillis()
        for (millis in listOf(now - 60_000L, now - 7 * 86_400_000L)) {
            val record = WishRecordEntity()
            record.wish_id = wishId
            record.record_time = format.format(Date(millis))
            record.real_coin = "5"
            db.wishRecordDao().insertWishRecord(record)
        }

        val intent = Intent(RuntimeEnvironment.getApplication(), ModularWishDataActivity::class.java).putExtra("wish_id", wishId)
        Robolectric.buildActivity(ModularWishDataActivity::class.java, intent).setup().visible().use { controller ->
            val activity = controller.get()
            val chart = activity.findViewById<BarChart>(R.id.bar_chart)
            // Waits for both purchases to load and for the chart to hold data.
            idleUntil { activity.records?.size == 2 && barSum(chart) >= 0 }
            // time_tv shows the number of purchases, 2 here.
            assertEquals("2", activity.findViewById<TextView>(R.id.time_tv).text.toString())
            assertEquals(1.0, barSum(chart), 0.0)
            // One step back, the total is still 1; after a second step back, it is 0.
            activity.findViewById<View>(R.id.btn_prev).performClick()
            assertEquals(1.0, barSum(chart), 0.0)
            activity.findViewById<View>(R.id.btn_prev).performClick()
            assertEquals(0.0, barSum(chart), 0.0)
            // Two steps forward bring the total back to 1.
            activity.findViewById<View>(R.id.btn_next).performClick()
            activity.findViewById<View>(R.id.btn_next).performClick()
            assertEquals(1.0, barSum(chart), 0.0)

            // The mood-notes button opens the wish's notes.
            activity.findViewById<View>(R.id.btn_today).performClick()
            // The button with id btn_today is the one that starts the notes list.
            val notes = org.robolectric.Shadows.shadowOf(activity).nextStartedActivity
            assertEquals(com.peldelin.todolist.plan.wish.dranenix.DraneNixListActivity::class.java.name, notes.component!!.className)
            // The wish id travels as extra_wish_id; the default of -1 could never match a stored
            // id.
            assertEquals(wishId, notes.getLongExtra("extra_wish_id", -1L))
        }
    }
}
