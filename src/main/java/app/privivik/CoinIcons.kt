/*
 * Looks up a coin icon's drawable and color by name, from a lazily supplied list of CoinIconItem.
 * Each find method scans that list by iconName and falls back to a fixed default when nothing
 * matches. The set methods resolve one resource and apply it to every ImageView they are given.
 * setCoinIconByUuid searches the in-memory coinTypes cache first and queries the database only
 * when the cache gives no icon.
 */
package app.privivik

import android.widget.ImageView
import app.collections.MapUtils
import app.util.ProviderFunction
import com.bumptech.glide.e_2
import com.peldelin.todolist.plan.wish.R
import com.peldelin.todolist.plan.wish.data.database.HabitsDataBase
import com.peldelin.todolist.plan.wish.data.entity.CoinTypeEntity
import com.peldelin.todolist.plan.wish.data.entity.HabitWithRecordEntity

object CoinIcons {
    /**
     * Every lookup below reads .value from this and casts it to a list of CoinIconItem.
     */
    @JvmField
    val coinIconsLazy = e_2.w(ProviderFunction(16))

    /** Every built-in coin icon, as the wish editor reads them. */
    @JvmField
    val ALL: List<*> = coinIconsLazy.value as List<*>

    /**
     * Volatile, so a list assigned on one thread is visible to readers on others.
     * setCoinIconByUuid uses it as a cache, and while it is empty every lookup goes to the
     * database.
     */
    @Volatile
    @JvmField
    var coinTypes: List<CoinTypeEntity> = emptyList()

    init {
        MapUtils.mapOf(
            Pair("ic_coin_type01", "#EDDC67"), Pair("ic_coin_type02", "#B4C3D2"),
            Pair("ic_coin_type03", "#CD7F32"), Pair("ic_coin_type04", "#F082A0"),
            Pair("ic_coin_type05", "#64B4F0"), Pair("ic_coin_type06", "#5AC878"),
            Pair("ic_coin_type07", "#AA82E6"), Pair("ic_coin_type08", "#E2CCA3"),
            Pair("ic_coin_type09", "#D6B8C7"), Pair("ic_coin_type10", "#C8E6C9"),
            Pair("ic_coin_type11", "#EABDA7"), Pair("ic_coin_type12", "#8AAAD2"),
            Pair("ic_coin_type13", "#6E7F8D"), Pair("ic_coin_type14", "#B48C64"),
            Pair("ic_coin_type15", "#646464")
        )
    }

    @JvmStatic
    fun findIconColor(iconName: String?): String {
        // Linear search. A null or unknown name returns the default color string.
        val iconItem = (coinIconsLazy.value as List<CoinIconItem>).find { it.iconName == iconName }
        return iconItem?.iconColor ?: "#FEF6AA"
    }

    @JvmStatic
    fun findIconRes(iconName: String): Int {
        val iconItem = (coinIconsLazy.value as List<CoinIconItem>).find { it.iconName == iconName }
        return iconItem?.iconRes ?: R.mipmap.ic_habit_alpha_wallet
    }

    @JvmStatic
    fun setCoinIcon(entity: CoinTypeEntity?, coins: List<ImageView>) {
        // A null entity or a null icon gives the wallet drawable. An icon name that is not in the
        // list reaches the same default through findIconRes.
        val iconRes = entity?.icon?.let {
            findIconRes(it)
        } ?: R.mipmap.ic_habit_alpha_wallet
        for (coin in coins) {
            coin.setImageResource(iconRes)
        }
    }

    @JvmStatic
    fun setCoinIconByUuid(coinTypeUUID: String, imgCoinList: List<ImageView?>) {
        // 缓存中没有图标时再查询数据库
        val cachedIcon = coinTypes.find { it.uuid == coinTypeUUID }?.icon
        val iconRes = if (cachedIcon != null) {
            findIconRes(cachedIcon)
        } else {
            HabitsDataBase.migration1To2().coinTypeDao().getCoinTypeByUuid(coinTypeUUID)?.icon?.let {
                findIconRes(it)
            } ?: R.mipmap.ic_habit_alpha_wallet
        }
        for (coin in imgCoinList) {
            // Null slots in the list are skipped.
            coin?.setImageResource(iconRes)
        }
    }

    @JvmStatic
    fun setHabitCoinIcon(
        entity: HabitWithRecordEntity,
        coinList: ArrayList<ImageView>
    ) {
        val coinTypeEntity = entity.coinTypeEntity
        // Unlike setCoinIcon, a missing coin type falls back to the first built-in icon name; if
        // that name is absent from the list, findIconRes returns the wallet default.
        val iconRes = coinTypeEntity?.icon?.let {
            findIconRes(it)
        } ?: findIconRes("ic_coin_type01")
        for (coin in coinList) {
            coin.setImageResource(iconRes)
        }
    }

    /** The icons a coin type can choose from, in the order they are offered. */
    @JvmStatic
    @Suppress("UNCHECKED_CAST")
    fun getCoinIcons(): List<CoinIconItem> = coinIconsLazy.value as List<CoinIconItem>
}
