/*
 * Binds one entity object into a prepared insert for one of twelve tables. The kind value given to
 * the constructor fixes both the table and the conflict form. l() returns the SQL text for that
 * kind, and v() writes the entity's fields into the statement in the same column order. The two
 * switches must stay paired: the column at position n in l()'s list takes the value that v()
 * passes with index n. Each table has one OR ABORT kind and one plain kind. For Wish these are 22
 * and every other unmatched value. v() handles both kinds of a pair in one branch because only the
 * SQL text differs.
 */
package app.habits.dao;

import com.peldelin.todolist.plan.wish.data.database.HabitsDataBase;
import com.peldelin.todolist.plan.wish.data.entity.CoinTypeEntity;
import com.peldelin.todolist.plan.wish.data.entity.DelayFinesRecordEntity;
import com.peldelin.todolist.plan.wish.data.entity.GoogleUserEntity;
import com.peldelin.todolist.plan.wish.data.entity.GroupEntity;
import com.peldelin.todolist.plan.wish.data.entity.HabitsEntity;
import com.peldelin.todolist.plan.wish.data.entity.HabitsRecordEntity;
import com.peldelin.todolist.plan.wish.data.entity.TargetFinishStatusEntity;
import com.peldelin.todolist.plan.wish.data.entity.UserEntity;
import com.peldelin.todolist.plan.wish.data.entity.WishEntity;
import com.peldelin.todolist.plan.wish.data.entity.WishGroupEntity;
import com.peldelin.todolist.plan.wish.data.entity.WishRecordEntity;
import app.dratevik.event.DraneNixEntity;

/**
 * Holds no state besides kind, which is set once in the constructor and never changed. A given
 * instance therefore always yields the same SQL string and the same binding layout.
 */
public final class MultiEntityInsertAdapter extends z0.d_2 {
    // Selects the target table and whether the insert uses OR ABORT.
    public final int kind;

    /**
     * The database goes straight to the superclass. kind is not range-checked, so an unknown value
     * quietly selects the Wish table in both l() and v() instead of failing here.
     */
    public MultiEntityInsertAdapter(HabitsDataBase database, int kind) {
        super(database);
        this.kind = kind;
    }

