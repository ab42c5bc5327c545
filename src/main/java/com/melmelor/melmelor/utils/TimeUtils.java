package com.melmelor.melmelor.utils;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

public class TimeUtils {

    /**
     * Date picked in BaseActivity's picker ("yyyy-MM-dd") to the epoch milliseconds sent to the server.
     */
    public static String getStr_Time(String shownDate) {
        try {
            Date date = new SimpleDateFormat("yyyy-MM-dd", Locale.CHINA).parse(shownDate);
            return String.valueOf(date.getTime());
        } catch (ParseException e) {
            return shownDate;
        }
    }

    /**
     * Server createDate (epoch milliseconds) to the shown date.
     */
    public static String getStrTime(String createDate) {
        return new SimpleDateFormat("yyyy-MM-dd", Locale.CHINA).format(new Date(Long.parseLong(createDate)));
    }
}
