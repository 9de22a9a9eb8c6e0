/*
 * Callback that works on the shared ref according to mode. Mode 0 takes a dialog layer and cancels
 * the CountDownTimer held in ref, if there is one. Mode 1 stores the chosen icon's iconName in
 * ref. Any other mode stores the given CoinTypeEntity itself in ref.
 */
package app.dialog2

import android.os.CountDownTimer
import com.peldelin.todolist.plan.wish.data.entity.CoinTypeEntity
import kotlin.jvm.internal.Ref
import app.privivik.CoinIconItem as CoinIconInfo
import per.goweii.layer.dialog.DialogLayer

class TimerCoinLambda(
    val ref: Ref.ObjectRef<Any?>,
    val mode: Int,
) : Function1<Any?, Unit> {

    override operator fun invoke(first: Any?) {
        when (mode) {
            0 -> {
                first as DialogLayer
                (ref.element as CountDownTimer?)?.cancel()
            }

            1 -> {
                first as CoinIconInfo
                ref.element = first.iconName
            }

            else -> {
                first as CoinTypeEntity
                ref.element = first
            }
        }
    }
}
