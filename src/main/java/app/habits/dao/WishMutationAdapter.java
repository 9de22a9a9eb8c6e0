/*
 * Binds WishRecordEntity and WishEntity objects to Room delete and update statements. The kind
 * fixed at construction picks both the SQL that createQuery returns and the branch of bind that
 * fills its placeholders, so the two switches must stay in step. Kinds 0 to 2 expect a
 * WishRecordEntity and every other kind a WishEntity; handing in the other type fails in bind with
 * a ClassCastException. The EntityDeletionOrUpdateAdapter base class compiles the query and calls
 * bind once for each entity it writes.
 */
package app.habits.dao;

import com.peldelin.todolist.plan.wish.data.database.HabitsDataBase;
import com.peldelin.todolist.plan.wish.data.entity.WishEntity;
import com.peldelin.todolist.plan.wish.data.entity.WishRecordEntity;

import androidx.room.EntityDeletionOrUpdateAdapter;
import androidx.sqlite.db.SupportSQLiteStatement;

public final class WishMutationAdapter extends EntityDeletionOrUpdateAdapter {
    /**
     * Kinds 0 to 4 each have their own query and binding; any other value uses the default
     * branches, the plain UPDATE of Wish.
     */
    public final int kind;

    public WishMutationAdapter(final HabitsDataBase habitsDataBase, final int kind) {
        super(habitsDataBase);
        this.kind = kind;
    }

    /** Writes every entity of the list (handleMultiple), as WishRecordDao.insertAll calls it. */
    public final int insertAll(Iterable entities) {
        // Despite its name, runs this kind's delete or update once per entity; handleMultiple
        // returns the summed count of changed rows, which is 0 for an empty iterable or for
        // entities whose keys match no row.
        return handleMultiple(entities);
    }

    @Override
    public final String createQuery() {
        switch (this.kind) {
            case 0: {
                // One placeholder, filled by case 0 of bind with record_id.
                return "DELETE FROM `WishRecord` WHERE `record_id` = ?";
            }
            case 1: {
                // Six placeholders: the five SET columns in order, then record_id again for the
                // WHERE, so the row is matched by the key it already holds.
                return "UPDATE OR ABORT `WishRecord` SET `record_id` = ?,`wish_id` = ?,`record_time` = ?,`real_coin` = ?,`coinTypeUUID` = ? WHERE `record_id` = ?";
            }
            case 2: {
                // Same columns and placeholder order as kind 1; the missing OR ABORT leaves
                // conflict handling to the table or SQLite's default.
                return "UPDATE `WishRecord` SET `record_id` = ?,`wish_id` = ?,`record_time` = ?,`real_coin` = ?,`coinTypeUUID` = ? WHERE `record_id` = ?";
            }
            case 3: {
                // One placeholder, filled by case 3 of bind with wish_id alone.
                return "DELETE FROM `Wish` WHERE `wish_id` = ?";
            }
            case 4: {
                // Twenty-two placeholders: the 21 SET columns in the order listed, then wish_id
                // for the WHERE; bind numbers them in exactly this order.
                return "UPDATE OR ABORT `Wish` SET `wish_id` = ?,`wish_content` = ?,`wish_price` = ?,`wish_price_str` = ?,`status` = ?,`create_time` = ?,`sort_number` = ?,`icon_path` = ?,`icon_theme_color` = ?,`repeat_unit` = ?,`customize_day_unit` = ?,`record_maxcount_in_unit_time` = ?,`description` = ?,`show_description_card` = ?,`taskDuration` = ?,`draneNixRecordTimeStyle` = ?,`show_week_heatmap` = ?,`show_month_heatmap` = ?,`show_year_heatmap` = ?,`group_id` = ?,`coinTypeUUID` = ? WHERE `wish_id` = ?";
            }
            default: {
                return "UPDATE `Wish` SET `wish_id` = ?,`wish_content` = ?,`wish_price` = ?,`wish_price_str` = ?,`status` = ?,`create_time` = ?,`sort_number` = ?,`icon_path` = ?,`icon_theme_color` = ?,`repeat_unit` = ?,`customize_day_unit` = ?,`record_maxcount_in_unit_time` = ?,`description` = ?,`show_description_card` = ?,`taskDuration` = ?,`draneNixRecordTimeStyle` = ?,`show_week_heatmap` = ?,`show_month_heatmap` = ?,`show_year_heatmap` = ?,`group_id` = ?,`coinTypeUUID` = ? WHERE `wish_id` = ?";
            }
        }
    }

