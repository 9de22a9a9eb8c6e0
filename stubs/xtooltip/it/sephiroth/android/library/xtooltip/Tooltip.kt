// Stand-in for the xtooltip library (it.sephiroth.android.library.xtooltip): no registry serves it.
// Only what the app names: the side of the anchor that a tooltip sits on.
package it.sephiroth.android.library.xtooltip

class Tooltip private constructor() {
    enum class Gravity { LEFT, RIGHT, TOP, BOTTOM, CENTER }
}
