/*
 * Defines a Room-stored coin type row and a companion routine that makes sure a default coin type
 * exists. The routine reads every row through the coin type DAO and returns if one counts as
 * default; otherwise it inserts one.
 */
package com.peldelin.todolist.plan.wish.data.entity

import androidx.room.Entity
import androidx.room.PrimaryKey
import com.peldelin.todolist.plan.wish.R
import com.peldelin.todolist.plan.wish.data.database.HabitsDataBase
import app.helpers.AppUtils
import java.io.Serializable

/**
 * 硬币类型 用于区分各种类型的硬币
 */
@Entity
data class CoinTypeEntity constructor(
    @PrimaryKey(autoGenerate = true)
    var id: Int? = null,
    /**
     * 硬币名称
     */
    var name: String?,
    var icon: String?,
    /**
     * 硬币uuid
     */
    var uuid: String?,
    /**
     * 硬币类型 0 默认  1 用户类型
     */
    var coinType: Int?,
    /**
     * 创建时间
     */
    var createTime:Long?,
    /**
     * 排序
     */
    var sort:Int?
) : Serializable {
    companion object {

        const val DEFAULT_COIN_TYPE = 0
        const val USER_COIN_TYPE = 1
        const val DEFAULT_COIN_TYPE_UUID = "default"

        /**
         * 检查是否有默认的，没有就创建一个插入数据库
         */
        @JvmStatic
        fun checkInsertDefaultType() {
            // A row counts as default if its coinType is 0 or its uuid is "default", so either
            // marker alone prevents a second insert.
            HabitsDataBase.getInstance().coinTypeDao().getAll()
                .find {
                    (it.isDefaultCoin()) || it.uuid == DEFAULT_COIN_TYPE_UUID
                }
                ?.run {
                    // This return leaves checkInsertDefaultType itself, not just the run block.
                    return
                }
            // A null id lets Room generate the key.
            val coinTypeEntity = CoinTypeEntity(
                null,
                AppUtils.getAppString(R.string.default_coin_name),
                "ic_coin_type01",
                DEFAULT_COIN_TYPE_UUID,
                DEFAULT_COIN_TYPE,
                System.currentTimeMillis(),
                0
            )
            HabitsDataBase.getInstance().coinTypeDao().insert(coinTypeEntity)
        }
    }

    /**
     * Checks coinType only; a row matched above by uuid alone returns false here.
     */
    fun isDefaultCoin() = coinType != null && coinType == DEFAULT_COIN_TYPE

}
