package lookup;

import java.util.HashMap;

/**
 * The data-binding layouts by the tag their root carries ("layout/<name>_0"), as the binding mappers
 * look them up: sKeys holds the app's layouts (the ids its mapper knows), layoutIds the tap-target
 * library's (it has none).
 */
public final class LayoutIdLookup {
    public static final HashMap<String, Integer> sKeys = new HashMap<>(20);
    public static final HashMap<String, Integer> layoutIds = new HashMap<>(0);

    static {
        sKeys.put("layout/activity_velleno_0", 2131558437);
        sKeys.put("layout/activity_velleno_v2_0", 2131558438);
        sKeys.put("layout/activity_editwish_0", 2131558439);
        sKeys.put("layout/activity_editwish_v2_0", 2131558440);
        sKeys.put("layout/activity_time_task_0", 2131558463);
        sKeys.put("layout/fragment_habitslist_0", 2131558524);
        sKeys.put("layout/fragment_habitslist_single_0", 2131558525);
        sKeys.put("layout/fragment_mine_0", 2131558526);
        sKeys.put("layout/fragment_wishstore_0", 2131558528);
        sKeys.put("layout/itemview_backup_0", 2131558550);
        sKeys.put("layout/itemview_group_title_0", 2131558554);
        sKeys.put("layout/itemview_intercept_list_0", 2131558557);
        sKeys.put("layout/itemview_recordhistory_0", 2131558560);
        sKeys.put("layout/itemview_recordlist_bar_0", 2131558561);
        sKeys.put("layout/itemview_todolist_0", 2131558562);
        sKeys.put("layout/itemview_todolist_bar_0", 2131558563);
        sKeys.put("layout/itemview_todolistbq_bar_0", 2131558564);
        sKeys.put("layout/itemview_wishedit_0", 2131558565);
        sKeys.put("layout/itemview_wishlist_0", 2131558566);
        sKeys.put("layout/ly_topbar_coin_badge_0", 2131558606);
    }

    private LayoutIdLookup() {
    }
}
