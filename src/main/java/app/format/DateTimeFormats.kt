/*
 * Holds the app's shared date, time and money formatters, all built once in a singleton so callers
 * reuse the same instances. Most use the Russian locale, so month and weekday names come out in
 * Russian. Alongside them sit parsers that turn server date strings into epoch milliseconds or a
 * LocalDateTime, returning null rather than throwing when the input does not fit. Price helpers
 * create a fresh NumberFormat on each call because the fraction digits depend on the value being
 * formatted.
 */
package app.format

import android.net.Uri
import logging.Logger
import java.text.NumberFormat
import java.text.SimpleDateFormat
import java.time.LocalDateTime
import java.time.OffsetDateTime
import java.time.format.DateTimeFormatter
import java.time.format.DateTimeFormatterBuilder
import java.time.temporal.ChronoField
import java.util.Locale

object DateTimeFormats {
    val russianLocale: Locale = Locale("ru", "RU")

    // Month names in the genitive case, as used after a day number
    private val russianMonthNames = mapOf(
        1L to "Января", 2L to "Февраля", 3L to "Марта", 4L to "Апреля",
        5L to "Мая", 6L to "Июня", 7L to "Июля", 8L to "Августа",
        9L to "Сентября", 10L to "Октября", 11L to "Ноября", 12L to "Декабря"
    )

