/*
 * Holds one wish's stored fields: its content, group, icon, theme colour, price, repeat settings
 * and display flags. It also exposes the wish through the TaskEntity interface as a task of type
 * WISH. Many getters replace null with a fixed default, and some of them write that default back
 * into the field. The price is kept both as a long and as a string, and getRealCoin prefers the
 * parsed string. Theme colour lookups go through the IconRepository obtained with the application
 * instance.
 */
package com.peldelin.todolist.plan.wish.data.entity;

import app.dratevik.event.IconThemeColorBean;
import app.icons.IconRepository;
import app.lifecycle.SharedUtils;

import com.peldelin.todolist.plan.wish.application.HabitsApplication;
import com.peldelin.todolist.plan.wish.notification.TaskSourceType;

public class WishEntity implements java.io.Serializable, TaskEntity {

    private long wish_id;
    /**
     * Starts at -1, and setGroup_id stores -1 for null or any value <= 0, so after a set the field
     * is either -1 or positive.
     */
    private Integer group_id = -1;
    private String wish_content;
    private String create_time;
    private String icon_path;
    /**
     * Used by getRealCoin only when wish_price_str is empty or cannot be parsed.
     */
    private long wish_price;
    private String wish_price_str;
    private Integer status;
    private Integer repeat_unit;//周期单位
    private Integer customize_day_unit;//自定义周期天数
    private Integer record_maxcount_in_unit_time;//一个周期内最多记录次数
    private String description;
    private Integer sort_number;//排序序号

    private Integer showDescriptionCard = 0; //是否显示描述卡片
    private Integer draneNixRecordTimeStyle = 0;//心情记录时间样式
    private Integer showWeekHeatmap = 0; //显示本周热力图
    private Integer showMonthHeatmap = 0; //显示本月热力图
    private Integer showYearHeatmap = 0; //显示年度热力图

    private String icon_theme_color;//多颜色主题名称

    /**
     * Returns "default" for null or empty values, because setCoinTypeUUID stores whatever it is
     * given, including null or "".
     */
    public String getCoinTypeUUID() {
        return coinTypeUUID!=null && !coinTypeUUID.isEmpty()?coinTypeUUID:"default";
    }

    public void setCoinTypeUUID(String coinTypeUUID) {
        this.coinTypeUUID = coinTypeUUID;
    }

    private String coinTypeUUID="default";//对应CoinType的uuid， default-默认的

    @Override
    public long getTaskDuration() {
        return taskDuration;
    }

    public void setTaskDuration(long taskDuration) {
        this.taskDuration = taskDuration;
    }

    /**
     * Reported to TaskEntity callers through getTaskDuration.
     */
    private long taskDuration;

    public String getCreate_time() {
        return create_time;
    }

    public void setCreate_time(String create_time) {
        this.create_time = create_time;
    }

    public Integer getCustomize_day_unit() {
        // A null custom day count reads as 1.
        return customize_day_unit == null?1:customize_day_unit;
    }

    public void setCustomize_day_unit(Integer customize_day_unit) {
        this.customize_day_unit = customize_day_unit;
    }

    public String getDescription() {
        return description == null?"":description;
    }

    public void setDescription(String description) {
        // Null is stored as "", so the field is null only if this setter was never called.
        if(description == null){
            this.description = "";
        }else {
            this.description = description;
        }
    }

    public Integer getGroup_id() {
        // Reads null as -1, the same value the setter uses for null and non-positive ids.
        return group_id==null?-1:group_id;
    }

    public void setGroup_id(Integer group_id) {
        if(group_id == null || group_id <= 0) {
            this.group_id = -1;
        } else {
            this.group_id = group_id;
        }
    }

    public String getIcon_path() {
        // Writes "" back into the field, so later reads and getWithoutPreStrIcon never see null.
        if(icon_path == null){
            icon_path = "";
        }
        return icon_path;
    }

    public void setIcon_path(String icon_path) {
        this.icon_path = icon_path;
    }

    public String getWish_price_str() {
        // Writes "" back into the field, so getRealCoin's null check here always passes.
        if(wish_price_str == null){
            wish_price_str = "";
        }
        return wish_price_str;
    }

    public void setWish_price_str(String wish_price_str) {
        this.wish_price_str = wish_price_str;
    }

    public Integer getRecord_maxcount_in_unit_time() {
        // A null maximum count per period reads as 1.
        return record_maxcount_in_unit_time == null?1:record_maxcount_in_unit_time;
    }

