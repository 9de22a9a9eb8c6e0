/*
 * Builds the time analysis filter sheet in code from three controls: a two-button source choice,
 * an archived switch and a list of groups. A change to the source or the switch is written to the
 * fragment's model, then changed rebuilds the header and reloads the period. The group buttons
 * come from a database query run on the model's executor. The result is posted to the main thread
 * and dropped if the source changed in the meantime. A picked group is stored in model.group for
 * habits, or in model.otherSourceGroup for wishes.
 */
package sheets

import android.os.Handler
import android.os.Looper
import android.widget.CompoundButton
import android.widget.LinearLayout
import android.widget.RadioButton
import android.widget.RadioGroup
import androidx.appcompat.widget.SwitchCompat
import com.google.android.gms.internal.measurement.d1_2
import com.google.android.material.bottomsheet.BottomSheetDialog
import com.peldelin.todolist.plan.wish.R
import com.peldelin.todolist.plan.wish.data.database.HabitsDataBase
import com.peldelin.todolist.plan.wish.ui.fragment.chart.time.TimeAnalysisFragment

/**
 * The time analysis filter: habits or wishes, one group of them or all, archived tasks or not.
 * Each change is kept in the page's model and the period reloads.
 */
class AnalysisSheet(private val fragment: TimeAnalysisFragment) : BottomSheetDialog(fragment.viewContext()) {

    private val groups = RadioGroup(context)

    init {
        val layout = LinearLayout(context)
        layout.orientation = LinearLayout.VERTICAL
        layout.setPadding(d1_2.R(20), d1_2.R(16), d1_2.R(20), d1_2.R(24))
        val model = fragment.model
        val sources = RadioGroup(context)
        sources.orientation = RadioGroup.HORIZONTAL
        listOf(R.string.time_analysis_source_habits, R.string.time_analysis_source_wishes).forEachIndexed { source, label ->
            sources.addView(RadioButton(context).apply {
                // Each button's id is 1000 plus its source index, with 0 for habits and 1 for
                // wishes. The listener subtracts 1000 to get the source back, so the wishes
                // button, id 1001, sets source 1.
                id = 1000 + source
                setText(label)
            })
        }
        sources.check(1000 + model.source)
        sources.setOnCheckedChangeListener { _, id ->
            model.source = id - 1000
            changed()
            // Each source reads its groups from a different table, so the group list is rebuilt
            // whenever the source changes.
            loadGroups()
        }
        layout.addView(sources)
        val archived = SwitchCompat(context)
        archived.setText(R.string.time_analysis_include_archived)
        archived.isChecked = model.includeArchived
        archived.setOnCheckedChangeListener { _: CompoundButton, checked: Boolean ->
            model.includeArchived = checked
            changed()
        }
        layout.addView(archived)
        layout.addView(groups)
        setContentView(layout)
        loadGroups()
    }

    private fun changed() {
        fragment.rebuildHeader()
        fragment.reload(true)
    }

    /** Lists the groups of the current source (read off the main thread); "all" has no group. */
    private fun loadGroups() {
        val source = fragment.model.source
        // The table name is in backticks because GROUP is an SQL keyword.
        val table = if (source == 0) "`Group`" else "`WishGroup`"
        val handler = Handler(Looper.getMainLooper())
        fragment.model.executor.execute {
            val list = ArrayList<Pair<Int, String>>()
            // The use block closes the cursor even if reading a row throws.
            HabitsDataBase.getInstance().query("SELECT group_id, group_name FROM $table ORDER BY sort_num", null).use { c ->
                while (c.moveToNext()) list += c.getInt(0) to (c.getString(1) ?: "")
            }
            // If the user switched the source while the query ran, this older list is dropped, and
            // the newer query posts its own list instead.
            handler.post { if (fragment.model.source == source) showGroups(list) }
        }
    }

    private fun showGroups(list: List<Pair<Int, String>>) {
        val model = fragment.model
        // The listener is detached first so that the check call below does not write to the model
        // or trigger a reload.
        groups.setOnCheckedChangeListener(null)
        groups.removeAllViews()
        groups.addView(RadioButton(context).apply {
            id = 1
            setText(R.string.time_analysis_all_groups)
        })
        list.forEachIndexed { i, (_, name) ->
            groups.addView(RadioButton(context).apply {
                // The all-groups button has id 1, and the group at index i has id 2 + i, so id - 2
                // indexes back into the list. For example, the third group has id 4.
                id = 2 + i
                text = name
            })
        }
        val current = model.currentGroup()
        // When the current group is not among the listed ids, including when there is no group,
        // the all-groups button is checked.
        groups.check(list.indexOfFirst { it.first == current }.let { if (it < 0) 1 else it + 2 })
        groups.setOnCheckedChangeListener { _, id ->
            val group = if (id < 2) null else list[id - 2].first
            if (model.source == 0) model.group = group else model.otherSourceGroup = group
            changed()
        }
    }
}