    @Override
    public final void bind(final SupportSQLiteStatement sqlStatement, final Object o) {
        // Case order inside the switch does not matter; default is taken for any kind that is not
        // 0 to 4, wherever it stands.
        switch (this.kind) {
            default: {
                final WishEntity wishEntity = (WishEntity)o;
                // wish_id is bound here for the SET list and again at 22 for the WHERE, so the row
                // is matched and rewritten with the same key.
                sqlStatement.bindLong(1, wishEntity.getWish_id());
                // Each nullable field is tested first because bindString rejects null; a null
                // field is written as SQL NULL.
                if (wishEntity.getWish_content() == null) {
                    sqlStatement.bindNull(2);
                }
                else {
                    sqlStatement.bindString(2, wishEntity.getWish_content());
                }
                // wish_price, like wish_id and taskDuration at 15, goes to bindLong with no null
                // branch, so that column always receives a number.
                sqlStatement.bindLong(3, wishEntity.getWish_price());
                if (wishEntity.getWish_price_str() == null) {
                    sqlStatement.bindNull(4);
                }
                else {
                    sqlStatement.bindString(4, wishEntity.getWish_price_str());
                }
                if (wishEntity.getStatus() == null) {
                    sqlStatement.bindNull(5);
                }
                else {
                    sqlStatement.bindLong(5, wishEntity.getStatus());
                }
                if (wishEntity.getCreate_time() == null) {
                    sqlStatement.bindNull(6);
                }
                else {
                    sqlStatement.bindString(6, wishEntity.getCreate_time());
                }
                if (wishEntity.getSort_number() == null) {
                    sqlStatement.bindNull(7);
                }
                else {
                    sqlStatement.bindLong(7, wishEntity.getSort_number());
                }
                if (wishEntity.getIcon_path() == null) {
                    sqlStatement.bindNull(8);
                }
                else {
                    sqlStatement.bindString(8, wishEntity.getIcon_path());
                }
                if (wishEntity.getIcon_theme_color() == null) {
                    sqlStatement.bindNull(9);
                }
                else {
                    sqlStatement.bindString(9, wishEntity.getIcon_theme_color());
                }
                if (wishEntity.getRepeat_unit() == null) {
                    sqlStatement.bindNull(10);
                }
                else {
                    sqlStatement.bindLong(10, wishEntity.getRepeat_unit());
                }
                if (wishEntity.getCustomize_day_unit() == null) {
                    sqlStatement.bindNull(11);
                }
                else {
                    sqlStatement.bindLong(11, wishEntity.getCustomize_day_unit());
                }
                if (wishEntity.getRecord_maxcount_in_unit_time() == null) {
                    sqlStatement.bindNull(12);
                }
                else {
                    sqlStatement.bindLong(12, wishEntity.getRecord_maxcount_in_unit_time());
                }
                // An entity whose description is null writes NULL here, clearing the stored text
                // rather than keeping it; every column in the SET list is overwritten this way.
                if (wishEntity.getDescription() == null) {
                    sqlStatement.bindNull(13);
                }
                else {
                    sqlStatement.bindString(13, wishEntity.getDescription());
                }
                if (wishEntity.getShowDescriptionCard() == null) {
                    sqlStatement.bindNull(14);
                }
                else {
                    sqlStatement.bindLong(14, wishEntity.getShowDescriptionCard());
                }
                sqlStatement.bindLong(15, wishEntity.getTaskDuration());
                if (wishEntity.getDraneNixRecordTimeStyle() == null) {
                    sqlStatement.bindNull(16);
                }
                else {
                    sqlStatement.bindLong(16, wishEntity.getDraneNixRecordTimeStyle());
                }
                if (wishEntity.getShowWeekHeatmap() == null) {
                    sqlStatement.bindNull(17);
                }
                else {
                    sqlStatement.bindLong(17, wishEntity.getShowWeekHeatmap());
                }
                if (wishEntity.getShowMonthHeatmap() == null) {
                    sqlStatement.bindNull(18);
                }
                else {
                    sqlStatement.bindLong(18, wishEntity.getShowMonthHeatmap());
                }
                if (wishEntity.getShowYearHeatmap() == null) {
                    sqlStatement.bindNull(19);
                }
                else {
                    sqlStatement.bindLong(19, wishEntity.getShowYearHeatmap());
                }
                // A null group_id is stored as NULL, not as any default group number.
                if (wishEntity.getGroup_id() == null) {
                    sqlStatement.bindNull(20);
                }
                else {
                    sqlStatement.bindLong(20, wishEntity.getGroup_id());
                }
                if (wishEntity.getCoinTypeUUID() == null) {
                    sqlStatement.bindNull(21);
                }
                else {
                    sqlStatement.bindString(21, wishEntity.getCoinTypeUUID());
                }
                // Placeholder 22 is the WHERE key; if no row has this wish_id nothing changes and
                // the row count added up by handleMultiple stays 0.
                sqlStatement.bindLong(22, wishEntity.getWish_id());
                break;
            }
            // Same bindings as the default branch because the kind 4 query lists the same 21
            // columns in the same order; a column added to one query needs the same binding in
            // both branches.
            case 4: {
                final WishEntity wishEntity2 = (WishEntity)o;
                sqlStatement.bindLong(1, wishEntity2.getWish_id());
                if (wishEntity2.getWish_content() == null) {
                    sqlStatement.bindNull(2);
                }
                else {
                    sqlStatement.bindString(2, wishEntity2.getWish_content());
                }
                sqlStatement.bindLong(3, wishEntity2.getWish_price());
                if (wishEntity2.getWish_price_str() == null) {
                    sqlStatement.bindNull(4);
                }
                else {
                    sqlStatement.bindString(4, wishEntity2.getWish_price_str());
                }
                if (wishEntity2.getStatus() == null) {
                    sqlStatement.bindNull(5);
                }
                else {
                    sqlStatement.bindLong(5, wishEntity2.getStatus());
                }
                if (wishEntity2.getCreate_time() == null) {
                    sqlStatement.bindNull(6);
                }
                else {
                    sqlStatement.bindString(6, wishEntity2.getCreate_time());
                }
                if (wishEntity2.getSort_number() == null) {
                    sqlStatement.bindNull(7);
                }
                else {
                    sqlStatement.bindLong(7, wishEntity2.getSort_number());
                }
                if (wishEntity2.getIcon_path() == null) {
                    sqlStatement.bindNull(8);
                }
                else {
                    sqlStatement.bindString(8, wishEntity2.getIcon_path());
                }
                if (wishEntity2.getIcon_theme_color() == null) {
                    sqlStatement.bindNull(9);
                }
                else {
                    sqlStatement.bindString(9, wishEntity2.getIcon_theme_color());
                }
                if (wishEntity2.getRepeat_unit() == null) {
                    sqlStatement.bindNull(10);
                }
                else {
                    sqlStatement.bindLong(10, wishEntity2.getRepeat_unit());
                }
                if (wishEntity2.getCustomize_day_unit() == null) {
                    sqlStatement.bindNull(11);
                }
                else {
                    sqlStatement.bindLong(11, wishEntity2.getCustomize_day_unit());
                }
                if (wishEntity2.getRecord_maxcount_in_unit_time() == null) {
                    sqlStatement.bindNull(12);
                }
                else {
                    sqlStatement.bindLong(12, wishEntity2.getRecord_maxcount_in_unit_time());
                }
                if (wishEntity2.getDescription() == null) {
                    sqlStatement.bindNull(13);
                }
                else {
                    sqlStatement.bindString(13, wishEntity2.getDescription());
                }
                if (wishEntity2.getShowDescriptionCard() == null) {
                    sqlStatement.bindNull(14);
                }
                else {
                    sqlStatement.bindLong(14, wishEntity2.getShowDescriptionCard());
                }
                sqlStatement.bindLong(15, wishEntity2.getTaskDuration());
                if (wishEntity2.getDraneNixRecordTimeStyle() == null) {
                    sqlStatement.bindNull(16);
                }
                else {
                    sqlStatement.bindLong(16, wishEntity2.getDraneNixRecordTimeStyle());
                }
                if (wishEntity2.getShowWeekHeatmap() == null) {
                    sqlStatement.bindNull(17);
                }
                else {
                    sqlStatement.bindLong(17, wishEntity2.getShowWeekHeatmap());
                }
                if (wishEntity2.getShowMonthHeatmap() == null) {
                    sqlStatement.bindNull(18);
                }
                else {
                    sqlStatement.bindLong(18, wishEntity2.getShowMonthHeatmap());
                }
                if (wishEntity2.getShowYearHeatmap() == null) {
                    sqlStatement.bindNull(19);
                }
                else {
                    sqlStatement.bindLong(19, wishEntity2.getShowYearHeatmap());
                }
                if (wishEntity2.getGroup_id() == null) {
                    sqlStatement.bindNull(20);
                }
                else {
                    sqlStatement.bindLong(20, wishEntity2.getGroup_id());
                }
                if (wishEntity2.getCoinTypeUUID() == null) {
                    sqlStatement.bindNull(21);
                }
                else {
                    sqlStatement.bindString(21, wishEntity2.getCoinTypeUUID());
                }
                sqlStatement.bindLong(22, wishEntity2.getWish_id());
                break;
            }
            case 3: {
                // Only wish_id is read, so an entity with just its id set is enough to delete the
                // row; every other field is ignored.
                sqlStatement.bindLong(1, ((WishEntity)o).getWish_id());
                break;
            }
            case 2: {
                // Fills the six placeholders of the kind 2 query: record_id at 1, wish_id at 2,
                // the three text fields at 3 to 5, and record_id again at 6 for the WHERE.
                final WishRecordEntity wishRecordEntity = (WishRecordEntity)o;
                sqlStatement.bindLong(1, wishRecordEntity.getRecord_id());
                // wish_id has no null branch, so every updated record is written with a numeric
                // wish_id.
                sqlStatement.bindLong(2, wishRecordEntity.getWish_id());
                if (wishRecordEntity.getRecord_time() == null) {
                    sqlStatement.bindNull(3);
                }
                else {
                    sqlStatement.bindString(3, wishRecordEntity.getRecord_time());
                }
                // real_coin is bound as text, matching bindString, so the column receives whatever
                // string the entity holds.
                if (wishRecordEntity.getReal_coin() == null) {
                    sqlStatement.bindNull(4);
                }
                else {
                    sqlStatement.bindString(4, wishRecordEntity.getReal_coin());
                }
                if (wishRecordEntity.getCoinTypeUUID() == null) {
                    sqlStatement.bindNull(5);
                }
                else {
                    sqlStatement.bindString(5, wishRecordEntity.getCoinTypeUUID());
                }
                sqlStatement.bindLong(6, wishRecordEntity.getRecord_id());
                break;
            }
            case 1: {
                // Identical to case 2 because both queries share the same column list; they differ
                // only in the OR ABORT clause of the SQL.
                final WishRecordEntity wishRecordEntity2 = (WishRecordEntity)o;
                sqlStatement.bindLong(1, wishRecordEntity2.getRecord_id());
                sqlStatement.bindLong(2, wishRecordEntity2.getWish_id());
                if (wishRecordEntity2.getRecord_time() == null) {
                    sqlStatement.bindNull(3);
                }
                else {
                    sqlStatement.bindString(3, wishRecordEntity2.getRecord_time());
                }
                if (wishRecordEntity2.getReal_coin() == null) {
                    sqlStatement.bindNull(4);
                }
                else {
                    sqlStatement.bindString(4, wishRecordEntity2.getReal_coin());
                }
                if (wishRecordEntity2.getCoinTypeUUID() == null) {
                    sqlStatement.bindNull(5);
                }
                else {
                    sqlStatement.bindString(5, wishRecordEntity2.getCoinTypeUUID());
                }
                // The trailing record_id selects the row; a record_id that matches nothing leaves
                // the table unchanged.
                sqlStatement.bindLong(6, wishRecordEntity2.getRecord_id());
                break;
            }
            case 0: {
                // Binds only record_id for the single placeholder of the kind 0 delete; the other
                // record fields are not read.
                sqlStatement.bindLong(1, ((WishRecordEntity)o).getRecord_id());
                break;
            }
        }
    }
}
