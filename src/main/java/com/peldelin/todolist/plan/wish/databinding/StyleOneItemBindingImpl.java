package com.peldelin.todolist.plan.wish.databinding;

import android.view.View;

/** The card row's binding as bind makes it. */
public class StyleOneItemBindingImpl extends StyleOneItemBinding {
    public StyleOneItemBindingImpl(View root) {
        super(root);
    }
}
