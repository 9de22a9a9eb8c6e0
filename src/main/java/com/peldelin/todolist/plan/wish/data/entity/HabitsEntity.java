/*
 * Holds one habit's settings and check-in progress as a mutable, serializable record whose getters
 * replace null or empty columns with defaults; several of them also store that default back into
 * the field. A check-in target lives in three fields, target_start_time, target_num and
 * num_incircle. checkAddNumInCircle advances the count and reports ONGOING, FINISH or NOTARGET,
 * and checkReduceNumInCircle takes one back. clearTargetRecordData and restartTargetRecordData
 * reset the cycle. None of these setters or counters write to storage by themselves:
 * refreshDataBase queues a HabitsTask on BackgroundExecutor. Through TaskEntity the habit exposes
 * its id, name, duration, source type and icon to code that handles tasks generically.
 */
package com.peldelin.todolist.plan.wish.data.entity;

import app.util.DateUtils;

import app.lifecycle.SharedUtils;

import app.velleno.callbacks.HabitsTask;

import app.files.BackgroundExecutor;

import com.peldelin.todolist.plan.wish.R;
import com.peldelin.todolist.plan.wish.application.HabitsApplication;
import com.peldelin.todolist.plan.wish.notification.TaskSourceType;

import java.io.Serializable;

/**
 * 习惯数据集
 */
public class HabitsEntity implements Cloneable, Serializable, TaskEntity {
    private String aphorism;

    private String begin_time;
    /**
     * Textual coin value; getCoinValueStr prefers it over coins whenever it parses as a number.
     */
    private String coins_str;

    private String content;
    private String create_time;
    /**
     * 自定义日重复天数
     */
    private Integer customize_day_unit;
    private long habits_id;
    private long taskDuration;
    private long taskLeftDuration;
    private String end_time;
    private Integer group_id;
    private Integer group_sort_num;
    /**
     * A null status is read as 0 by the getter, which also stores that 0.
     */
    private Integer habits_status;
    private String icon_path;
    private String icon_theme_color;
    private Integer is_common;
    private String notice_times;
    private String when_show_in_week;
    private String type;
    private Integer sort_number;
    /**
     * Starts at 0; the getter reports -1 only if null is set explicitly.
     */
    private Integer main_sort_number = 0;
    private Integer record_count_in_unit_time;
    private Integer repeat_unit;
    private String target_start_time;
    private Integer target_num;
    private String target_num_finish_reward;
    /**
     * Kept as the string "0" or "1"; null or empty reads as "0", and
     * getBoolIsTargetNonInterruptible turns it into a boolean.
     */
    private String isTargetNonInterruptible;
    //组内当前到达数量
    private Integer num_incircle;

    /**
     * Null or empty reads as "0" through getReduce_coin_per.
     */
    private String reduce_coin_per;

    /**
     * Whole-number coin value, used when coins_str is missing or does not parse.
     */
    private long coins;


    //额外打卡模式
    private Integer extraRecordMode = 0;
    //额外打卡积分
    private String extraPunchReward;
    /**
     * Copied by copySelf; the shown code only stores and returns it.
     */
    private boolean useCustomExtraPunchReward = false;

    private Integer random_range;

    //描述栏
    private String description;
    //是否显示描述
    private Integer showDescriptionCard = 0;
    /**
     * Null reads as 0 through its getter.
     */
    private Integer draneNixRecordTimeStyle = 0;

    /**
     * Zero or negative means unset; getLastCheckTime then substitutes the end of the current day.
     */
    private long lastCheckTime;
    //是否显示习惯热力图
    private Integer showWeekHeatmap=0;
    /**
     * Like the week flag above, null reads as 0 and the getter stores the 0.
     */
    private Integer showMonthHeatmap=0;
    private Integer showYearHeatmap=0;
    /**
     * Both coin type ids read as "default" when null or empty.
     */
    private String coinTypeUUID="default";
    private String fineCoinTypeUUID="default";


