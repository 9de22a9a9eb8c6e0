package adapters;

/** A row of the drawer list (DrawlayoutItemAdapter): its icon, title and subtitle. */
public final class DrawerItem {
    public final int iconRes;
    public final String title;
    public final String subtitle;

    public DrawerItem(int iconRes, String title, String subtitle) {
        this.iconRes = iconRes;
        this.title = title;
        this.subtitle = subtitle;
    }
}
