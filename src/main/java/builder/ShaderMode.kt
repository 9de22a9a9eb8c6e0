package builder

/** How a layer's outline is painted: plain, scaled, as a shadow or blurred. */
enum class ShaderMode { BASE, SCALED, SHADOW, BLUR }
