/*
 * Grid layout manager that forces every child whose params it checks or creates to the fixed size
 * held in itemWidth and itemHeight.
 */
package com.peldelin.todolist.plan.wish.feature.coin;

import android.content.Context;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

// 自定义 GridLayoutManager，支持使用固定的 itemWidth 与 itemHeight
public final class CoinTypeGridLayoutManager extends GridLayoutManager {
    /**
     * Both sizes start at 0 and must be set before layout, or children get zero width and height.
     */
    public int itemWidth;
    public int itemHeight;

    @Override
    public final boolean checkLayoutParams(RecyclerView.LayoutParams lp) {
        if (lp == null) {
            return false;
        }
        int w = this.itemWidth;
        int h = this.itemHeight;
        // The check rewrites the passed params in place, so any non-null params are resized and
        // then accepted.
        lp.width = w;
        lp.height = h;
        return true;
    }

    @Override
    public final RecyclerView.LayoutParams generateDefaultLayoutParams() {
        return new RecyclerView.LayoutParams(this.itemWidth, this.itemHeight);
    }

    public CoinTypeGridLayoutManager(Context context, int spanCount) {
        super(context, spanCount);
    }
}