    /**
     * Counts one check-in at insertTime toward the current target cycle and reports the outcome,
     * changing only memory; the caller saves. A check-in earlier than target_start_time belongs to
     * a previous cycle, so the count is left alone. An insertTime of 0 or less is treated as part
     * of the current cycle. Example: with target_num 5 and num_incircle 4, a current check-in
     * gives 4+1 >= 5, so the count becomes 5 and FINISH is returned; with 2 it becomes 3 and
     * ONGOING.
     */
    public TargetNumStatus checkAddNumInCircle(Long insertTime) {
        Long targetStartTime = getTargetStartTimeLong();
        // getTargetStartTimeLong returns -1 for an empty or unparsable start time, so both cases
        // take the no-target branch.
        if (targetStartTime > 0) {
            if (insertTime > 0 && insertTime < targetStartTime) {
                // Integer.equals compares values, so FINISH here needs the count to equal the
                // target exactly, not exceed it.
                if (getNum_incircle().equals(getTarget_num())) {
                    return TargetNumStatus.FINISH;
                } else {
                    return TargetNumStatus.ONGOING;
                }
            } else {
                int newNumInCircle = getNum_incircle();
                // The check runs before the increment because isFinishIfInsertNewRecord adds the
                // pending record itself.
                if (isFinishIfInsertNewRecord()) {
                    newNumInCircle++;
                    setNum_incircle(newNumInCircle);
                    return TargetNumStatus.FINISH;
                } else {
                    newNumInCircle++;
                    setNum_incircle(newNumInCircle);
                    return TargetNumStatus.ONGOING;
                }
            }
        } else {
            // Without a usable start time the target fields are reset: empty start time, target 0
            // and count 0.
            clearTargetRecordData();
            return TargetNumStatus.NOTARGET;
        }
    }

    /**
     * Undoes one counted check-in. The hadTarget and positive-count guard keeps num_incircle from
     * going below 0. When isUpdateToDB is set, the change is saved through refreshDataBase.
     */
    public void checkReduceNumInCircle(boolean isUpdateToDB) {
        if (hadTarget() && getNum_incircle() > 0) {
            setNum_incircle(getNum_incircle() - 1);
            if (isUpdateToDB) {
                this.refreshDataBase();
            }
        }
    }

    /**
     * After this, hadTarget is false because the start time is empty, and getTargetStartTimeLong
     * returns -1.
     */
    public void clearTargetRecordData() {
        setTarget_start_time("");
        setTarget_num(0);
        setNum_incircle(0);
    }

    @Override
    public HabitsEntity clone() throws CloneNotSupportedException {
        return (HabitsEntity) super.clone();
    }

    /**
     * Copies field by field through the getters, so the copy gets the getters' defaults rather
     * than raw nulls. For example, a null aphorism becomes "" and an unset lastCheckTime becomes
     * the end of today as a fixed value. Reading coins_str, extraRecordMode and the other
     * self-storing getters also writes their defaults into this original. The two transient
     * counters are not copied and start at 0.
     */
    public HabitsEntity copySelf() {
        HabitsEntity newHabitsEntity = new HabitsEntity();
        newHabitsEntity.setHabits_id(getHabits_id());
        newHabitsEntity.setContent(getContent());
        newHabitsEntity.setAphorism(getAphorism());
        newHabitsEntity.setBegin_time(getBegin_time());
        newHabitsEntity.setCoins(getCoins());
        newHabitsEntity.setCoins_str(getCoins_str());
        newHabitsEntity.setCustomize_day_unit(getCustomize_day_unit());
        newHabitsEntity.setEnd_time(getEnd_time());
        newHabitsEntity.setCreate_time(getCreate_time());
        newHabitsEntity.setGroup_id(getGroup_id());
        newHabitsEntity.setGroup_sort_num(getGroup_sort_num());
        newHabitsEntity.setHabits_status(getHabits_status());
        newHabitsEntity.setIcon_path(getIcon_path());
        newHabitsEntity.setIcon_theme_color(getIcon_theme_color());
        newHabitsEntity.setIs_common(getIs_common());
        newHabitsEntity.setNotice_times(getNotice_times());
        newHabitsEntity.setWhen_show_in_week(getWhen_show_in_week());
        newHabitsEntity.setType(getType());
        newHabitsEntity.setSort_number(getSort_number());
        newHabitsEntity.setMain_sort_number(getMain_sort_number());
        newHabitsEntity.setRecord_count_in_unit_time(getRecord_count_in_unit_time());
        newHabitsEntity.setRepeat_unit(getRepeat_unit());
        newHabitsEntity.setTarget_start_time(getTarget_start_time());
        newHabitsEntity.setTarget_num(getTarget_num());
        newHabitsEntity.setTarget_num_finish_reward(getTarget_num_finish_reward());
        newHabitsEntity.setIsTargetNonInterruptible(getIsTargetNonInterruptible());
        newHabitsEntity.setNum_incircle(getNum_incircle());
        newHabitsEntity.setReduce_coin_per(getReduce_coin_per());
        newHabitsEntity.setUseCustomExtraPunchReward(isUseCustomExtraPunchReward());
        newHabitsEntity.setExtraPunchReward(getExtraPunchReward());
        newHabitsEntity.setExtraRecordMode(getExtraRecordMode());
        newHabitsEntity.setRandom_range(getRandom_range());
        newHabitsEntity.setDescription(getDescription());
        newHabitsEntity.setShowDescriptionCard(getShowDescriptionCard());
        newHabitsEntity.setTaskDuration(getTaskDuration());
        newHabitsEntity.setTaskLeftDuration(getTaskLeftDuration());
        newHabitsEntity.setDraneNixRecordTimeStyle(getDraneNixRecordTimeStyle());
        newHabitsEntity.setShowWeekHeatmap(getShowWeekHeatmap());
        newHabitsEntity.setShowMonthHeatmap(getShowMonthHeatmap());
        newHabitsEntity.setShowYearHeatmap(getShowYearHeatmap());
        newHabitsEntity.setLastCheckTime(getLastCheckTime());
        newHabitsEntity.setCoinTypeUUID(getCoinTypeUUID());
        newHabitsEntity.setFineCoinTypeUUID(getFineCoinTypeUUID());
        return newHabitsEntity;
    }

