/*
 * A bottom navigation bar that takes part in skin switching for its background only. A background
 * helper loads the background from layout attributes and reapplies it on applySkin. Icon tinting
 * is switched off at construction and again after every skin switch.
 */
package com.peldelin.todolist.plan.wish.theme.custom;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;

import com.google.android.material.bottomnavigation.BottomNavigationView;

import skin.support.design.R;
import skin.support.widget.SkinCompatBackgroundHelper;
import skin.support.widget.SkinCompatSupportable;

public class MySkinMaterialBottomNavigationView extends BottomNavigationView implements SkinCompatSupportable {
    public SkinCompatBackgroundHelper backgroundHelper;

    public MySkinMaterialBottomNavigationView(Context context) {
        this(context, (AttributeSet)null);
    }

    public MySkinMaterialBottomNavigationView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public MySkinMaterialBottomNavigationView(Context context, AttributeSet attrs, int defStyleAttr) {
        // defStyleAttr is accepted, but 0 goes to super and to the background helper.
        super(context, attrs, 0);
        this.backgroundHelper = new SkinCompatBackgroundHelper(this);
        this.backgroundHelper.loadFromAttributes(attrs, 0);
        TypedArray a = context.obtainStyledAttributes(attrs, com.peldelin.todolist.plan.wish.R.styleable.MySkinMaterialBottomNavigationView, 0, R.style.Widget_Design_BottomNavigationView);
        a.recycle();
        //----固定为原生便面----
        this.setItemIconTintList(null);

    }

    @Override
    public final void applySkin() {
        if (this.backgroundHelper != null) {
            this.backgroundHelper.applySkin();
        }

        //----固定为原生便面----
        this.setItemIconTintList(null);
    }

    @Override
    public void setBackgroundResource(int resid) {
        // Calls super first so the view shows the resource, then tells the helper, so a later skin
        // switch works from this id.
        super.setBackgroundResource(resid);
        if (this.backgroundHelper != null) {
            this.backgroundHelper.onSetBackgroundResource(resid);
        }
    }
}
