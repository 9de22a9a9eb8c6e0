/*
 * Turns a click on a view into one call of the held provider function, ignoring which view was
 * clicked.
 */
package com.peldelin.todolist.plan.wish.ui.coordinator;

import android.view.View;

import app.util.ProviderFunction;

public final class OverlayCloseClickListener implements View.OnClickListener
{

    public final ProviderFunction listener;

    public OverlayCloseClickListener(ProviderFunction listener)
    {
        this.listener = listener;
    }

    @Override
    public final void onClick(View v)
    {
        listener.invoke();
    }
}
