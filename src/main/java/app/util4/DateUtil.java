/*
 * Static date helpers that format the current time as compact digit strings, count calendar days
 * between two dates, and test whether now lies inside a UTC window given as ISO-style strings.
 * Each call builds its own SimpleDateFormat, so no formatter is shared between calls. Exceptions
 * are printed and replaced by a fallback value instead of being thrown.
 */
package app.util4;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;
import java.util.TimeZone;

public final class DateUtil {


    /**
     * Truncates both dates to local midnight by formatting and reparsing them as yyyy-MM-dd, adds
     * each day's zone and DST offsets so a daylight-saving change cannot cut a day short, then
     * divides by one day's milliseconds; e.g. 1 Mar 23:00 and 3 Mar 01:00 give 2, and Math.abs
     * makes argument order irrelevant.
     */
    public static long daysBetween(Date date1, Date date2) {
        long res;
        try {
            SimpleDateFormat myFormatter = new SimpleDateFormat("yyyy-MM-dd");
            String dateString = myFormatter.format(date1);
            String dateString2 = myFormatter.format(date2);

            Date fromDate = myFormatter.parse(dateString);
            Date toDate = myFormatter.parse(dateString2);

            Calendar c = Calendar.getInstance();

            c.setTime(fromDate);
            long tDate = c.getTimeInMillis() + c.get(Calendar.ZONE_OFFSET) + c.get(Calendar.DST_OFFSET);
            c.setTime(toDate);
            long fDate = c.getTimeInMillis() + c.get(Calendar.ZONE_OFFSET) + c.get(Calendar.DST_OFFSET);

            res = (fDate - tDate) / (1000 * 24 * 60 * 60);
        } catch (Exception e) {
            e.printStackTrace();
            res = -1L;
        }
        return Math.abs(res);
    }

    public static String getTodayDate() {
        return format2("yyyyMMdd", new Date());
    }


    public static String getNowDateTime() {
        return format2("yyyyMMddHHmmss", new Date());
    }


    /**
     * Returns an empty string when the pattern is rejected or formatting throws.
     */
    public static String format2(String format, Date date) {
        try {
            return new SimpleDateFormat(format).format(date);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return "";
    }


    /**
     * Both bounds must match the pattern exactly and are read as UTC. Now is formatted and
     * reparsed so it has the same millisecond precision. Both ends are exclusive, so a time equal
     * to the start gives false, and so does any parse error.
     */
    public static boolean isNowInRange(String startTime, String endTime) {

        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss.SSS'Z'", Locale.getDefault());
        sdf.setTimeZone(TimeZone.getTimeZone("UTC"));
        try {
            Date d1 = sdf.parse(startTime);//开始时间
            Date d2 = sdf.parse(endTime);//结束时间
            Date now = sdf.parse(sdf.format(new Date()));
            if (d1 != null && d2 != null && now != null) {
                return now.after(d1) && now.before(d2);
            }

        } catch (ParseException e) {
            e.printStackTrace();
        }
        return false;

    }
}
