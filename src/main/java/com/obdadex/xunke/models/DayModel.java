/*
 * Plain holder of a day name and a selection flag; the constructor sets only dayName, so isSelect
 * starts false until setSelect is called or the public field is written.
 */
package com.obdadex.xunke.models;

public class DayModel {
    public String dayName;

    public String getDayName() {
        return dayName;
    }

    public void setDayName(String dayName) {
        this.dayName = dayName;
    }

    public boolean isSelect() {
        return isSelect;
    }

    public void setSelect(boolean select) {
        isSelect = select;
    }

    public boolean isSelect;

    public DayModel(String dayName) {
        this.dayName = dayName;
    }
}
