/*
 * Contract for an item that supplies a view and binds it or its listener to an activity host.
 */
package app.ui;

import android.view.View;

import app.adapter.ActivityHost;

public interface ItemView {

    android.view.View getView();

    void bindView(View view, ActivityHost activityHost);

    void setListener2(ActivityHost activityHost);
}