    public void setRecord_maxcount_in_unit_time(Integer record_maxcount_in_unit_time) {
        this.record_maxcount_in_unit_time = record_maxcount_in_unit_time;
    }

    public Integer getDraneNixRecordTimeStyle() {
        return draneNixRecordTimeStyle == null?0:draneNixRecordTimeStyle;
    }

    public void setDraneNixRecordTimeStyle(Integer draneNixRecordTimeStyle) {
        this.draneNixRecordTimeStyle = draneNixRecordTimeStyle;
    }

    public Integer getRepeat_unit() {
        // A null repeat unit reads as 4.
        return repeat_unit == null?4:repeat_unit;
    }

    public void setRepeat_unit(Integer repeat_unit) {
        this.repeat_unit = repeat_unit;
    }

    public Integer getShowDescriptionCard() {
        return showDescriptionCard == null?0:showDescriptionCard;
    }

    public void setShowDescriptionCard(Integer showDescriptionCard) {
        this.showDescriptionCard = showDescriptionCard;
    }

    public Integer getShowMonthHeatmap() {
        return showMonthHeatmap==null?0:showMonthHeatmap;
    }

    public void setShowMonthHeatmap(Integer showMonthHeatmap) {
        this.showMonthHeatmap = showMonthHeatmap;
    }

    public Integer getShowWeekHeatmap() {
        return showWeekHeatmap==null?0:showWeekHeatmap;
    }

    public void setShowWeekHeatmap(Integer showWeekHeatmap) {
        this.showWeekHeatmap = showWeekHeatmap;
    }

    public Integer getShowYearHeatmap() {
        return showYearHeatmap==null?0:showYearHeatmap;
    }

    public void setShowYearHeatmap(Integer showYearHeatmap) {
        this.showYearHeatmap = showYearHeatmap;
    }

    public Integer getSort_number() {
        // A null sort number reads as -1.
        return sort_number==null? -1:sort_number;
    }

    public void setSort_number(Integer sort_number) {
        this.sort_number = sort_number;
    }

    public Integer getStatus() {
        // A null status reads as 1.
        return status == null?1:status;
    }

    public void setStatus(Integer status) {
        this.status = status;
    }

    public String getWish_content() {
        return wish_content;
    }

    public void setWish_content(String wish_content) {
        this.wish_content = wish_content;
    }

    public long getWish_id() {
        return wish_id;
    }

    public void setWish_id(long wish_id) {
        this.wish_id = wish_id;
    }

    public long getWish_price() {
        return wish_price;
    }

    public void setWish_price(long wish_price) {
        this.wish_price = wish_price;
    }

    @Override
    public long getTaskId() {
        // The task id is the wish id, and the task name below is the wish content.
        return getWish_id();
    }

    @Override
    public String getTaskName() {
        return getWish_content();
    }

    @Override
    public String getWithoutPreStrIcon() {
        String origIcon = getIcon_path();
        if(origIcon.contains("file:///android_asset/")){
            origIcon = origIcon.replaceFirst("file:///android_asset/","");
        }
        return origIcon;
    }

    @Override
    public TaskSourceType getTaskType() {
        return TaskSourceType.WISH;
    }

    public String getIcon_theme_color() {
        // Null or empty becomes "theme_1", and that value is stored in the field.
        if(icon_theme_color==null || icon_theme_color.isEmpty()){
            icon_theme_color = "theme_1";
            return icon_theme_color;
        }
        return icon_theme_color;
    }

    public void setIcon_theme_color(String icon_theme_color) {
        this.icon_theme_color = icon_theme_color;
    }

    public IconThemeColorBean getIconThemeColorBean(){
        // Uses the raw field rather than getIcon_theme_color, so the "theme_1" default is present
        // here only after that getter has stored it.
        return IconRepository.getInstance(HabitsApplication.instance).getThemeByName(icon_theme_color);
    }

    /**
     * Example: wish_price 5 with wish_price_str "2.5" gives 2.5; with "" or a string for which
     * parseDoubleLoose yields null, it gives 5.0.
     */
    public double getRealCoin(){
        double result = getWish_price();
        if(getWish_price_str() != null && getWish_price_str().length()>0){
            Double strValFloat = SharedUtils.parseDoubleLoose(getWish_price_str());
            if(strValFloat != null){
                result = strValFloat;
            }
        }
        return result;
    }
}
