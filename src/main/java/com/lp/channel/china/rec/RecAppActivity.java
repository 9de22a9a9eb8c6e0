/*
 * Screen that inflates activity_rec, binds its root layout through b_2 with true and attaches
 * RecClickListener actions to two buttons. The ActivityHost methods delegate to b_2 in the same
 * way as in LoginAccountActivity.
 */
package com.lp.channel.china.rec;

import recapp.RecClickListener;

import host.ActivityHost;

import android.os.Bundle;
import android.view.View;

import androidx.appcompat.app.AppCompatActivity;

import com.google.firebase.b_2;
import com.peldelin.todolist.plan.wish.R;

public final class RecAppActivity extends AppCompatActivity implements ActivityHost {

    @Override
    public final View getRootLayout() {
        return findViewById(R.id.rootLayout);
    }

    @Override
    public final void applyTo(AppCompatActivity activity) {
        b_2.B(this, activity);
    }

    @Override
    public final void applyToView(AppCompatActivity activity, View view, Boolean bool) {
        b_2.E(activity, view, bool);
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_rec);
        View root = findViewById(R.id.rootLayout);
        // The binding call is skipped when the layout has no rootLayout view.
        if (root != null) {
            b_2.D(this, root, this, true);
        }
        // The index passed to RecClickListener selects the action: 0 for captureBtn and 1 for
        // countBtn.
        host.ViewActions.h(findViewById(R.id.captureBtn), new RecClickListener(this, 0));
        host.ViewActions.h(findViewById(R.id.countBtn), new RecClickListener(this, 1));
    }
}
