/*
 * Holds one calendar day's date parts, its contribution count and cell colour, and prints them as
 * a short summary.
 */
package com.peldelin.todolist.plan.wish.chart.bean;

import java.io.Serializable;

public class Day implements Serializable {
    public int month;//第几月
    public int date;//该月的第几天
    public int week;//周几
    public int year;//年
    public int contribution = 0;//贡献值 默认为0
    public int colour = 0xFFEEEEEE;//颜色 默认为FFEEEEEE
    /**
     * Cell bounds as four coordinates; nothing in this class assigns them, so they stay 0 until
     * set from outside.
     */
    public float startX,startY,endX,endY;

    @Override
    public String toString() {
        return ""+year+"年"+month+"月"+date+"日"+"周"+week+","+contribution+"次";
    }
}
