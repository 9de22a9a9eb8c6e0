/*
 * Base for views drawn in code: onDraw is locked and passes the canvas straight to the subclass's
 * drawContent, and each read of newPaint builds a new anti-aliased Paint.
 */
package com.lp.common.core.base.view

import android.content.Context
import android.graphics.Canvas
import android.graphics.Paint
import android.util.AttributeSet
import android.view.View

/**
 * 自定义绘制 View 的父类
 */
abstract class BaseDrawView : View {
    constructor(context: Context) : super(context)

    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs)

    /**
     * 获得准备绘制内容 [canvas]
     */
    abstract fun drawContent(canvas: Canvas)

    /**
     * 获得一个新的画笔
     */
    val newPaint: Paint get() = Paint(Paint.ANTI_ALIAS_FLAG)

    /**
     * Final, so subclasses draw only through drawContent; super.onDraw is never called.
     */
    public final override fun onDraw(canvas: Canvas) {
        drawContent(canvas)
    }
}
