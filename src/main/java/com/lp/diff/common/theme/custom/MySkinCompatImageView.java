/*
 * Image view that takes part in skin-support theming. A SkinCompatBackgroundHelper tracks the
 * background resource and a SkinImageHelper tracks the image, tint and fallback resource ids, and
 * the constructor fills both from XML attributes. applySkin re-applies both helpers. Setting a
 * background or image from code records the new id, so a later skin change uses it.
 */
package com.lp.diff.common.theme.custom;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatImageView;

import styleables.SkinStyleables;

import skinhelper.SkinImageHelper;

import skin.support.widget.SkinCompatBackgroundHelper;
import skin.support.widget.SkinCompatSupportable;

public class MySkinCompatImageView extends AppCompatImageView implements SkinCompatSupportable {

    public final SkinCompatBackgroundHelper backgroundHelper;
    public final SkinImageHelper skinHelper;

    public MySkinCompatImageView(Context context) {
        // The one-argument form passes null attributes, so every resource id read below is 0.
        this(context, (AttributeSet) null);
    }

    public MySkinCompatImageView(Context context, AttributeSet attrs) {
        super(context, attrs, 0);
        this.backgroundHelper = new SkinCompatBackgroundHelper(this);
        this.backgroundHelper.loadFromAttributes(attrs, 0);

        this.skinHelper = new SkinImageHelper(this);
        TypedArray a = null;
        try {
            // Indexes 0 to 3 are positions in SkinStyleables.attrs, so reordering that array
            // changes which id lands in each field.
            a = skinHelper.view.getContext().obtainStyledAttributes(attrs, SkinStyleables.attrs, 0, 0);
            skinHelper.imageResId = a.getResourceId(0, 0);
            skinHelper.tintResId = a.getResourceId(2, 0);
            skinHelper.fallbackResId = a.getResourceId(3, 0);
            // Index 1 is only a fallback for index 3, so when both are set, index 3 wins.
            if (skinHelper.fallbackResId == 0) {
                skinHelper.fallbackResId = a.getResourceId(1, 0);
            }
        } finally {
            // Recycling in finally releases the TypedArray even when reading an attribute throws.
            if (a != null) {
                a.recycle();
            }
        }
        skinHelper.applySkin();
    }

    @Override
    public final void applySkin() {
        // Both helpers are assigned only after super returns, so an override reached during the
        // superclass constructor sees them as null, and these checks skip that case.
        if (this.backgroundHelper != null) {
            this.backgroundHelper.applySkin();
        }
        if (skinHelper != null) {
            skinHelper.applySkin();
        }
    }

    @Override
    public void setBackgroundResource(int resId) {
        super.setBackgroundResource(resId);
        if (this.backgroundHelper != null) {
            this.backgroundHelper.onSetBackgroundResource(resId);
        }
    }

    @Override
    public void setImageResource(int resId) {
        // Super is not called, so the image reaches the view only through skinHelper.applySkin,
        // and the tint id from XML is cleared for code-set images.
        if (skinHelper != null) {
            skinHelper.imageResId = resId;
            skinHelper.tintResId = 0;
            skinHelper.applySkin();
        }
    }


}
