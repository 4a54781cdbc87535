// Stand-in for AndroidPicker's DateEntity: a calendar date (month 1-12) without a time.
package com.github.gzuliyujiang.wheelpicker.entity;

import java.io.Serializable;
import java.util.Calendar;

public class DateEntity implements Serializable {
    private final int year, month, day;

    private DateEntity(int year, int month, int day) {
        this.year = year;
        this.month = month;
        this.day = day;
    }

    public static DateEntity target(Calendar c) {
        return new DateEntity(c.get(Calendar.YEAR), c.get(Calendar.MONTH) + 1, c.get(Calendar.DAY_OF_MONTH));
    }

    public static DateEntity today() { return target(Calendar.getInstance()); }

    public int getYear() { return year; }
    public int getMonth() { return month; }
    public int getDay() { return day; }

    /** Midnight at the start of this date, local time. */
    public long toTimeInMillis() {
        Calendar c = Calendar.getInstance();
        c.clear();
        c.set(year, month - 1, day);
        return c.getTimeInMillis();
    }
}
