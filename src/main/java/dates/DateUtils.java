package dates;

import java.util.Calendar;
import java.util.Date;
import java.util.concurrent.TimeUnit;

/** Date arithmetic. */
public final class DateUtils {
    private DateUtils() {
    }

    /** Calendar days from the first date to the second (0 = same day). */
    public static int daysBetween(Date from, Date to) {
        Calendar start = Calendar.getInstance();
        start.setTime(from);
        Calendar end = Calendar.getInstance();
        end.setTime(to);
        for (Calendar c : new Calendar[]{start, end}) {
            c.set(Calendar.HOUR_OF_DAY, 0);
            c.set(Calendar.MINUTE, 0);
            c.set(Calendar.SECOND, 0);
            c.set(Calendar.MILLISECOND, 0);
        }
        long utcStart = start.getTimeInMillis() + start.get(Calendar.ZONE_OFFSET) + start.get(Calendar.DST_OFFSET);
        long utcEnd = end.getTimeInMillis() + end.get(Calendar.ZONE_OFFSET) + end.get(Calendar.DST_OFFSET);
        return (int) TimeUnit.MILLISECONDS.toDays(utcEnd - utcStart);
    }
}
