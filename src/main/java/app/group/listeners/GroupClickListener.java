/*
 * One click listener for the group manager screen, where type picks the action: 0 hands the
 * activity and a TypedHolder built with 26 and the activity to f_2.H, and any other value finishes
 * the activity.
 */
package app.group.listeners;

import android.app.Activity;
import android.view.View;

import app.habits.dao.TypedHolder;

import com.bumptech.glide.f_2;
import com.peldelin.todolist.plan.wish.ui.activity.group.GroupManagerActivity;

public final class GroupClickListener implements View.OnClickListener {
    public final int type;
    public final GroupManagerActivity activity;

    public GroupClickListener(GroupManagerActivity activity, int type) {
        this.type = type;
        this.activity = activity;
    }

    @Override
    public final void onClick(View view) {
        Activity activity = this.activity;
        // Only type 0 is special, so a listener made with any value besides 0 acts as a close
        // button.
        switch (this.type) {
            case 0:
                int tab = GroupManagerActivity.defaultTab;
                f_2.H(activity, null, new TypedHolder(26, activity));
                return;
            default:
                int closeTab = GroupManagerActivity.defaultTab;
                activity.finish();
                return;
        }
    }
}
