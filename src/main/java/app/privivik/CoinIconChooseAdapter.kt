/*
 * Shows a list of coin icons for picking one. Each row's image comes from a CoinIconItem, and the
 * row holding the chosen icon is marked. The first bound row whose iconName equals
 * selectedIconName sets selectedPosition; after that, only selectedPosition decides which row
 * shows its check view. Rows are created as CoinTypeIconHolder, which receives this adapter.
 */
package app.privivik

import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import app.dialog2.TimerCoinLambda
import com.bumptech.glide.f_2
import com.peldelin.todolist.plan.wish.R

/**
 * 货币图标选择适配器
 */
class CoinIconChooseAdapter(
    val selectionMode: Int,
    val coinIconInfoList: List<CoinIconItem>,
    val selectedIconName: String?,
    val onIconSelected: TimerCoinLambda
) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    /**
     * Index of the marked row, or -1 until a bound row matches selectedIconName; once it is set,
     * the name is no longer compared.
     */
    var selectedPosition = -1
    override fun getItemCount(): Int {
        return coinIconInfoList.size
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        val btn = holder as CoinTypeIconHolder
        // The item is looked up by the holder's adapterPosition, not by the position parameter.
        val pos = btn.adapterPosition
        val coinIcon = coinIconInfoList[pos]
        // The match is tried only while nothing is selected, so a null or unknown selectedIconName
        // leaves every row unmarked. Example: for icons [a, b, c] and selectedIconName b, binding
        // row 1 sets selectedPosition to 1.
        if (selectedPosition == -1 && coinIcon.iconName == selectedIconName) {
            selectedPosition = pos
            Log.d("CoinIconChooseAdapter", "${Thread.currentThread().name}:selectedPosition: $pos")
        }

        val isSelected = pos == selectedPosition
        btn.iconView.setImageResource(coinIcon.iconRes)
        Log.d("CoinIconChooseAdapter", "${Thread.currentThread().name}:isSelected: $isSelected")

        // Unselected rows hide the check view as INVISIBLE, which keeps its layout space, and the
        // visibility is written only when it differs.
        if (isSelected) {
            f_2.E(btn.checkView)
        } else if (btn.checkView.visibility != View.INVISIBLE) {
            btn.checkView.visibility = View.INVISIBLE
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val view = LayoutInflater.from(parent.context)
            .inflate(R.layout.item_coin_type_icon, parent, false)
        return CoinTypeIconHolder(this, view)
    }
}
