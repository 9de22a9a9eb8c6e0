/*
 * Only the intrinsic size is replaced. Drawing and bounds still go through DrawableWrapper to the
 * wrapped drawable, so layout measures the fixed width and height while the wrapped drawable is
 * drawn into whatever bounds the wrapper receives.
 */
package app.drawable;

import android.graphics.drawable.Drawable;

import android.graphics.drawable.DrawableWrapper;

// 固定宽高的Drawable包装类
public final class FixedSizeDrawable extends DrawableWrapper {
    public final int width;
    public final int height;

    // 构造函数：包装原始Drawable并指定固定宽高
    // drawable: 原始Drawable，width/height: 目标固定宽高
    public FixedSizeDrawable(Drawable drawable, int width, int height) {
        super(drawable);
        this.width = width;

        this.height = height;
    }

    @Override
    public final int getIntrinsicHeight() {
        // 返回固定高度而非原始高度
        return height;
    }

    @Override
    public final int getIntrinsicWidth() {
        // 返回固定宽度而非原始宽度
        return width;
    }
}
