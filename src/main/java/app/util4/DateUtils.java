/*
 * Converts between date strings and epoch milliseconds with SimpleDateFormat, using the default
 * locale and time zone.
 */
package app.util4;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;

public class DateUtils
{

    /**
     * Returns 0 when the string does not match the pattern, the same value as the epoch itself.
     */
    public static long parseDate(String strDate, String pattern)
    {
        SimpleDateFormat formatter = new SimpleDateFormat(pattern);
        Date date = null;
        try {
            date = formatter.parse(strDate);
            return date.getTime();
        } catch (ParseException e) {
            e.printStackTrace();
        }
        return 0;
    }

    public static String formatDate(long timestamp) {
        String result = "";
        SimpleDateFormat format = new SimpleDateFormat("yyyy年MM月dd日");
        String date = format.format(new Date(timestamp));

        String[] weekDays = {"周日", "周一", "周二", "周三", "周四", "周五", "周六"};
        Calendar cal = Calendar.getInstance();
        cal.setTimeInMillis(timestamp);
        // DAY_OF_WEEK runs from 1 for Sunday to 7 for Saturday, so subtracting 1 indexes weekDays:
        // 2 gives index 1, 周一.
        int w = cal.get(Calendar.DAY_OF_WEEK) - 1;
        result = date + " " + weekDays[w];
        return result;
    }

}
