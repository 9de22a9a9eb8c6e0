/*
 * Handles a click on a group row of a GroupAdapter, and the branch it takes is set by the mode
 * given at construction. Each click fetches the item at the holder's current position from the
 * adapter and casts it to WishGroupEntity. Mode 0 shows the dialog from
 * AppViewUtils.showDraneNixDialog with the group's name and an ObjectDelegate wrapping the entity.
 * Any other mode queries the Wish table through the wish DAO's Room database for rows with that
 * group_id and maps each row to a WishEntity. It then passes the count of those rows, with a
 * WrapperHolder around the group, to AppViewUtils.showGroupDeleteDialog.
 */
package app.group.list;

import android.database.Cursor;
import android.view.View;

import com.bumptech.glide.AppViewUtils;
import com.bumptech.glide.RoomSqlFactory;
import com.google.firebase.CursorUtils;
import com.peldelin.todolist.plan.wish.data.database.HabitsDataBase;
import com.peldelin.todolist.plan.wish.data.database.HabitsDataBase_Impl;
import com.peldelin.todolist.plan.wish.data.entity.WishEntity;
import com.peldelin.todolist.plan.wish.data.entity.WishGroupEntity;

import app.group.listeners.ObjectDelegate;
import app.habits.WishStore;
import app.habits.dao.WishDao;
import app.ui.support.WrapperHolder;
import util2.CommonUtils;
import recycler.HabitViewHolder;
import androidx.room.RoomSQLiteQuery;

import java.util.ArrayList;
import java.util.TreeMap;

public final class WishGroupClickListener implements View.OnClickListener {
    /**
     * Selects the branch in onClick: 0 leads to the name dialog, and every other value leads to
     * the wish count and the group delete dialog.
     */
    public final int mode;
    public final GroupAdapter repository;
    public final HabitViewHolder holder;

    public WishGroupClickListener(GroupAdapter repository, HabitViewHolder holder, int mode) {
        this.mode = mode;
        this.repository = repository;
        this.holder = holder;
    }

