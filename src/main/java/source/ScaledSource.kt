package source

/** A shape source whose outline is drawn scaled (the pulsing layer). */
fun interface ScaledSource : ShapeSource
