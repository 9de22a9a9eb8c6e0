/*
 * Adapts two unrelated dialog callbacks to one function type: each instance stores a branch code
 * plus four untyped slots, and invoke casts the slots back according to that code. Code 0, built
 * from the TimeTaskActivity constructor, fills a DialogLayer's view with a guide made of titled
 * sections, then turns the confirm button on. Code 1, built from the coin type constructor, passes
 * the input field and flag to e_2.D and then hands a CoinTypeUsageConfirmCoroutine to A_2.m. The
 * slot order differs between the two constructors, so each branch must read the slots in the order
 * its own constructor stored them.
 */
package app.dialog2

import B8.A_2
import android.content.res.ColorStateList
import android.view.ViewGroup
import android.widget.EditText
import android.widget.TextView
import app.adapter.ActivityHost
import app.backup.BackupHelper
import app.privivik.CoinTypeUsageConfirmCoroutine
import com.bumptech.glide.e_2
import com.google.firebase.b_2
import com.peldelin.todolist.plan.wish.R
import com.peldelin.todolist.plan.wish.data.entity.CoinTypeEntity
import com.peldelin.todolist.plan.wish.timetask.ui.TimeTaskActivity
import java.io.Serializable
import kotlin.jvm.internal.Ref
import per.goweii.layer.dialog.DialogLayer

/**
 * Private so that only the two secondary constructors can set classId, which keeps it at 0 or 1
 * and keeps the slot types matching the branch invoke takes.
 */
class TimeTaskGuideAction private constructor(
    val classId: Int,
    val activity: ActivityHost,
    val extra1: Serializable,
    val data: Any?,
    val extra2: Any?,
    val extra3: Any?
) : (Any?) -> Any {

    /**
     * Code 0: extra1 holds the title, data the sections, extra2 the extra text and extra3 the
     * confirm button label.
     */
    constructor(
        timeTaskActivity: TimeTaskActivity,
        title: String,
        sections: List<TimeTaskGuideSection>,
        extraText: String,
        confirmText: String
    ) : this(0, timeTaskActivity, title, sections, extraText, confirmText)

    /**
     * Code 1: extra1 holds the coin type, data the trigger flag, extra2 the dialog and extra3 the
     * input field.
     */
    constructor(
        fragment: ActivityHost,
        coinType: CoinTypeEntity,
        dialog: DialogLayer,
        input: EditText,
        triggerSource: Ref.BooleanRef
    ) : this(1, fragment, coinType, triggerSource, dialog, input)

    @Suppress("UNCHECKED_CAST")
    override fun invoke(param1: Any?): Any {
        when (classId) {
            0 -> {
                // param1 must be a DialogLayer, or the cast throws ClassCastException.
                val layer = param1 as DialogLayer
                val container = layer.S_3().f() as ViewGroup
                b_2.d(
                    activity as TimeTaskActivity,
                    container,
                    extra1 as String,
                    data as List<TimeTaskGuideSection>,
                    extra2 as String
                )
                // The button is looked up only after b_2.d has run on the container; if the layout
                // has no btn_guide_confirm, the label, tint and enabling are all skipped.
                val confirmBtn = container.findViewById<TextView>(R.id.btn_guide_confirm)
                if (confirmBtn != null) {
                    confirmBtn.setText(extra3 as String)
                    confirmBtn.setBackgroundTintList(ColorStateList.valueOf(BackupHelper.getColorSafe(R.color.color_primary)))
                    confirmBtn.setEnabled(true)
                    confirmBtn.setAlpha(1.0f)
                }
                return Unit
            }
            else -> {
                // Every classId other than 0 lands here, and the casts assume the slot layout of
                // the coin type constructor.
                val booleanRef = data as Ref.BooleanRef
                e_2.D(activity, extra3 as EditText, booleanRef)
                // e_2.D is called before the coroutine object is created, so it runs first on
                // every invocation.
                A_2.m(
                    A_2.c(),
                    null,
                    null,
                    CoinTypeUsageConfirmCoroutine(activity, extra1 as CoinTypeEntity, extra2 as DialogLayer, null),
                    3
                )
                return Unit
            }
        }
    }
}
