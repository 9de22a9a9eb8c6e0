package app.habits.dao

import per.goweii.layer.core.Layer

/** A layer callback of [kind] (8: the swipe callback of a dialog layer) bound to [target]. */
class TypedCallback(@JvmField val kind: Int, target: Any?) : Layer.Callback(target)