    private val dateTimeFormat: SimpleDateFormat = SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.ROOT)
    private val isoDateTimeFormat: SimpleDateFormat =
        SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ssXXX", Locale.ROOT)

    val dayFormat: DateTimeFormatter = DateTimeFormatter.ofPattern("dd", russianLocale)
    val dayShortMonth: DateTimeFormatter = DateTimeFormatter.ofPattern("dd MMM", russianLocale)
    val dayLongMonth: DateTimeFormatter = DateTimeFormatter.ofPattern("d MMMM", russianLocale)

    /**
     * appendText with the custom map prints the month from russianMonthNames instead of the
     * locale's own name. A day of 5 in month 3 at 14:30 comes out as "05 Марта 14:30". The map
     * keys are month numbers 1 to 12 as Long, because that is the key type appendText takes.
     */
    val dayMonthTimeFormat: DateTimeFormatter = DateTimeFormatterBuilder()
        .appendPattern("dd ")
        .appendText(ChronoField.MONTH_OF_YEAR, russianMonthNames)
        .appendPattern(" HH:mm")
        .toFormatter(russianLocale)

    val dayMonthYearTimeFormat: DateTimeFormatter = DateTimeFormatterBuilder()
        .appendPattern("dd ")
        .appendText(ChronoField.MONTH_OF_YEAR, russianMonthNames)
        .appendPattern(" yyyy HH:mm")
        .toFormatter(russianLocale)

    val dayShortMonthYear: DateTimeFormatter = DateTimeFormatter.ofPattern("dd MMM yyyy", russianLocale)
    private val dayShortMonthYearTime: DateTimeFormatter = DateTimeFormatter.ofPattern("dd MMM yyyy HH:mm", russianLocale)
    val dayLongMonthYear: DateTimeFormatter = DateTimeFormatter.ofPattern("d MMMM yyyy", russianLocale)
    private val dayLongMonthYearWeekday: DateTimeFormatter = DateTimeFormatter.ofPattern("d MMMM yyyy, EE", russianLocale)
    val dotDate: DateTimeFormatter = DateTimeFormatter.ofPattern("dd.MM.yyyy", russianLocale)
    val weekdayTime: DateTimeFormatter = DateTimeFormatter.ofPattern("EE HH:mm", russianLocale)
    private val timeWeekday: DateTimeFormatter = DateTimeFormatter.ofPattern("HH:mm, EE", russianLocale)
    val weekday: DateTimeFormatter = DateTimeFormatter.ofPattern("EE", russianLocale)
    val fullWeekdayTime: DateTimeFormatter = DateTimeFormatter.ofPattern("EEEE HH:mm", russianLocale)

    val time: DateTimeFormatter = DateTimeFormatter.ofPattern("HH:mm", russianLocale)
    val isoDateTime: DateTimeFormatter = DateTimeFormatter.ofPattern("yyyy-MM-dd HH:mm:ss", russianLocale)
    val isoDate: DateTimeFormatter = DateTimeFormatter.ofPattern("yyyy-MM-dd", russianLocale)
    val dashDate: DateTimeFormatter = DateTimeFormatter.ofPattern("dd-MM-yyyy", russianLocale)
    /**
     * No locale is passed here, so this one uses the JVM default locale, unlike its neighbours.
     * XXX parses or prints offsets such as +03:00, or Z for zero.
     */
    val isoOffsetDateTime: DateTimeFormatter = DateTimeFormatter.ofPattern("yyyy-MM-dd'T'HH:mm:ssXXX")

    val longDayWeekdayTime: DateTimeFormatter = DateTimeFormatter.ofPattern("d MMMM, EEEE HH:mm", russianLocale)
    val longDateWeekdayTime: DateTimeFormatter = DateTimeFormatter.ofPattern("d MMMM yyyy EE HH:mm", russianLocale)

    /**
     * Locale.ROOT keeps these numeric patterns the same whatever the device locale is.
     */
    val dotDateRoot: DateTimeFormatter = DateTimeFormatter.ofPattern("dd.MM.yyyy", Locale.ROOT)
    val dotDateTimeRoot: DateTimeFormatter = DateTimeFormatter.ofPattern("dd.MM.yyyy HH:mm", Locale.ROOT)

    val dotDateRu: DateTimeFormatter = DateTimeFormatter.ofPattern("dd.MM.yyyy", russianLocale)
    val isoDateRu: DateTimeFormatter = DateTimeFormatter.ofPattern("yyyy-MM-dd", russianLocale)

    val weekdayDayMonthTime: DateTimeFormatter = DateTimeFormatter.ofPattern("EE dd MMMM в HH:mm", russianLocale)
    val dayMonthWeekday: DateTimeFormatter = DateTimeFormatter.ofPattern("dd MMMM, EE", russianLocale)
    val weekdayDayMonthAtTime: DateTimeFormatter = DateTimeFormatter.ofPattern("EE, d MMMM в HH:mm", russianLocale)
    val dayMonthTime: DateTimeFormatter = DateTimeFormatter.ofPattern("d MMMM, HH:mm", russianLocale)
    val dayMonthYearTime: DateTimeFormatter = DateTimeFormatter.ofPattern("d MMMM yyyy, HH:mm", russianLocale)

    /**
     * Setting maximumFractionDigits to 0 rounds fractions away on output instead of printing them,
     * and grouping follows the Russian locale.
     */
    val integerFormat: NumberFormat = NumberFormat.getInstance(russianLocale).apply {
        maximumFractionDigits = 0
    }

    val currencyFormat: NumberFormat = NumberFormat.getCurrencyInstance(russianLocale).apply {
        maximumFractionDigits = 0
    }

    /**
     * Whether cents exist is read from Double.toString: the part after the dot is parsed as a
     * Long. 150.0 gives "0", so 0 fraction digits are printed, while 150.5 gives "5", so exactly 2
     * are printed. A null price is formatted as 0. Exponent forms such as "1.0E7" leave "0E7",
     * which is not a Long, so they also count as having no cents.
     */
    fun formatPrice(price: Double?): String {
        val hasCents = ((price ?: 0.0)
            .toString()
            .split(".")
            .getOrNull(1)
            ?.toLongOrNull() ?: 0L) > 0

        val digits = if (hasCents) 2 else 0

        return NumberFormat.getCurrencyInstance(russianLocale).apply {
            minimumFractionDigits = digits
            maximumFractionDigits = digits
        }.format(price ?: 0.0)
    }

    /**
     * A null amount is formatted as 0, and fraction digits are forced to zero.
     */
    fun formatWholePrice(integer: Int?): String {
        return NumberFormat.getCurrencyInstance(russianLocale).apply {
            minimumFractionDigits = 0
            maximumFractionDigits = 0
        }.format(integer ?: 0)
    }

    /**
     * The space-separated "yyyy-MM-dd HH:mm:ss" pattern is tried first. Only if it throws is the
     * ISO form with a 'T' and an offset tried. A blank or null input returns null without parsing.
     * The result is epoch milliseconds.
     */
    fun parseTimestamp(time: String?): Long? {
        if (time.isNullOrBlank()) return null

        return try {
            dateTimeFormat.parse(time)?.time
        } catch (e: Exception) {
            try {
                isoDateTimeFormat.parse(time)?.time
            } catch (e1: Exception) {
                // Only the failure of the second pattern is logged, because the first failure is
                // the normal path for ISO input.
                Logger.d(e1, "Time in string don't match with pattern")
                null
            }
        }
    }

    /**
     * Compares by String content, so spanned text and a plain String with the same characters
     * count as equal. Being declared inside the object, it can only be called where
     * DateTimeFormats is in scope.
     */
    fun CharSequence.sameText(cs: CharSequence): Boolean {
        val text = toString()
        val other = cs.toString()

        return text == other
    }

    fun parseLocalDateTime(raw: String?): LocalDateTime? {
        if (raw == null) return null
        if (raw.isBlank()) return null

        // Any 'T' sends the text to OffsetDateTime.parse, which also needs an offset. A 'T' string
        // without one therefore fails and yields null.
        val hasOffset = raw.contains("T", ignoreCase = true)

        return try {
            if (hasOffset) {
                // The offset is dropped and the local clock time is kept as written, with no
                // conversion to another zone.
                OffsetDateTime.parse(raw).toLocalDateTime()
            } else {
                LocalDateTime.parse(raw, isoDateTime)
            }
        } catch (e: Exception) {
            null
        }
    }

    /**
     * Returns the part of the host before the first dot, so a host of "a.b.c" gives "a". It
     * returns null when the Uri or its host is null.
     */
    fun Uri?.firstHostSegment(): String? = this?.host?.split(".")?.firstOrNull()
}
