/*
 * Maps data-binding layouts for this module. collectDependencies returns the base-adapters mapper
 * as its only dependency, and getLayoutId resolves a tag through the LayoutIdLookup table. The two
 * binding methods, b and c, check that the view carries a tag when emptyLayoutIds holds a positive
 * entry for the layout id, and then return null.
 */
package com.getkeepsafe.taptargetview;

import lookup.LayoutIdLookup;

import android.util.SparseIntArray;
import android.view.View;

import androidx.databinding.DataBinderMapper;
import androidx.databinding.ViewDataBinding;

import java.util.ArrayList;
import java.util.List;

public class DataBinderMapperImpl extends DataBinderMapper {
    @Override
    public final List collectDependencies() {
        ArrayList arrayList = new ArrayList(1);
        arrayList.add(new androidx.databinding.library.baseAdapters.DataBinderMapperImpl());
        return arrayList;
    }

    /**
     * Keyed by layout id, where a positive value means the root view must have a tag; it starts
     * empty, and get returns 0 for any missing id.
     */
    public static final SparseIntArray emptyLayoutIds;

    @Override
    public final ViewDataBinding c(final View[] viewArr, final int n) {
        // With no views there is nothing to check, and only the first view's tag is examined
        // below.
        if (viewArr.length == 0) {
            return null;
        }
        if (emptyLayoutIds.get(n) > 0 && viewArr[0].getTag() == null) {
            throw new RuntimeException("view must have a tag");
        }
        return null;
    }

    @Override
    public final int getLayoutId(final String s) {
        // A null tag returns 0, the same result as an unknown tag, so callers see 0 as no layout.
        if (s == null) {
            return 0;
        }
        final Integer n = (Integer)LayoutIdLookup.layoutIds.get(s);
        if (n != null) {
            return n;
        }
        return 0;
    }

    @Override
    public final ViewDataBinding b(final View view, final int n) {
        if (emptyLayoutIds.get(n) > 0 && view.getTag() == null) {
            throw new RuntimeException("view must have a tag");
        }
        return null;
    }

    static {
        emptyLayoutIds = new SparseIntArray(0);
    }
}
