/*
 * Reacts to data-binding property changes in a way chosen by kind. Kinds 0 to 2 read
 * viewModel.coinTypeUuid from the source activity and, only when it is non-empty, redraw its coin
 * icon views through CoinIcons.setCoinIconByUuid. Kind 3 calls notifyChange on a BaseObservable.
 * Kind 4, which the second constructor sets, passes the change on to the t_2 held by a v_2.
 * Methods c and a add this callback to an observable and remove it again.
 */
package app.velleno.callbacks

import android.widget.ImageView
import androidx.databinding.BaseObservable
import androidx.databinding.Observable
import androidx.databinding.o_2
import androidx.databinding.t_2
import androidx.databinding.v_2
import androidx.lifecycle.LifecycleOwner as z_2
import app.privivik.CoinIcons
import app.util3.AppUtils
import com.peldelin.todolist.plan.wish.ui.activity.addhabits.VelleNoActivity
import com.peldelin.todolist.plan.wish.ui.activity.addwish.EditWishActivity
import com.peldelin.todolist.plan.wish.ui.activity.addwish.EditWishV2Activity
import java.lang.ref.ReferenceQueue

class HabitsPropertyListener : Observable.OnPropertyChangedCallback, o_2 {
    val kind: Int

    val source: Any?

    constructor(kind: Int, source: Any?) : super() {
        this.kind = kind
        this.source = source
    }

    // Weak listener that forwards property changes to the owning binding
    constructor(binding: t_2, localFieldId: Int, queue: ReferenceQueue<t_2>?) : super() {
        kind = 4
        source = v_2(binding, localFieldId, this, queue)
    }

    override fun a(observable: Observable?) {
        // A null observable throws NullPointerException here, and the same happens in c.
        observable!!.removeOnPropertyChangedCallback(this)
    }

    override fun b(owner: z_2?) {
    }

    override fun c(observable: Observable?) {
        observable!!.addOnPropertyChangedCallback(this)
    }

    override fun onPropertyChanged(dataBinding: Observable?, callbackId: Int) {
        // Kinds 0 to 3 do not check callbackId, so any property change on the observed object
        // starts the refresh.
        when (kind) {
            0 -> {
                val fragment = source as VelleNoActivity
                val coinId = fragment.viewModel.coinTypeUuid.get() as String?
                if (coinId != null && coinId.isNotEmpty()) {
                    val coinIconTarget = ArrayList<ImageView?>()
                    // Both icon views get the same coin icon.
                    coinIconTarget.add(fragment.binding.coinIconOne)
                    coinIconTarget.add(fragment.binding.coinIconTwo)
                    CoinIcons.setCoinIconByUuid(coinId, coinIconTarget)
                }
            }

            1 -> {
                val activity = source as EditWishActivity
                val coinId = activity.viewModel.coinTypeUuid.get() as String?
                if (coinId != null && coinId.isNotEmpty()) {
                    val coinIconTarget = ArrayList<ImageView?>()
                    coinIconTarget.add(activity.binding.iconTwo)
                    CoinIcons.setCoinIconByUuid(coinId, coinIconTarget)
                }
            }

            2 -> {
                val activity = source as EditWishV2Activity
                val priceCurrencyId = activity.viewModel.coinTypeUuid.get() as String?
                if (priceCurrencyId != null && !priceCurrencyId.isEmpty()) {
                    val priceIconViews = AppUtils.toList(activity.priceCoinIcon)
                    CoinIcons.setCoinIconByUuid(priceCurrencyId, priceIconViews)
                }
            }

            3 -> {
                val observable = source as BaseObservable
                observable.notifyChange()
            }

            else -> {
                val listener = source as v_2
                // Once get() returns null, listener.a() is called and nothing is passed on.
                val strongRef = listener.get() as t_2?
                if (strongRef == null) {
                    listener.a()
                }
                // Changes from any observable other than listener.c are ignored. n() runs only
                // when k returns true for this field id.
                if (strongRef != null && listener.c === dataBinding) {
                    if (strongRef.k(listener.b, dataBinding, callbackId)) {
                        strongRef.n()
                    }
                }
            }
        }
    }
}
