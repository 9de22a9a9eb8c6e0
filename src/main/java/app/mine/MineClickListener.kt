/*
 * A click listener for the Mine screen, where the ordinal chosen at construction decides what a
 * click does. Most ordinals build an explicit Intent from the fragment's activity and start it
 * through requireActivity. Ordinal 1 first passes the click through ClickUtils.isNotFastClick.
 * Ordinal 2 shows a rate dialog, records that in shared preferences and hides the rate row. Any
 * ordinal not matched, including negatives and values above 8, sends a feedback email.
 */
package app.mine

import android.content.Intent
import android.os.Bundle
import android.support.v4.media.session.ClickUtils
import android.view.View
import app.base2.BaseActivity
import app.feedback.FeedbackUtils
import app.habits.dao.UiUtils
import app.helpers.AppUtils
import com.peldelin.todolist.plan.wish.application.HabitsApplication
import com.peldelin.todolist.plan.wish.feature.help.HelpActivity
import com.peldelin.todolist.plan.wish.ui.activity.GoogleBackupActivity
import com.peldelin.todolist.plan.wish.ui.activity.VipActivity
import com.peldelin.todolist.plan.wish.ui.activity.group.GroupManagerActivity
import com.peldelin.todolist.plan.wish.ui.activity.record.HistoryLogActivity
import com.peldelin.todolist.plan.wish.ui.activity.record.RecordBQActivity
import com.peldelin.todolist.plan.wish.ui.activity.setting.SettingsActivity
import com.peldelin.todolist.plan.wish.ui.fragment.mine.MineFragment
import com.lp.common.uimodule.rate.RateDialog

class MineClickListener(val owner: MineFragment, val ordinal: Int) : View.OnClickListener {
    override fun onClick(v: View?) {
        when (ordinal) {
            0 -> {
                val intent = Intent(owner.activity, GroupManagerActivity::class.java)
                // requireActivity throws IllegalStateException when the fragment is not attached
                // to an activity.
                owner.requireActivity().startActivity(intent)
            }
            1 -> {
                // If isNotFastClick rejects the click, nothing happens.
                if (ClickUtils.isNotFastClick(v)) {
                    val intent = Intent(owner.activity, VipActivity::class.java)
                    owner.requireActivity().startActivity(intent)
                }
            }
            2 -> {
                // When the host is not a BaseActivity, the click does nothing.
                if (owner.activity is BaseActivity) {
                    // The colour read here reaches the dialog through the arg_main_color bundle
                    // entry.
                    val color = HabitsApplication.instance.resources.getColor(2131100647)
                    val dialog = RateDialog()
                    val bundle = Bundle()
                    bundle.putInt("arg_main_color", color)
                    dialog.arguments = bundle
                    dialog.show(owner.childFragmentManager, "RateDialog")
                    // The hadRate flag is written to the status preferences as soon as the dialog
                    // is shown, whatever the user then picks.
                    AppUtils.setSharedPrefBoolean(owner.requireActivity(), "status", "hadRate", true)
                    // Once the rate dialog has been offered, hide its entry
                    owner.binding!!.rowEleven.visibility = View.GONE
                    owner.binding!!.dividerFour.visibility = View.GONE
                }
            }
            3 -> {
                val intent = Intent(owner.activity, HelpActivity::class.java)
                owner.requireActivity().startActivity(intent)
            }
            4 -> {
                UiUtils.getGoogleHandle()
                // This ordinal only calls getGoogleHandle and requireActivity and starts nothing,
                // though requireActivity still throws when the fragment is detached.
                owner.requireActivity()
            }
            5 -> {
                val intent = Intent(owner.activity, RecordBQActivity::class.java)
                owner.requireActivity().startActivity(intent)
            }
            6 -> {
                val intent = Intent(owner.activity, HistoryLogActivity::class.java)
                owner.requireActivity().startActivity(intent)
            }
            7 -> {
                UiUtils.getGoogleHandle()
                // Unlike the other ordinals, this one calls getGoogleHandle before opening the
                // backup screen.
                val intent = Intent(owner.activity, GoogleBackupActivity::class.java)
                owner.requireActivity().startActivity(intent)
            }
            8 -> {
                val intent = Intent(owner.activity, SettingsActivity::class.java)
                owner.requireActivity().startActivity(intent)
            }
            else -> {
                // The third argument is an empty string.
                FeedbackUtils.sendFeedbackEmail(owner.activity, arrayOf("feedback@mail.example"), "")
            }
        }
    }
}
