/*
 * Holds three inset values; copyFrom overwrites all of them from a source that must be non-null.
 */
package app.switcher

class InsetsBox {
    var top: Int = 0
    var left: Float = 0.0f
    var right: Int = 0

    fun copyFrom(src: InsetsBox?) {
        left = src!!.left
        top = src.top
        right = src.right
    }
}
