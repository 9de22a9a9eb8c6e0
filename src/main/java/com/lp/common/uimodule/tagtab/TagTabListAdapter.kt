/*
 * Feeds a list of group tabs. Each row is a GroupItem whose name is shown in a title inside a
 * rounded container. onCreateViewHolder inflates the row and fixes its sizes in code.
 * onBindViewHolder picks the row's look from the item's selected flag and from tagStyle, and uses
 * drawable and color resources if styling throws. Callers set tagStyle, tabTextSize and
 * selectCallback from outside and push new lists through replaceItems.
 */
package com.lp.common.uimodule.tagtab

import android.content.Context
import android.graphics.Color
import android.graphics.drawable.GradientDrawable
import android.view.ViewGroup
import android.widget.FrameLayout
import androidx.recyclerview.widget.ListAdapter
import androidx.recyclerview.widget.RecyclerView
import callback.TagSelectCallback
import app.click.ClickDispatcher
import com.bumptech.glide.f_2
import com.google.android.gms.internal.play_billing.p0_2
import com.peldelin.todolist.plan.wish.dranenix.ItemDiffCallback
import com.peldelin.todolist.plan.wish.R
import group.GroupItem
import group.TagStyle
import group.TagViewHolder

class TagTabListAdapter(val ctx: Context) : ListAdapter<Any?, RecyclerView.ViewHolder>(ItemDiffCallback(1)) {

    var selectCallback: TagSelectCallback? = null

    var tagStyle: TagStyle? = null

    var tabTextSize: Float = 14f

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        val viewHolder = holder as TagViewHolder
        // A null item is allowed: it binds with no text and counts as unselected.
        val groupItem = getItem(position) as GroupItem?
        viewHolder.itemView.setOnClickListener(ClickDispatcher(this, 6, groupItem))
        val str = groupItem?.groupName
        viewHolder.tagTitle.setText(str)
        // Unit 2 is TypedValue.COMPLEX_UNIT_SP, so tabTextSize is read in sp.
        viewHolder.tagTitle.setTextSize(2, tabTextSize)
        val isSelected = groupItem?.selected ?: false
        // Selected tabs get a fixed two-color top-to-bottom gradient, chosen by p0_2.B(ctx),
        // instead of tagStyle's colors. tagStyle only has to be non-null for the gradient to
        // apply.
        if (isSelected) {
            try {
                val style = tagStyle
                if (style != null) {
                    val gradientDrawable =
                        GradientDrawable(
                            GradientDrawable.Orientation.TOP_BOTTOM,
                            intArrayOf(Color.parseColor(if (p0_2.B(ctx)) "#F2F2F7" else "#3A3C42"),
                                Color.parseColor(if (p0_2.B(ctx)) "#D1D1D6" else "#181A1D"))
                        )
                    gradientDrawable.shape = GradientDrawable.RECTANGLE
                    gradientDrawable.cornerRadius =
                        p0_2.d(0.5f, 0f, 0.5f) * f_2.r(34).toFloat()
                    viewHolder.tagContainer.background = gradientDrawable
                    viewHolder.tagTitle.setTextColor(Color.parseColor(if (p0_2.B(ctx)) "#1C1C1E" else "#FFFFFF"))
                }
            } catch (_: Exception) {
                // Any exception thrown while styling, such as Color.parseColor rejecting a string,
                // falls back to the selected drawable and color resources.
                viewHolder.tagContainer.background =

                    this@TagTabListAdapter.ctx.resources.getDrawable(R.drawable.left_tag_shape)

                viewHolder.tagTitle.setTextColor(ctx.resources.getColor(R.color.c_FFFFFF))
            }
        } else {

            try {
                // Unselected tabs take their fill and text color from tagStyle, and nothing is set
                // while it is null.
                tagStyle?.let {

                    val gradientDrawable = GradientDrawable()
                    gradientDrawable.shape = GradientDrawable.RECTANGLE
                    gradientDrawable.cornerRadius =

                        p0_2.d(0.5f, 0f, 0.5f) * f_2.r(34).toFloat()
                    gradientDrawable.setColor(it.backgroundColor)
                    viewHolder.tagContainer.background = gradientDrawable
                    viewHolder.tagTitle.setTextColor(it.textColor)
                }
            } catch (_: Exception) {
                // This is the same fallback, using the unselected resources.
                holder.tagContainer.background =

                    ctx.resources.getDrawable(R.drawable.left_tag_shape_unselected)

                holder.tagTitle.setTextColor(ctx.resources.getColor(R.color.c_000000))
            }
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewHolder: Int): RecyclerView.ViewHolder {
        val inflatedView =
            android.view.LayoutInflater.from(ctx).inflate(

                R.layout.item_left_tag_layout,
                parent,
                false,
            )

        // Width -2 is WRAP_CONTENT, so each tab is as wide as its content; the row height comes
        // from f_2.r(44).
        inflatedView.layoutParams =

            RecyclerView.LayoutParams(

                -2,
                f_2.r(44),
            )

        val tagViewHolder = TagViewHolder(inflatedView)

        tagViewHolder.tagTitle =
            inflatedView.findViewById(

                R.id.tag_title,
            )

        tagViewHolder.tagContainer =
            inflatedView.findViewById(

                R.id.tag_container,
            )

        (tagViewHolder.tagContainer.layoutParams as FrameLayout.LayoutParams).apply {

            // These casts require the container and the title to sit directly in FrameLayouts in
            // item_left_tag_layout, otherwise they throw ClassCastException.
            height = f_2.r(34)

            tagViewHolder.tagContainer.layoutParams = this
        }

        (tagViewHolder.tagTitle.layoutParams as FrameLayout.LayoutParams).apply {

            leftMargin = f_2.r(20)

            rightMargin = f_2.r(20)

            tagViewHolder.tagTitle.layoutParams = this
        }

        return tagViewHolder
    }

    /**
     * Copying gives AsyncListDiffer a new list instance, because submitting the instance it
     * already holds is ignored; runnable runs once the new list is committed.
     */
    fun replaceItems(list: List<GroupItem?>, runnable: Runnable) {
        val arrayList = ArrayList<Any?>(list)
        submitList(arrayList, runnable)
    }
}
