/*
 * Calls deleteAll on the user DAO of the HabitsDataBase instance each time the bound view is
 * clicked.
 */
package com.peldelin.todolist.plan.wish.ui.activity;

import android.view.View;

import com.peldelin.todolist.plan.wish.data.database.HabitsDataBase;

public final class ClearDataClickListener implements View.OnClickListener {
    @Override
    public final void onClick(View view) {
        HabitsDataBase.getInstance().userDao().deleteAll();
    }
}
