/*
 * Presents a wish as a HistoricRecordsEntity so that its price becomes a negative record value.
 * Setting the content also sets the inherited description. Setting either the price or the price
 * string recomputes the inherited value as the negated price, preferring the parsed string.
 * getValue prefers the inherited real coin string, negated, and otherwise falls back to the stored
 * value.
 */
package com.peldelin.todolist.plan.wish.data.entity;

import app.icons.IconRepository;
import app.lifecycle.SharedUtils;

import com.google.android.gms.internal.measurement.d1_2;
import com.peldelin.todolist.plan.wish.application.HabitsApplication;

public class WishHistoricRecordsEntity extends HistoricRecordsEntity implements java.io.Serializable {

    private long wish_id;
    private String wish_content;
    private long wish_price;
    private String wish_price_str;
    private String icon_theme_color;

    @Override
    public int getColor(){
        // Stores "theme_1" when no theme is set, then returns that theme's lessColor from
        // IconRepository.
        if(icon_theme_color==null || icon_theme_color.isEmpty()){
            icon_theme_color = "theme_1";
        }
        return IconRepository.getInstance(HabitsApplication.instance).getThemeByName(icon_theme_color).lessColor;
    }

    public String getIcon_theme_color() {
        return icon_theme_color;
    }

    public void setIcon_theme_color(String icon_theme_color) {
        this.icon_theme_color = icon_theme_color;
    }

    @Override
    public double getValue() {
        String realCoin = getReal_coin();
        if(d1_2.v(realCoin)){
            return super.getValue();
        }
        // Example: a real coin of "3" gives -3.0; a string that parses to null falls back to the
        // value set by the price setters.
        Double realCoinDouble = SharedUtils.parseDoubleLoose(realCoin);
        if(realCoinDouble == null){
            return super.getValue();
        }else{
            return -realCoinDouble;
        }
    }

    public String getWish_content() {
        return wish_content;
    }

    public void setWish_content(String wish_content) {
        this.wish_content = wish_content;
        this.setDescription(this.wish_content);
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
        // Both price setters compute the value from both fields, so the last call decides it.
        // Example: price 10 with "" gives -10; with "7.5" it gives -7.5; with an unparseable
        // string it gives -10.
        this.wish_price = wish_price;
        if(wish_price_str != null && wish_price_str.length()>0){
            Double strValFloat = SharedUtils.parseDoubleLoose(wish_price_str);
            if(strValFloat == null){
                strValFloat = (double) wish_price;
            }
            setValue(-strValFloat);
        }else{
            setValue(-wish_price);
        }
    }

    public String getWish_price_str() {
        return wish_price_str;
    }

    public void setWish_price_str(String wish_price_str) {
        // If this runs before setWish_price, an empty string uses the current wish_price (0 on a
        // new object), which gives -0.0 until the price is set.
        this.wish_price_str = wish_price_str;
        if(wish_price_str != null && wish_price_str.length()>0){
            Double strValFloat = SharedUtils.parseDoubleLoose(wish_price_str);
            if(strValFloat == null){
                strValFloat = (double) wish_price;
            }
            setValue(-strValFloat);
        }else{
            setValue(-wish_price);
        }
    }
}
