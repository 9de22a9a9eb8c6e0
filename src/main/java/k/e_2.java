package k;

import androidx.appcompat.view.menu.MenuBuilder;

/** One open level of a cascading menu (AppCompat keeps this type package-private): its menu. */
public class e_2 {
    public MenuBuilder b;
}
