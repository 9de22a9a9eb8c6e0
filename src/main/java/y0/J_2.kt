/*
 * Default methods send each ListUpdateCallback call to the matching short-named abstract method
 * with the same arguments, so an implementer writes only g, i, e and l.
 */
package y0

import androidx.recyclerview.widget.ListUpdateCallback

/**
 * ListUpdateCallback under its short names: g = onMoved, i = onInserted, e = onRemoved,
 * l = onChanged.
 */
interface J_2 : ListUpdateCallback {
    fun g(fromPosition: Int, toPosition: Int)

    fun i(position: Int, count: Int)

    fun e(position: Int, count: Int)

    fun l(position: Int, count: Int, payload: Any?)

    override fun onMoved(fromPosition: Int, toPosition: Int) = g(fromPosition, toPosition)

    override fun onInserted(position: Int, count: Int) = i(position, count)

    override fun onRemoved(position: Int, count: Int) = e(position, count)

    override fun onChanged(position: Int, count: Int, payload: Any?) = l(position, count, payload)
}
