/*
 * Handles a tap on one of the two action icons of a GroupAdapter row, with the branch fixed by the
 * mode given at construction. GroupAdapter's mode 0 binding creates one listener with mode 0 for
 * the edit icon and one with mode 1 for the delete icon, each holding the adapter and the row's
 * holder. On every click the group is fetched again through the holder's d() value and the
 * adapter's q. Mode 0 passes the group name and a DispatchHolder wrapping the group to f_2.H. Any
 * other mode loads the group's rows from the Habits table, maps each to a HabitsEntity, and passes
 * their count with a ConfirmCallback wrapping the group to f_2.G.
 */
package app.group.list;

import android.database.Cursor;
import android.view.View;

import app.adapter.DispatchHolder;
import app.habits.HabitsRepository;
import app.habits.dao.HabitsDaoImpl;
import callback.ConfirmCallback;
import com.bumptech.glide.c_2;
import com.bumptech.glide.f_2;
import com.google.firebase.b_2;
import com.peldelin.todolist.plan.wish.data.database.HabitsDataBase;
import com.peldelin.todolist.plan.wish.data.database.HabitsDataBase_Impl;
import com.peldelin.todolist.plan.wish.data.entity.GroupEntity;
import com.peldelin.todolist.plan.wish.data.entity.HabitsEntity;

import java.util.ArrayList;
import java.util.List;
import java.util.TreeMap;

import util2.CommonUtils;
import y0.n0_2;
import androidx.room.RoomSQLiteQuery;

public final class GroupActionClickListener implements View.OnClickListener {
    /**
     * Picks the branch in onClick: 0 runs the edit path, and any other value, including the 1 that
     * GroupAdapter passes for the delete icon, runs the habit-count path.
     */
    public final int mode;
    /**
     * Gives access to the row's GroupEntity through q and supplies the activity that both f_2
     * calls receive.
     */
    public final GroupAdapter adapter;
    /**
     * The row's holder is kept instead of a fixed position, so d() is read when the click happens
     * rather than when the row was bound.
     */
    public final n0_2 holder;

    // Constructor
    public GroupActionClickListener(GroupAdapter adapter, n0_2 holder, int mode) {
        this.mode = mode;
        this.adapter = adapter;
        this.holder = holder;
    }

