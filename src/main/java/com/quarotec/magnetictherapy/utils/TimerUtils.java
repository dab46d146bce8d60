/*
 * Converts between timestamps, durations and date text with SimpleDateFormat in the default
 * locale. Birthday text and milliseconds convert both ways. Text that fails to parse becomes 0,
 * and the birthday formatting and age methods report 0 as an empty string.
 */
package com.quarotec.magnetictherapy.utils;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;
import java.util.TimeZone;

/**
 * Birthdays are millisecond timestamps; their text form is "yyyy-MM-dd".
 */
public class TimerUtils {

    private static final String BIRTHDAY = "yyyy-MM-dd";

    /**
     * Formats epoch seconds (as text) with the pattern.
     */
    public static String getDate(String seconds, String pattern) {
        try {
            // Input is in seconds and is scaled to milliseconds. Null or non-numeric text, or an
            // invalid pattern, throws a RuntimeException that is caught below and returned as "".
            long ms = Long.parseLong(seconds.trim()) * 1000;
            return new SimpleDateFormat(pattern, Locale.getDefault()).format(new Date(ms));
        } catch (RuntimeException e) {
            return "";
        }
    }

    /**
     * Formats a duration in ms, e.g. 65000 with "mm:ss" gives "01:05".
     */
    public static String setFormatDate(long ms, String pattern) {
        SimpleDateFormat format = new SimpleDateFormat(pattern, Locale.getDefault());
        // GMT keeps the zone offset out of a duration; in a zone 8 hours ahead, an HH field for
        // 65000 would otherwise read 08 instead of 00.
        format.setTimeZone(TimeZone.getTimeZone("GMT"));
        return format.format(new Date(ms));
    }

    public static String getCurrentYear() {
        return String.valueOf(Calendar.getInstance().get(Calendar.YEAR));
    }

    public static long birthday2TimeMillis(String birthday) {
        try {
            // The date is parsed as midnight in the default time zone; null or unparsable text
            // gives 0.
            return new SimpleDateFormat(BIRTHDAY, Locale.getDefault()).parse(birthday).getTime();
        } catch (ParseException | RuntimeException e) {
            return 0;
        }
    }

    /**
     * "" when the birthday is unknown (null or 0).
     */
    public static String timeMillis2Birthday(Long millis) {
        if (millis == null || millis == 0) {
            return "";
        }
        return new SimpleDateFormat(BIRTHDAY, Locale.getDefault()).format(new Date(millis));
    }

    /**
     * Age in full years, or "" when the birthday is unknown (null or 0).
     */
    public static String ageFormBirthdayMills(Long millis) {
        if (millis == null || millis == 0) {
            return "";
        }
        Calendar birth = Calendar.getInstance();
        birth.setTimeInMillis(millis);
        Calendar now = Calendar.getInstance();
        int age = now.get(Calendar.YEAR) - birth.get(Calendar.YEAR);
        int nowMonth = now.get(Calendar.MONTH), birthMonth = birth.get(Calendar.MONTH);
        // If this year's birthday has not come yet, one year is taken off: a birthday on the 20th
        // of this month, checked on the 19th, gives one less than the plain year difference.
        if (nowMonth < birthMonth || (nowMonth == birthMonth
                && now.get(Calendar.DAY_OF_MONTH) < birth.get(Calendar.DAY_OF_MONTH))) {
            age--;
        }
        // A birthday in the future would give a negative age, which is shown as 0.
        return String.valueOf(Math.max(age, 0));
    }
}
