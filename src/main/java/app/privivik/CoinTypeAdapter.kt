/*
 * Lists coin types with an icon, a name and a background that marks the single selected row. The
 * selection is held in selectedPosition and changes through selectPosition or through the row
 * click handlers set up in CoinTypeViewHolder. Both paths refresh only the previously and newly
 * selected rows. onSelect receives the newly chosen entity; onSecondaryClick is triggered from
 * each row's indicator view.
 */
package app.privivik

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.peldelin.todolist.plan.wish.R
import com.peldelin.todolist.plan.wish.data.entity.CoinTypeEntity

/**
 * 货币类型适配器
 */
class CoinTypeAdapter(
    val coinTypes: ArrayList<CoinTypeEntity>,
    val onSelect: (CoinTypeEntity) -> Unit,
    val onSecondaryClick: (CoinTypeEntity) -> Unit
) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {
    /** A list with no secondary button action (the coin-type choice dialog). */
    constructor(coinTypes: ArrayList<CoinTypeEntity>, onSelect: (CoinTypeEntity) -> Unit) : this(coinTypes, onSelect, {})

    /**
     * -1 means no row is selected; otherwise this is an index into coinTypes.
     */
    var selectedPosition = -1


    override fun getItemCount(): Int = coinTypes.size

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        val viewHolder = holder as CoinTypeViewHolder
        val coinType = coinTypes[position]
        val isSelected = position == selectedPosition

        // 设置图标
        val iconName = coinType.icon ?: "ic_coin_type01"
        // A null icon uses the first built-in name, and an unknown name ends in the wallet default
        // inside findIconRes.
        val iconResId = CoinIcons.findIconRes(iconName)
        viewHolder.iconImage.setImageResource(iconResId)

        // 设置名称
        viewHolder.nameText.text = coinType.name

        // 设置背景和选中状态
        val backgroundResId = if (isSelected) {
            R.drawable.coin_type_item_bg_selected
        } else {
            R.drawable.coin_type_item_bg
        }
        viewHolder.itemLayout.setBackgroundResource(backgroundResId)

        viewHolder.selectedIndicator.visibility = View.VISIBLE
    }

    override fun onCreateViewHolder(
        parent: ViewGroup,
        viewType: Int
    ): RecyclerView.ViewHolder {
        val view = LayoutInflater.from(parent.context)
            .inflate(R.layout.item_coin_type, parent, false)
        return CoinTypeViewHolder(this, view)
    }

    /**
     * Out-of-range and unchanged positions are ignored, so onSelect fires only on a real change.
     * Example: with 4 items and row 2 selected, a call with 5 does nothing, while a call with 1
     * fires onSelect for item 1 and refreshes rows 2 and 1.
     */
    fun selectPosition(position: Int) {
        if (position < 0 || position >= coinTypes.size) return
        if (position == selectedPosition) return
        val previousSelected = selectedPosition
        selectedPosition = position
        // 触发选中回调
        onSelect.invoke(coinTypes[selectedPosition])
        // 刷新UI
        if (previousSelected != -1 && previousSelected < coinTypes.size) {
            notifyItemChanged(previousSelected)
        }
        notifyItemChanged(selectedPosition)
    }


    /**
     * Returns the same list instance as coinTypes, so changes made through either name are visible
     * through both.
     */
    val items: List<CoinTypeEntity> get() = coinTypes

    fun refreshItem(position: Int) = notifyItemChanged(position)
}
