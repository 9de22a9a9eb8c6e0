/*
 * Turns a fine into a historic record row that subtracts from the total. It supplies fallback
 * description and icon text, uses the default theme colour, and negates the parsed amount. setName
 * feeds the description, and setupIcon loads the icon with Glide from an asset URI or from a
 * resource found by CoinIcons.
 */
package com.peldelin.todolist.plan.wish.data.entity;

import app.privivik.CoinIcons;
import app.icons.IconRepository;
import app.lifecycle.SharedUtils;

import android.content.Context;
import android.net.Uri;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.google.android.gms.internal.measurement.d1_2;
import com.peldelin.todolist.plan.wish.application.HabitsApplication;

import java.io.Serializable;

/**
 * 罚款流记录
 */
public class FinesHistoricRecordsEntity extends HistoricRecordsEntity implements Serializable {
    /**
     * -1 until setHabitId links the fine to a habit.
     */
    private long habitId = -1;
    private String name;
    private String real_coin;

    public long getHabitId() {
        return habitId;
    }

    @Override
    public String getDescription() {
        String des = super.getDescription();
        // 为空时使用默认的罚款类型文案（字符串资源）
        return des == null || des.isEmpty()? HabitsApplication.getContext().getResources().getString(2132017550):des;
    }

    @Override
    public String getIcon_path() {
        String iconPath = super.getIcon_path();
        // Where d1_2.v(iconPath) holds, the bundled fines asset path is used, which setupIcon then
        // loads as an asset.
        return d1_2.v(iconPath) ? "file:///android_asset/ic_fines.png": iconPath;
    }

    @Override
    public int getColor() {
        // Ignores this record's fields, so every fine shows the default theme's normal colour.
        return IconRepository.lock.getInstance(HabitsApplication.getContext()).getDefaultTheme().normalColor;
    }

    public String getName() {
        return name;
    }

    @Override
    public String getReal_coin() {
        return real_coin;
    }

    @Override
    public double getValue(){
        // Reads through getReal_coin, so the amount stored by this class's setter is used, not the
        // parent's.
        String real_coin = getReal_coin();
        if (d1_2.v(real_coin)) return super.getValue();

        Double num = SharedUtils.parseDoubleLoose(real_coin);
        if(num == null) return super.getValue();
        // Fines count against the total: a stored "12.5" yields -12.5, while unparseable text
        // falls back to the parent's value.
        return -num;
    }

    public void setHabitId(long habitId) {
        this.habitId = habitId;
    }

    public void setName(String name) {
        this.name = name;
        //将name 转换成description
        setDescription(name);
    }

    @Override
    public void setReal_coin(String real_coin) {
        this.real_coin = real_coin;
    }

    public void setupIcon(Context context, ImageView ivIcon) {
        // Asset paths are parsed as URIs; any other path is looked up through
        // CoinIcons.findIconRes.
        if (getIcon_path().startsWith("file:///android_asset/")) {
            Glide.with(context)
                    .load(Uri.parse(getIcon_path()))
                    .into(ivIcon);
        } else {
            Glide.with(context)
                    .load(CoinIcons
                            .findIconRes(getIcon_path()))
                    .into(ivIcon);
        }
    }
}
