package j5

import android.content.Context
import com.github.mikephil.charting.components.MarkerView
import com.peldelin.todolist.plan.wish.R

/** The marker a bar chart shows over a picked bar (layout chart_marker_view). */
class ChartMarkerView(context: Context) : MarkerView(context, R.layout.chart_marker_view)