    @Override
    public final void onClick(View view) {
        GroupAdapter repository = this.repository;
        HabitViewHolder holder = this.holder;
        switch (this.mode) {
            case 0:
                // The position is read at click time rather than at construction, so the row's
                // current position is used; the cast throws ClassCastException if that item is not
                // a WishGroupEntity.
                WishGroupEntity groupEntity = (WishGroupEntity) repository.q(holder.getPosition());
                String groupName = groupEntity.getGroup_name();
                // The entity travels to the dialog inside the delegate together with the code 10.
                ObjectDelegate delegate = new ObjectDelegate(10, groupEntity);
                AppViewUtils.showDraneNixDialog(repository.activity, groupName, delegate);
                return;
            default:
                WishGroupEntity groupEntity2 = (WishGroupEntity) repository.q(holder.getPosition());
                // The getClass calls here and on the DAO below do nothing with their result, but
                // they throw NullPointerException if the instance or the DAO is null.
                WishStore wishStore = WishStore.instance;
                long group_id = groupEntity2.getGroup_id();
                wishStore.getClass();
                WishDao wishDao = HabitsDataBase.migration1To2().getWishDao();
                wishDao.getClass();
                // Loads the group's wishes so their count can be passed to the dialog.
                TreeMap treeMap = RoomSQLiteQuery.queryPool;
                // The first argument to acquire is the bind-argument count, which is 1 to match
                // the single placeholder in the SQL.
                RoomSQLiteQuery acquire = RoomSqlFactory.acquire(1, "SELECT * FROM Wish WHERE group_id = ?");
                // SQLite bind indexes start at 1, so index 1 fills the only placeholder with the
                // group id.
                acquire.bindLong(1, group_id);
                HabitsDataBase habitsDataBase = (HabitsDataBase_Impl) wishDao.database;
                // The database must be open before the query runs; assertOpen is called first for
                // that reason.
                habitsDataBase.assertOpen();
                Cursor query = CommonUtils.toMatrixCursor(habitsDataBase, acquire, false);
                ArrayList arrayList;
                try {
                    // Each column index is looked up by name once, before the row loop, so the
                    // loop reads by index only.
                    int columnIndex = CursorUtils.getColumnIndex(query, "wish_id");
                    int columnIndex2 = CursorUtils.getColumnIndex(query, "wish_content");
                    int columnIndex3 = CursorUtils.getColumnIndex(query, "wish_price");
                    int columnIndex4 = CursorUtils.getColumnIndex(query, "wish_price_str");
                    int columnIndex5 = CursorUtils.getColumnIndex(query, "status");
                    int columnIndex6 = CursorUtils.getColumnIndex(query, "create_time");
                    int columnIndex7 = CursorUtils.getColumnIndex(query, "sort_number");
                    int columnIndex8 = CursorUtils.getColumnIndex(query, "icon_path");
                    int columnIndex9 = CursorUtils.getColumnIndex(query, "icon_theme_color");
                    int columnIndex10 = CursorUtils.getColumnIndex(query, "repeat_unit");
                    int columnIndex11 = CursorUtils.getColumnIndex(query, "customize_day_unit");
                    int columnIndex12 = CursorUtils.getColumnIndex(query, "record_maxcount_in_unit_time");
                    int columnIndex13 = CursorUtils.getColumnIndex(query, "description");
                    int columnIndex14 = CursorUtils.getColumnIndex(query, "show_description_card");
                    int columnIndex15 = CursorUtils.getColumnIndex(query, "taskDuration");
                    int columnIndex16 = CursorUtils.getColumnIndex(query, "draneNixRecordTimeStyle");
                    int columnIndex17 = CursorUtils.getColumnIndex(query, "show_week_heatmap");
                    int columnIndex18 = CursorUtils.getColumnIndex(query, "show_month_heatmap");
                    int columnIndex19 = CursorUtils.getColumnIndex(query, "show_year_heatmap");
                    int columnIndex20 = CursorUtils.getColumnIndex(query, "group_id");
                    int columnIndex21 = CursorUtils.getColumnIndex(query, "coinTypeUUID");
                    // The list is presized to the cursor's row count, so a group with no wishes
                    // yields an empty list and a count of 0.
                    arrayList = new ArrayList(query.getCount());
                    // Each cursor row becomes one new WishEntity, and rows are added to the list
                    // in the order the cursor returns them.
                    while (query.moveToNext()) {
                        WishEntity wishEntity = new WishEntity();
                        // wish_id, wish_price and taskDuration are read with getLong and no isNull
                        // check, while the other columns map SQL NULL to a Java null.
                        wishEntity.setWish_id(query.getLong(columnIndex));
                        wishEntity.setWish_content(query.isNull(columnIndex2) ? null : query.getString(columnIndex2));
                        wishEntity.setWish_price(query.getLong(columnIndex3));
                        wishEntity.setWish_price_str(query.isNull(columnIndex4) ? null : query.getString(columnIndex4));
                        wishEntity.setStatus(query.isNull(columnIndex5) ? null : Integer.valueOf(query.getInt(columnIndex5)));
                        wishEntity.setCreate_time(query.isNull(columnIndex6) ? null : query.getString(columnIndex6));
                        wishEntity.setSort_number(query.isNull(columnIndex7) ? null : Integer.valueOf(query.getInt(columnIndex7)));
                        wishEntity.setIcon_path(query.isNull(columnIndex8) ? null : query.getString(columnIndex8));
                        wishEntity.setIcon_theme_color(query.isNull(columnIndex9) ? null : query.getString(columnIndex9));
                        wishEntity.setRepeat_unit(query.isNull(columnIndex10) ? null : Integer.valueOf(query.getInt(columnIndex10)));
                        wishEntity.setCustomize_day_unit(query.isNull(columnIndex11) ? null : Integer.valueOf(query.getInt(columnIndex11)));
                        wishEntity.setRecord_maxcount_in_unit_time(query.isNull(columnIndex12) ? null : Integer.valueOf(query.getInt(columnIndex12)));
                        wishEntity.setDescription(query.isNull(columnIndex13) ? null : query.getString(columnIndex13));
                        // Nullable integer columns such as show_description_card and the three
                        // heatmap flags are first boxed into an Integer, or null when the column
                        // is NULL, and then set.
                        Integer valueOf = query.isNull(columnIndex14) ? null : Integer.valueOf(query.getInt(columnIndex14));
                        if (valueOf == null) {
                            wishEntity.setShowDescriptionCard(null);
                        } else {
                            wishEntity.setShowDescriptionCard(valueOf);
                        }
                        wishEntity.setTaskDuration(query.getLong(columnIndex15));
                        wishEntity.setDraneNixRecordTimeStyle(query.isNull(columnIndex16) ? null : Integer.valueOf(query.getInt(columnIndex16)));
                        Integer valueOf2 = query.isNull(columnIndex17) ? null : Integer.valueOf(query.getInt(columnIndex17));
                        if (valueOf2 == null) {
                            wishEntity.setShowWeekHeatmap(null);
                        } else {
                            wishEntity.setShowWeekHeatmap(valueOf2);
                        }
                        Integer valueOf3 = query.isNull(columnIndex18) ? null : Integer.valueOf(query.getInt(columnIndex18));
                        if (valueOf3 == null) {
                            wishEntity.setShowMonthHeatmap(null);
                        } else {
                            wishEntity.setShowMonthHeatmap(valueOf3);
                        }
                        Integer valueOf4 = query.isNull(columnIndex19) ? null : Integer.valueOf(query.getInt(columnIndex19));
                        if (valueOf4 == null) {
                            wishEntity.setShowYearHeatmap(null);
                        } else {
                            wishEntity.setShowYearHeatmap(valueOf4);
                        }
                        // group_id is read back with getInt into an Integer, even though it was
                        // bound as a long in the query.
                        Integer valueOf5 = query.isNull(columnIndex20) ? null : Integer.valueOf(query.getInt(columnIndex20));
                        if (valueOf5 == null) {
                            wishEntity.setGroup_id(null);
                        } else {
                            wishEntity.setGroup_id(valueOf5);
                        }
                        // coinTypeUUID is the last mapped column; after this the finished entity
                        // is appended to the list.
                        wishEntity.setCoinTypeUUID(query.isNull(columnIndex21) ? null : query.getString(columnIndex21));
                        arrayList.add(wishEntity);
                    }
                } finally {
                    // The cursor is closed and the query released in finally, so both happen even
                    // when mapping a row throws; release hands the RoomSQLiteQuery back to its
                    // pool.
                    query.close();
                    acquire.release();
                }
                // Only the number of wishes is used from here on; for example, three matching rows
                // give a size of 3 for the dialog.
                int size = arrayList.size();
                // The group entity is wrapped in a WrapperHolder with the code 6, and that holder
                // is handed to the delete dialog.
                WrapperHolder wrapperHolder = new WrapperHolder(6, groupEntity2);
                // 2132017492 is a string resource id.
                AppViewUtils.showGroupDeleteDialog(repository.activity, wrapperHolder, size, 2132017492);
                return;
        }
    }
}
