package layer

import builder.LayerBuilder

/** A scaled (pulsing) layer with its drawing order first, as CommonUtils.createScaledLayer builds it. */
class ScaledLayerSpec(@JvmField val order: Int, @JvmField val layer: LayerBuilder.Layer)
