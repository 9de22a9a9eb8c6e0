/*
 * A property-change callback attached to observables of the habit editor's view model. Kind 0
 * repaints four coin icon views from the coin type UUID, and every other kind refreshes the random
 * range through the activity's static helper. sender and propertyId are ignored, so any change
 * reported to this callback triggers the work.
 */
package app.velleno.callbacks

import android.widget.ImageView
import androidx.databinding.Observable
import app.privivik.CoinIcons
import com.peldelin.todolist.plan.wish.ui.activity.addhabits.VelleNoV2Activity
import java.util.ArrayList

/**
 * Reacts to property changes of the view model of [VelleNoV2Activity].
 */
class ViewModelChangeCallback(
    private val activity: VelleNoV2Activity,
    private val kind: Int,
) : Observable.OnPropertyChangedCallback() {

    override fun onPropertyChanged(sender: Observable?, propertyId: Int) {
        when (kind) {
            0 -> {
                val coinTypeUuid = activity.getViewModel().coinTypeUuid.get() as String?
                if (!coinTypeUuid.isNullOrEmpty()) {
                    val iconViews = ArrayList<ImageView?>()
                    iconViews.add(activity.getBinding().iconTwo)
                    iconViews.add(activity.getBinding().iconFour)
                    iconViews.add(activity.getBinding().iconFive)
                    iconViews.add(activity.getBinding().iconThree)
                    CoinIcons.setCoinIconByUuid(coinTypeUuid, iconViews)
                }
            }
            1 -> {
                VelleNoV2Activity.refreshRandomRange(activity)
            }
            else -> {
                VelleNoV2Activity.refreshRandomRange(activity)
            }
        }
    }
}
