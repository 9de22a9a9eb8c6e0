/*
 * Builds the time-task guide dialog contents when a DialogLayer is shown. It makes four titled
 * sections from string resources: the second inserts the task name and highlights its last line,
 * and all four go to b_2.d with the layer's container. The confirm button then takes one of two
 * states. When counting is false, it shows the recorded-button label and is enabled. When counting
 * is true, it shows a ten-second hint, is disabled and dimmed, and a GuideCountdownTimer started
 * on it is stored in timerHolder. Keeping the timer in the shared ObjectRef lets code holding the
 * same ref reach the running timer after invoke returns.
 */
package app.dialog2

import android.content.res.ColorStateList
import android.os.CountDownTimer
import android.text.SpannableStringBuilder
import android.text.style.ForegroundColorSpan
import android.text.style.StyleSpan
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import app.adapter.ActivityHost
import app.backup.BackupHelper
import app.helpers.AppUtils
import com.google.firebase.b_2
import com.peldelin.todolist.plan.wish.R
import app.collections.i_2
import kotlin.jvm.internal.Ref
import per.goweii.layer.dialog.DialogLayer

class TimeTaskGuideShowAction(
    val activity: ActivityHost,
    val name: String,
    val counting: Boolean,
    val timerHolder: Ref.ObjectRef<CountDownTimer?>
) : (Any?) -> Any {
    override fun invoke(param1: Any?): Any {
        val layer = param1 as DialogLayer
        val container = layer.S_3().f() as ViewGroup
        var title = AppUtils.getAppString(R.string.time_task_guide_title)
        val sectionTitle1 = activity.getString(R.string.time_task_guide_section1_title)
        val section1Content = activity.getString(R.string.time_task_guide_section1_content)
        // Only section 2 is built with emphasized true; sections 1, 3 and 4 pass false.
        val section1 = TimeTaskGuideSection(
            section1Content,
            sectionTitle1,
            false
        )
        val countdownHint = activity.getString(R.string.time_task_guide_section2_title)
        var countdownColor = BackupHelper.getColorSafe(R.color.material_color_red_800)
        val hintSb = SpannableStringBuilder()
        // The task name fills the placeholder of the section 2 hint string.
        var content = activity.getString(R.string.time_task_guide_section2_hint, name)
        hintSb.append(content)
        hintSb.append("\n")
        hintSb.append(activity.getString(R.string.time_task_guide_section2_line2))
        hintSb.append("\n")
        content = activity.getString(R.string.time_task_guide_section2_line3)
        // StyleSpan(1) is Typeface.BOLD, so the styled line is bold and coloured material red 800.
        val spans = arrayOf<Any>(ForegroundColorSpan(countdownColor), StyleSpan(1))
        val start = hintSb.length
        hintSb.append(content)
        for (i in spans.indices) {
            // Flag 33 is SPAN_EXCLUSIVE_EXCLUSIVE, so text inserted at either end of the styled
            // line does not pick up the styling.
            hintSb.setSpan(spans[i], start, hintSb.length, 33)
        }
        var section2 = TimeTaskGuideSection(
            hintSb,
            countdownHint,
            true
        )
        var sectionTitle3 = activity.getString(R.string.time_task_guide_section3_title)
        content = activity.getString(R.string.time_task_guide_section3_content)
        var section3 = TimeTaskGuideSection(
            content,
            sectionTitle3,
            false
        )
        var sectionTitle4 = activity.getString(R.string.time_task_guide_section4_title)
        content = activity.getString(R.string.time_task_guide_section4_content)
        var section4 = TimeTaskGuideSection(
            content,
            sectionTitle4,
            false
        )
        val sections = i_2.K(
            arrayOf<TimeTaskGuideSection?>(
                section1,
                section2,
                section3,
                section4
            )
        )
        // Unlike TimeTaskGuideAction, the last argument here is null rather than an extra text
        // string.
        b_2.d(activity, container, title, sections, null)
        val confirmBtn = container.findViewById<View?>(R.id.btn_guide_confirm) as TextView?
        if (confirmBtn != null) {
            // The title variable is reused for the button label once the sections have been handed
            // to b_2.d.
            title = if (counting) {
                var seconds = 10
                // The value 10 is the only format argument of time_task_guide_countdown_hint, so
                // the button first shows the ten-second text.
                activity.getString(R.string.time_task_guide_countdown_hint, *arrayOf<Any>(seconds))
            } else {
                AppUtils.getAppString(R.string.time_task_guide_recorded_button)
            }
            confirmBtn.setText(title)
            confirmBtn.setBackgroundTintList(
                ColorStateList.valueOf(BackupHelper.getColorSafe(R.color.color_primary))
            )
            // While counting, the button stays disabled at 0.55 alpha; otherwise it is enabled at
            // full opacity.
            confirmBtn.setEnabled(!counting)
            val alpha = if (counting) 0.55f else 1.0f
            confirmBtn.setAlpha(alpha)
        }
        if (counting) {
            // The timer receives the button, which is null if the layout lacks it, and is stored
            // in the holder before start() so the holder already refers to it while it runs.
            val timer: CountDownTimer = GuideCountdownTimer(confirmBtn, activity)
            timerHolder.element = timer
            timer.start()
        }
        return Unit
    }
}
