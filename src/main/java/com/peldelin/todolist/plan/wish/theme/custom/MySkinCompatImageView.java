/*
 * An image view that takes part in skin switching. It builds a background helper and an image
 * helper, loads their resource ids from layout attributes during construction, and has each helper
 * reapply them when applySkin runs. setImageResource and setBackgroundResource record the new ids
 * in the helpers, so a later skin switch keeps them.
 */
package com.peldelin.todolist.plan.wish.theme.custom;

import skinhelper.SkinImageHelper;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatImageView;

import com.peldelin.todolist.plan.wish.R;

import skin.support.widget.SkinCompatBackgroundHelper;
import skin.support.widget.SkinCompatSupportable;

public class MySkinCompatImageView extends AppCompatImageView implements SkinCompatSupportable {

    public SkinCompatBackgroundHelper backgroundHelper;
    public SkinImageHelper imageHelper;

    public MySkinCompatImageView(Context context) {
        this(context, null, 0);
    }

    /** The constructor that layout inflation calls. */
    public MySkinCompatImageView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public MySkinCompatImageView(Context context, AttributeSet attrs, int defStyleAttr) {
        // The given defStyleAttr is not passed on; super, the background helper and the
        // styled-attribute lookup all use 0.
        super(context, attrs, 0);
        backgroundHelper = new SkinCompatBackgroundHelper(this);
        backgroundHelper.loadFromAttributes(attrs, 0);
        imageHelper = new SkinImageHelper(this);
        TypedArray a = null;
        try {
            a = imageHelper.view.getContext().obtainStyledAttributes(attrs, R.styleable.MySkinCompatImageView, 0, 0);
            // getResourceId yields 0 when an attribute is absent, so 0 in each id field means the
            // attribute was not set.
            imageHelper.srcCompatResId = a.getResourceId(0, 0);
            imageHelper.srcResId = a.getResourceId(2, 0);
            imageHelper.tintResId = a.getResourceId(3, 0);
            // fall back to the alternative tint attribute
            if (imageHelper.tintResId == 0) {
                imageHelper.tintResId = a.getResourceId(1, 0);
            }
        } finally {
            if (a != null) {
                // Recycled in finally, so the TypedArray is released even if reading an attribute
                // throws.
                a.recycle();
            }
        }
        imageHelper.applySkin();
    }

    @Override
    public final void applySkin() {
        if (backgroundHelper != null) {
            backgroundHelper.applySkin();
        }
        if (imageHelper != null) {
            imageHelper.applySkin();
        }
    }

    @Override
    public void setBackgroundResource(int resid) {
        super.setBackgroundResource(resid);
        if (backgroundHelper != null) {
            backgroundHelper.onSetBackgroundResource(resid);
        }
    }

    @Override
    public void setImageResource(int resId) {
        // Does not call super, so the image is shown only through imageHelper.applySkin. Clearing
        // srcResId leaves the new id as the only source recorded, and the null check covers a call
        // made before the helper is assigned.
        if (imageHelper != null) {
            imageHelper.srcCompatResId = resId;
            imageHelper.srcResId = 0;
            imageHelper.applySkin();
        }
    }


}
