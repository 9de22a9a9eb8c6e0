package app.core

import app.habits.dao.TypedHolder
import per.goweii.layer.core.Layer

/**
 * Posted once a layer's panel has been swiped fully out (kind 7 for a dialog, 10 for a
 * notification): it dismisses the layer that [holder] holds.
 */
class TaskRunnable(@JvmField val kind: Int, @JvmField val holder: TypedHolder) : Runnable {
    override fun run() {
        (holder.target as Layer).d(false)
    }
}