    /**
     * Returns one fixed string per kind. Every statement except DraneNixEntity and CoinTypeEntity
     * wraps its first placeholder in nullif(?, 0), which yields NULL when the bound value equals
     * 0. For example, a group_id of 0 is stored as NULL and a group_id of 7 stays 7. Only that
     * first column is wrapped, so a 0 in any later key column, such as habits_id, is stored as 0.
     */
    @Override
    public final String l() {
        // The default label sits among the cases, but Java uses it only when no case matches,
        // whatever its position. So kind 23 or -1 returns the plain Wish insert below.
        switch (this.kind) {
            // The OR ABORT and plain strings of each pair differ only in the conflict clause. In
            // SQLite, a plain INSERT follows the conflict rule declared on the table's
            // constraints, which is ABORT unless the schema names another.
            case 6:
                return "INSERT OR ABORT INTO `Group` (`group_id`,`group_name`,`sort_num`) VALUES (nullif(?, 0),?,?)";
            case 7:
                return "INSERT INTO `Group` (`group_id`,`group_name`,`sort_num`) VALUES (nullif(?, 0),?,?)";
            case 8:
                // HabitsRecord lists habits_id second, right after the key, while
                // DelayFinesRecordEntity puts its habit column last. v() follows each table's own
                // order.
                return "INSERT OR ABORT INTO `HabitsRecord` (`record_id`,`habits_id`,`record_time`,`real_coin`,`coinTypeUUID`) VALUES (nullif(?, 0),?,?,?,?)";
            case 9:
                return "INSERT INTO `HabitsRecord` (`record_id`,`habits_id`,`record_time`,`real_coin`,`coinTypeUUID`) VALUES (nullif(?, 0),?,?,?,?)";
            case 14:
                return "INSERT OR ABORT INTO `TargetFinishStatus` (`targetFinishStatusId`,`type`,`target_start_time`,`target_end_time`,`target_id`,`target_num`) VALUES (nullif(?, 0),?,?,?,?,?)";
            case 15:
                return "INSERT INTO `TargetFinishStatus` (`targetFinishStatusId`,`type`,`target_start_time`,`target_end_time`,`target_id`,`target_num`) VALUES (nullif(?, 0),?,?,?,?,?)";
            // Here the usual pairing is reversed: 11 is the OR ABORT kind and 10 the plain one.
            // The 41 listed columns correspond one-for-one to indexes 1 through 41 in v()'s Habits
            // branch.
            case 11:
                return "INSERT OR ABORT INTO `Habits` (`habits_id`,`content`,`aphorism`,`begin_time`,`end_time`,`create_time`,`type`,`is_common`,`repeat_unit`,`customize_day_unit`,`record_count_in_unit_time`,`when_show_in_week`,`notice_times`,`coins`,`coins_str`,`habits_status`,`sort_number`,`main_sort_number`,`icon_path`,`icon_theme_color`,`group_id`,`target_start_time`,`target_num`,`target_num_finish_reward`,`isTargetNonInterruptible`,`num_incircle`,`reduce_coin_per`,`useCustomExtraPunchReward`,`extraPunchReward`,`extraRecordMode`,`random_range`,`description`,`show_description_card`,`taskDuration`,`draneNixRecordTimeStyle`,`show_week_heatmap`,`show_month_heatmap`,`show_year_heatmap`,`lastCheckTime`,`coinTypeUUID`,`fineCoinTypeUUID`) VALUES (nullif(?, 0),?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)";
            case 10:
                return "INSERT INTO `Habits` (`habits_id`,`content`,`aphorism`,`begin_time`,`end_time`,`create_time`,`type`,`is_common`,`repeat_unit`,`customize_day_unit`,`record_count_in_unit_time`,`when_show_in_week`,`notice_times`,`coins`,`coins_str`,`habits_status`,`sort_number`,`main_sort_number`,`icon_path`,`icon_theme_color`,`group_id`,`target_start_time`,`target_num`,`target_num_finish_reward`,`isTargetNonInterruptible`,`num_incircle`,`reduce_coin_per`,`useCustomExtraPunchReward`,`extraPunchReward`,`extraRecordMode`,`random_range`,`description`,`show_description_card`,`taskDuration`,`draneNixRecordTimeStyle`,`show_week_heatmap`,`show_month_heatmap`,`show_year_heatmap`,`lastCheckTime`,`coinTypeUUID`,`fineCoinTypeUUID`) VALUES (nullif(?, 0),?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)";
            case 12:
                // DraneNixEntity has no nullif on its id. A bound 0 is stored as 0, and only a
                // null id reaches the table as NULL.
                return "INSERT OR ABORT INTO `DraneNixEntity` (`id`,`habits_id`,`wish_id`,`count`,`content`,`moodId`,`createTime`) VALUES (?,?,?,?,?,?,?)";
            case 13:
                return "INSERT INTO `DraneNixEntity` (`id`,`habits_id`,`wish_id`,`count`,`content`,`moodId`,`createTime`) VALUES (?,?,?,?,?,?,?)";
            case 4:
                return "INSERT OR ABORT INTO `GoogleUser` (`user_id`,`userType`,`email_name`) VALUES (nullif(?, 0),?,?)";
            case 5:
                return "INSERT INTO `GoogleUser` (`user_id`,`userType`,`email_name`) VALUES (nullif(?, 0),?,?)";
            // WishGroup has the same three columns as Group. v() binds both tables the same way,
            // only from different entity classes.
            case 18:
                return "INSERT OR ABORT INTO `WishGroup` (`group_id`,`group_name`,`sort_num`) VALUES (nullif(?, 0),?,?)";
            case 19:
                return "INSERT INTO `WishGroup` (`group_id`,`group_name`,`sort_num`) VALUES (nullif(?, 0),?,?)";
            case 20:
                return "INSERT OR ABORT INTO `WishRecord` (`record_id`,`wish_id`,`record_time`,`real_coin`,`coinTypeUUID`) VALUES (nullif(?, 0),?,?,?,?)";
            case 21:
                return "INSERT INTO `WishRecord` (`record_id`,`wish_id`,`record_time`,`real_coin`,`coinTypeUUID`) VALUES (nullif(?, 0),?,?,?,?)";
            // User carries seven columns. Only user_id goes through nullif; the other six are
            // bound as given, null included.
            case 16:
                return "INSERT OR ABORT INTO `User` (`user_id`,`openid`,`name`,`iconurl`,`userType`,`email_name`,`password`) VALUES (nullif(?, 0),?,?,?,?,?,?)";
            case 17:
                return "INSERT INTO `User` (`user_id`,`openid`,`name`,`iconurl`,`userType`,`email_name`,`password`) VALUES (nullif(?, 0),?,?,?,?,?,?)";
            // This OR ABORT Wish insert is reached only by kind 22. The plain Wish insert under
            // default is returned for every other value not listed.
            case 22:
                return "INSERT OR ABORT INTO `Wish` (`wish_id`,`wish_content`,`wish_price`,`wish_price_str`,`status`,`create_time`,`sort_number`,`icon_path`,`icon_theme_color`,`repeat_unit`,`customize_day_unit`,`record_maxcount_in_unit_time`,`description`,`show_description_card`,`taskDuration`,`draneNixRecordTimeStyle`,`show_week_heatmap`,`show_month_heatmap`,`show_year_heatmap`,`group_id`,`coinTypeUUID`) VALUES (nullif(?, 0),?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)";
            default:
                return "INSERT INTO `Wish` (`wish_id`,`wish_content`,`wish_price`,`wish_price_str`,`status`,`create_time`,`sort_number`,`icon_path`,`icon_theme_color`,`repeat_unit`,`customize_day_unit`,`record_maxcount_in_unit_time`,`description`,`show_description_card`,`taskDuration`,`draneNixRecordTimeStyle`,`show_week_heatmap`,`show_month_heatmap`,`show_year_heatmap`,`group_id`,`coinTypeUUID`) VALUES (nullif(?, 0),?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)";
            case 0:
                // CoinTypeEntity also binds its id without nullif, so the same rule as
                // DraneNixEntity applies: 0 stays 0 and null becomes NULL.
                return "INSERT OR ABORT INTO `CoinTypeEntity` (`id`,`name`,`icon`,`uuid`,`coinType`,`createTime`,`sort`) VALUES (?,?,?,?,?,?,?)";
            case 1:
                return "INSERT INTO `CoinTypeEntity` (`id`,`name`,`icon`,`uuid`,`coinType`,`createTime`,`sort`) VALUES (?,?,?,?,?,?,?)";
            // Unlike the two record tables above, this column list has no separate owner id after
            // the key. The habit reference is the last of the five columns.
            case 2:
                return "INSERT OR ABORT INTO `DelayFinesRecordEntity` (`record_id`,`record_time`,`real_coin`,`coinTypeUUID`,`habitId`) VALUES (nullif(?, 0),?,?,?,?)";
            case 3:
                return "INSERT INTO `DelayFinesRecordEntity` (`record_id`,`record_time`,`real_coin`,`coinTypeUUID`,`habitId`) VALUES (nullif(?, 0),?,?,?,?)";
        }
    }

