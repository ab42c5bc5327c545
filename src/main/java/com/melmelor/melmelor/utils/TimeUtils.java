package com.melmelor.melmelor.utils;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

public class TimeUtils {
    /** The text BaseActivity's date picker hands to selecttime. */
    public static final String PICKER_FORMAT = "yyyy-MM-dd";

    /**
     * Shown picker date ("yyyy-MM-dd") to the epoch milliseconds sent to the server.
     */
    public static String getStr_Time(String shownDate) {
        try {
            Date date = new SimpleDateFormat(PICKER_FORMAT, Locale.CHINA).parse(shownDate);
            return String.valueOf(date.getTime());
        } catch (ParseException e) {
            return shownDate;
        }
    }

    /**
     * Server createDate (epoch milliseconds) to the shown date.
     */
    public static String getStrTime(String createDate) {
        try {
            return new SimpleDateFormat("yyyy-MM-dd", Locale.CHINA).format(new Date(Long.parseLong(createDate)));
        } catch (NumberFormatException e) {
            return createDate;
        }
    }
}
