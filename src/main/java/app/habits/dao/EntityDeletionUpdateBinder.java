/*
 * Deletes and updates rows in ten Room tables, choosing both the SQL text and the way values are
 * bound from a single integer kind that is fixed when the object is built. Room's base adapter
 * builds a statement from createQuery and calls bind once for each entity before running it, so
 * createQuery and bind must agree on the kind. The ? slots that each query declares must line up,
 * index for index, with the slots that the matching bind branch fills. Kinds come in threes per
 * table: delete, then update-or-abort, then plain update. The Habits group breaks that order by
 * putting its plain update first. Any kind above 28 or below 0 falls to the plain WishGroup
 * update.
 */
package app.habits.dao;

import app.dratevik.event.DraneNixEntity;
import com.peldelin.todolist.plan.wish.data.database.HabitsDataBase;
import com.peldelin.todolist.plan.wish.data.entity.CoinTypeEntity;
import com.peldelin.todolist.plan.wish.data.entity.DelayFinesRecordEntity;
import com.peldelin.todolist.plan.wish.data.entity.GoogleUserEntity;
import com.peldelin.todolist.plan.wish.data.entity.GroupEntity;
import com.peldelin.todolist.plan.wish.data.entity.HabitsEntity;
import com.peldelin.todolist.plan.wish.data.entity.HabitsRecordEntity;
import com.peldelin.todolist.plan.wish.data.entity.TargetFinishStatusEntity;
import com.peldelin.todolist.plan.wish.data.entity.UserEntity;
import com.peldelin.todolist.plan.wish.data.entity.WishGroupEntity;

import androidx.room.EntityDeletionOrUpdateAdapter;
import androidx.sqlite.db.SupportSQLiteStatement;

/**
 * Each instance serves one kind for its whole life. Deleting and updating rows of the same table
 * therefore takes two instances built with different kinds.
 */
public final class EntityDeletionUpdateBinder extends EntityDeletionOrUpdateAdapter {
    // Selects which table and which statement (delete, update or abort, update) this adapter serves.
    public final int kind;

    /**
     * The database goes to Room's base class, which compiles the text returned by createQuery
     * against it. The value i is stored without a check, so every int is accepted, and any value
     * outside 0 to 28 behaves like the WishGroup plain update.
     */
    public EntityDeletionUpdateBinder(HabitsDataBase __db, int i) {
        super(__db);
        this.kind = i;
    }

    /** Same as handle: deletes or updates the one entity. */
    public final int update(Object entity) {
        // handle acquires the statement, calls bind with this entity, runs executeUpdateDelete and
        // releases the statement. It returns the number of rows changed, which is 0 when the key
        // bound into the WHERE slot matched no row.
        return handle(entity);
    }

    /** Same as handleMultiple. */
    public final int updateAll(Iterable entities) {
        // handleMultiple binds each entity in turn onto the same statement and adds up each
        // executeUpdateDelete count. For example, three entities of which only two keys exist
        // return 2. An empty Iterable runs nothing and returns 0.
        return handleMultiple(entities);
    }

    /** Deletes (or updates) every entity of the list; same as handleMultiple. */
    public final int deleteEntities(Iterable entities) {
        // What this does follows kind, not the method's name. On an instance built with an update
        // kind such as 1, every entity is updated rather than deleted.
        return handleMultiple(entities);
    }

