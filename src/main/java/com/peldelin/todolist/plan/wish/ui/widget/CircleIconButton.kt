/*
 * Builds a round icon button: a FrameLayout with a ripple background and elevation, holding one
 * centred, tinted ImageView. All setup happens in the constructor. XML attributes, when given,
 * pick the icon, its size and an optional white circular background with a dark tint. setIcon and
 * setIconTint change the icon afterwards.
 */
package com.peldelin.todolist.plan.wish.ui.widget

import android.content.Context
import android.content.res.ColorStateList
import android.graphics.Color
import android.graphics.drawable.GradientDrawable
import android.os.Build
import android.util.AttributeSet
import android.view.Gravity
import android.widget.FrameLayout
import android.widget.ImageView
import androidx.core.content.ContextCompat as ContextColors
import com.peldelin.todolist.plan.wish.R
import com.peldelin.todolist.plan.wish.ui.info.ViewShadowHelper

class CircleIconButton @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null
) : FrameLayout(context, attrs) {

    /**
     * 18dp in whole pixels, which is also the default for the iconSize attribute.
     */
    private val iconSize = (18 * resources.displayMetrics.density).toInt()
    private val iconView: ImageView

    init {
        setBackgroundResource(R.drawable.bg_ripple)

        elevation = 12f * resources.displayMetrics.density
        // The shadow colour helpers are called only on API 28 and above.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
            ViewShadowHelper.applyAmbientShadowColor(this)
            ViewShadowHelper.applySpotShadowColor(this)
        }

        // 创建内部 ImageView，在代码中完全配置
        iconView = ImageView(context).apply {
            layoutParams = LayoutParams(iconSize, iconSize).apply {
                gravity = Gravity.CENTER
            }
            val iconColor = ContextColors.getColorStateList(context, R.color.circle_btn_active)
            // A colour state list lets the tint follow the view's pressed and enabled states.
            imageTintList = iconColor
        }
        addView(iconView)

        // 解析 XML 属性：所有可配置内容集中在此
        if (attrs != null) {
            val ta = context.obtainStyledAttributes(attrs, R.styleable.CircleIconButton)
            val iconType = ta.getInt(R.styleable.CircleIconButton_iconType, 0)
            val iconDrawable = ta.getResourceId(R.styleable.CircleIconButton_iconDrawable, 0)
            val size = ta.getDimensionPixelSize(R.styleable.CircleIconButton_iconSize, iconSize)
            val useWhiteBg = ta.getBoolean(R.styleable.CircleIconButton_useWhiteBackground, false)
            ta.recycle()
            // Only a size different from 18dp touches the layout params. Assigning them back
            // requests a new layout.
            if (size != iconSize) {
                with(iconView.layoutParams as LayoutParams) {
                    width = size
                    height = size
                }
                iconView.layoutParams = iconView.layoutParams as LayoutParams
            }
            // 设置图标
            when {
                // An explicit drawable wins over iconType. Without one, type 0 (the default) gives
                // ic_pencial, 1 gives ic_back, and any other type leaves the icon empty.
                iconDrawable != 0 -> iconView.setImageResource(iconDrawable)
                iconType == 0 -> iconView.setImageResource(R.drawable.ic_pencial)
                iconType == 1 -> iconView.setImageResource(R.drawable.ic_back)
            }

            if (useWhiteBg) {
                // Replaces the ripple background with a plain white oval, and swaps the
                // state-based tint for one fixed dark colour.
                background = GradientDrawable().apply {
                    shape = GradientDrawable.OVAL
                    setColor(Color.WHITE)
                }
                val darkTint = Color.parseColor("#494545")
                iconView.imageTintList = ColorStateList.valueOf(darkTint)
            }
        }

        // Makes the view take taps and focus, so the ripple and click listeners respond.
        isClickable = true
        isFocusable = true
    }

    fun setIcon(resId: Int) {
        iconView.setImageResource(resId)
    }

    fun setIconTint(color: Int) {
        // Takes a colour resource id, not a colour value, because it is resolved through
        // getColorStateList.
        iconView.imageTintList = ContextColors.getColorStateList(context, color)
    }

}