    public String getAphorism() {
        return aphorism == null ? "" : aphorism;
    }

    public String getBegin_time() {
        return begin_time;
    }


    /**
     * Any value other than "0" counts as true, including unexpected strings such as "2".
     */
    public Boolean getBoolIsTargetNonInterruptible() {

        if (getIsTargetNonInterruptible().equals("0"))
            return false;
        else
            return true;
    }

    public String getCoinTypeUUID() {
        return coinTypeUUID==null||coinTypeUUID.isEmpty()? "default":coinTypeUUID;
    }

    /**
     * Example: coins_str "" with coins 5 yields "5"; coins_str "2.5" is returned as it is. The
     * getCoins_str call also replaces a null coins_str with "" in the field.
     */
    public String getCoinValueStr() {
        String result = getCoins_str();
        if (result == null || result.isEmpty() || SharedUtils.parseDoubleLoose(result) == null)
            result = String.valueOf(coins);
        return result;
    }

    public long getCoins() {
        return coins;
    }

    public String getCoins_str() {
        if (coins_str == null)
            coins_str = "";
        return coins_str;
    }

    public String getContent() {
        return content == null ? "" : content;
    }

    public String getCreate_time() {
        return create_time;
    }


    public Integer getCustomize_day_unit() {
        return customize_day_unit == null ? 1 : customize_day_unit;
    }

    public String getDescription() {
        return description == null ? "" : description;
    }

    @Override
    public long getTaskDuration() {
        return taskDuration;
    }

    public long getTaskLeftDuration() {
        return taskLeftDuration;
    }

    @Override
    public long getTaskId() {
        return getHabits_id();
    }

    @Override
    public String getTaskName() {
        return getContent();
    }

    @Override
    public TaskSourceType getTaskType() {
        return TaskSourceType.HABIT;
    }

    @Override
    public String getWithoutPreStrIcon() {
        String withoutPre = getIcon_path();
        return withoutPre.contains("file:///android_asset/") ? withoutPre.replaceFirst("file:///android_asset/", "") : withoutPre;
    }

    public String getEnd_time() {
        return end_time;
    }

    public String getExtraPunchReward() {
        return extraPunchReward == null || extraPunchReward.length() == 0 ? "0" : extraPunchReward;
    }

    public Integer getExtraRecordMode() {
        // Writes the 0 default back, so later reads of the field see 0 instead of null.
        extraRecordMode = extraRecordMode == null ? 0 : extraRecordMode;
        return extraRecordMode;
    }

    public String getFineCoinTypeUUID() {
        return fineCoinTypeUUID==null||fineCoinTypeUUID.isEmpty()? "default":fineCoinTypeUUID;
    }

    /**
     * -1 means no group; setGroup_id also maps null and any value of 0 or below to -1.
     */
    public Integer getGroup_id() {

        return group_id == null ? -1 : group_id;
    }

    public Integer getGroup_sort_num() {
        return group_sort_num == null ? 0 : group_sort_num;
    }


    public long getHabits_id() {
        return habits_id;
    }

    public Integer getHabits_status() {
        // Stores the 0 default into the field as well as returning it.
        habits_status = habits_status == null ? 0 : habits_status;
        return habits_status;
    }