    @Override
    public final void onClick(View view) {
        final GroupAdapter adapter = this.adapter;
        final n0_2 holder = this.holder;
        // Only mode 0 has its own case, so 1 and any unexpected value fall to the default branch
        // rather than being ignored.
        switch (this.mode) {
            case 0: {
                int groupPosition2 = holder.d();
                // q returns an untyped item, and the cast relies on the adapter holding
                // GroupEntity items, which is what GroupAdapter's mode 0 binds behind these icons.
                GroupEntity groupEntity2 = (GroupEntity)adapter.q(groupPosition2);
                // The DispatchHolder is built with the value 8 and the entity itself, so whatever
                // it later does with the group has the whole object and not just the name.
                DispatchHolder listener2 = new DispatchHolder(8, groupEntity2);

                // The name passed is the one stored on the entity at the moment of the tap, not
                // the one shown when the row was bound.
                f_2.H(adapter.activity, groupEntity2.getGroup_name(), listener2);
                break;
            }
            default: {
                int groupPosition = holder.d();
                // The group is looked up the same way as in the edit branch, so both branches act
                // on the row's current item.
                GroupEntity groupEntity = (GroupEntity)adapter.q(groupPosition);

                HabitsRepository repository = HabitsRepository.INSTANCE;
                // The id is taken as a long and later bound into the single query parameter.
                long groupId = groupEntity.getGroup_id();

                // Get habits for this group to show confirmation
                repository.getClass();
                // Habits are read with a hand-built statement rather than a DAO query method; the
                // DAO is used only for its __db field.
                HabitsDaoImpl habitsDao = HabitsDataBase.migration1To2().habitsDao();
                habitsDao.getClass();
                TreeMap queryPool = RoomSQLiteQuery.queryPool;
                // The statement has one argument: bindLong fills the ? at index 1, because SQLite
                // numbers bind arguments from 1, not 0.
                RoomSQLiteQuery statement = c_2.a(1, "SELECT * FROM Habits WHERE group_id = ?");
                statement.bindLong(1, groupId);
                HabitsDataBase _db = (HabitsDataBase_Impl) habitsDao.__db;
                _db.b();
                // The cursor opened here must be closed after use, and the finally block below
                // does that on every path.
                Cursor _cursor = CommonUtils.toMatrixCursor(_db, statement, false);
                // Assigned only at the end of the try block, so it holds either a fully mapped
                // list or is never reached because an exception propagated.
                List<HabitsEntity> habitsList;
                try {
                    // Every column index is resolved once, by its column name, before the row
                    // loop, and the same index is then reused for every row.
                    int _cursorIndexOfHabitsId = b_2.n(_cursor, "habits_id");
                    int _cursorIndexOfContent = b_2.n(_cursor, "content");
                    int _cursorIndexOfAphorism = b_2.n(_cursor, "aphorism");
                    int _cursorIndexOfBeginTime = b_2.n(_cursor, "begin_time");
                    int _cursorIndexOfEndTime = b_2.n(_cursor, "end_time");
                    int _cursorIndexOfCreateTime = b_2.n(_cursor, "create_time");
                    int _cursorIndexOfType = b_2.n(_cursor, "type");
                    int _cursorIndexOfIsCommon = b_2.n(_cursor, "is_common");
                    int _cursorIndexOfRepeatUnit = b_2.n(_cursor, "repeat_unit");
                    int _cursorIndexOfCustomizeDayUnit = b_2.n(_cursor, "customize_day_unit");
                    int _cursorIndexOfRecordCountInUnitTime = b_2.n(_cursor, "record_count_in_unit_time");
                    int _cursorIndexOfWhenShowInWeek = b_2.n(_cursor, "when_show_in_week");
                    int _cursorIndexOfNoticeTimes = b_2.n(_cursor, "notice_times");
                    int _cursorIndexOfCoins = b_2.n(_cursor, "coins");
                    int _cursorIndexOfCoinsStr = b_2.n(_cursor, "coins_str");
                    int _cursorIndexOfHabitsStatus = b_2.n(_cursor, "habits_status");
                    int _cursorIndexOfSortNumber = b_2.n(_cursor, "sort_number");
                    int _cursorIndexOfMainSortNumber = b_2.n(_cursor, "main_sort_number");
                    int _cursorIndexOfIconPath = b_2.n(_cursor, "icon_path");
                    int _cursorIndexOfIconThemeColor = b_2.n(_cursor, "icon_theme_color");
                    int _cursorIndexOfGroupId = b_2.n(_cursor, "group_id");
                    int _cursorIndexOfTargetStartTime = b_2.n(_cursor, "target_start_time");
                    int _cursorIndexOfTargetNum = b_2.n(_cursor, "target_num");
                    int _cursorIndexOfTargetNumFinishReward = b_2.n(_cursor, "target_num_finish_reward");
                    int _cursorIndexOfIsTargetNonInterruptible = b_2.n(_cursor, "isTargetNonInterruptible");
                    int _cursorIndexOfNumIncircle = b_2.n(_cursor, "num_incircle");
                    int _cursorIndexOfReduceCoinPer = b_2.n(_cursor, "reduce_coin_per");
                    int _cursorIndexOfUseCustomExtraPunchReward = b_2.n(_cursor, "useCustomExtraPunchReward");
                    int _cursorIndexOfExtraPunchReward = b_2.n(_cursor, "extraPunchReward");
                    int _cursorIndexOfExtraRecordMode = b_2.n(_cursor, "extraRecordMode");
                    int _cursorIndexOfRandomRange = b_2.n(_cursor, "random_range");
                    int _cursorIndexOfDescription = b_2.n(_cursor, "description");
                    int _cursorIndexOfShowDescriptionCard = b_2.n(_cursor, "show_description_card");
                    int _cursorIndexOfTaskDuration = b_2.n(_cursor, "taskDuration");
                    int _cursorIndexOfDraneNixRecordTimeStyle = b_2.n(_cursor, "draneNixRecordTimeStyle");
                    int _cursorIndexOfShowWeekHeatmap = b_2.n(_cursor, "show_week_heatmap");
                    int _cursorIndexOfShowMonthHeatmap = b_2.n(_cursor, "show_month_heatmap");
                    int _cursorIndexOfShowYearHeatmap = b_2.n(_cursor, "show_year_heatmap");
                    int _cursorIndexOfLastCheckTime = b_2.n(_cursor, "lastCheckTime");
                    int _cursorIndexOfCoinTypeUUID = b_2.n(_cursor, "coinTypeUUID");
                    int _cursorIndexOfFineCoinTypeUUID = b_2.n(_cursor, "fineCoinTypeUUID");
                    // The list is sized to the cursor's row count, so it does not need to grow
                    // while rows are added; a group with no habits gives an empty list.
                    List<HabitsEntity> _result = new ArrayList<>(_cursor.getCount());
                    // A cursor starts before its first row and moveToNext returns false once the
                    // rows run out, so zero rows skip the body entirely.
                    while (_cursor.moveToNext()) {
                        final HabitsEntity _item;
                        // Each row gets a new entity, and every column below is copied onto it by
                        // its setter before it is added to the result.
                        _item = new HabitsEntity();
                        final long _tmpHabits_id;
                        // habits_id is read with no null check, as are coins, taskDuration,
                        // lastCheckTime and useCustomExtraPunchReward, because the setters for
                        // these take primitive values, which cannot hold null.
                        _tmpHabits_id = _cursor.getLong(_cursorIndexOfHabitsId);
                        _item.setHabits_id(_tmpHabits_id);
                        final String _tmpContent;
                        // Each nullable text column follows one rule: an SQL NULL becomes a null
                        // String, and any other value is read with getString.
                        if (_cursor.isNull(_cursorIndexOfContent)) {
                            _tmpContent = null;
                        } else {
                            _tmpContent = _cursor.getString(_cursorIndexOfContent);
                        }
                        _item.setContent(_tmpContent);
                        final String _tmpAphorism;
                        if (_cursor.isNull(_cursorIndexOfAphorism)) {
                            _tmpAphorism = null;
                        } else {
                            _tmpAphorism = _cursor.getString(_cursorIndexOfAphorism);
                        }
                        _item.setAphorism(_tmpAphorism);
                        final String _tmpBegin_time;
                        if (_cursor.isNull(_cursorIndexOfBeginTime)) {
                            _tmpBegin_time = null;
                        } else {
                            _tmpBegin_time = _cursor.getString(_cursorIndexOfBeginTime);
                        }
                        _item.setBegin_time(_tmpBegin_time);
                        final String _tmpEnd_time;
                        if (_cursor.isNull(_cursorIndexOfEndTime)) {
                            _tmpEnd_time = null;
                        } else {
                            _tmpEnd_time = _cursor.getString(_cursorIndexOfEndTime);
                        }
                        _item.setEnd_time(_tmpEnd_time);
                        final String _tmpCreate_time;
                        if (_cursor.isNull(_cursorIndexOfCreateTime)) {
                            _tmpCreate_time = null;
                        } else {
                            _tmpCreate_time = _cursor.getString(_cursorIndexOfCreateTime);
                        }
                        _item.setCreate_time(_tmpCreate_time);
                        final String _tmpType;
                        if (_cursor.isNull(_cursorIndexOfType)) {
                            _tmpType = null;
                        } else {
                            _tmpType = _cursor.getString(_cursorIndexOfType);
                        }
                        _item.setType(_tmpType);
                        final Integer _tmpIs_common;
                        // Integer columns use the same null check, so a NULL stays a null Integer
                        // instead of being read with getInt; for example, a NULL is_common leaves
                        // the field null, while a stored 1 gives Integer 1.
                        if (_cursor.isNull(_cursorIndexOfIsCommon)) {
                            _tmpIs_common = null;
                        } else {
                            _tmpIs_common = _cursor.getInt(_cursorIndexOfIsCommon);
                        }
                        _item.setIs_common(_tmpIs_common);
                        final Integer _tmpRepeat_unit;
                        if (_cursor.isNull(_cursorIndexOfRepeatUnit)) {
                            _tmpRepeat_unit = null;
                        } else {
                            _tmpRepeat_unit = _cursor.getInt(_cursorIndexOfRepeatUnit);
                        }
                        _item.setRepeat_unit(_tmpRepeat_unit);
                        final Integer _tmpCustomize_day_unit;
                        if (_cursor.isNull(_cursorIndexOfCustomizeDayUnit)) {
                            _tmpCustomize_day_unit = null;
                        } else {
                            _tmpCustomize_day_unit = _cursor.getInt(_cursorIndexOfCustomizeDayUnit);
                        }
                        _item.setCustomize_day_unit(_tmpCustomize_day_unit);
                        final Integer _tmpRecord_count_in_unit_time;
                        if (_cursor.isNull(_cursorIndexOfRecordCountInUnitTime)) {
                            _tmpRecord_count_in_unit_time = null;
                        } else {
                            _tmpRecord_count_in_unit_time = _cursor.getInt(_cursorIndexOfRecordCountInUnitTime);
                        }
                        _item.setRecord_count_in_unit_time(_tmpRecord_count_in_unit_time);
                        // when_show_in_week is copied as raw text; nothing here parses or checks
                        // its contents.
                        final String _tmpWhen_show_in_week;
                        if (_cursor.isNull(_cursorIndexOfWhenShowInWeek)) {
                            _tmpWhen_show_in_week = null;
                        } else {
                            _tmpWhen_show_in_week = _cursor.getString(_cursorIndexOfWhenShowInWeek);
                        }
                        _item.setWhen_show_in_week(_tmpWhen_show_in_week);
                        // notice_times is also kept as raw text, unparsed.
                        final String _tmpNotice_times;
                        if (_cursor.isNull(_cursorIndexOfNoticeTimes)) {
                            _tmpNotice_times = null;
                        } else {
                            _tmpNotice_times = _cursor.getString(_cursorIndexOfNoticeTimes);
                        }
                        _item.setNotice_times(_tmpNotice_times);
                        final long _tmpCoins;
                        // coins is a long read directly, while the coins_str column next to it is
                        // nullable text.
                        _tmpCoins = _cursor.getLong(_cursorIndexOfCoins);
                        _item.setCoins(_tmpCoins);
                        final String _tmpCoins_str;
                        if (_cursor.isNull(_cursorIndexOfCoinsStr)) {
                            _tmpCoins_str = null;
                        } else {
                            _tmpCoins_str = _cursor.getString(_cursorIndexOfCoinsStr);
                        }
                        _item.setCoins_str(_tmpCoins_str);
                        final Integer _tmpHabits_status;
                        if (_cursor.isNull(_cursorIndexOfHabitsStatus)) {
                            _tmpHabits_status = null;
                        } else {
                            _tmpHabits_status = _cursor.getInt(_cursorIndexOfHabitsStatus);
                        }
                        _item.setHabits_status(_tmpHabits_status);
                        final Integer _tmpSort_number;
                        if (_cursor.isNull(_cursorIndexOfSortNumber)) {
                            _tmpSort_number = null;
                        } else {
                            _tmpSort_number = _cursor.getInt(_cursorIndexOfSortNumber);
                        }
                        _item.setSort_number(_tmpSort_number);
                        final Integer _tmpMain_sort_number;
                        if (_cursor.isNull(_cursorIndexOfMainSortNumber)) {
                            _tmpMain_sort_number = null;
                        } else {
                            _tmpMain_sort_number = _cursor.getInt(_cursorIndexOfMainSortNumber);
                        }
                        _item.setMain_sort_number(_tmpMain_sort_number);
                        final String _tmpIcon_path;
                        if (_cursor.isNull(_cursorIndexOfIconPath)) {
                            _tmpIcon_path = null;
                        } else {
                            _tmpIcon_path = _cursor.getString(_cursorIndexOfIconPath);
                        }
                        _item.setIcon_path(_tmpIcon_path);
                        final String _tmpIcon_theme_color;
                        if (_cursor.isNull(_cursorIndexOfIconThemeColor)) {
                            _tmpIcon_theme_color = null;
                        } else {
                            _tmpIcon_theme_color = _cursor.getString(_cursorIndexOfIconThemeColor);
                        }
                        _item.setIcon_theme_color(_tmpIcon_theme_color);
                        final Integer _tmpGroup_id;
                        // group_id is read back through getInt as an Integer, although the query
                        // bound it with bindLong; every returned row satisfied group_id = groupId
                        // in the WHERE clause.
                        if (_cursor.isNull(_cursorIndexOfGroupId)) {
                            _tmpGroup_id = null;
                        } else {
                            _tmpGroup_id = _cursor.getInt(_cursorIndexOfGroupId);
                        }
                        _item.setGroup_id(_tmpGroup_id);
                        final String _tmpTarget_start_time;
                        if (_cursor.isNull(_cursorIndexOfTargetStartTime)) {
                            _tmpTarget_start_time = null;
                        } else {
                            _tmpTarget_start_time = _cursor.getString(_cursorIndexOfTargetStartTime);
                        }
                        _item.setTarget_start_time(_tmpTarget_start_time);
                        final Integer _tmpTarget_num;
                        if (_cursor.isNull(_cursorIndexOfTargetNum)) {
                            _tmpTarget_num = null;
                        } else {
                            _tmpTarget_num = _cursor.getInt(_cursorIndexOfTargetNum);
                        }
                        _item.setTarget_num(_tmpTarget_num);
                        final String _tmpTarget_num_finish_reward;
                        if (_cursor.isNull(_cursorIndexOfTargetNumFinishReward)) {
                            _tmpTarget_num_finish_reward = null;
                        } else {
                            _tmpTarget_num_finish_reward = _cursor.getString(_cursorIndexOfTargetNumFinishReward);
                        }
                        _item.setTarget_num_finish_reward(_tmpTarget_num_finish_reward);
                        // isTargetNonInterruptible is stored as text, not a boolean, and is copied
                        // as a String under the usual null rule.
                        final String _tmpIsTargetNonInterruptible;
                        if (_cursor.isNull(_cursorIndexOfIsTargetNonInterruptible)) {
                            _tmpIsTargetNonInterruptible = null;
                        } else {
                            _tmpIsTargetNonInterruptible = _cursor.getString(_cursorIndexOfIsTargetNonInterruptible);
                        }
                        _item.setIsTargetNonInterruptible(_tmpIsTargetNonInterruptible);
                        final Integer _tmpNum_incircle;
                        if (_cursor.isNull(_cursorIndexOfNumIncircle)) {
                            _tmpNum_incircle = null;
                        } else {
                            _tmpNum_incircle = _cursor.getInt(_cursorIndexOfNumIncircle);
                        }
                        _item.setNum_incircle(_tmpNum_incircle);
                        final String _tmpReduce_coin_per;
                        if (_cursor.isNull(_cursorIndexOfReduceCoinPer)) {
                            _tmpReduce_coin_per = null;
                        } else {
                            _tmpReduce_coin_per = _cursor.getString(_cursorIndexOfReduceCoinPer);
                        }
                        _item.setReduce_coin_per(_tmpReduce_coin_per);
                        final boolean _tmpUseCustomExtraPunchReward;
                        final int _tmp;
                        // useCustomExtraPunchReward is stored as an integer and becomes a boolean
                        // by comparison with 0: 0 gives false, and any other value, such as 1 or
                        // 2, gives true.
                        _tmp = _cursor.getInt(_cursorIndexOfUseCustomExtraPunchReward);
                        _tmpUseCustomExtraPunchReward = _tmp != 0;
                        _item.setUseCustomExtraPunchReward(_tmpUseCustomExtraPunchReward);
                        final String _tmpExtraPunchReward;
                        if (_cursor.isNull(_cursorIndexOfExtraPunchReward)) {
                            _tmpExtraPunchReward = null;
                        } else {
                            _tmpExtraPunchReward = _cursor.getString(_cursorIndexOfExtraPunchReward);
                        }
                        _item.setExtraPunchReward(_tmpExtraPunchReward);
                        // extraRecordMode is a nullable Integer, so an unset mode stays null
                        // rather than becoming a number.
                        final Integer _tmpExtraRecordMode;
                        if (_cursor.isNull(_cursorIndexOfExtraRecordMode)) {
                            _tmpExtraRecordMode = null;
                        } else {
                            _tmpExtraRecordMode = _cursor.getInt(_cursorIndexOfExtraRecordMode);
                        }
                        _item.setExtraRecordMode(_tmpExtraRecordMode);
                        final Integer _tmpRandom_range;
                        if (_cursor.isNull(_cursorIndexOfRandomRange)) {
                            _tmpRandom_range = null;
                        } else {
                            _tmpRandom_range = _cursor.getInt(_cursorIndexOfRandomRange);
                        }
                        _item.setRandom_range(_tmpRandom_range);
                        final String _tmpDescription;
                        if (_cursor.isNull(_cursorIndexOfDescription)) {
                            _tmpDescription = null;
                        } else {
                            _tmpDescription = _cursor.getString(_cursorIndexOfDescription);
                        }
                        _item.setDescription(_tmpDescription);
                        final Integer _tmpShowDescriptionCard;
                        if (_cursor.isNull(_cursorIndexOfShowDescriptionCard)) {
                            _tmpShowDescriptionCard = null;
                        } else {
                            _tmpShowDescriptionCard = _cursor.getInt(_cursorIndexOfShowDescriptionCard);
                        }
                        _item.setShowDescriptionCard(_tmpShowDescriptionCard);
                        final long _tmpTaskDuration;
                        // taskDuration is a long read directly, with no null branch.
                        _tmpTaskDuration = _cursor.getLong(_cursorIndexOfTaskDuration);
                        _item.setTaskDuration(_tmpTaskDuration);
                        final Integer _tmpDraneNixRecordTimeStyle;
                        if (_cursor.isNull(_cursorIndexOfDraneNixRecordTimeStyle)) {
                            _tmpDraneNixRecordTimeStyle = null;
                        } else {
                            _tmpDraneNixRecordTimeStyle = _cursor.getInt(_cursorIndexOfDraneNixRecordTimeStyle);
                        }
                        _item.setDraneNixRecordTimeStyle(_tmpDraneNixRecordTimeStyle);
                        // The three heatmap flags are each read as nullable Integer rather than
                        // boolean, so null, 0 and 1 stay three distinct values.
                        final Integer _tmpShowWeekHeatmap;
                        if (_cursor.isNull(_cursorIndexOfShowWeekHeatmap)) {
                            _tmpShowWeekHeatmap = null;
                        } else {
                            _tmpShowWeekHeatmap = _cursor.getInt(_cursorIndexOfShowWeekHeatmap);
                        }
                        _item.setShowWeekHeatmap(_tmpShowWeekHeatmap);
                        final Integer _tmpShowMonthHeatmap;
                        if (_cursor.isNull(_cursorIndexOfShowMonthHeatmap)) {
                            _tmpShowMonthHeatmap = null;
                        } else {
                            _tmpShowMonthHeatmap = _cursor.getInt(_cursorIndexOfShowMonthHeatmap);
                        }
                        _item.setShowMonthHeatmap(_tmpShowMonthHeatmap);
                        final Integer _tmpShowYearHeatmap;
                        if (_cursor.isNull(_cursorIndexOfShowYearHeatmap)) {
                            _tmpShowYearHeatmap = null;
                        } else {
                            _tmpShowYearHeatmap = _cursor.getInt(_cursorIndexOfShowYearHeatmap);
                        }
                        _item.setShowYearHeatmap(_tmpShowYearHeatmap);
                        final long _tmpLastCheckTime;
                        // lastCheckTime is another long read without a null check.
                        _tmpLastCheckTime = _cursor.getLong(_cursorIndexOfLastCheckTime);
                        _item.setLastCheckTime(_tmpLastCheckTime);
                        // coinTypeUUID and fineCoinTypeUUID are copied as plain text; nothing here
                        // parses or validates them as UUIDs.
                        final String _tmpCoinTypeUUID;
                        if (_cursor.isNull(_cursorIndexOfCoinTypeUUID)) {
                            _tmpCoinTypeUUID = null;
                        } else {
                            _tmpCoinTypeUUID = _cursor.getString(_cursorIndexOfCoinTypeUUID);
                        }
                        _item.setCoinTypeUUID(_tmpCoinTypeUUID);
                        final String _tmpFineCoinTypeUUID;
                        if (_cursor.isNull(_cursorIndexOfFineCoinTypeUUID)) {
                            _tmpFineCoinTypeUUID = null;
                        } else {
                            _tmpFineCoinTypeUUID = _cursor.getString(_cursorIndexOfFineCoinTypeUUID);
                        }
                        _item.setFineCoinTypeUUID(_tmpFineCoinTypeUUID);
                        // Rows are added in cursor order; the query has no ORDER BY, so that order
                        // is whatever the database returns.
                        _result.add(_item);
                    }
                    // The list is published only after every row has been mapped, so a failure
                    // partway through never leaves a partial list in habitsList.
                    habitsList = _result;
                } finally {
                    // This runs whether mapping finished or threw, so on every path the cursor is
                    // closed first and the statement released after it.
                    _cursor.close();
                    statement.release();
                }

                // Only the number of habits is used, and the mapped entities go unused after this;
                // for example, a group with three habits passes 3 and an empty group passes 0.
                int groupSwitchHabitsSize = habitsList.size();
                // The callback is built with the value 10 and the group entity itself, so it
                // refers to the entity rather than to a row position.
                ConfirmCallback listener = new ConfirmCallback(10, groupEntity);

                // The count is computed synchronously before this call, so the query and mapping
                // have finished by the time f_2.G receives the activity, the callback, the count
                // and 2132017472.
                f_2.G(adapter.activity, listener, groupSwitchHabitsSize, 2132017472);
            }
        }
    }
}
