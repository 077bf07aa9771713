/*
 * Converts stored dates into display strings using the shared patterns in
 * DateTimeFormats.INSTANCE. Both helpers catch any parse or format exception and return null
 * instead.
 */
package app.ui2;

import java.time.LocalDate;

import kotlin.text.StringsKt;

import app.format.DateTimeFormats;

public abstract class DateFormats {
    /**
     * An epoch day count is formatted with the getDotDateRu pattern, and null input gives null.
     */
    public static final String formatEpochDay(Long epochDay) {
        if (epochDay != null) {
            try {
                return LocalDate.ofEpochDay(epochDay.longValue()).format(DateTimeFormats.INSTANCE.getDotDateRu());
            } catch (Exception e) {
                return null;
            }
        }
        return null;
    }

    /**
     * Null input gives null, a blank one gives an empty string, and a parse failure gives null.
     */
    public static final String reformatIsoDate(String date) {
        if (date == null) {
            return null;
        }
        if (StringsKt.isBlank(date)) {
            return "";
        }
        try {
            DateTimeFormats dateTimeFormats = DateTimeFormats.INSTANCE;
            // Parses the text with the getDotDate pattern and writes the same day back out with
            // the getIsoDate pattern, so only the format changes.
            return LocalDate.ofEpochDay(LocalDate.parse(date, dateTimeFormats.getDotDate()).toEpochDay()).format(dateTimeFormats.getIsoDate());
        } catch (Exception e) {
            return null;
        }
    }
}
