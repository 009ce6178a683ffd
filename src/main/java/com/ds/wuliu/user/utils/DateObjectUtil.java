package com.ds.wuliu.user.utils;

import java.util.Calendar;

/**
 * Label lists for the year, month and day wheels of ChooseTimeDateDialog.
 */
public class DateObjectUtil {

    /**
     * The given year and the next one, as numeric strings.
     */
    public static String[] getYearList(int year) {
        // Only two entries, so the wheel offers the given year and the one after it.
        return new String[]{String.valueOf(year), String.valueOf(year + 1)};
    }

    /**
     * "1月" to "12月".
     */
    public static String[] getMonthList() {
        String[] months = new String[12];
        for (int i = 0; i < 12; i++) {
            // Index 0 holds "1月", so a wheel index plus one is the month number.
            months[i] = (i + 1) + "月";
        }
        return months;
    }

    /**
     * The days of the given month (1-12) as numeric strings, or null for an invalid month.
     */
    public static String[] getDayList(int year, int month) {
        if (month < 1 || month > 12) {
            return null;
        }
        Calendar c = Calendar.getInstance();
        // clear() drops the current time fields, so only year, month and day 1 are set.
        c.clear();
        // Calendar months are 0-based. Month 2 becomes 1, which is February.
        c.set(year, month - 1, 1);
        int count = c.getActualMaximum(Calendar.DAY_OF_MONTH);
        String[] days = new String[count];
        for (int i = 0; i < count; i++) {
            days[i] = String.valueOf(i + 1);
        }
        return days;
    }
}
