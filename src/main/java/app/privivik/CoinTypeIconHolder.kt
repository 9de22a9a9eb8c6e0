/*
 * Holds one square cell of the coin icon grid, sized from the adapter's computed cell width.
 */
package app.privivik

import android.view.View
import android.widget.ImageView
import app.velleno.callbacks.DispatchAction
import com.peldelin.todolist.plan.wish.R
import y0.n0_2

class CoinTypeIconHolder(
    l: CoinIconChooseAdapter,
    itemView: View
) : n0_2(itemView) {
    val iconView: ImageView = itemView.findViewById(R.id.img_coin_icon)

    val checkView: View = itemView.findViewById(R.id.img_coin_icon_check)

    init {
        // The same selectionMode is used for width and height, so every cell is square.
        itemView.layoutParams.width = l.selectionMode
        itemView.layoutParams.height = l.selectionMode
        com.bumptech.glide.f_2.l(itemView, DispatchAction(this, 5, l))
    }

}
