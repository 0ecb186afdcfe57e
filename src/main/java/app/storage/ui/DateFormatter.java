/*
 * Converts between the store's long English dates, the app's yyyy-MM-dd strings and epoch
 * milliseconds. All conversions use English month names and the default time zone.
 */
package app.storage.ui;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * Dates for the update check: store dates such as "March 5, 2020" and the app's own "yyyy-MM-dd".
 */
public class DateFormatter {
    private static final String STORE_DATE_FORMAT = "MMMM d, yyyy";
    private static final String APP_DATE_FORMAT = "yyyy-MM-dd";

    /**
     * A store date in the app's format, or null when it does not parse.
     */
    public static String formatDateString(String storeDate) {
        try {
            // A new formatter is built on each call because SimpleDateFormat is not thread-safe. A
            // month name, day and year come out as a zero-padded year-month-day.
            Date date = new SimpleDateFormat(STORE_DATE_FORMAT, Locale.ENGLISH).parse(storeDate);
            return new SimpleDateFormat(APP_DATE_FORMAT, Locale.ENGLISH).format(date);
        } catch (ParseException e) {
            // Only ParseException is caught; a null storeDate throws NullPointerException instead.
            return null;
        }
    }

    /**
     * The device's time zone decides the day, so the same millis can give different strings on
     * different devices.
     */
    public static String formatDate(long millis) {
        return new SimpleDateFormat(APP_DATE_FORMAT, Locale.ENGLISH).format(new Date(millis));
    }

    /**
     * Throws ParseException when the date is not in the app's format.
     */
    public static long parseDateToMillis(String date) throws ParseException {
        // The result is midnight of that day in the default time zone.
        return new SimpleDateFormat(APP_DATE_FORMAT, Locale.ENGLISH).parse(date).getTime();
    }
}
