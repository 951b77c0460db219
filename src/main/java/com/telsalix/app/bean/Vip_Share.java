/*
 * Plain holder for a day count that starts at 0 and an up_day string that stays null until set.
 */
package com.telsalix.app.bean;

public class Vip_Share {
    private int day = 0;
    private String up_day;

    public int getDay() {
        return day;
    }

    public void setDay(int day) {
        this.day = day;
    }

    public String getUp_day() {
        return up_day;
    }

    public void setUp_day(String up_day) {
        this.up_day = up_day;
    }
}