    public String getIcon_path() {
        return icon_path == null ? "" : icon_path;
    }

    /**
     * An unset colour is replaced by "theme_1" and kept in the field.
     */
    public String getIcon_theme_color() {
        if (icon_theme_color == null || icon_theme_color.isEmpty())
            icon_theme_color = "theme_1";
        return icon_theme_color;

    }

    public String getIsTargetNonInterruptible() {
        return (isTargetNonInterruptible == null || isTargetNonInterruptible.length() == 0) ? "0" : isTargetNonInterruptible;
    }


    public Integer getIs_common() {
        return is_common == null ? 0 : is_common;
    }

    public long getLastCheckTime() {
        // Falls back to a value derived from the current time without storing it
        return lastCheckTime <= 0 ? DateUtils.endOfDayMillis(System.currentTimeMillis()) : lastCheckTime;
    }

    public Integer getMain_sort_number() {
        return main_sort_number == null ? -1 : main_sort_number;
    }


    public Integer getDraneNixRecordTimeStyle() {
        return draneNixRecordTimeStyle == null ? 0 : draneNixRecordTimeStyle;
    }

    public String getNotice_times() {
        return notice_times == null ? "" : notice_times;
    }

    /**
     * Null reads as 0, so the arithmetic in the target methods never unboxes null.
     */
    public Integer getNum_incircle() {
        return num_incircle == null ? 0 : num_incircle;
    }

    public Integer getRandom_range() {
        return random_range == null ? 0 : random_range;
    }

    /**
     * Parses the value from getCoinValueStr. Because that string already falls back to coins,
     * coins is returned here only if even that text fails to parse.
     */
    public double getRealCoin() {
        Double value = SharedUtils.parseDoubleLoose(getCoinValueStr());
        if (value == null) {
            return coins;
        } else
            return value;
    }

    /**
     * Defaults to 1 and keeps it in the field.
     */
    public Integer getRecord_count_in_unit_time() {
        if (record_count_in_unit_time == null)
            record_count_in_unit_time = 1;
        return record_count_in_unit_time;
    }

    public String getReduce_coin_per() {
        return (reduce_coin_per == null || reduce_coin_per.length() == 0) ? "0" : reduce_coin_per;
    }

    /**
     * Null reads as 1, as does customize_day_unit.
     */
    public Integer getRepeat_unit() {
        return repeat_unit == null ? 1 : repeat_unit;
    }

    /**
     * This getter and the three heatmap getters below replace null with 0 and store it.
     */
    public Integer getShowDescriptionCard() {
        if (showDescriptionCard == null)
            showDescriptionCard = 0;
        return showDescriptionCard;
    }

    public Integer getShowMonthHeatmap() {
        if(showMonthHeatmap==null)
            showMonthHeatmap=0;
        return showMonthHeatmap;
    }

    public Integer getShowWeekHeatmap() {
        if(showWeekHeatmap==null)
            showWeekHeatmap=0;
        return showWeekHeatmap;
    }

    public Integer getShowYearHeatmap() {
        if(showYearHeatmap==null)
            showYearHeatmap=0;
        return showYearHeatmap;
    }

    public Integer getSort_number() {
        return sort_number == null ? -1 : sort_number;
    }

    /**
     * Returns -1 when the start time is empty. It also returns -1 when parsing throws, because the
     * exception is ignored and result keeps its initial value.
     */
    public Long getTargetStartTimeLong() {
        Long result = -1L;
        try {
            String timeStr = getTarget_start_time();
            if(timeStr==null||timeStr.length()==0)
                return result;
            result = DateUtils.parseDefaultTime(timeStr);
        } catch (Exception ignored) {
        }
        return result;
    }

    public Integer getTarget_num() {
        // Null reads as -1, a value hadTarget rejects because it requires the raw field to be
        // above 0.
        return target_num == null ? -1 : target_num;
    }

    public String getTarget_num_finish_reward() {
        return (target_num_finish_reward == null || target_num_finish_reward.length() == 0) ? "0" : target_num_finish_reward;
    }

    public String getTarget_start_time() {
        return target_start_time == null ? "" : target_start_time;
    }

    public String getType() {
        return type;
    }

    public String getWhen_show_in_week() {
        return when_show_in_week;
    }

    /**
     * Requires a start time that is non-empty and not "-1", plus a raw target_num above 0. The
     * time is not parsed here, so an unparsable string still passes, while getTargetStartTimeLong
     * would report -1 for it.
     */
    public boolean hadTarget() {
        String targetTimeStr = getTarget_start_time();
        if (targetTimeStr == null || targetTimeStr.length() == 0 || targetTimeStr.equals("-1"))
            return false;
        return (target_num != null && target_num > 0);
    }


