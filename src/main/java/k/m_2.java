package k;

import android.view.MenuItem;

/** A menu item of a cascading menu (AppCompat's MenuItemImpl, package-private there). */
public interface m_2 extends MenuItem {
}
