/*
 * Turns a habit check-in into a historic record row that adds to the total. The row's value is
 * taken from the amount text when it parses, and otherwise from the whole-number coins. The
 * description mirrors content, and the colour comes from a named icon theme, which falls back to
 * theme_1 when it is missing.
 */
package com.peldelin.todolist.plan.wish.data.entity;

import app.icons.IconRepository;
import app.lifecycle.SharedUtils;
import app.profile.ProfileInstallerCallback;

import com.google.android.gms.internal.measurement.d1_2;
import com.peldelin.todolist.plan.wish.application.HabitsApplication;

import java.io.Serializable;

/**
 * 习惯流表
 */

public class HabitHistoricRecordsEntity extends HistoricRecordsEntity implements Serializable{

    private long habits_id;
    private String content;
    private String coins_str;//金额
    private long coins;
    private String icon_theme_color;//图标环底颜色，为空时修复为 theme_1
    /**
     * Starts at -1 and getGroup_id also maps null to -1, so -1 stands for no group.
     */
    private Integer group_id = -1;

    public long getCoins() {
        return coins;
    }

    public String getCoins_str() {
        return coins_str;
    }

    @Override
    public int getColor() {
        int r;
        ProfileInstallerCallback holder = IconRepository.lock;
        // Side effect: an empty theme is written back as "theme_1", so getIcon_theme_color
        // afterwards returns it too.
        if (icon_theme_color == null || icon_theme_color.isEmpty()) {
            icon_theme_color = "theme_1";
            r = holder.getInstance(HabitsApplication.getContext()).getThemeByName(icon_theme_color).normalColor;
        } else {
            r = holder.getInstance(HabitsApplication.getContext()).getThemeByName(icon_theme_color).normalColor;
        }
        return r;
    }

    public String getContent() {
        return content;
    }

    public Integer getGroup_id() {
        return group_id == null? -1:group_id;
    }

    public long getHabits_id() {
        return habits_id;
    }

    public String getIcon_theme_color() {
        return icon_theme_color;
    }

    @Override
    public double getValue(){
        String real_coin = getReal_coin();
        if (d1_2.v(real_coin)) return super.getValue();

        Double num = SharedUtils.parseDoubleLoose(real_coin);
        if(num == null) return super.getValue();
        // Unlike fines, the parsed amount stays positive: "3" yields 3.0.
        return num;
    }

    public void setCoins(long coins) {
        this.coins = coins;

        // Amount text takes priority: with coins_str "3.5", setCoins(3) stores value 3.5, and the
        // whole number is used only when the text is empty or fails to parse.
        if(coins_str != null && coins_str.length()>0) {
            Double num = SharedUtils.parseDoubleLoose(coins_str);
            setValue(num == null ? coins : num);
        } else {
            setValue(coins);
        }
    }

    public void setCoins_str(String coins_str) {
        this.coins_str = coins_str;
        // A bare sign has no digits, so it is treated like empty text: coins_str "-" with coins 5
        // gives value 5. Calling setCoins first is what makes coins a meaningful fallback here.
        if(coins_str == null || coins_str.length() == 0 || coins_str.equals("-") || coins_str.equals("+")){
            setValue(coins);
        } else {
            Double num = SharedUtils.parseDoubleLoose(coins_str);
            setValue(num == null ? coins : num);
        }
    }

    public void setContent(String content) {
        this.content = content;

        //将 content 转换成 description
        setDescription(content);
    }

    public void setGroup_id(Integer group_id) {
        this.group_id = group_id;
    }

    public void setHabits_id(long habits_id) {
        this.habits_id = habits_id;
    }

    public void setIcon_theme_color(String icon_theme_color) {
        this.icon_theme_color = icon_theme_color;
    }
}
