package app.profile

/** The path an edge of a material shape is drawn into. */
typealias EdgePath = com.google.android.material.shape.ShapePath
