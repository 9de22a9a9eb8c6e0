/*
 * Receives a list of groups and places it in one of the group manager screen's two adapters. Type
 * 0 fills groupAdapter, which belongs to tab 0, and any other type fills wishGroupAdapter, which
 * belongs to tab 1. The list is first passed to b_2.y or b_2.B. The screen is redrawn through
 * updateAdapter only when the matching tab is the one shown. A hidden tab's adapter still receives
 * the new list and shows it once a tab switch calls updateAdapter.
 */
package app.group.listeners;

import app.coroutine.UnitSingleton;
import app.functions.Action;
import app.group.list.GroupAdapter;

import com.peldelin.todolist.plan.wish.ui.activity.group.GroupManagerActivity;

import java.util.List;

public final class GroupListCallback implements Action {
    public final int type;
    public final GroupManagerActivity activity;

    public GroupListCallback(GroupManagerActivity activity, int type) {
        this.type = type;
        this.activity = activity;
    }

    @Override
    public final Object invoke(Object value) {
        UnitSingleton unitSingleton = UnitSingleton.INSTANCE;
        GroupManagerActivity groupManagerActivity = this.activity;
        int kind = this.type;
        // The value must be a List, or the cast throws ClassCastException.
        List list = (List) value;
        switch (kind) {
            case 0:
                int tab = GroupManagerActivity.defaultTab;
                com.google.firebase.b_2.y(list);
                GroupAdapter groupAdapter = groupManagerActivity.groupAdapter;
                // The adapter may not exist yet; the list is then skipped for that adapter, but
                // the tab check below still runs.
                if (groupAdapter != null) {
                    groupAdapter.setGroups(list);
                }
                // currentTab is set by the tab listener before it calls updateAdapter, so this
                // check sees the tab the user is on.
                if (groupManagerActivity.currentTab == 0) {
                    groupManagerActivity.updateAdapter();
                }
                // The callback returns UnitSingleton.INSTANCE on every path.
                return unitSingleton;
            default:
                int wishTab = GroupManagerActivity.defaultTab;
                com.google.firebase.b_2.B(list);
                GroupAdapter groupAdapter2 = groupManagerActivity.wishGroupAdapter;
                if (groupAdapter2 != null) {
                    groupAdapter2.setGroups(list);
                }
                if (groupManagerActivity.currentTab == 1) {
                    groupManagerActivity.updateAdapter();
                }
                return unitSingleton;
        }
    }
}
