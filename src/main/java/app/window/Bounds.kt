/*
 * Holds an immutable copy of a Rect's four edges with value equality, so two Bounds built from
 * equal rectangles compare equal. toRect builds a new Rect each time it is called.
 */
package app.window

import android.graphics.Rect

class Bounds(rect: Rect) {

    /**
     * The edges are copied when the object is built, so later changes to the source Rect do not
     * affect it.
     */
    val left: Int = rect.left
    val top: Int = rect.top
    val right: Int = rect.right
    val bottom: Int = rect.bottom

    fun toRect(): Rect {
        return Rect(left, top, right, bottom)
    }

    public override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is Bounds) return false
        if (left != other.left) return false
        if (top != other.top) return false
        if (right != other.right) return false
        if (bottom != other.bottom) return false
        return true
    }

    /**
     * For edges 1, 2, 3, 4 the steps give 31, then 33, 1026 and 31810.
     */
    public override fun hashCode(): Int {
        var result = left
        result = 31 * result + top
        result = 31 * result + right
        result = 31 * result + bottom
        return result
    }

    public override fun toString(): String {
        // For edges 1, 2, 3, 4 the text is "Bounds { [1,2,3,4] }".
        return "${Bounds::class.java.simpleName} { [$left,$top,$right,$bottom] }"
    }
}