    /**
     * True only for an id of 1 or less whose content equals the localized add_new_habits text; it
     * reads resources through HabitsApplication.instance, so that instance must already be set.
     */
    public boolean isDefault() {
        return (getHabits_id() <= 1 && getContent().equals(HabitsApplication.instance.getResources().getString(R.string.add_new_habits)));
    }

    public boolean isExtraRecordAllowed() {
        // Modes 1 and 2 allow extra check-ins; 0, the null default, and any other value do not.
        return getExtraRecordMode() == 1 || getExtraRecordMode() == 2;
    }

    public boolean isFinishIfInsertNewRecord() {
        // Counts the record about to be added. Example: count 4, target 5 gives 5 >= 5, so true.
        return ((getNum_incircle() + 1) >= getTarget_num());
    }

    public boolean isUseCustomExtraPunchReward() {
        return useCustomExtraPunchReward;
    }

    public void refreshDataBase() {
        // Queues a HabitsTask built with 2 and this entity on BackgroundExecutor and returns
        // without waiting for it to run.
        BackgroundExecutor.execute(new HabitsTask(2, this));
    }

    public void restartTargetRecordData() {
        // Starts a new cycle from the current time with a zero count, keeping target_num
        // unchanged.
        setTarget_start_time(DateUtils.nowString());
        setNum_incircle(0);
    }

    public void saveIsTargetCantInterruptibleByBoolean(Boolean boolValue) {
        // boolValue must not be null, because unboxing it throws NullPointerException.
        if (boolValue) {
            setIsTargetNonInterruptible("1");
        } else {
            setIsTargetNonInterruptible("0");
        }
    }

    public void setAphorism(String aphorism) {
        this.aphorism = aphorism;
    }

    public void setBegin_time(String begin_time) {
        this.begin_time = begin_time;
    }

    public void setCoinTypeUUID(String coinTypeUUID) {
        this.coinTypeUUID = coinTypeUUID;
    }

    public void setCoins(long coins) {
        this.coins = coins;
    }

