/*
 * Checks two pieces of the heatmap view's sizing. The first is that its anti-clipping viewport is
 * the screen width less two page margins and two card paddings. The second is that a 7-row,
 * 10-column grid measured at an exact 300 px width gets a height that keeps its cells square.
 */
package com.peldelin.todolist.plan.wish.chart.heatmap

import android.view.View.MeasureSpec
import org.robolectric.RuntimeEnvironment
import app.heatmap.HeatmapRenderData
import com.peldelin.todolist.plan.wish.R
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class CycleHeatmapViewTest {

    @Test
    fun squareGridTakesItsHeightFromAnExactWidth() {
        val context = RuntimeEnvironment.getApplication()
        val view = CycleHeatmapView(context)
        val res = context.resources
        // The viewport is read from the two dimensions the code names by number.
        assertEquals(res.displayMetrics.widthPixels - 2 * res.getDimensionPixelSize(R.dimen.heatmap_page_margin) -
            2 * res.getDimensionPixelSize(R.dimen.heatmap_card_padding), view.getAntiClippingViewportWidth())

        // Seventy values fill exactly 7 rows by 10 columns, and a highlight index of -1 is passed
        // with them.
        view.setRenderData(HeatmapRenderData(IntArray(70), rows = 7, cols = 10, normalColor = 0,
            lessColor = 0, emptyColor = 0, highlightIndex = -1))
        view.measure(MeasureSpec.makeMeasureSpec(300, MeasureSpec.EXACTLY),
            MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED))

        // The gap between cells is 1.5 dp converted to pixels, so at density 1 it is 1.5 px.
        val spacing = res.displayMetrics.density * 1.5f
        // Ten cells share 300 px less nine gaps: at density 1 that is (300 - 13.5) / 10 = 28.65.
        val cell = (300 - 9 * spacing) / 10
        assertEquals(300, view.measuredWidth)
        // The height is seven cells plus six gaps, truncated to an Int: 28.65 * 7 + 9 = 209.55,
        // which becomes 209.
        assertEquals((cell * 7 + spacing * 6).toInt(), view.measuredHeight)
    }
}
