// Stand-in for the BRV library (liangjingkanji, com.drake.brv): no registry serves it. Only the members
// that the app calls, under the names it calls them by; written from those callers.
package com.drake.brv

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView

/** The app's short name for [BindingAdapter]. */
typealias d_2 = BindingAdapter

/** The app's short name for [BindingAdapter.BindingViewHolder]. */
typealias b_2 = BindingAdapter.BindingViewHolder

/**
 * A RecyclerView adapter whose rows are the [models]; each model's class picks its layout
 * (registered with [addType]) and [onBind] fills a row.
 */
open class BindingAdapter : RecyclerView.Adapter<BindingAdapter.BindingViewHolder>() {

    /** Layout of each model class: (model, position) -> layout id. */
    @JvmField var i: MutableMap<Class<*>, (Any, Int) -> Int> = LinkedHashMap()

    /** Layout of each model interface, made on first use. */
    @JvmField var j: MutableMap<Class<*>, (Any, Int) -> Int>? = null

    /** Fills a row. */
    @JvmField var g: Function1<BindingViewHolder, *>? = null

    var models: List<Any?>? = null
        set(value) {
            field = value
            notifyDataSetChanged()
        }

    inline fun <reified M> addType(layout: Int) {
        val block = { _: Any, _: Int -> layout }
        if (M::class.java.isInterface) {
            val pool = j ?: LinkedHashMap<Class<*>, (Any, Int) -> Int>().also { j = it }
            pool[M::class.java] = block
        } else {
            i[M::class.java] = block
        }
    }

    fun onBind(block: BindingViewHolder.() -> Unit) {
        g = block
    }

    override fun getItemCount(): Int = models?.size ?: 0

    override fun getItemViewType(position: Int): Int {
        val model = models!![position] ?: throw IllegalStateException("null model at $position")
        i[model.javaClass]?.let { return it(model, position) }
        j?.entries?.firstOrNull { it.key.isInstance(model) }?.let { return it.value(model, position) }
        i.entries.firstOrNull { it.key.isInstance(model) }?.let { return it.value(model, position) }
        throw IllegalStateException("no layout for ${model.javaClass.name}")
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): BindingViewHolder =
        BindingViewHolder(LayoutInflater.from(parent.context).inflate(viewType, parent, false), this)

    @Suppress("UNCHECKED_CAST")
    override fun onBindViewHolder(holder: BindingViewHolder, position: Int) {
        holder.model = models!![position]
        (g as Function1<BindingViewHolder, Any?>?)?.invoke(holder)
    }

    /** A row: its view [a_3] (the item view) and its model. */
    class BindingViewHolder(itemView: View, @JvmField val adapter: BindingAdapter) : RecyclerView.ViewHolder(itemView) {
        @JvmField val a_3: View = itemView
        @JvmField var model: Any? = null

        /** The row's model. */
        fun u(): Any? = model

        @Suppress("UNCHECKED_CAST")
        fun <M> getModel(): M = model as M

        fun <V : View> findView(id: Int): V = itemView.findViewById<V>(id)!!

        companion object {
            /** A click on [view] of [holder]'s row goes to the listener that [entry] registered (key the view id). */
            @Suppress("UNCHECKED_CAST")
            @JvmStatic
            fun s(entry: Map.Entry<*, *>, adapter: BindingAdapter, holder: BindingViewHolder, view: View?) {
                (entry.value as (BindingViewHolder, Int) -> Unit)(holder, view?.id ?: View.NO_ID)
            }
        }
    }

    /** Header rows ahead of [models]; this stand-in lays out none, so it stays empty. */
    @JvmField val p: MutableList<Any?> = ArrayList()

    /** [models] under the name the item-touch callback reads. */
    val r: List<Any?>? get() = models
}
