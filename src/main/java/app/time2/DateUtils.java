/*
 * Converts calendar fields to epoch milliseconds and returns one shared zero-length byte array.
 */
package app.time2;

import java.util.Calendar;
import java.util.GregorianCalendar;

public abstract class DateUtils {

    // Static Data

    public static final byte[] EMPTY = new byte[0];

    // Static API

    public static final long toMillis(int year, int month, int day, int hours, int minutes, int seconds) {

        // Uses the default time zone and starts from the current instant, whose milliseconds
        // set(...) would otherwise keep.
        Calendar c = new GregorianCalendar();
        c.set(Calendar.MILLISECOND, 0);
        // Calendar months are zero-based
        c.set(year, month-1, day, hours, minutes, seconds);
        return c.getTime().getTime();
    }

    public static final byte[] emptyBytes() {

        return EMPTY;
    }
}
