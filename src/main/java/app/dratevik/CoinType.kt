package app.dratevik

import com.peldelin.todolist.plan.wish.data.entity.CoinTypeEntity

/** The statistics tab's coin types are the CoinTypeEntity rows. */
typealias CoinType = CoinTypeEntity
