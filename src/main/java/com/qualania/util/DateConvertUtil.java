package com.qualania.util;

import android.content.Context;
import android.text.format.DateFormat;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;
import java.util.TimeZone;

/**
 * Turns the server's UTC date strings into local-time display strings. Server dates have the form
 * "yyyy-MM-dd HH:mm:ss". A date that cannot be parsed (for example "") gives "".
 */
public class DateConvertUtil {

    /**
     * The server's date pattern. Only the start of a string has to match it, so trailing
     * characters are ignored.
     */
    private static final String SERVER_PATTERN = "yyyy-MM-dd HH:mm:ss";

    /**
     * Breaking news is news published less than this many hours ago.
     */
    private static final int BREAKING_NEWS_HOURS = 24;

    /**
     * Parses date with inFormat as UTC and formats it with outFormat in the device time zone. Only
     * the start of date has to match inFormat; the rest is ignored. For example
     * ("yyyy-MM-dd HH:mm:ss", "dd.MM.yyyy.", "2024-01-05 23:30:00") gives "06.01.2024." in a zone
     * ahead of UTC.
     */
    public static String uTCToLocal(String inFormat, String outFormat, String date) {
        Date parsed = parseUtc(inFormat, date);
        if (parsed == null) {
            return "";
        }
        // Built on every call, because SimpleDateFormat instances are not thread-safe and cannot
        // be shared across threads without locking.
        SimpleDateFormat outputFormat = new SimpleDateFormat(outFormat, Locale.getDefault());
        outputFormat.setTimeZone(TimeZone.getDefault());
        return outputFormat.format(parsed);
    }

    /**
     * Local time of a server date, "HH:mm", or "hh:mm a" when the device uses the 12-hour clock.
     */
    public static String conDateWithTimeZoneTotime(Context context, String date) {
        return uTCToLocal(SERVER_PATTERN, timePattern(context), date);
    }

    /**
     * Local date and time of a server date, for example "06.01.2024. 00:30".
     */
    public static String conDateWithTimeZoneToDateTime(Context context, String date) {
        return uTCToLocal(SERVER_PATTERN, "dd.MM.yyyy. " + timePattern(context), date);
    }

    /**
     * Start or end of a poll or game shown as local date and time; "" when date is empty.
     */
    public static String conDateForPolls(Context context, String date) {
        // Produces exactly the same output as conDateWithTimeZoneToDateTime.
        return uTCToLocal(SERVER_PATTERN, "dd.MM.yyyy. " + timePattern(context), date);
    }

    /**
     * Start of a live match shown as local date and time, for example "06.01.2024. - 00:30".
     */
    public static String conDateToTImeForLive(Context context, String date) {
        return uTCToLocal(SERVER_PATTERN, "dd.MM.yyyy. - " + timePattern(context), date);
    }

    /**
     * Whole hours from now until the server date endTime, as a number string ("30"). A date
     * already past gives a negative number; a date that cannot be parsed gives "0".
     */
    public static String calculateTimeLeftForGames(String endTime) {
        Date end = parseUtc(SERVER_PATTERN, endTime);
        if (end == null) {
            return "0";
        }
        // Integer division truncates toward zero. 30 h 50 min ahead gives "30", and 40 minutes
        // past gives "0" rather than "-1".
        long hours = (end.getTime() - System.currentTimeMillis()) / (60 * 60 * 1000);
        return String.valueOf(hours);
    }

    /**
     * True when the server date newsDateTime lies less than 24 hours in the past.
     */
    public static boolean calculateBreakingNewsHours(String newsDateTime) {
        Date newsDate = parseUtc(SERVER_PATTERN, newsDateTime);
        if (newsDate == null) {
            return false;
        }
        // Truncation makes 23 h 59 min count as 23 hours, so still breaking; from 24 h on it is
        // not. A date in the future gives a negative count and also counts as breaking.
        long hours = (System.currentTimeMillis() - newsDate.getTime()) / (60 * 60 * 1000);
        return hours < BREAKING_NEWS_HOURS;
    }

    private static Date parseUtc(String inFormat, String date) {
        SimpleDateFormat inputFormat = new SimpleDateFormat(inFormat, Locale.getDefault());
        // Server dates carry no zone. Without this they would be read in the device's zone and
        // shifted by its offset.
        inputFormat.setTimeZone(TimeZone.getTimeZone("UTC"));
        try {
            return inputFormat.parse(date);
        } catch (ParseException e) {
            return null;
        }
    }

    private static String timePattern(Context context) {
        // The "a" in the pattern adds the AM/PM marker as worded in the default locale.
        return DateFormat.is24HourFormat(context) ? "HH:mm" : "hh:mm a";
    }
}
