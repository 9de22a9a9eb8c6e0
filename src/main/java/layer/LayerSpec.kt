package layer

import builder.LayerBuilder

/** A built layer and its drawing order (0 base, 2 shadow, 3 blur). */
class LayerSpec(@JvmField val layer: LayerBuilder.Layer, @JvmField val order: Int)