    public void setCoins_str(String coins_str) {
        this.coins_str = coins_str;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public void setCreate_time(String create_time) {
        this.create_time = create_time;
    }

    public void setCustomize_day_unit(Integer customize_day_unit) {
        this.customize_day_unit = customize_day_unit;
    }

    public void setDescription(String description) {
        // A null description is stored as "", so the field is never null after this setter.
        if(description==null)
            this.description ="";
        else
            this.description = description;
    }


    public void setTaskDuration(long taskDuration) {
        this.taskDuration = taskDuration;
    }

    public void setTaskLeftDuration(long taskLeftDuration) {
        this.taskLeftDuration = taskLeftDuration;
    }

    public void setEnd_time(String end_time) {
        this.end_time = end_time;
    }

    public void setExtraPunchReward(String extraPunchReward) {
        this.extraPunchReward = extraPunchReward;
    }

    public void setExtraRecordMode(Integer extraPunchRewardMode) {
        // Null is stored as 0, matching the getter's default.
        this.extraRecordMode = extraPunchRewardMode == null ? 0 : extraPunchRewardMode;
    }

    public void setFineCoinTypeUUID(String fineCoinTypeUUID) {
        this.fineCoinTypeUUID = fineCoinTypeUUID;
    }

    public void setGroup_id(Integer group_id) {
        // Ids of 0 or below, or null, are stored as -1, the no-group value.
        if (group_id == null || group_id <= 0)
            this.group_id = -1;
        else
            this.group_id = group_id;
    }

    public void setGroup_sort_num(Integer group_sort_num) {
        this.group_sort_num = group_sort_num;
    }

    public void setHabits_id(long habits_id) {
        this.habits_id = habits_id;
    }

    public void setHabits_status(Integer habits_status) {
        this.habits_status = habits_status;
    }

    public void setIcon_path(String icon_path) {
        this.icon_path = icon_path;
    }

    public void setIcon_theme_color(String icon_theme_color) {
        this.icon_theme_color = icon_theme_color;
    }

    public void setIsTargetNonInterruptible(String isIdleCircleCantInterruptible) {
        this.isTargetNonInterruptible = isIdleCircleCantInterruptible;
    }

    public void setIs_common(Integer is_common) {
        this.is_common = is_common;
    }

    public void setLastCheckTime(long lastCheckTime) {
        this.lastCheckTime = lastCheckTime;
    }

    public void setMain_sort_number(Integer main_sort_number) {
        this.main_sort_number = main_sort_number;
    }

    public void setDraneNixRecordTimeStyle(Integer useTime) {
        this.draneNixRecordTimeStyle = useTime;
    }

    public void setNotice_times(String notice_times) {
        this.notice_times = notice_times;
    }

    public void setNum_incircle(Integer num_incircle) {
        this.num_incircle = num_incircle;
    }

    public void setRandom_range(Integer random_range) {
        this.random_range = random_range;
    }

    public void setRecord_count_in_unit_time(Integer record_count_in_unit_time) {
        this.record_count_in_unit_time = record_count_in_unit_time;
    }

    public void setReduce_coin_per(String reduce_coin_per) {
        this.reduce_coin_per = reduce_coin_per;
    }

    public void setRepeat_unit(Integer repeat_unit) {
        this.repeat_unit = repeat_unit;
    }

    public void setShowDescriptionCard(Integer showDescriptionCard) {
        this.showDescriptionCard = showDescriptionCard;
    }

    public void setShowMonthHeatmap(Integer showMonthHeatmap) {
        this.showMonthHeatmap = showMonthHeatmap;
    }

    public void setShowWeekHeatmap(Integer showWeekHeatmap) {
        this.showWeekHeatmap = showWeekHeatmap;
    }

    public void setShowYearHeatmap(Integer showYearHeatmap) {
        this.showYearHeatmap = showYearHeatmap;
    }

    public void setSort_number(Integer main_sort_number) {
        // Sets sort_number, not main_sort_number, despite the parameter name.
        this.sort_number = main_sort_number;
    }

    public void setTarget_num(Integer target_num) {
        this.target_num = target_num;
    }

    public void setTarget_num_finish_reward(String target_num_finish_reward) {
        this.target_num_finish_reward = target_num_finish_reward;
    }

    public void setTarget_start_time(String target_start_time) {
        this.target_start_time = target_start_time;
    }

    public void setType(String type) {
        this.type = type;
    }

    public void setUseCustomExtraPunchReward(boolean needConfirmRecord) {
        // Sets useCustomExtraPunchReward; the parameter name does not match the field.
        this.useCustomExtraPunchReward = needConfirmRecord;
    }

    public void setWhen_show_in_week(String when_show_in_week) {
        this.when_show_in_week = when_show_in_week;
    }

    @Override
    public String toString() {
        // Uses the raw begin_time and end_time fields, so unset times print as "null".
        return "taskID:" + getTaskId() + " taskName:" + getTaskName() + "startTime:" + begin_time +
                " endTime:" + end_time;
    }

    /**
     * The older habit list (HabitsListAdapter) counts a row's check-ins in the current unit and the
     * units it has finished on the entity itself, in memory (they are no columns); a habit row is
     * never a group header, whose name it would carry.
     */
    private transient Integer recorded_count_in_unit_time = 0;
    private transient Integer finish_recorded_unit_time = 0;

    public Integer getRecorded_count_in_unit_time() {
        return recorded_count_in_unit_time;
    }

    public void setRecorded_count_in_unit_time(Integer count) {
        recorded_count_in_unit_time = count;
    }

    public Integer getFinish_recorded_unit_time() {
        return finish_recorded_unit_time;
    }

    public void setFinish_recorded_unit_time(Integer count) {
        finish_recorded_unit_time = count;
    }

    public boolean isGroup() {
        return false;
    }

    public String getGroup_name() {
        return null;
    }

    /** A check-in made now counts toward the target; isUpdateToDB also saves the new count. */
    public TargetNumStatus checkAddNumInCircle(boolean isUpdateToDB) {
        // Uses the current time, so the check-in is counted in the current cycle unless the clock
        // is earlier than target_start_time.
        TargetNumStatus status = checkAddNumInCircle(Long.valueOf(System.currentTimeMillis()));
        // NOTARGET skips the save, so the target fields reset by clearTargetRecordData stay
        // changed only in memory here.
        if (isUpdateToDB && status != TargetNumStatus.NOTARGET) {
            this.refreshDataBase();
        }
        return status;
    }

    /**
     * ONGOING: the target is not yet reached; FINISH: the count has reached it; NOTARGET: no
     * usable target start time.
     */
    public enum TargetNumStatus {
        ONGOING, FINISH, NOTARGET
    }
}
