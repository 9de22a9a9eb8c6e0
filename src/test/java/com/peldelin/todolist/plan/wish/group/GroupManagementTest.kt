/*
 * Seeds two habit groups and one wish group, then opens the group manager from the Mine fragment's
 * row. Through the screen's controls it renames, reorders and deletes habit groups, and renames
 * the wish group. After each step it waits until the Group or WishGroup table holds the expected
 * names in sort_num order, because the screen writes them asynchronously.
 */
package com.peldelin.todolist.plan.wish.group

import android.view.View
import android.view.ViewGroup
import android.widget.EditText
import androidx.appcompat.app.AppCompatActivity
import androidx.recyclerview.widget.ItemTouchHelper
import app.group.listeners.ItemDragCallback
import com.peldelin.todolist.plan.wish.R
import com.peldelin.todolist.plan.wish.data.database.HabitsDataBase
import com.peldelin.todolist.plan.wish.data.entity.GroupEntity
import com.peldelin.todolist.plan.wish.data.entity.WishGroupEntity
import com.peldelin.todolist.plan.wish.start.idle
import com.peldelin.todolist.plan.wish.start.idleUntil
import com.peldelin.todolist.plan.wish.ui.activity.group.GroupManagerActivity
import com.peldelin.todolist.plan.wish.ui.fragment.mine.MineFragment
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

/** Groups (Mine "Groups"): rename, drag to sort and delete habit groups, rename a wish group on its tab. */
@RunWith(RobolectricTestRunner::class)
class GroupManagementTest {

    /**
     * The table name is quoted because Group is an SQL keyword. Names come back in sort_num order,
     * so the list shows the order the screen stored.
     */
    private fun names(table: String): List<String> =
        HabitsDataBase.getInstance().openHelper.readableDatabase.query("SELECT group_name FROM '$table' ORDER BY sort_num").use {
            val names = ArrayList<String>()
            while (it.moveToNext()) names.add(it.getString(0))
            names
        }

    /**
     * Fills the dialog's text field and presses its action button, whose id is
     * mood_note_action_delete. The dialog is searched in the activity's own decor view.
     */
    private fun answerTextDialog(activity: GroupManagerActivity, text: String) {
        // Lets the dialog appear before its views are looked up.
        idle(100)
        val decor = activity.window.decorView
        decor.findViewById<EditText>(R.id.dialog_edit_text).setText(text)
        decor.findViewById<View>(R.id.mood_note_action_delete).performClick()
    }

    @Test
    fun renameSortDeleteAndWishGroups() {
        val db = HabitsDataBase.getInstance()
        // Each group's sort_num is its list index, so Morning (0) comes before Evening (1).
        listOf("Morning", "Evening").forEachIndexed { index, name ->
            db.groupDao().insertGroup(GroupEntity().also { it.group_name = name; it.sort_num = index })
        }
        db.wishGroupDao().insertWishGroup(WishGroupEntity().also { it.group_name = "Treats"; it.sort_num = 0 })

        // A bare AppCompatActivity hosts MineFragment, so the intent its row click starts can be
        // read from the host.
        val host = Robolectric.buildActivity(AppCompatActivity::class.java).setup().get()
        val mine = MineFragment()
        host.supportFragmentManager.beginTransaction().add(android.R.id.content, mine).commitNow()
        mine.binding!!.rowSix.performClick()
        val intent = shadowOf(host).nextStartedActivity
        assertEquals(GroupManagerActivity::class.java.name, intent.component!!.className)

        Robolectric.buildActivity(GroupManagerActivity::class.java, intent).setup().visible().use { controller ->
            val activity = controller.get()
            idle(100)
            // A row's ViewHolder by adapter position; !! requires that row to be laid out.
            fun row(position: Int) = activity.listGroup.findViewHolderForAdapterPosition(position)!!

            row(0).itemView.findViewById<View>(R.id.img_group_manage_edit).performClick()
            answerTextDialog(activity, "Dawn")
            idleUntil { names("Group") == listOf("Dawn", "Evening") }
            assertEquals(listOf("Dawn", "Evening"), names("Group"))

            // Drag the second row above the first, then let go.
            val drag = ItemDragCallback(0, activity)
            // onMove and clearView are called in the order an ItemTouchHelper drag would call
            // them: first the move of row 1 onto row 0, then the release. The new order is
            // expected in the table only after the release.
            drag.onMove(activity.listGroup, row(1), row(0))
            drag.clearView(activity.listGroup, row(0))
            idleUntil { names("Group") == listOf("Evening", "Dawn") }
            assertEquals(listOf("Evening", "Dawn"), names("Group"))

            idle(100)
            // After the swap, row 1 is Dawn, so deleting it leaves only Evening.
            row(1).itemView.findViewById<View>(R.id.img_group_manage_delete).performClick()
            idle(100)
            // The delete is confirmed with the same dialog action button the rename used.
            activity.window.decorView.findViewById<View>(R.id.mood_note_action_delete).performClick()
            idleUntil { names("Group") == listOf("Evening") }
            assertEquals(listOf("Evening"), names("Group"))

            // The wish-groups tab: its second capsule.
            activity.findViewById<com.peldelin.todolist.plan.wish.ui.widget.CapsuleTabView>(R.id.habitTabs).tabContainer.getChildAt(1).performClick()
            idle(100)
            assertEquals(activity.wishGroupAdapter, activity.listGroup.adapter)
            // Row 0 is now Treats, the only wish group.
            row(0).itemView.findViewById<View>(R.id.img_group_manage_edit).performClick()
            answerTextDialog(activity, "Rewards")
            idleUntil { names("WishGroup") == listOf("Rewards") }
            assertEquals(listOf("Rewards"), names("WishGroup"))
        }
    }
}
