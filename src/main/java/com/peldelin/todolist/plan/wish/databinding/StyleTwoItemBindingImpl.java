package com.peldelin.todolist.plan.wish.databinding;

import android.view.View;

/** The list row's binding as bind makes it. */
public class StyleTwoItemBindingImpl extends StyleTwoItemBinding {
    public StyleTwoItemBindingImpl(View root) {
        super(root);
    }
}
