/*
 * Callback whose argument types depend on mode. In modes 0 and 1 it handles a dialog-layer click:
 * it passes target, list as the EditText reference, and extra as the layer to b_2.v. Any other
 * mode sets up a d_2 for a RecyclerView. It maps MoodData to the item_mood_note_show_dialog layout
 * and sets a MoodBindHandler, built from the activity, list and extra, as the d_2's g.
 */
package app.dialog2

import android.view.View
import android.widget.EditText
import androidx.recyclerview.widget.RecyclerView
import app.base2.BaseActivity
import binding.MoodBindHandler
import com.drake.brv.d_2
import com.google.firebase.b_2
import com.peldelin.todolist.plan.wish.R
import com.peldelin.todolist.plan.wish.dranenix.MoodData
import com.peldelin.todolist.plan.wish.dranenix.DraneNixDialogActivity
import java.io.Serializable
import java.lang.reflect.Modifier
import java.util.ArrayList
import java.util.LinkedHashMap
import kotlin.jvm.internal.Ref
import per.goweii.layer.dialog.DialogLayer

/**
 * list and extra are untyped, and each branch casts them to the types it needs. Values that do not
 * match mode throw ClassCastException when the callback runs.
 */
@Suppress("UNCHECKED_CAST")
class DraneNixSetupLambda(
    val target: BaseActivity,
    val list: Serializable,
    val extra: Any?,
    val mode: Int,
) : Function2<Any?, Any?, Any?> {

    override fun invoke(first: Any?, second: Any?) {
        when (mode) {
            0,
            1 -> {
                first as DialogLayer
                second as View
                b_2.v(
                    target,
                    list as Ref.ObjectRef<EditText?>,
                    extra as DialogLayer
                )
            }

            else -> {
                first as d_2
                second as RecyclerView
                // Interfaces go to the interface pool, classes to the type pool
                if (Modifier.isInterface(MoodData::class.java.modifiers)) {
                    var interfacePool = first.j
                    if (interfacePool == null) {
                        interfacePool = LinkedHashMap()
                        first.j = interfacePool
                    }
                    interfacePool[MoodData::class.java] = { _: Any, _: Int -> R.layout.item_mood_note_show_dialog }
                } else {
                    first.i[MoodData::class.java] = { _: Any, _: Int -> R.layout.item_mood_note_show_dialog }
                }
                first.g = MoodBindHandler(
                    target as DraneNixDialogActivity,
                    list as ArrayList<*>,
                    extra as RecyclerView,
                    1,
                )
            }
        }
    }
}
