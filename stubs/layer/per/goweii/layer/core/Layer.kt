// Stand-in for the Layer library (goweii, per.goweii.layer): no registry serves it. Only the members
// that the app calls, under the names it calls them by; written from those callers.
package per.goweii.layer.core

import android.view.KeyEvent
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout

/**
 * A layer is a view tree put on top of a host view (an activity's decor view) until it is
 * dismissed. It keeps the click, bind, show and dismiss listeners that the app registers and calls
 * them with the layer.
 */
abstract class Layer {

    /** The views of a shown layer: the whole layer [g], its dim background [h], its content [f]. */
    class ViewHolder {
        @JvmField var root: FrameLayout? = null
        @JvmField var h: View? = null
        @JvmField var content: View? = null

        /** The content view, inflated from the layout given to the layer. */
        fun f(): View? = content

        /** The layer's own container, holding the background and the content. */
        fun g(): View = root ?: throw IllegalStateException("layer is not shown")
    }

    /** Whether the layer is on screen; [f] answers it. */
    class State {
        @JvmField var shown = false
        fun f(): Boolean = shown
    }

    private val holder = ViewHolder()
    @JvmField val e = State()

    private val clickListeners = LinkedHashMap<Int, Pair<Function2<*, *, *>?, Boolean>>()
    private val bindListeners = ArrayList<Function1<*, *>>()
    private val showListeners = ArrayList<Function1<*, *>>()
    private val dismissListeners = ArrayList<Function1<*, *>>()

    /** Closes the layer when the background is touched. */
    @JvmField var cancelableOnTouchOutside = true
    /** Closes the layer on the back key. */
    @JvmField var cancelableOnClickKeyBack = true
    /** Dim amount of the background, 0 for none. */
    @JvmField var dimAmount = 0f

    fun S_3(): ViewHolder = holder

    fun isShown(): Boolean = e.shown

    /** The view group that the layer is added to. */
    protected abstract fun hostView(): ViewGroup

    /** Builds the content view inside [parent]. */
    protected abstract fun createContent(parent: FrameLayout): View?

    /** Lays out the content inside the layer's container once it is added. */
    protected open fun placeContent(root: FrameLayout, content: View) {}

    /** Calls [listener] with the layer and the clicked view when view [id] of the content is clicked. */
    fun onClick(id: Int, listener: Function2<*, *, *>?) {
        clickListeners[id] = listener to false
    }

    /** [onClick] for each of the views [ids], with one listener. */
    fun addOnClickListener(listener: (Layer, View) -> Unit, vararg ids: Int) {
        for (id in ids) onClick(id, listener)
    }

    /** Like [onClick], then dismisses the layer; a null listener only dismisses. */
    fun onClickToDismiss(id: Int, listener: Function2<*, *, *>?) {
        clickListeners[id] = listener to true
    }

    /** Called with the layer once the content exists, before it is shown. */
    fun onBindData(listener: Function1<*, *>) {
        bindListeners.add(listener)
    }

    fun onShow(listener: Function1<*, *>) {
        showListeners.add(listener)
    }

    fun onDismiss(listener: Function1<*, *>) {
        dismissListeners.add(listener)
    }

    /** Adds the layer to its host and shows it. */
    protected fun showLayer() {
        if (e.shown) return
        val host = hostView()
        val root = FrameLayout(host.context)
        val background = View(host.context)
        background.setBackgroundColor(((dimAmount.coerceIn(0f, 1f) * 255).toInt()) shl 24)
        background.setOnClickListener { if (cancelableOnTouchOutside) d(true) }
        root.addView(background, FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT))
        val content = createContent(root)
        holder.root = root
        holder.h = background
        holder.content = content
        if (content != null) {
            content.isClickable = true
            for ((id, entry) in clickListeners) {
                val view = content.findViewById<View>(id) ?: continue
                view.setOnClickListener { v ->
                    entry.first?.let { call2(it, this, v) }
                    if (entry.second) d(true)
                }
            }
        }
        root.isFocusableInTouchMode = true
        root.setOnKeyListener { _, keyCode, event ->
            if (keyCode == KeyEvent.KEYCODE_BACK && event.action == KeyEvent.ACTION_UP && cancelableOnClickKeyBack) {
                d(true)
                true
            } else keyCode == KeyEvent.KEYCODE_BACK
        }
        bindListeners.forEach { call1(it, this) }
        host.addView(root, ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT))
        if (content != null) placeContent(root, content)
        root.requestFocus()
        e.shown = true
        showListeners.forEach { call1(it, this) }
    }

    /** Dismisses the layer; [animate] is taken but the stand-in removes it at once. */
    fun d(animate: Boolean) {
        if (!e.shown) return
        e.shown = false
        val root = holder.root
        (root?.parent as? ViewGroup)?.removeView(root)
        dismissListeners.forEach { call1(it, this) }
    }

    @Suppress("UNCHECKED_CAST")
    private fun call1(f: Function1<*, *>, a: Any?) {
        (f as Function1<Any?, Any?>).invoke(a)
    }

    @Suppress("UNCHECKED_CAST")
    private fun call2(f: Function2<*, *, *>, a: Any?, b: Any?) {
        (f as Function2<Any?, Any?, Any?>).invoke(a, b)
    }

    /** A callback kept by a layer, bound to the object it serves. */
    open class Callback(@JvmField val target: Any?)

    private val options = LayerOptions()

    fun Q_3(): LayerOptions = options

    /** The views of the layer's panel (this stand-in has one holder for the whole layer). */
    fun R_4(): ViewHolder = holder

    fun T_4(): ViewHolder = holder

    /** Looks up views of the shown layer: [a] finds one by id in the content, or null. */
    inner class ViewFinder {
        fun a(id: Int): View? = holder.content?.findViewById(id)
    }

    @JvmField val g = ViewFinder()
}