    /**
     * Casts obj to the entity class for this kind, then writes each column at the index of its
     * position in l()'s list. The cast is the first statement in every branch, so a kind that does
     * not match the object's class throws ClassCastException before anything is written. Nullable
     * fields are checked one by one: a null is sent as k(index), and a present value as e(index,
     * value) or q(index, long value).
     */
    @Override
    public final void v(G0.k_2 statement, Object obj) {
        // Each pair of kinds shares a branch because the bindings do not depend on the conflict
        // clause.
        switch (this.kind) {
            case 6:
            case 7:
                GroupEntity group = (GroupEntity) obj;
                // group_id is passed without a null check, so its value always reaches nullif in
                // the SQL. A 0 ends up NULL and any other number is kept.
                statement.q(1, group.getGroup_id());
                if (group.getGroup_name() == null) {
                    statement.k(2);
                } else {
                    statement.e(2, group.getGroup_name());
                }

                // The null check is needed because calling intValue() on a null Integer throws
                // NullPointerException. A present value is widened, so a sort_num of 3 is passed
                // as 3L.
                if (group.getSort_num() == null) {
                    statement.k(3);
                } else {
                    statement.q(3, (long) group.getSort_num().intValue());
                }
                break;
            case 8:
            case 9:
                HabitsRecordEntity habitsRecord = (HabitsRecordEntity) obj;
                // Neither id is null-checked. Only record_id sits inside nullif, so a habits_id of
                // 0 is stored as 0 while a record_id of 0 becomes NULL.
                statement.q(1, habitsRecord.getRecord_id());
                statement.q(2, habitsRecord.getHabits_id());
                // record_time and real_coin go through e(), the same call used for text fields
                // elsewhere, rather than q().
                if (habitsRecord.getRecord_time() == null) {
                    statement.k(3);
                } else {
                    statement.e(3, habitsRecord.getRecord_time());
                }

                if (habitsRecord.getReal_coin() == null) {
                    statement.k(4);
                } else {
                    statement.e(4, habitsRecord.getReal_coin());
                }

                if (habitsRecord.getCoinTypeUUID() == null) {
                    statement.k(5);
                } else {
                    statement.e(5, habitsRecord.getCoinTypeUUID());
                }
                break;
            case 14:
            case 15:
                TargetFinishStatusEntity targetFinishStatus = (TargetFinishStatusEntity) obj;
                // targetFinishStatusId and target_id, at indexes 1 and 5, are the only fields
                // bound without a null check. Every other field in this branch is checked before
                // binding.
                statement.q(1, targetFinishStatus.getTargetFinishStatusId());
                // type here goes through intValue() and q(), while the Habits branch binds its own
                // type field with e().
                if (targetFinishStatus.getType() == null) {
                    statement.k(2);
                } else {
                    statement.q(2, (long) targetFinishStatus.getType().intValue());
                }

                if (targetFinishStatus.getTarget_start_time() == null) {
                    statement.k(3);
                } else {
                    statement.e(3, targetFinishStatus.getTarget_start_time());
                }

                if (targetFinishStatus.getTarget_end_time() == null) {
                    statement.k(4);
                } else {
                    statement.e(4, targetFinishStatus.getTarget_end_time());
                }

                // target_id sits between nullable fields. Its index must stay 5 to line up with
                // the fifth column in l().
                statement.q(5, targetFinishStatus.getTarget_id());
                if (targetFinishStatus.getTarget_num() == null) {
                    statement.k(6);
                } else {
                    statement.q(6, (long) targetFinishStatus.getTarget_num().intValue());
                }
                break;
            case 10:
            case 11:
                // Indexes 1 to 41 follow the Habits column list exactly. Adding or moving a field
                // means renumbering every later index here and reordering the string in both
                // Habits cases of l().
                HabitsEntity habits = (HabitsEntity) obj;
                statement.q(1, habits.getHabits_id());
                if (habits.getContent() == null) {
                    statement.k(2);
                } else {
                    statement.e(2, habits.getContent());
                }

                if (habits.getAphorism() == null) {
                    statement.k(3);
                } else {
                    statement.e(3, habits.getAphorism());
                }

                if (habits.getBegin_time() == null) {
                    statement.k(4);
                } else {
                    statement.e(4, habits.getBegin_time());
                }

                if (habits.getEnd_time() == null) {
                    statement.k(5);
                } else {
                    statement.e(5, habits.getEnd_time());
                }

                if (habits.getCreate_time() == null) {
                    statement.k(6);
                } else {
                    statement.e(6, habits.getCreate_time());
                }

                if (habits.getType() == null) {
                    statement.k(7);
                } else {
                    statement.e(7, habits.getType());
                }

                if (habits.getIs_common() == null) {
                    statement.k(8);
                } else {
                    statement.q(8, (long) habits.getIs_common().intValue());
                }

                if (habits.getRepeat_unit() == null) {
                    statement.k(9);
                } else {
                    statement.q(9, (long) habits.getRepeat_unit().intValue());
                }

                if (habits.getCustomize_day_unit() == null) {
                    statement.k(10);
                } else {
                    statement.q(10, (long) habits.getCustomize_day_unit().intValue());
                }

                if (habits.getRecord_count_in_unit_time() == null) {
                    statement.k(11);
                } else {
                    statement.q(11, (long) habits.getRecord_count_in_unit_time().intValue());
                }

                if (habits.getWhen_show_in_week() == null) {
                    statement.k(12);
                } else {
                    statement.e(12, habits.getWhen_show_in_week());
                }

                if (habits.getNotice_times() == null) {
                    statement.k(13);
                } else {
                    statement.e(13, habits.getNotice_times());
                }

                // coins is bound at 14 with no null check, unlike the nullable coins_str that
                // follows it at 15.
                statement.q(14, habits.getCoins());
                if (habits.getCoins_str() == null) {
                    statement.k(15);
                } else {
                    statement.e(15, habits.getCoins_str());
                }

                if (habits.getHabits_status() == null) {
                    statement.k(16);
                } else {
                    statement.q(16, (long) habits.getHabits_status().intValue());
                }

                if (habits.getSort_number() == null) {
                    statement.k(17);
                } else {
                    statement.q(17, (long) habits.getSort_number().intValue());
                }

                if (habits.getMain_sort_number() == null) {
                    statement.k(18);
                } else {
                    statement.q(18, (long) habits.getMain_sort_number().intValue());
                }

                if (habits.getIcon_path() == null) {
                    statement.k(19);
                } else {
                    statement.e(19, habits.getIcon_path());
                }

                if (habits.getIcon_theme_color() == null) {
                    statement.k(20);
                } else {
                    statement.e(20, habits.getIcon_theme_color());
                }

                // group_id is null-checked here, and it is not the first column, so nullif does
                // not apply. A null is stored as NULL, a 0 as 0, and 4 as 4L.
                if (habits.getGroup_id() == null) {
                    statement.k(21);
                } else {
                    statement.q(21, (long) habits.getGroup_id().intValue());
                }

                if (habits.getTarget_start_time() == null) {
                    statement.k(22);
                } else {
                    statement.e(22, habits.getTarget_start_time());
                }

                if (habits.getTarget_num() == null) {
                    statement.k(23);
                } else {
                    statement.q(23, (long) habits.getTarget_num().intValue());
                }

                if (habits.getTarget_num_finish_reward() == null) {
                    statement.k(24);
                } else {
                    statement.e(24, habits.getTarget_num_finish_reward());
                }

                if (habits.getIsTargetNonInterruptible() == null) {
                    statement.k(25);
                } else {
                    statement.e(25, habits.getIsTargetNonInterruptible());
                }

                if (habits.getNum_incircle() == null) {
                    statement.k(26);
                } else {
                    statement.q(26, (long) habits.getNum_incircle().intValue());
                }

                if (habits.getReduce_coin_per() == null) {
                    statement.k(27);
                } else {
                    statement.e(27, habits.getReduce_coin_per());
                }

                // The boolean flag is stored as an integer: true becomes 1 and false becomes 0. No
                // null case exists for this field.
                statement.q(28, habits.isUseCustomExtraPunchReward() ? 1L : 0L);
                if (habits.getExtraPunchReward() == null) {
                    statement.k(29);
                } else {
                    statement.e(29, habits.getExtraPunchReward());
                }

                if (habits.getExtraRecordMode() == null) {
                    statement.k(30);
                } else {
                    statement.q(30, (long) habits.getExtraRecordMode().intValue());
                }

                if (habits.getRandom_range() == null) {
                    statement.k(31);
                } else {
                    statement.q(31, (long) habits.getRandom_range().intValue());
                }

                if (habits.getDescription() == null) {
                    statement.k(32);
                } else {
                    statement.e(32, habits.getDescription());
                }

                if (habits.getShowDescriptionCard() == null) {
                    statement.k(33);
                } else {
                    statement.q(33, (long) habits.getShowDescriptionCard().intValue());
                }

                // taskDuration at 34 is bound unchecked, like coins and lastCheckTime. The three
                // are the only unchecked Habits fields besides habits_id.
                statement.q(34, habits.getTaskDuration());
                if (habits.getDraneNixRecordTimeStyle() == null) {
                    statement.k(35);
                } else {
                    statement.q(35, (long) habits.getDraneNixRecordTimeStyle().intValue());
                }

                if (habits.getShowWeekHeatmap() == null) {
                    statement.k(36);
                } else {
                    statement.q(36, (long) habits.getShowWeekHeatmap().intValue());
                }

                if (habits.getShowMonthHeatmap() == null) {
                    statement.k(37);
                } else {
                    statement.q(37, (long) habits.getShowMonthHeatmap().intValue());
                }

                if (habits.getShowYearHeatmap() == null) {
                    statement.k(38);
                } else {
                    statement.q(38, (long) habits.getShowYearHeatmap().intValue());
                }

                // lastCheckTime at 39 is the final unchecked field. The two coin type identifiers
                // after it may be null.
                statement.q(39, habits.getLastCheckTime());
                if (habits.getCoinTypeUUID() == null) {
                    statement.k(40);
                } else {
                    statement.e(40, habits.getCoinTypeUUID());
                }

                // fineCoinTypeUUID is the forty-first and last placeholder. Any new trailing
                // column would take index 42.
                if (habits.getFineCoinTypeUUID() == null) {
                    statement.k(41);
                } else {
                    statement.e(41, habits.getFineCoinTypeUUID());
                }
                break;
            case 12:
            case 13:
                DraneNixEntity draneNix = (DraneNixEntity) obj;
                // Every DraneNix value is read from a public field rather than through a getter.
                // All seven are null-checked, the id included.
                if (draneNix.draneNixId == null) {
                    statement.k(1);
                } else {
                    statement.q(1, (long) draneNix.draneNixId.intValue());
                }

                if (draneNix.habitsId == null) {
                    statement.k(2);
                } else {
                    // habitsId, wishId and createTime go through longValue, while the other
                    // numeric DraneNix fields go through intValue and are then widened. Either way
                    // the value is bound as a long.
                    statement.q(2, draneNix.habitsId.longValue());
                }

                if (draneNix.wishId == null) {
                    statement.k(3);
                } else {
                    statement.q(3, draneNix.wishId.longValue());
                }

                // count and moodId pass through intValue() before being widened. For example, a
                // count of 12 is passed as 12L.
                if (draneNix.count == null) {
                    statement.k(4);
                } else {
                    statement.q(4, (long) draneNix.count.intValue());
                }

                if (draneNix.content == null) {
                    statement.k(5);
                } else {
                    statement.e(5, draneNix.content);
                }

                if (draneNix.moodId == null) {
                    statement.k(6);
                } else {
                    statement.q(6, (long) draneNix.moodId.intValue());
                }

                if (draneNix.createTime == null) {
                    statement.k(7);
                } else {
                    statement.q(7, draneNix.createTime.longValue());
                }
                break;
            case 4:
            case 5:
                GoogleUserEntity googleUser = (GoogleUserEntity) obj;
                // user_id is bound unchecked. Through nullif in the SQL, a 0 is stored as NULL.
                statement.q(1, googleUser.getUser_id());
                if (googleUser.getUserType() == null) {
                    statement.k(2);
                } else {
                    statement.e(2, googleUser.getUserType());
                }

                if (googleUser.getEmail_name() == null) {
                    statement.k(3);
                } else {
                    statement.e(3, googleUser.getEmail_name());
                }
                break;
            case 18:
            case 19:
                WishGroupEntity wishGroup = (WishGroupEntity) obj;
                // Same layout as the Group branch: an unchecked key at 1 and two null-checked
                // fields.
                statement.q(1, wishGroup.getGroup_id());
                if (wishGroup.getGroup_name() == null) {
                    statement.k(2);
                } else {
                    statement.e(2, wishGroup.getGroup_name());
                }

                if (wishGroup.getSort_num() == null) {
                    statement.k(3);
                } else {
                    statement.q(3, (long) wishGroup.getSort_num().intValue());
                }
                break;
            case 20:
            case 21:
                WishRecordEntity wishRecord = (WishRecordEntity) obj;
                // Both ids are unchecked. Only record_id is covered by nullif, so a wish_id of 0
                // is stored as 0.
                statement.q(1, wishRecord.getRecord_id());
                statement.q(2, wishRecord.getWish_id());
                if (wishRecord.getRecord_time() == null) {
                    statement.k(3);
                } else {
                    statement.e(3, wishRecord.getRecord_time());
                }

                if (wishRecord.getReal_coin() == null) {
                    statement.k(4);
                } else {
                    statement.e(4, wishRecord.getReal_coin());
                }

                if (wishRecord.getCoinTypeUUID() == null) {
                    statement.k(5);
                } else {
                    statement.e(5, wishRecord.getCoinTypeUUID());
                }
                break;
            case 16:
            case 17:
                UserEntity user = (UserEntity) obj;
                // Only user_id is unchecked. The six fields after it are all null-checked and sent
                // through e().
                statement.q(1, user.getUser_id());
                if (user.getOpenid() == null) {
                    statement.k(2);
                } else {
                    statement.e(2, user.getOpenid());
                }

                if (user.getName() == null) {
                    statement.k(3);
                } else {
                    statement.e(3, user.getName());
                }

                if (user.getIconurl() == null) {
                    statement.k(4);
                } else {
                    statement.e(4, user.getIconurl());
                }

                if (user.getUserType() == null) {
                    statement.k(5);
                } else {
                    statement.e(5, user.getUserType());
                }

                if (user.getEmail_name() == null) {
                    statement.k(6);
                } else {
                    statement.e(6, user.getEmail_name());
                }

                if (user.getPassword() == null) {
                    statement.k(7);
                } else {
                    statement.e(7, user.getPassword());
                }
                break;
            // case 22 and default share this branch, so any kind not matched above, negative
            // values included, casts obj to WishEntity. This agrees with l(), which returns a Wish
            // insert for the same kinds.
            case 22:
            default:
                WishEntity wish = (WishEntity) obj;
                statement.q(1, wish.getWish_id());
                if (wish.getWish_content() == null) {
                    statement.k(2);
                } else {
                    statement.e(2, wish.getWish_content());
                }

                // wish_price at 3 is bound unchecked, while wish_price_str at 4 may be null.
                statement.q(3, wish.getWish_price());
                if (wish.getWish_price_str() == null) {
                    statement.k(4);
                } else {
                    statement.e(4, wish.getWish_price_str());
                }

                if (wish.getStatus() == null) {
                    statement.k(5);
                } else {
                    statement.q(5, (long) wish.getStatus().intValue());
                }

                if (wish.getCreate_time() == null) {
                    statement.k(6);
                } else {
                    statement.e(6, wish.getCreate_time());
                }

                if (wish.getSort_number() == null) {
                    statement.k(7);
                } else {
                    statement.q(7, (long) wish.getSort_number().intValue());
                }

                if (wish.getIcon_path() == null) {
                    statement.k(8);
                } else {
                    statement.e(8, wish.getIcon_path());
                }

                if (wish.getIcon_theme_color() == null) {
                    statement.k(9);
                } else {
                    statement.e(9, wish.getIcon_theme_color());
                }

                if (wish.getRepeat_unit() == null) {
                    statement.k(10);
                } else {
                    statement.q(10, (long) wish.getRepeat_unit().intValue());
                }

                if (wish.getCustomize_day_unit() == null) {
                    statement.k(11);
                } else {
                    statement.q(11, (long) wish.getCustomize_day_unit().intValue());
                }

                if (wish.getRecord_maxcount_in_unit_time() == null) {
                    statement.k(12);
                } else {
                    statement.q(12, (long) wish.getRecord_maxcount_in_unit_time().intValue());
                }

                if (wish.getDescription() == null) {
                    statement.k(13);
                } else {
                    statement.e(13, wish.getDescription());
                }

                if (wish.getShowDescriptionCard() == null) {
                    statement.k(14);
                } else {
                    statement.q(14, (long) wish.getShowDescriptionCard().intValue());
                }

                // taskDuration at 15 is unchecked; every Wish field after it is null-checked.
                statement.q(15, wish.getTaskDuration());
                if (wish.getDraneNixRecordTimeStyle() == null) {
                    statement.k(16);
                } else {
                    statement.q(16, (long) wish.getDraneNixRecordTimeStyle().intValue());
                }

                if (wish.getShowWeekHeatmap() == null) {
                    statement.k(17);
                } else {
                    statement.q(17, (long) wish.getShowWeekHeatmap().intValue());
                }

                if (wish.getShowMonthHeatmap() == null) {
                    statement.k(18);
                } else {
                    statement.q(18, (long) wish.getShowMonthHeatmap().intValue());
                }

                if (wish.getShowYearHeatmap() == null) {
                    statement.k(19);
                } else {
                    statement.q(19, (long) wish.getShowYearHeatmap().intValue());
                }

                // group_id is null-checked and not wrapped in nullif, so a 0 here is stored as 0.
                if (wish.getGroup_id() == null) {
                    statement.k(20);
                } else {
                    statement.q(20, (long) wish.getGroup_id().intValue());
                }

                if (wish.getCoinTypeUUID() == null) {
                    statement.k(21);
                } else {
                    statement.e(21, wish.getCoinTypeUUID());
                }
                break;
            case 0:
            case 1:
                // Every CoinType field is null-checked, including the id at 1. That differs from
                // the other tables, which take their key unchecked.
                CoinTypeEntity coinType = (CoinTypeEntity) obj;

                if (coinType.getId() == null) {
                    statement.k(1);
                } else {
                    statement.q(1, (long) coinType.getId().intValue());
                }

                if (coinType.getName() == null) {
                    statement.k(2);
                } else {
                    statement.e(2, coinType.getName());
                }

                if (coinType.getIcon() == null) {
                    statement.k(3);
                } else {
                    statement.e(3, coinType.getIcon());
                }

                if (coinType.getUuid() == null) {
                    statement.k(4);
                } else {
                    statement.e(4, coinType.getUuid());
                }

                if (coinType.getCoinType() == null) {
                    statement.k(5);
                } else {
                    statement.q(5, (long) coinType.getCoinType().intValue());
                }

                if (coinType.getCreateTime() == null) {
                    statement.k(6);
                } else {
                    // createTime goes through longValue() rather than intValue(), like the
                    // DraneNix createTime.
                    statement.q(6, coinType.getCreateTime().longValue());
                }

                if (coinType.getSort() == null) {
                    statement.k(7);
                } else {
                    statement.q(7, (long) coinType.getSort().intValue());
                }
                break;
            case 2:
            case 3:
                DelayFinesRecordEntity delayFinesRecord = (DelayFinesRecordEntity) obj;
                // record_id is unchecked, and through nullif a 0 becomes NULL. habitId at 5 is
                // also unchecked and is stored as given.
                statement.q(1, delayFinesRecord.getRecord_id());
                if (delayFinesRecord.getRecord_time() == null) {
                    statement.k(2);
                } else {
                    statement.e(2, delayFinesRecord.getRecord_time());
                }

                if (delayFinesRecord.getReal_coin() == null) {
                    statement.k(3);
                } else {
                    statement.e(3, delayFinesRecord.getReal_coin());
                }

                if (delayFinesRecord.getCoinTypeUUID() == null) {
                    statement.k(4);
                } else {
                    statement.e(4, delayFinesRecord.getCoinTypeUUID());
                }

                // This is the last case, so the switch ends here without a break; a new case added
                // after it would need one.
                statement.q(5, delayFinesRecord.getHabitId());
        }
    }
}
