/*
 * Click listener that picks by kind what to open for a habit: kind 0 and any unlisted kind open
 * the timed task screen, while kinds 1 and 2 both start ModularHabitDataActivity with the habit id
 * and then close the row menu.
 */
package app.habititem.support

import android.content.Intent
import android.view.View
import app.helpers.AppUtils
import com.peldelin.todolist.plan.wish.data.entity.HabitsEntity
import com.peldelin.todolist.plan.wish.ui.activity.ModularHabitDataActivity
import com.peldelin.todolist.plan.wish.ui.item.HabitItemHelper

class HabitEntityClickListener(
    val helper: HabitItemHelper,
    val entity: HabitsEntity?,
    val kind: Int
) : View.OnClickListener {
    /**
     * The two-argument form fixes kind at 0.
     */
    constructor(
        entity: HabitsEntity?,
        helper: HabitItemHelper
    ) : this(helper, entity, 0)

    override fun onClick(view: View) {
        when (kind) {
            // Only kind 0 tolerates a null entity; the other branches assert it is non-null and
            // throw on null.
            0 -> if (entity != null) {
                AppUtils.openTimeTask(helper.activity, entity)
            }
            1 -> {
                val intent = Intent(helper.activity, ModularHabitDataActivity::class.java)
                intent.putExtra("habit_id", entity!!.habits_id)
                helper.activity.startActivity(intent)
                helper.closeMenu()
            }
            2 -> {
                val intent = Intent(helper.activity, ModularHabitDataActivity::class.java)
                intent.putExtra("habit_id", entity!!.habits_id)
                helper.activity.startActivity(intent)
                helper.closeMenu()
            }
            else -> AppUtils.openTimeTask(helper.activity, entity!!)
        }
    }
}