    @Override
    public final String createQuery() {
        switch (this.kind) {
            case 0:
                // A delete keyed only by id, with one slot, filled by bind case 0.
                return "DELETE FROM `CoinTypeEntity` WHERE `id` = ?";
            case 1:
                // OR ABORT names SQLite's default conflict handling, so kinds 1 and 2 behave
                // alike. On a constraint error the statement's own changes are backed out, while
                // earlier statements in the same transaction remain. There are eight slots: seven
                // SET columns, then id.
                return "UPDATE OR ABORT `CoinTypeEntity` SET `id` = ?,`name` = ?,`icon` = ?,`uuid` = ?,`coinType` = ?,`createTime` = ?,`sort` = ? WHERE `id` = ?";
            case 2:
                return "UPDATE `CoinTypeEntity` SET `id` = ?,`name` = ?,`icon` = ?,`uuid` = ?,`coinType` = ?,`createTime` = ?,`sort` = ? WHERE `id` = ?";
            case 3:
                // DelayFinesRecordEntity rows are keyed by record_id, not by id as in the coin
                // type table above.
                return "DELETE FROM `DelayFinesRecordEntity` WHERE `record_id` = ?";
            case 4:
                // Six slots: record_id, record_time, real_coin, coinTypeUUID and habitId in SET,
                // then record_id again for the WHERE clause.
                return "UPDATE OR ABORT `DelayFinesRecordEntity` SET `record_id` = ?,`record_time` = ?,`real_coin` = ?,`coinTypeUUID` = ?,`habitId` = ? WHERE `record_id` = ?";
            case 5:
                return "UPDATE `DelayFinesRecordEntity` SET `record_id` = ?,`record_time` = ?,`real_coin` = ?,`coinTypeUUID` = ?,`habitId` = ? WHERE `record_id` = ?";
            case 6:
                // The SQL names the table GoogleUser even though bind casts to GoogleUserEntity.
                // The query text must use the table name, not the class name.
                return "DELETE FROM `GoogleUser` WHERE `user_id` = ?";
            case 7:
                // Four slots: user_id, userType and email_name, then user_id for the WHERE clause.
                return "UPDATE OR ABORT `GoogleUser` SET `user_id` = ?,`userType` = ?,`email_name` = ? WHERE `user_id` = ?";
            case 8:
                return "UPDATE `GoogleUser` SET `user_id` = ?,`userType` = ?,`email_name` = ? WHERE `user_id` = ?";
            case 9:
                // The backticks matter here because GROUP is an SQL keyword, and a bare Group
                // would not parse as a table name.
                return "DELETE FROM `Group` WHERE `group_id` = ?";
            case 10:
                // Four slots: group_id, group_name and sort_num, then group_id again in the WHERE
                // clause.
                return "UPDATE OR ABORT `Group` SET `group_id` = ?,`group_name` = ?,`sort_num` = ? WHERE `group_id` = ?";
            case 11:
                return "UPDATE `Group` SET `group_id` = ?,`group_name` = ?,`sort_num` = ? WHERE `group_id` = ?";
            case 12:
                // HabitsRecord rows are keyed by record_id, as in the delay fines table, but this
                // is a separate table.
                return "DELETE FROM `HabitsRecord` WHERE `record_id` = ?";
            case 13:
                // Six slots, in the order record_id, habits_id, record_time, real_coin,
                // coinTypeUUID, with record_id last for the WHERE clause.
                return "UPDATE OR ABORT `HabitsRecord` SET `record_id` = ?,`habits_id` = ?,`record_time` = ?,`real_coin` = ?,`coinTypeUUID` = ? WHERE `record_id` = ?";
            case 14:
                return "UPDATE `HabitsRecord` SET `record_id` = ?,`habits_id` = ?,`record_time` = ?,`real_coin` = ?,`coinTypeUUID` = ? WHERE `record_id` = ?";
            case 15:
                // Here the plain update comes before the delete: kind 15 is the plain update, 16
                // the delete and 17 the update-or-abort. The statement has 42 slots, the 41
                // columns in SET followed by habits_id in the WHERE clause.
                return "UPDATE `Habits` SET `habits_id` = ?,`content` = ?,`aphorism` = ?,`begin_time` = ?,`end_time` = ?,`create_time` = ?,`type` = ?,`is_common` = ?,`repeat_unit` = ?,`customize_day_unit` = ?,`record_count_in_unit_time` = ?,`when_show_in_week` = ?,`notice_times` = ?,`coins` = ?,`coins_str` = ?,`habits_status` = ?,`sort_number` = ?,`main_sort_number` = ?,`icon_path` = ?,`icon_theme_color` = ?,`group_id` = ?,`target_start_time` = ?,`target_num` = ?,`target_num_finish_reward` = ?,`isTargetNonInterruptible` = ?,`num_incircle` = ?,`reduce_coin_per` = ?,`useCustomExtraPunchReward` = ?,`extraPunchReward` = ?,`extraRecordMode` = ?,`random_range` = ?,`description` = ?,`show_description_card` = ?,`taskDuration` = ?,`draneNixRecordTimeStyle` = ?,`show_week_heatmap` = ?,`show_month_heatmap` = ?,`show_year_heatmap` = ?,`lastCheckTime` = ?,`coinTypeUUID` = ?,`fineCoinTypeUUID` = ? WHERE `habits_id` = ?";
            case 16:
                return "DELETE FROM `Habits` WHERE `habits_id` = ?";
            case 17:
                // This column list must stay identical to kind 15's, because bind cases 15 and 17
                // fill the same 42 indices in the same order. A column added to one string must be
                // added to the other and to both bind branches.
                return "UPDATE OR ABORT `Habits` SET `habits_id` = ?,`content` = ?,`aphorism` = ?,`begin_time` = ?,`end_time` = ?,`create_time` = ?,`type` = ?,`is_common` = ?,`repeat_unit` = ?,`customize_day_unit` = ?,`record_count_in_unit_time` = ?,`when_show_in_week` = ?,`notice_times` = ?,`coins` = ?,`coins_str` = ?,`habits_status` = ?,`sort_number` = ?,`main_sort_number` = ?,`icon_path` = ?,`icon_theme_color` = ?,`group_id` = ?,`target_start_time` = ?,`target_num` = ?,`target_num_finish_reward` = ?,`isTargetNonInterruptible` = ?,`num_incircle` = ?,`reduce_coin_per` = ?,`useCustomExtraPunchReward` = ?,`extraPunchReward` = ?,`extraRecordMode` = ?,`random_range` = ?,`description` = ?,`show_description_card` = ?,`taskDuration` = ?,`draneNixRecordTimeStyle` = ?,`show_week_heatmap` = ?,`show_month_heatmap` = ?,`show_year_heatmap` = ?,`lastCheckTime` = ?,`coinTypeUUID` = ?,`fineCoinTypeUUID` = ? WHERE `habits_id` = ?";
            case 18:
                // DraneNixEntity rows are keyed by id. Bind reads that key from the public field
                // draneNixId.
                return "DELETE FROM `DraneNixEntity` WHERE `id` = ?";
            case 19:
                // Eight slots: id, habits_id, wish_id, count, content, moodId and createTime, then
                // id for the WHERE clause.
                return "UPDATE OR ABORT `DraneNixEntity` SET `id` = ?,`habits_id` = ?,`wish_id` = ?,`count` = ?,`content` = ?,`moodId` = ?,`createTime` = ? WHERE `id` = ?";
            case 20:
                return "UPDATE `DraneNixEntity` SET `id` = ?,`habits_id` = ?,`wish_id` = ?,`count` = ?,`content` = ?,`moodId` = ?,`createTime` = ? WHERE `id` = ?";
            case 21:
                // Keyed by targetFinishStatusId, which bind case 21 supplies with no null check.
                return "DELETE FROM `TargetFinishStatus` WHERE `targetFinishStatusId` = ?";
            case 22:
                // Seven slots: targetFinishStatusId, type, target_start_time, target_end_time,
                // target_id and target_num, then the key again.
                return "UPDATE OR ABORT `TargetFinishStatus` SET `targetFinishStatusId` = ?,`type` = ?,`target_start_time` = ?,`target_end_time` = ?,`target_id` = ?,`target_num` = ? WHERE `targetFinishStatusId` = ?";
            case 23:
                return "UPDATE `TargetFinishStatus` SET `targetFinishStatusId` = ?,`type` = ?,`target_start_time` = ?,`target_end_time` = ?,`target_id` = ?,`target_num` = ? WHERE `targetFinishStatusId` = ?";
            case 24:
                // User rows are keyed by user_id, as in GoogleUser, but this is a separate table
                // with more columns.
                return "DELETE FROM `User` WHERE `user_id` = ?";
            case 25:
                // Eight slots: user_id, openid, name, iconurl, userType, email_name and password,
                // then user_id for the WHERE clause.
                return "UPDATE OR ABORT `User` SET `user_id` = ?,`openid` = ?,`name` = ?,`iconurl` = ?,`userType` = ?,`email_name` = ?,`password` = ? WHERE `user_id` = ?";
            case 26:
                return "UPDATE `User` SET `user_id` = ?,`openid` = ?,`name` = ?,`iconurl` = ?,`userType` = ?,`email_name` = ?,`password` = ? WHERE `user_id` = ?";
            case 27:
                // WishGroup has the same three columns as Group but is its own table, served by
                // kinds 27 to 29.
                return "DELETE FROM `WishGroup` WHERE `group_id` = ?";
            case 28:
                return "UPDATE OR ABORT `WishGroup` SET `group_id` = ?,`group_name` = ?,`sort_num` = ? WHERE `group_id` = ?";
            // default covers kind 29 and also any value below 0 or above 28, all of which get this
            // plain WishGroup update.
            default:
                return "UPDATE `WishGroup` SET `group_id` = ?,`group_name` = ?,`sort_num` = ? WHERE `group_id` = ?";
        }
    }

