package app.adapter;

import androidx.appcompat.view.menu.MenuBuilder;

/** One window panel (feature id) and the menu shown in it. */
public class PanelState {
    public int featureId;
    public MenuBuilder menu;

    public PanelState(int featureId) {
        this.featureId = featureId;
    }
}