    @Override
    public final void bind(SupportSQLiteStatement sqlStatement, Object obj) {
        switch (this.kind) {
            case 0:
                // A null id binds NULL, and `id` = NULL is never true in SQL, so the delete
                // removes nothing and handle returns 0.
                CoinTypeEntity coinTypeEntity = (CoinTypeEntity) obj;
                if (coinTypeEntity.getId() == null) {
                    sqlStatement.bindNull(1);
                    return;
                } else {
                    // The Integer id is widened through intValue to the long that bindLong takes;
                    // an id of 42 binds as 42L.
                    sqlStatement.bindLong(1, coinTypeEntity.getId().intValue());
                    return;
                }
            case 1:
                // Slots 1 to 7 follow the SET order id, name, icon, uuid, coinType, createTime,
                // sort, and slot 8 is the WHERE id. A null getter binds NULL for that slot.
                CoinTypeEntity coinTypeEntity2 = (CoinTypeEntity) obj;
                if (coinTypeEntity2.getId() == null) {
                    sqlStatement.bindNull(1);
                } else {
                    sqlStatement.bindLong(1, coinTypeEntity2.getId().intValue());
                }
                if (coinTypeEntity2.getName() == null) {
                    sqlStatement.bindNull(2);
                } else {
                    sqlStatement.bindString(2, coinTypeEntity2.getName());
                }
                if (coinTypeEntity2.getIcon() == null) {
                    sqlStatement.bindNull(3);
                } else {
                    sqlStatement.bindString(3, coinTypeEntity2.getIcon());
                }
                if (coinTypeEntity2.getUuid() == null) {
                    sqlStatement.bindNull(4);
                } else {
                    sqlStatement.bindString(4, coinTypeEntity2.getUuid());
                }
                if (coinTypeEntity2.getCoinType() == null) {
                    sqlStatement.bindNull(5);
                } else {
                    sqlStatement.bindLong(5, coinTypeEntity2.getCoinType().intValue());
                }
                if (coinTypeEntity2.getCreateTime() == null) {
                    sqlStatement.bindNull(6);
                } else {
                    // createTime is read through longValue rather than intValue, so values beyond
                    // int range keep their full width.
                    sqlStatement.bindLong(6, coinTypeEntity2.getCreateTime().longValue());
                }
                if (coinTypeEntity2.getSort() == null) {
                    sqlStatement.bindNull(7);
                } else {
                    sqlStatement.bindLong(7, coinTypeEntity2.getSort().intValue());
                }
                // Slot 8 is read from the same getter as slot 1, so SET id writes back the id
                // already there. For id 7 and name "Gold", the slots begin 7, "Gold" and end with
                // 7, which changes only row 7. A null id here matches no row, and the update
                // returns 0.
                if (coinTypeEntity2.getId() == null) {
                    sqlStatement.bindNull(8);
                    return;
                } else {
                    sqlStatement.bindLong(8, coinTypeEntity2.getId().intValue());
                    return;
                }
            case 2:
                // The binding is the same as in case 1. Kinds 1 and 2 differ only in their SQL
                // text, by the OR ABORT clause.
                CoinTypeEntity coinTypeEntity3 = (CoinTypeEntity) obj;
                if (coinTypeEntity3.getId() == null) {
                    sqlStatement.bindNull(1);
                } else {
                    sqlStatement.bindLong(1, coinTypeEntity3.getId().intValue());
                }
                if (coinTypeEntity3.getName() == null) {
                    sqlStatement.bindNull(2);
                } else {
                    sqlStatement.bindString(2, coinTypeEntity3.getName());
                }
                if (coinTypeEntity3.getIcon() == null) {
                    sqlStatement.bindNull(3);
                } else {
                    sqlStatement.bindString(3, coinTypeEntity3.getIcon());
                }
                if (coinTypeEntity3.getUuid() == null) {
                    sqlStatement.bindNull(4);
                } else {
                    sqlStatement.bindString(4, coinTypeEntity3.getUuid());
                }
                if (coinTypeEntity3.getCoinType() == null) {
                    sqlStatement.bindNull(5);
                } else {
                    sqlStatement.bindLong(5, coinTypeEntity3.getCoinType().intValue());
                }
                if (coinTypeEntity3.getCreateTime() == null) {
                    sqlStatement.bindNull(6);
                } else {
                    sqlStatement.bindLong(6, coinTypeEntity3.getCreateTime().longValue());
                }
                if (coinTypeEntity3.getSort() == null) {
                    sqlStatement.bindNull(7);
                } else {
                    sqlStatement.bindLong(7, coinTypeEntity3.getSort().intValue());
                }
                if (coinTypeEntity3.getId() == null) {
                    sqlStatement.bindNull(8);
                    return;
                } else {
                    sqlStatement.bindLong(8, coinTypeEntity3.getId().intValue());
                    return;
                }
            case 3:
                // record_id is bound with no null check, unlike the coin type id, so the delete
                // always carries a concrete key value.
                sqlStatement.bindLong(1, ((DelayFinesRecordEntity) obj).getRecord_id());
                return;
            case 4:
                DelayFinesRecordEntity delayFinesRecordEntity = (DelayFinesRecordEntity) obj;
                // record_id fills both slot 1 and slot 6, the WHERE clause. The three string
                // columns bind NULL when their getter returns null, while habitId in slot 5 is
                // bound with no check.
                sqlStatement.bindLong(1, delayFinesRecordEntity.getRecord_id());
                if (delayFinesRecordEntity.getRecord_time() == null) {
                    sqlStatement.bindNull(2);
                } else {
                    sqlStatement.bindString(2, delayFinesRecordEntity.getRecord_time());
                }
                if (delayFinesRecordEntity.getReal_coin() == null) {
                    sqlStatement.bindNull(3);
                } else {
                    sqlStatement.bindString(3, delayFinesRecordEntity.getReal_coin());
                }
                if (delayFinesRecordEntity.getCoinTypeUUID() == null) {
                    sqlStatement.bindNull(4);
                } else {
                    sqlStatement.bindString(4, delayFinesRecordEntity.getCoinTypeUUID());
                }
                sqlStatement.bindLong(5, delayFinesRecordEntity.getHabitId());
                sqlStatement.bindLong(6, delayFinesRecordEntity.getRecord_id());
                return;
            case 5:
                // Identical to case 4; only the SQL text for kind 5 lacks OR ABORT.
                DelayFinesRecordEntity delayFinesRecordEntity2 = (DelayFinesRecordEntity) obj;
                sqlStatement.bindLong(1, delayFinesRecordEntity2.getRecord_id());
                if (delayFinesRecordEntity2.getRecord_time() == null) {
                    sqlStatement.bindNull(2);
                } else {
                    sqlStatement.bindString(2, delayFinesRecordEntity2.getRecord_time());
                }
                if (delayFinesRecordEntity2.getReal_coin() == null) {
                    sqlStatement.bindNull(3);
                } else {
                    sqlStatement.bindString(3, delayFinesRecordEntity2.getReal_coin());
                }
                if (delayFinesRecordEntity2.getCoinTypeUUID() == null) {
                    sqlStatement.bindNull(4);
                } else {
                    sqlStatement.bindString(4, delayFinesRecordEntity2.getCoinTypeUUID());
                }
                sqlStatement.bindLong(5, delayFinesRecordEntity2.getHabitId());
                sqlStatement.bindLong(6, delayFinesRecordEntity2.getRecord_id());
                return;
            case 6:
                // The one slot holds user_id, read without a null check.
                sqlStatement.bindLong(1, ((GoogleUserEntity) obj).getUser_id());
                return;
            case 7:
                GoogleUserEntity googleUserEntity = (GoogleUserEntity) obj;
                // user_id goes to slot 1 and again to slot 4, the WHERE clause; userType and
                // email_name fill slots 2 and 3 as text or NULL.
                sqlStatement.bindLong(1, googleUserEntity.getUser_id());
                if (googleUserEntity.getUserType() == null) {
                    sqlStatement.bindNull(2);
                } else {
                    sqlStatement.bindString(2, googleUserEntity.getUserType());
                }
                if (googleUserEntity.getEmail_name() == null) {
                    sqlStatement.bindNull(3);
                } else {
                    sqlStatement.bindString(3, googleUserEntity.getEmail_name());
                }
                sqlStatement.bindLong(4, googleUserEntity.getUser_id());
                return;
            case 8:
                GoogleUserEntity googleUserEntity2 = (GoogleUserEntity) obj;
                // Same slot layout as case 7, for the plain GoogleUser update.
                sqlStatement.bindLong(1, googleUserEntity2.getUser_id());
                if (googleUserEntity2.getUserType() == null) {
                    sqlStatement.bindNull(2);
                } else {
                    sqlStatement.bindString(2, googleUserEntity2.getUserType());
                }
                if (googleUserEntity2.getEmail_name() == null) {
                    sqlStatement.bindNull(3);
                } else {
                    sqlStatement.bindString(3, googleUserEntity2.getEmail_name());
                }
                sqlStatement.bindLong(4, googleUserEntity2.getUser_id());
                return;
            case 9:
                // group_id fills the single slot of the Group delete, with no null check.
                sqlStatement.bindLong(1, ((GroupEntity) obj).getGroup_id());
                return;
            case 10:
                GroupEntity groupEntity = (GroupEntity) obj;
                // For example, group_id 5, name "Work" and a null sort_num bind 5, "Work", NULL,
                // 5. This sets sort_num to NULL in row 5 and returns 1 if that row exists,
                // otherwise 0.
                sqlStatement.bindLong(1, groupEntity.getGroup_id());
                if (groupEntity.getGroup_name() == null) {
                    sqlStatement.bindNull(2);
                } else {
                    sqlStatement.bindString(2, groupEntity.getGroup_name());
                }
                // sort_num is an Integer that may be null, in which case slot 3 is NULL; otherwise
                // it is widened through intValue.
                if (groupEntity.getSort_num() == null) {
                    sqlStatement.bindNull(3);
                } else {
                    sqlStatement.bindLong(3, groupEntity.getSort_num().intValue());
                }
                sqlStatement.bindLong(4, groupEntity.getGroup_id());
                return;
            case 11:
                GroupEntity groupEntity2 = (GroupEntity) obj;
                // Same layout as case 10, for kind 11's plain update.
                sqlStatement.bindLong(1, groupEntity2.getGroup_id());
                if (groupEntity2.getGroup_name() == null) {
                    sqlStatement.bindNull(2);
                } else {
                    sqlStatement.bindString(2, groupEntity2.getGroup_name());
                }
                if (groupEntity2.getSort_num() == null) {
                    sqlStatement.bindNull(3);
                } else {
                    sqlStatement.bindLong(3, groupEntity2.getSort_num().intValue());
                }
                sqlStatement.bindLong(4, groupEntity2.getGroup_id());
                return;
            case 12:
                // record_id is the only slot of the HabitsRecord delete.
                sqlStatement.bindLong(1, ((HabitsRecordEntity) obj).getRecord_id());
                return;
            case 13:
                HabitsRecordEntity habitsRecordEntity = (HabitsRecordEntity) obj;
                // Slot order is record_id, habits_id, record_time, real_coin, coinTypeUUID, then
                // record_id for the WHERE clause. habits_id, like record_id, is bound with no null
                // check.
                sqlStatement.bindLong(1, habitsRecordEntity.getRecord_id());
                sqlStatement.bindLong(2, habitsRecordEntity.getHabits_id());
                if (habitsRecordEntity.getRecord_time() == null) {
                    sqlStatement.bindNull(3);
                } else {
                    sqlStatement.bindString(3, habitsRecordEntity.getRecord_time());
                }
                if (habitsRecordEntity.getReal_coin() == null) {
                    sqlStatement.bindNull(4);
                } else {
                    sqlStatement.bindString(4, habitsRecordEntity.getReal_coin());
                }
                if (habitsRecordEntity.getCoinTypeUUID() == null) {
                    sqlStatement.bindNull(5);
                } else {
                    sqlStatement.bindString(5, habitsRecordEntity.getCoinTypeUUID());
                }
                sqlStatement.bindLong(6, habitsRecordEntity.getRecord_id());
                return;
            case 14:
                HabitsRecordEntity habitsRecordEntity2 = (HabitsRecordEntity) obj;
                // Same binding as case 13; the SQL differs only by OR ABORT.
                sqlStatement.bindLong(1, habitsRecordEntity2.getRecord_id());
                sqlStatement.bindLong(2, habitsRecordEntity2.getHabits_id());
                if (habitsRecordEntity2.getRecord_time() == null) {
                    sqlStatement.bindNull(3);
                } else {
                    sqlStatement.bindString(3, habitsRecordEntity2.getRecord_time());
                }
                if (habitsRecordEntity2.getReal_coin() == null) {
                    sqlStatement.bindNull(4);
                } else {
                    sqlStatement.bindString(4, habitsRecordEntity2.getReal_coin());
                }
                if (habitsRecordEntity2.getCoinTypeUUID() == null) {
                    sqlStatement.bindNull(5);
                } else {
                    sqlStatement.bindString(5, habitsRecordEntity2.getCoinTypeUUID());
                }
                sqlStatement.bindLong(6, habitsRecordEntity2.getRecord_id());
                return;
            case 15:
                HabitsEntity habitsEntity = (HabitsEntity) obj;
                // Slot n here is the n-th column of kind 15's SET list. Adding or removing a
                // column means shifting every later index in this branch and in case 17, as well
                // as changing both SQL strings.
                sqlStatement.bindLong(1, habitsEntity.getHabits_id());
                if (habitsEntity.getContent() == null) {
                    sqlStatement.bindNull(2);
                } else {
                    sqlStatement.bindString(2, habitsEntity.getContent());
                }
                if (habitsEntity.getAphorism() == null) {
                    sqlStatement.bindNull(3);
                } else {
                    sqlStatement.bindString(3, habitsEntity.getAphorism());
                }
                if (habitsEntity.getBegin_time() == null) {
                    sqlStatement.bindNull(4);
                } else {
                    sqlStatement.bindString(4, habitsEntity.getBegin_time());
                }
                if (habitsEntity.getEnd_time() == null) {
                    sqlStatement.bindNull(5);
                } else {
                    sqlStatement.bindString(5, habitsEntity.getEnd_time());
                }
                if (habitsEntity.getCreate_time() == null) {
                    sqlStatement.bindNull(6);
                } else {
                    sqlStatement.bindString(6, habitsEntity.getCreate_time());
                }
                if (habitsEntity.getType() == null) {
                    sqlStatement.bindNull(7);
                } else {
                    sqlStatement.bindString(7, habitsEntity.getType());
                }
                if (habitsEntity.getIs_common() == null) {
                    sqlStatement.bindNull(8);
                } else {
                    // Integer columns such as is_common and repeat_unit bind through intValue when
                    // present and NULL when absent.
                    sqlStatement.bindLong(8, habitsEntity.getIs_common().intValue());
                }
                if (habitsEntity.getRepeat_unit() == null) {
                    sqlStatement.bindNull(9);
                } else {
                    sqlStatement.bindLong(9, habitsEntity.getRepeat_unit().intValue());
                }
                if (habitsEntity.getCustomize_day_unit() == null) {
                    sqlStatement.bindNull(10);
                } else {
                    sqlStatement.bindLong(10, habitsEntity.getCustomize_day_unit().intValue());
                }
                if (habitsEntity.getRecord_count_in_unit_time() == null) {
                    sqlStatement.bindNull(11);
                } else {
                    sqlStatement.bindLong(11, habitsEntity.getRecord_count_in_unit_time().intValue());
                }
                if (habitsEntity.getWhen_show_in_week() == null) {
                    sqlStatement.bindNull(12);
                } else {
                    sqlStatement.bindString(12, habitsEntity.getWhen_show_in_week());
                }
                if (habitsEntity.getNotice_times() == null) {
                    sqlStatement.bindNull(13);
                } else {
                    sqlStatement.bindString(13, habitsEntity.getNotice_times());
                }
                // coins is bound with no null check into slot 14, while coins_str in slot 15 holds
                // a separate text value.
                sqlStatement.bindLong(14, habitsEntity.getCoins());
                if (habitsEntity.getCoins_str() == null) {
                    sqlStatement.bindNull(15);
                } else {
                    sqlStatement.bindString(15, habitsEntity.getCoins_str());
                }
                if (habitsEntity.getHabits_status() == null) {
                    sqlStatement.bindNull(16);
                } else {
                    sqlStatement.bindLong(16, habitsEntity.getHabits_status().intValue());
                }
                if (habitsEntity.getSort_number() == null) {
                    sqlStatement.bindNull(17);
                } else {
                    sqlStatement.bindLong(17, habitsEntity.getSort_number().intValue());
                }
                if (habitsEntity.getMain_sort_number() == null) {
                    sqlStatement.bindNull(18);
                } else {
                    sqlStatement.bindLong(18, habitsEntity.getMain_sort_number().intValue());
                }
                if (habitsEntity.getIcon_path() == null) {
                    sqlStatement.bindNull(19);
                } else {
                    sqlStatement.bindString(19, habitsEntity.getIcon_path());
                }
                if (habitsEntity.getIcon_theme_color() == null) {
                    sqlStatement.bindNull(20);
                } else {
                    sqlStatement.bindString(20, habitsEntity.getIcon_theme_color());
                }
                if (habitsEntity.getGroup_id() == null) {
                    sqlStatement.bindNull(21);
                } else {
                    sqlStatement.bindLong(21, habitsEntity.getGroup_id().intValue());
                }
                if (habitsEntity.getTarget_start_time() == null) {
                    sqlStatement.bindNull(22);
                } else {
                    sqlStatement.bindString(22, habitsEntity.getTarget_start_time());
                }
                if (habitsEntity.getTarget_num() == null) {
                    sqlStatement.bindNull(23);
                } else {
                    sqlStatement.bindLong(23, habitsEntity.getTarget_num().intValue());
                }
                if (habitsEntity.getTarget_num_finish_reward() == null) {
                    sqlStatement.bindNull(24);
                } else {
                    sqlStatement.bindString(24, habitsEntity.getTarget_num_finish_reward());
                }
                // getIsTargetNonInterruptible is bound with bindString, so this column receives
                // text, not 0 or 1.
                if (habitsEntity.getIsTargetNonInterruptible() == null) {
                    sqlStatement.bindNull(25);
                } else {
                    sqlStatement.bindString(25, habitsEntity.getIsTargetNonInterruptible());
                }
                if (habitsEntity.getNum_incircle() == null) {
                    sqlStatement.bindNull(26);
                } else {
                    sqlStatement.bindLong(26, habitsEntity.getNum_incircle().intValue());
                }
                if (habitsEntity.getReduce_coin_per() == null) {
                    sqlStatement.bindNull(27);
                } else {
                    sqlStatement.bindString(27, habitsEntity.getReduce_coin_per());
                }
                // The flag becomes 1 for true and 0 for false. Slot 28 has no NULL path, unlike
                // its neighbours.
                sqlStatement.bindLong(28, habitsEntity.isUseCustomExtraPunchReward() ? 1L : 0L);
                if (habitsEntity.getExtraPunchReward() == null) {
                    sqlStatement.bindNull(29);
                } else {
                    sqlStatement.bindString(29, habitsEntity.getExtraPunchReward());
                }
                if (habitsEntity.getExtraRecordMode() == null) {
                    sqlStatement.bindNull(30);
                } else {
                    sqlStatement.bindLong(30, habitsEntity.getExtraRecordMode().intValue());
                }
                if (habitsEntity.getRandom_range() == null) {
                    sqlStatement.bindNull(31);
                } else {
                    sqlStatement.bindLong(31, habitsEntity.getRandom_range().intValue());
                }
                if (habitsEntity.getDescription() == null) {
                    sqlStatement.bindNull(32);
                } else {
                    sqlStatement.bindString(32, habitsEntity.getDescription());
                }
                if (habitsEntity.getShowDescriptionCard() == null) {
                    sqlStatement.bindNull(33);
                } else {
                    sqlStatement.bindLong(33, habitsEntity.getShowDescriptionCard().intValue());
                }
                // taskDuration goes straight into slot 34 with no null check, as lastCheckTime
                // later does into slot 39.
                sqlStatement.bindLong(34, habitsEntity.getTaskDuration());
                if (habitsEntity.getDraneNixRecordTimeStyle() == null) {
                    sqlStatement.bindNull(35);
                } else {
                    sqlStatement.bindLong(35, habitsEntity.getDraneNixRecordTimeStyle().intValue());
                }
                if (habitsEntity.getShowWeekHeatmap() == null) {
                    sqlStatement.bindNull(36);
                } else {
                    sqlStatement.bindLong(36, habitsEntity.getShowWeekHeatmap().intValue());
                }
                if (habitsEntity.getShowMonthHeatmap() == null) {
                    sqlStatement.bindNull(37);
                } else {
                    sqlStatement.bindLong(37, habitsEntity.getShowMonthHeatmap().intValue());
                }
                if (habitsEntity.getShowYearHeatmap() == null) {
                    sqlStatement.bindNull(38);
                } else {
                    sqlStatement.bindLong(38, habitsEntity.getShowYearHeatmap().intValue());
                }
                sqlStatement.bindLong(39, habitsEntity.getLastCheckTime());
                if (habitsEntity.getCoinTypeUUID() == null) {
                    sqlStatement.bindNull(40);
                } else {
                    sqlStatement.bindString(40, habitsEntity.getCoinTypeUUID());
                }
                if (habitsEntity.getFineCoinTypeUUID() == null) {
                    sqlStatement.bindNull(41);
                } else {
                    sqlStatement.bindString(41, habitsEntity.getFineCoinTypeUUID());
                }
                // Slot 42 is the WHERE habits_id, the same value as slot 1, so the row keeps its
                // key.
                sqlStatement.bindLong(42, habitsEntity.getHabits_id());
                return;
            case 16:
                sqlStatement.bindLong(1, ((HabitsEntity) obj).getHabits_id());
                return;
            case 17:
                HabitsEntity habitsEntity2 = (HabitsEntity) obj;
                // Same 42 slots in the same order as case 15; only kind 17's text adds OR ABORT.
                sqlStatement.bindLong(1, habitsEntity2.getHabits_id());
                if (habitsEntity2.getContent() == null) {
                    sqlStatement.bindNull(2);
                } else {
                    sqlStatement.bindString(2, habitsEntity2.getContent());
                }
                if (habitsEntity2.getAphorism() == null) {
                    sqlStatement.bindNull(3);
                } else {
                    sqlStatement.bindString(3, habitsEntity2.getAphorism());
                }
                if (habitsEntity2.getBegin_time() == null) {
                    sqlStatement.bindNull(4);
                } else {
                    sqlStatement.bindString(4, habitsEntity2.getBegin_time());
                }
                if (habitsEntity2.getEnd_time() == null) {
                    sqlStatement.bindNull(5);
                } else {
                    sqlStatement.bindString(5, habitsEntity2.getEnd_time());
                }
                if (habitsEntity2.getCreate_time() == null) {
                    sqlStatement.bindNull(6);
                } else {
                    sqlStatement.bindString(6, habitsEntity2.getCreate_time());
                }
                if (habitsEntity2.getType() == null) {
                    sqlStatement.bindNull(7);
                } else {
                    sqlStatement.bindString(7, habitsEntity2.getType());
                }
                if (habitsEntity2.getIs_common() == null) {
                    sqlStatement.bindNull(8);
                } else {
                    sqlStatement.bindLong(8, habitsEntity2.getIs_common().intValue());
                }
                if (habitsEntity2.getRepeat_unit() == null) {
                    sqlStatement.bindNull(9);
                } else {
                    sqlStatement.bindLong(9, habitsEntity2.getRepeat_unit().intValue());
                }
                if (habitsEntity2.getCustomize_day_unit() == null) {
                    sqlStatement.bindNull(10);
                } else {
                    sqlStatement.bindLong(10, habitsEntity2.getCustomize_day_unit().intValue());
                }
                if (habitsEntity2.getRecord_count_in_unit_time() == null) {
                    sqlStatement.bindNull(11);
                } else {
                    sqlStatement.bindLong(11, habitsEntity2.getRecord_count_in_unit_time().intValue());
                }
                if (habitsEntity2.getWhen_show_in_week() == null) {
                    sqlStatement.bindNull(12);
                } else {
                    sqlStatement.bindString(12, habitsEntity2.getWhen_show_in_week());
                }
                if (habitsEntity2.getNotice_times() == null) {
                    sqlStatement.bindNull(13);
                } else {
                    sqlStatement.bindString(13, habitsEntity2.getNotice_times());
                }
                sqlStatement.bindLong(14, habitsEntity2.getCoins());
                if (habitsEntity2.getCoins_str() == null) {
                    sqlStatement.bindNull(15);
                } else {
                    sqlStatement.bindString(15, habitsEntity2.getCoins_str());
                }
                if (habitsEntity2.getHabits_status() == null) {
                    sqlStatement.bindNull(16);
                } else {
                    sqlStatement.bindLong(16, habitsEntity2.getHabits_status().intValue());
                }
                if (habitsEntity2.getSort_number() == null) {
                    sqlStatement.bindNull(17);
                } else {
                    sqlStatement.bindLong(17, habitsEntity2.getSort_number().intValue());
                }
                if (habitsEntity2.getMain_sort_number() == null) {
                    sqlStatement.bindNull(18);
                } else {
                    sqlStatement.bindLong(18, habitsEntity2.getMain_sort_number().intValue());
                }
                if (habitsEntity2.getIcon_path() == null) {
                    sqlStatement.bindNull(19);
                } else {
                    sqlStatement.bindString(19, habitsEntity2.getIcon_path());
                }
                if (habitsEntity2.getIcon_theme_color() == null) {
                    sqlStatement.bindNull(20);
                } else {
                    sqlStatement.bindString(20, habitsEntity2.getIcon_theme_color());
                }
                if (habitsEntity2.getGroup_id() == null) {
                    sqlStatement.bindNull(21);
                } else {
                    sqlStatement.bindLong(21, habitsEntity2.getGroup_id().intValue());
                }
                if (habitsEntity2.getTarget_start_time() == null) {
                    sqlStatement.bindNull(22);
                } else {
                    sqlStatement.bindString(22, habitsEntity2.getTarget_start_time());
                }
                if (habitsEntity2.getTarget_num() == null) {
                    sqlStatement.bindNull(23);
                } else {
                    sqlStatement.bindLong(23, habitsEntity2.getTarget_num().intValue());
                }
                if (habitsEntity2.getTarget_num_finish_reward() == null) {
                    sqlStatement.bindNull(24);
                } else {
                    sqlStatement.bindString(24, habitsEntity2.getTarget_num_finish_reward());
                }
                if (habitsEntity2.getIsTargetNonInterruptible() == null) {
                    sqlStatement.bindNull(25);
                } else {
                    sqlStatement.bindString(25, habitsEntity2.getIsTargetNonInterruptible());
                }
                if (habitsEntity2.getNum_incircle() == null) {
                    sqlStatement.bindNull(26);
                } else {
                    sqlStatement.bindLong(26, habitsEntity2.getNum_incircle().intValue());
                }
                if (habitsEntity2.getReduce_coin_per() == null) {
                    sqlStatement.bindNull(27);
                } else {
                    sqlStatement.bindString(27, habitsEntity2.getReduce_coin_per());
                }
                // The same 1-or-0 mapping as in case 15, so both Habits update paths store this
                // flag identically.
                sqlStatement.bindLong(28, habitsEntity2.isUseCustomExtraPunchReward() ? 1L : 0L);
                if (habitsEntity2.getExtraPunchReward() == null) {
                    sqlStatement.bindNull(29);
                } else {
                    sqlStatement.bindString(29, habitsEntity2.getExtraPunchReward());
                }
                if (habitsEntity2.getExtraRecordMode() == null) {
                    sqlStatement.bindNull(30);
                } else {
                    sqlStatement.bindLong(30, habitsEntity2.getExtraRecordMode().intValue());
                }
                if (habitsEntity2.getRandom_range() == null) {
                    sqlStatement.bindNull(31);
                } else {
                    sqlStatement.bindLong(31, habitsEntity2.getRandom_range().intValue());
                }
                if (habitsEntity2.getDescription() == null) {
                    sqlStatement.bindNull(32);
                } else {
                    sqlStatement.bindString(32, habitsEntity2.getDescription());
                }
                if (habitsEntity2.getShowDescriptionCard() == null) {
                    sqlStatement.bindNull(33);
                } else {
                    sqlStatement.bindLong(33, habitsEntity2.getShowDescriptionCard().intValue());
                }
                sqlStatement.bindLong(34, habitsEntity2.getTaskDuration());
                if (habitsEntity2.getDraneNixRecordTimeStyle() == null) {
                    sqlStatement.bindNull(35);
                } else {
                    sqlStatement.bindLong(35, habitsEntity2.getDraneNixRecordTimeStyle().intValue());
                }
                if (habitsEntity2.getShowWeekHeatmap() == null) {
                    sqlStatement.bindNull(36);
                } else {
                    sqlStatement.bindLong(36, habitsEntity2.getShowWeekHeatmap().intValue());
                }
                if (habitsEntity2.getShowMonthHeatmap() == null) {
                    sqlStatement.bindNull(37);
                } else {
                    sqlStatement.bindLong(37, habitsEntity2.getShowMonthHeatmap().intValue());
                }
                if (habitsEntity2.getShowYearHeatmap() == null) {
                    sqlStatement.bindNull(38);
                } else {
                    sqlStatement.bindLong(38, habitsEntity2.getShowYearHeatmap().intValue());
                }
                sqlStatement.bindLong(39, habitsEntity2.getLastCheckTime());
                if (habitsEntity2.getCoinTypeUUID() == null) {
                    sqlStatement.bindNull(40);
                } else {
                    sqlStatement.bindString(40, habitsEntity2.getCoinTypeUUID());
                }
                if (habitsEntity2.getFineCoinTypeUUID() == null) {
                    sqlStatement.bindNull(41);
                } else {
                    sqlStatement.bindString(41, habitsEntity2.getFineCoinTypeUUID());
                }
                // WHERE habits_id for the update-or-abort; a missing row gives 0 changed rows, not
                // an error.
                sqlStatement.bindLong(42, habitsEntity2.getHabits_id());
                return;
            case 18:
                DraneNixEntity draneNixEntity = (DraneNixEntity) obj;
                // DraneNixEntity exposes public fields rather than getters. A null draneNixId
                // gives a delete that matches no row.
                if (draneNixEntity.draneNixId == null) {
                    sqlStatement.bindNull(1);
                    return;
                } else {
                    sqlStatement.bindLong(1, draneNixEntity.draneNixId.intValue());
                    return;
                }
            case 19:
                DraneNixEntity draneNixEntity2 = (DraneNixEntity) obj;
                // The order matches kind 19's SET list. habitsId, wishId and createTime bind
                // through longValue, while draneNixId, count and moodId bind through intValue.
                // Each of the seven fields may be null and then binds NULL.
                if (draneNixEntity2.draneNixId == null) {
                    sqlStatement.bindNull(1);
                } else {
                    sqlStatement.bindLong(1, draneNixEntity2.draneNixId.intValue());
                }
                if (draneNixEntity2.habitsId == null) {
                    sqlStatement.bindNull(2);
                } else {
                    sqlStatement.bindLong(2, draneNixEntity2.habitsId.longValue());
                }
                if (draneNixEntity2.wishId == null) {
                    sqlStatement.bindNull(3);
                } else {
                    sqlStatement.bindLong(3, draneNixEntity2.wishId.longValue());
                }
                if (draneNixEntity2.count == null) {
                    sqlStatement.bindNull(4);
                } else {
                    sqlStatement.bindLong(4, draneNixEntity2.count.intValue());
                }
                if (draneNixEntity2.content == null) {
                    sqlStatement.bindNull(5);
                } else {
                    sqlStatement.bindString(5, draneNixEntity2.content);
                }
                if (draneNixEntity2.moodId == null) {
                    sqlStatement.bindNull(6);
                } else {
                    sqlStatement.bindLong(6, draneNixEntity2.moodId.intValue());
                }
                if (draneNixEntity2.createTime == null) {
                    sqlStatement.bindNull(7);
                } else {
                    sqlStatement.bindLong(7, draneNixEntity2.createTime.longValue());
                }
                // The WHERE key is read again from draneNixId. It equals slot 1, so the row's id
                // is rewritten to its current value.
                if (draneNixEntity2.draneNixId == null) {
                    sqlStatement.bindNull(8);
                    return;
                } else {
                    sqlStatement.bindLong(8, draneNixEntity2.draneNixId.intValue());
                    return;
                }
            case 20:
                DraneNixEntity draneNixEntity3 = (DraneNixEntity) obj;
                // Identical to case 19 apart from the SQL text, which has no OR ABORT.
                if (draneNixEntity3.draneNixId == null) {
                    sqlStatement.bindNull(1);
                } else {
                    sqlStatement.bindLong(1, draneNixEntity3.draneNixId.intValue());
                }
                if (draneNixEntity3.habitsId == null) {
                    sqlStatement.bindNull(2);
                } else {
                    sqlStatement.bindLong(2, draneNixEntity3.habitsId.longValue());
                }
                if (draneNixEntity3.wishId == null) {
                    sqlStatement.bindNull(3);
                } else {
                    sqlStatement.bindLong(3, draneNixEntity3.wishId.longValue());
                }
                if (draneNixEntity3.count == null) {
                    sqlStatement.bindNull(4);
                } else {
                    sqlStatement.bindLong(4, draneNixEntity3.count.intValue());
                }
                if (draneNixEntity3.content == null) {
                    sqlStatement.bindNull(5);
                } else {
                    sqlStatement.bindString(5, draneNixEntity3.content);
                }
                if (draneNixEntity3.moodId == null) {
                    sqlStatement.bindNull(6);
                } else {
                    sqlStatement.bindLong(6, draneNixEntity3.moodId.intValue());
                }
                if (draneNixEntity3.createTime == null) {
                    sqlStatement.bindNull(7);
                } else {
                    sqlStatement.bindLong(7, draneNixEntity3.createTime.longValue());
                }
                if (draneNixEntity3.draneNixId == null) {
                    sqlStatement.bindNull(8);
                    return;
                } else {
                    sqlStatement.bindLong(8, draneNixEntity3.draneNixId.intValue());
                    return;
                }
            case 21:
                // targetFinishStatusId fills the single slot of the delete with no null check.
                sqlStatement.bindLong(1, ((TargetFinishStatusEntity) obj).getTargetFinishStatusId());
                return;
            case 22:
                TargetFinishStatusEntity targetFinishStatusEntity = (TargetFinishStatusEntity) obj;
                // Slots are the id, type, target_start_time, target_end_time, target_id and
                // target_num, then the id again. type and target_num are Integers that may be
                // NULL; target_id is bound directly.
                sqlStatement.bindLong(1, targetFinishStatusEntity.getTargetFinishStatusId());
                if (targetFinishStatusEntity.getType() == null) {
                    sqlStatement.bindNull(2);
                } else {
                    sqlStatement.bindLong(2, targetFinishStatusEntity.getType().intValue());
                }
                if (targetFinishStatusEntity.getTarget_start_time() == null) {
                    sqlStatement.bindNull(3);
                } else {
                    sqlStatement.bindString(3, targetFinishStatusEntity.getTarget_start_time());
                }
                if (targetFinishStatusEntity.getTarget_end_time() == null) {
                    sqlStatement.bindNull(4);
                } else {
                    sqlStatement.bindString(4, targetFinishStatusEntity.getTarget_end_time());
                }
                // target_id has no null branch, so slot 5 always receives a number.
                sqlStatement.bindLong(5, targetFinishStatusEntity.getTarget_id());
                if (targetFinishStatusEntity.getTarget_num() == null) {
                    sqlStatement.bindNull(6);
                } else {
                    sqlStatement.bindLong(6, targetFinishStatusEntity.getTarget_num().intValue());
                }
                sqlStatement.bindLong(7, targetFinishStatusEntity.getTargetFinishStatusId());
                return;
            case 23:
                TargetFinishStatusEntity targetFinishStatusEntity2 = (TargetFinishStatusEntity) obj;
                // Same layout as case 22, for kind 23's plain update.
                sqlStatement.bindLong(1, targetFinishStatusEntity2.getTargetFinishStatusId());
                if (targetFinishStatusEntity2.getType() == null) {
                    sqlStatement.bindNull(2);
                } else {
                    sqlStatement.bindLong(2, targetFinishStatusEntity2.getType().intValue());
                }
                if (targetFinishStatusEntity2.getTarget_start_time() == null) {
                    sqlStatement.bindNull(3);
                } else {
                    sqlStatement.bindString(3, targetFinishStatusEntity2.getTarget_start_time());
                }
                if (targetFinishStatusEntity2.getTarget_end_time() == null) {
                    sqlStatement.bindNull(4);
                } else {
                    sqlStatement.bindString(4, targetFinishStatusEntity2.getTarget_end_time());
                }
                sqlStatement.bindLong(5, targetFinishStatusEntity2.getTarget_id());
                if (targetFinishStatusEntity2.getTarget_num() == null) {
                    sqlStatement.bindNull(6);
                } else {
                    sqlStatement.bindLong(6, targetFinishStatusEntity2.getTarget_num().intValue());
                }
                sqlStatement.bindLong(7, targetFinishStatusEntity2.getTargetFinishStatusId());
                return;
            case 24:
                // user_id fills the single slot of the User delete.
                sqlStatement.bindLong(1, ((UserEntity) obj).getUser_id());
                return;
            case 25:
                UserEntity userEntity = (UserEntity) obj;
                // Eight slots: user_id, then six strings each bound as text or NULL, with user_id
                // again in slot 8. password is written exactly as the entity holds it.
                sqlStatement.bindLong(1, userEntity.getUser_id());
                if (userEntity.getOpenid() == null) {
                    sqlStatement.bindNull(2);
                } else {
                    sqlStatement.bindString(2, userEntity.getOpenid());
                }
                if (userEntity.getName() == null) {
                    sqlStatement.bindNull(3);
                } else {
                    sqlStatement.bindString(3, userEntity.getName());
                }
                if (userEntity.getIconurl() == null) {
                    sqlStatement.bindNull(4);
                } else {
                    sqlStatement.bindString(4, userEntity.getIconurl());
                }
                if (userEntity.getUserType() == null) {
                    sqlStatement.bindNull(5);
                } else {
                    sqlStatement.bindString(5, userEntity.getUserType());
                }
                if (userEntity.getEmail_name() == null) {
                    sqlStatement.bindNull(6);
                } else {
                    sqlStatement.bindString(6, userEntity.getEmail_name());
                }
                if (userEntity.getPassword() == null) {
                    sqlStatement.bindNull(7);
                } else {
                    sqlStatement.bindString(7, userEntity.getPassword());
                }
                // The WHERE slot for the user_id of kind 25; a user_id with no row changes
                // nothing.
                sqlStatement.bindLong(8, userEntity.getUser_id());
                return;
            case 26:
                UserEntity userEntity2 = (UserEntity) obj;
                // Same layout as case 25 for kind 26.
                sqlStatement.bindLong(1, userEntity2.getUser_id());
                if (userEntity2.getOpenid() == null) {
                    sqlStatement.bindNull(2);
                } else {
                    sqlStatement.bindString(2, userEntity2.getOpenid());
                }
                if (userEntity2.getName() == null) {
                    sqlStatement.bindNull(3);
                } else {
                    sqlStatement.bindString(3, userEntity2.getName());
                }
                if (userEntity2.getIconurl() == null) {
                    sqlStatement.bindNull(4);
                } else {
                    sqlStatement.bindString(4, userEntity2.getIconurl());
                }
                if (userEntity2.getUserType() == null) {
                    sqlStatement.bindNull(5);
                } else {
                    sqlStatement.bindString(5, userEntity2.getUserType());
                }
                if (userEntity2.getEmail_name() == null) {
                    sqlStatement.bindNull(6);
                } else {
                    sqlStatement.bindString(6, userEntity2.getEmail_name());
                }
                if (userEntity2.getPassword() == null) {
                    sqlStatement.bindNull(7);
                } else {
                    sqlStatement.bindString(7, userEntity2.getPassword());
                }
                sqlStatement.bindLong(8, userEntity2.getUser_id());
                return;
            case 27:
                // group_id of the WishGroup delete, bound with no null check.
                sqlStatement.bindLong(1, ((WishGroupEntity) obj).getGroup_id());
                return;
            case 28:
                WishGroupEntity wishGroupEntity = (WishGroupEntity) obj;
                // Same slot layout as Group's case 10: group_id, group_name, sort_num, then
                // group_id for the WHERE clause.
                sqlStatement.bindLong(1, wishGroupEntity.getGroup_id());
                if (wishGroupEntity.getGroup_name() == null) {
                    sqlStatement.bindNull(2);
                } else {
                    sqlStatement.bindString(2, wishGroupEntity.getGroup_name());
                }
                if (wishGroupEntity.getSort_num() == null) {
                    sqlStatement.bindNull(3);
                } else {
                    sqlStatement.bindLong(3, wishGroupEntity.getSort_num().intValue());
                }
                sqlStatement.bindLong(4, wishGroupEntity.getGroup_id());
                return;
            default:
                // Reached for kind 29 and for any out-of-range kind, matching createQuery's
                // default. For example, an instance built with kind 40 binds a WishGroupEntity
                // here and runs the plain WishGroup update. Any other entity type throws on the
                // cast.
                WishGroupEntity wishGroupEntity2 = (WishGroupEntity) obj;
                sqlStatement.bindLong(1, wishGroupEntity2.getGroup_id());
                if (wishGroupEntity2.getGroup_name() == null) {
                    sqlStatement.bindNull(2);
                } else {
                    sqlStatement.bindString(2, wishGroupEntity2.getGroup_name());
                }
                if (wishGroupEntity2.getSort_num() == null) {
                    sqlStatement.bindNull(3);
                } else {
                    sqlStatement.bindLong(3, wishGroupEntity2.getSort_num().intValue());
                }
                sqlStatement.bindLong(4, wishGroupEntity2.getGroup_id());
                return;
        }
    }
}
