/*
 * Top-level helpers for Android screens: predicates that compare the year, month and day of two
 * dates taken from event, filter or range objects; formatters that use those predicates to pick a
 * date pattern and join dates into labels; and small window, system-bar, theme and system-service
 * utilities. Many formatters read the current date on every call, so the same input can give a
 * different label once the current day or year changes. Range strings are parsed again with
 * DateTimeFormats.parseLocalDateTime at each use rather than kept in shared state. The window
 * helpers change flags on the activity's current window and decor view in place.
 */
package app.ui2

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.content.pm.PackageManager
import android.content.res.Configuration
import android.content.res.Resources
import android.graphics.drawable.Drawable
import android.net.Uri
import android.os.Build
import android.os.Bundle
import android.util.DisplayMetrics
import android.util.Patterns
import android.util.TypedValue
import android.view.View
import android.view.WindowInsetsController
import android.view.WindowManager
import android.view.inputmethod.InputMethodManager
import android.widget.Toast
import androidx.appcompat.content.res.AppCompatResources
import androidx.core.view.WindowInsetsControllerCompat
import androidx.fragment.app.Fragment
import app.format.CommonUtils
import app.format.DateTimeFormats
import app.res.ColorRes
import app.res.ResourceIdsSecondary
import bonus.DorreRixDialog
import java.time.LocalDate
import java.time.LocalDateTime
import java.util.Locale
import base.BaseActivity
import ru.ralvara.core.domain.event.EventDatesDTO
import ru.ralvara.core.domain.orders.OrderStatus
import ru.ralvara.core.domain.search.FilterDatesDTO
import ru.ralvara.kmp.domain.events.EventDTO
import ru.ralvara.kmp.domain.search.DateRangeDTO

// Catches common typos in e-mail domains
internal fun hasSuspiciousMailDomain(charSequence: CharSequence): Boolean {
    return (charSequence.endsWith(".con", ignoreCase = true) ||
            charSequence.endsWith("gmail.ru", ignoreCase = true))
}


/**
 * Both ends must fall in the year of LocalDate.now(), so a filter that starts this year and ends
 * next year returns false.
 */
internal fun isFilterWithinCurrentYear(filterDatesDTO: FilterDatesDTO): Boolean {
    val expr = LocalDate.now().getYear()
    if (filterDatesDTO.fromDate.getYear() == expr) {
        if (filterDatesDTO.toDate.getYear() == expr) {
            return true
        }
    }
    return false
}

internal fun isNightMode(activity: Activity): Boolean {
    // Only the bits in 48 are kept and they must equal 32. For example, uiMode 33 gives 33 and 48
    // = 32, which is true, while uiMode 17 gives 16, which is false.
    return (activity.resources.configuration.uiMode and 48) == 32
}


/**
 * The comparisons are null-safe. If both dates are null, both checks compare null with null and
 * the result is true. If only one date is null, the result is false.
 */
internal fun isSingleDayEvent(eventDatesDTO: EventDatesDTO): Boolean {
    if (eventDatesDTO.fromDate?.getYear() == eventDatesDTO.toDate?.getYear()) {
        if (eventDatesDTO.fromDate?.getDayOfYear() == eventDatesDTO.toDate?.getDayOfYear()) {
            return true
        }
    }
    return false
}

internal fun isSingleDayFilter(filterDatesDTO: FilterDatesDTO): Boolean {
    // Year is compared together with day-of-year, so the same calendar day in two different years
    // is not a single day.
    return (filterDatesDTO.fromDate.getYear() == filterDatesDTO.toDate.getYear()) &&
            (filterDatesDTO.fromDate.getDayOfYear() == filterDatesDTO.toDate.getDayOfYear())
}

internal fun isSingleDayRange(dateRangeDTO: DateRangeDTO): Boolean {
    // Each string is parsed again for every comparison. If neither string parses, both sides are
    // null and the result is true. If only one parses, the result is false.
    if (DateTimeFormats.parseLocalDateTime(dateRangeDTO.beginsAt)?.getYear() ==
        DateTimeFormats.parseLocalDateTime(dateRangeDTO.endsAt)?.getYear()) {
        if (DateTimeFormats.parseLocalDateTime(dateRangeDTO.beginsAt)?.getDayOfYear() ==
            DateTimeFormats.parseLocalDateTime(dateRangeDTO.endsAt)?.getDayOfYear()) {
            return true
        }
    }
    return false
}

internal fun isEventExpired(event: EventDTO): Boolean {
    // The event counts as not expired only when both strings are null or empty.
    if (event.dateRange.beginsAt.isNullOrEmpty() && event.dateRange.endsAt.isNullOrEmpty()) {
        return false
    }
    // If parsing yields null, 0 is used, which is below any current time, so the event is reported
    // as expired.
    val endsAt: Long = DateTimeFormats.parseTimestamp(event.dateRange.endsAt) ?: 0L
    return endsAt < System.currentTimeMillis()
}

internal fun isSameMonthEvent(eventDatesDTO: EventDatesDTO): Boolean {
    // Month alone repeats every year, so the year check rejects the same month in different years.
    // Two null dates compare equal and return true.
    if (eventDatesDTO.fromDate?.getMonth() == eventDatesDTO.toDate?.getMonth()) {
        if (eventDatesDTO.fromDate?.getYear() == eventDatesDTO.toDate?.getYear()) {
            return true
        }
    }
    return false
}

internal fun isSameMonthFilter(filterDatesDTO: FilterDatesDTO): Boolean {
    return (filterDatesDTO.fromDate.getMonth() == filterDatesDTO.toDate.getMonth()) &&
            (filterDatesDTO.fromDate.getYear() == filterDatesDTO.toDate.getYear())
}

internal fun isSameMonthRange(dateRangeDTO: DateRangeDTO): Boolean {
    // This follows the same null rules as isSingleDayRange: two unparsable strings give true.
    if (DateTimeFormats.parseLocalDateTime(dateRangeDTO.beginsAt)?.getMonth() ==
        DateTimeFormats.parseLocalDateTime(dateRangeDTO.endsAt)?.getMonth()) {
        if (DateTimeFormats.parseLocalDateTime(dateRangeDTO.beginsAt)?.getYear() ==
            DateTimeFormats.parseLocalDateTime(dateRangeDTO.endsAt)?.getYear()) {
            return true
        }
    }
    return false
}

internal fun isSameYear(localDateTime: LocalDateTime, localDateTime2: LocalDateTime?): Boolean {
    // A null second date gives false rather than throwing.
    return (localDateTime2 != null) && (localDateTime.getYear() == localDateTime2.getYear())
}

internal fun areSameYear(
    localDateTime: LocalDateTime,
    localDateTime2: LocalDateTime?,
    localDateTime3: LocalDateTime?
): Boolean {
    // The result is true only when both optional dates are present and share the first date's
    // year. The formatters here pass LocalDateTime.now() as the first argument, so for them it
    // means both dates lie in the current year.
    return (localDateTime2 != null) && (localDateTime.getYear() == localDateTime2.getYear()) &&
            (localDateTime3 != null) && (localDateTime.getYear() == localDateTime3.getYear())
}

internal fun isValidEmail(charSequence: CharSequence): Boolean {
    // matches() requires the whole sequence to fit the platform e-mail pattern, so an address with
    // surrounding text fails.
    return android.util.Patterns.EMAIL_ADDRESS.matcher(charSequence).matches()
}

internal fun isTwelveChars(charSequence: CharSequence): Boolean {
    return charSequence.length == 12
}

internal fun openUriIfResolvable(context: Context, uri: Uri, action: String) {
    val intent: Intent = Intent(action, uri)
    // Resolving first avoids startActivity throwing ActivityNotFoundException. When nothing
    // resolves, a toast is shown and nothing is launched.
    if (context.packageManager.resolveActivity(intent, PackageManager.MATCH_DEFAULT_ONLY) != null) {
        context.startActivity(intent)
    } else {
        Toast.makeText(context, ResourceIdsSecondary.noAppForIntent, 0).show()
    }
}

internal fun applyNavigationBarColor(activity: Activity) {
    // The colour comes from resolving the theme attribute ColorRes.navigationBarColor on the
    // activity.
    activity.getWindow().setNavigationBarColor(activity.resolveThemeAttribute(ColorRes.navigationBarColor))
}

internal fun listenForFragmentResult(
    fragment: Fragment,
    requestKey: String,
    listener: (String, Bundle) -> Unit
) {
    // The fragment is the lifecycle owner, so results arrive only while it is at least started,
    // and the listener is removed when it is destroyed. A later call with the same key replaces
    // the earlier listener.
    fragment.parentFragmentManager.setFragmentResultListener(requestKey, fragment) { s, bundle -> listener(s, bundle) }
}

internal fun setLightSystemBars(activity: Activity, enabled: Boolean) {
    // The two API paths touch different bits. On 30 and above, the flag bits are set on the window
    // and decor view, and appearance bit 16 then follows enabled. Below 30, bits 134217728 are
    // cleared from the window and bit 16 of systemUiVisibility follows enabled.
    if (Build.VERSION.SDK_INT >= 30) {
        setWindowFlag(activity, Int.MIN_VALUE, true)
        setSystemUiFlag(activity, 256, true)
        val windowInsetsController :WindowInsetsController? = activity.getWindow().getInsetsController()
        // getInsetsController can return null, and in that case only the flags have been changed.
        if (windowInsetsController != null) {
            if (enabled) {
                // The mask 16 limits the change to that bit, so other appearance bits keep their
                // values. Passing 0 as the value clears it.
                windowInsetsController.setSystemBarsAppearance(16, 16)
            } else {
                windowInsetsController.setSystemBarsAppearance(0, 16)
            }
        }
    } else {
        setWindowFlag(activity, 134217728, false)
        setSystemUiFlag(activity, 16, enabled)
    }
}

/**
 * Without JvmName, this extension and the top-level updateStatusBarIcons(Activity) would compile
 * to the same JVM signature.
 */
@JvmName("updateActivityStatusBarIcons")
fun Activity.updateStatusBarIcons() = updateStatusBarIcons(this)

/** Gives the host's status bar its default colour back (a null colour). */
fun Activity.resetStatusBar() {
    (this as? app.format.StatusBarHost)?.setStatusBarColor(null)
}

internal fun updateStatusBarIcons(activity: Activity) {
    val window = activity.getWindow()
    val decorView = window.getDecorView()
    // A light status-bar appearance is requested exactly when isNightMode is false. uiMode is read
    // only at call time, so the result reflects the configuration of that moment.
    WindowInsetsControllerCompat(window, decorView).isAppearanceLightStatusBars = !isNightMode(activity)
}

internal fun setSystemUiFlag(activity: Activity, flag: Int, set: Boolean) {
    // This is a read-modify-write on systemUiVisibility that keeps every bit outside flag. For
    // example, visibility 0b0101 with flag 0b0100 cleared gives 0b0001, and the same flag set on
    // 0b0001 gives 0b0101.
    var currentVisibility = activity.getWindow().getDecorView().getSystemUiVisibility()
    if (set) {
        currentVisibility = flag or currentVisibility
    } else {
        currentVisibility = (flag.inv()) and currentVisibility
    }
    activity.getWindow().getDecorView().setSystemUiVisibility(currentVisibility)
}


/**
 * This works the same way as setSystemUiFlag but on the window's layout-param flags. Writing the
 * params back with setAttributes applies the change to the window.
 */
internal fun setWindowFlag(activity: Activity, bits: Int, on: Boolean) {
    val window = activity.getWindow()
    val winParams = window.getAttributes()
    if (on) {
        winParams.flags = bits or winParams.flags
    } else {
        winParams.flags = bits.inv() and winParams.flags
    }
    window.setAttributes(winParams)
}

internal fun showDescriptionDialog(fragment: Fragment, description: String) {
    // The dialog is shown through the parent fragment manager, so it sits beside the calling
    // fragment rather than inside it.
    DorreRixDialog.newInstance(description).show(fragment.parentFragmentManager, DorreRixDialog.TAG)
}

/**
 * A pattern is chosen in two stages. First, dates both in the current year omit the year and all
 * others include it. Second, a single day gives the date plus the weekday/time text upper-cased
 * with Locale.ROOT, and a longer span gives start — end.
 */
internal fun formatEventDateRange(eventDatesDTO: EventDatesDTO): String {
    val localDateTime: LocalDateTime = LocalDateTime.now()
    return if (areSameYear(localDateTime, eventDatesDTO.fromDate, eventDatesDTO.toDate)) {
        if (isSingleDayEvent(eventDatesDTO)) {
            eventDatesDTO.fromDate?.format(DateTimeFormats.dayLongMonth) + " " +
                    eventDatesDTO.fromDate?.format(DateTimeFormats.weekdayTime)?.uppercase(Locale.ROOT)
        } else {
            eventDatesDTO.fromDate?.format(DateTimeFormats.dayShortMonth) + " — " +
                    eventDatesDTO.toDate?.format(DateTimeFormats.dayShortMonth)
        }
    } else {
        // Two null dates fail areSameYear and would pass isSingleDayEvent, so this check is what
        // returns an empty string instead of running the single-day branch.
        if (eventDatesDTO.fromDate == null && eventDatesDTO.toDate == null) {
            ""
        } else if (isSingleDayEvent(eventDatesDTO)) {
            eventDatesDTO.fromDate?.format(DateTimeFormats.dayLongMonthYear) + " " +
                    eventDatesDTO.fromDate?.format(DateTimeFormats.weekdayTime)?.uppercase(Locale.ROOT)
        } else {
            eventDatesDTO.fromDate?.format(DateTimeFormats.dayShortMonthYear) + " — " +
                    eventDatesDTO.toDate?.format(DateTimeFormats.dayShortMonthYear)
        }
    }
}


/**
 * The label is empty unless both dates are present. A single day in the current year becomes the
 * today or tomorrow string when its day-of-year matches now or now plus one. Otherwise it is
 * formatted with dayShortMonth.
 */
internal fun formatEventDateLabel(eventDatesDTO: EventDatesDTO, context: Context): String {
    if (!((eventDatesDTO.fromDate == null) || (eventDatesDTO.toDate == null))) {
        val expr = LocalDateTime.now()
        if (areSameYear(expr, eventDatesDTO.fromDate, eventDatesDTO.toDate)) {
            if (isSingleDayEvent(eventDatesDTO)) {
                // areSameYear has already placed fromDate in the current year, so an equal
                // day-of-year means the same calendar day.
                if (expr.getDayOfYear() == eventDatesDTO.fromDate?.getDayOfYear()) {
                    return context.getString(ResourceIdsSecondary.today)
                }
                if ((expr.getDayOfYear() + 1) == eventDatesDTO.fromDate?.getDayOfYear()) {
                    return context.getString(ResourceIdsSecondary.tomorrow)
                }
                return eventDatesDTO.fromDate?.format(DateTimeFormats.dayShortMonth) ?: ""
            } else if (isSameMonthEvent(eventDatesDTO)) {
                // The start uses dayFormat and the end uses dayShortMonth, so a span inside one
                // month names the month once.
                return eventDatesDTO.fromDate?.format(DateTimeFormats.dayFormat) + " — " + eventDatesDTO.toDate?.format(
                    DateTimeFormats.dayShortMonth
                )
            } else {
                return eventDatesDTO.fromDate?.format(DateTimeFormats.dayShortMonth) + " — " +
                        eventDatesDTO.toDate?.format(DateTimeFormats.dayShortMonth)
            }
        } else {
            if (isSingleDayEvent(eventDatesDTO)) {
                return eventDatesDTO.fromDate?.format(DateTimeFormats.dayShortMonthYear) ?: ""
            }
            return eventDatesDTO.fromDate?.format(DateTimeFormats.dayShortMonthYear) + " — " +
                    eventDatesDTO.toDate?.format(DateTimeFormats.dayShortMonthYear)
        }
    } else {
        return ""
    }
}

internal fun formatBeginsAtTime(dateRangeDTO: DateRangeDTO): String {
    // An empty string is returned when beginsAt is null or does not parse. endsAt is not used.
    return DateTimeFormats.parseLocalDateTime(dateRangeDTO.beginsAt)?.format(DateTimeFormats.dayMonthWeekday) ?: ""
}

internal fun formatDateRangeLabel(dateRangeDTO: DateRangeDTO, context: Context): String {
    // This follows formatEventDateLabel but works on strings. Only null strings are rejected here.
    // A string that fails to parse makes areSameYear false, which sends it to the branch whose
    // patterns include the year.
    if (!((dateRangeDTO.beginsAt == null) || (dateRangeDTO.endsAt == null))) {
        val expr = LocalDateTime.now()
        if (areSameYear(
            expr,
            DateTimeFormats.parseLocalDateTime(dateRangeDTO.beginsAt),
            DateTimeFormats.parseLocalDateTime(dateRangeDTO.endsAt)
        )) {
            if (isSingleDayRange(dateRangeDTO)) {
                if (expr.getDayOfYear() == DateTimeFormats.parseLocalDateTime(dateRangeDTO.beginsAt)?.getDayOfYear()) {
                    return context.getString(ResourceIdsSecondary.today)
                }
                if ((expr.getDayOfYear() + 1) == DateTimeFormats.parseLocalDateTime(dateRangeDTO.beginsAt)?.getDayOfYear()) {
                    return context.getString(ResourceIdsSecondary.tomorrow)
                }
                return DateTimeFormats.parseLocalDateTime(dateRangeDTO.beginsAt)?.format(DateTimeFormats.dayShortMonth) ?: ""
            } else if (isSameMonthRange(dateRangeDTO)) {
                return DateTimeFormats.parseLocalDateTime(dateRangeDTO.beginsAt)?.format(DateTimeFormats.dayFormat) + " — " +
                        DateTimeFormats.parseLocalDateTime(dateRangeDTO.endsAt)?.format(DateTimeFormats.dayShortMonth)
            } else {
                return DateTimeFormats.parseLocalDateTime(dateRangeDTO.beginsAt)?.format(DateTimeFormats.dayShortMonth) + " — " +
                        DateTimeFormats.parseLocalDateTime(dateRangeDTO.endsAt)?.format(DateTimeFormats.dayShortMonth)
            }
        } else {
            if (isSingleDayRange(dateRangeDTO)) {
                return DateTimeFormats.parseLocalDateTime(dateRangeDTO.beginsAt)?.format(DateTimeFormats.dayShortMonthYear) ?: ""
            }
            return DateTimeFormats.parseLocalDateTime(dateRangeDTO.beginsAt)?.format(DateTimeFormats.dayShortMonthYear) + " — " +
                    DateTimeFormats.parseLocalDateTime(dateRangeDTO.endsAt)?.format(DateTimeFormats.dayShortMonthYear)
        }
    } else {
        return ""
    }
}

internal fun formatEventDateAndTime(eventDatesDTO: EventDatesDTO): String {
    // If fromDate is null, both parts are empty and the result is just ", ".
    return formatEventStartDate(eventDatesDTO) + ", " + formatWeekdayUpper(eventDatesDTO)
}

internal fun formatEventStartDateCompact(eventDatesDTO: EventDatesDTO): String {
    val expr = LocalDateTime.now()
    // A null fromDate fails isSameYear and falls through to the second format, which then also
    // yields an empty string.
    if (isSameYear(expr, eventDatesDTO.fromDate)) {
        return eventDatesDTO.fromDate?.format(DateTimeFormats.dayMonthTime) ?: ""
    }
    return eventDatesDTO.fromDate?.format(DateTimeFormats.dayMonthYearTime) ?: ""
}

internal fun formatEventStartDate(eventDatesDTO: EventDatesDTO): String {
    val expr = LocalDateTime.now()
    // Dates in the current year get dayLongMonth without the year, and all other dates get
    // dayLongMonthYear.
    if (isSameYear(expr, eventDatesDTO.fromDate)) {
        return eventDatesDTO.fromDate?.format(DateTimeFormats.dayLongMonth) ?: ""
    }
    return eventDatesDTO.fromDate?.format(DateTimeFormats.dayLongMonthYear) ?: ""
}

internal fun formatShortDate(localDateTime: LocalDateTime): String {
    // Only the year of now() is compared, so any date in the current year, past or future, drops
    // the year.
    return if (localDateTime.getYear() == LocalDateTime.now().getYear()) {
        localDateTime.format(DateTimeFormats.dayMonthTimeFormat)
    } else {
        localDateTime.format(DateTimeFormats.dayMonthYearTimeFormat)
    }
}

internal fun formatWeekdayUpper(eventDatesDTO: EventDatesDTO): String {
    // Upper-casing with Locale.ROOT keeps the result the same whatever the device locale is.
    return eventDatesDTO.fromDate?.format(DateTimeFormats.weekdayTime)?.uppercase(Locale.ROOT) ?: ""
}

internal fun formatWeekdayCapitalized(eventDatesDTO: EventDatesDTO): String {
    // Only the first character changes, and only when it is lower case. The rest keeps the
    // formatter's own casing.
    val string: String? = eventDatesDTO.fromDate?.format(DateTimeFormats.weekdayTime)
        ?.replaceFirstChar { if (it.isLowerCase()) it.titlecase(Locale.ROOT) else it.toString() }
    return string ?: ""
}

internal fun formatWeekdayCapitalizedRange(dateRangeDTO: DateRangeDTO): String {
    // This works the same way as formatWeekdayCapitalized but uses the parsed beginsAt, giving an
    // empty string when it does not parse.
    val parseLocalDateTime: LocalDateTime? = DateTimeFormats.parseLocalDateTime(dateRangeDTO.beginsAt)
    val string: String? = parseLocalDateTime?.format(DateTimeFormats.weekdayTime)
        ?.replaceFirstChar { if (it.isLowerCase()) it.titlecase(Locale.ROOT) else it.toString() }
    return string ?: ""
}

internal fun formatFilterDates(filterDatesDTO: FilterDatesDTO): String {
    // Both filter dates are used without null checks. The year test picks patterns with or without
    // the year, and inside each case the order is single day, then same month (start shows the day
    // only), then two full dates.
    if (isFilterWithinCurrentYear(filterDatesDTO)) {
        if (isSingleDayFilter(filterDatesDTO)) {
            return filterDatesDTO.fromDate.format(DateTimeFormats.dayLongMonth)
        }
        if (isSameMonthFilter(filterDatesDTO)) {
            return "${filterDatesDTO.fromDate.format(DateTimeFormats.dayFormat)} — ${
                filterDatesDTO.toDate.format(DateTimeFormats.dayLongMonth)
            }"
        }
        return "${filterDatesDTO.fromDate.format(DateTimeFormats.dayLongMonth)} — ${
            filterDatesDTO.toDate.format(DateTimeFormats.dayLongMonth)
        }"
    }
    if (isSingleDayFilter(filterDatesDTO)) {
        return filterDatesDTO.fromDate.format(DateTimeFormats.dayLongMonthYear)
    }
    if (isSameMonthFilter(filterDatesDTO)) {
        return "${filterDatesDTO.fromDate.format(DateTimeFormats.dayFormat)} - ${
            filterDatesDTO.toDate.format(DateTimeFormats.dayLongMonthYear)
        }"
    }
    return "${filterDatesDTO.fromDate.format(DateTimeFormats.dayLongMonthYear)} — ${
        filterDatesDTO.toDate.format(DateTimeFormats.dayLongMonthYear)
    }"
}





/**
 * typedValue is filled in by resolveAttribute and can be passed in so an instance is reused. Its
 * resourceId is 0 when the attribute holds a plain value rather than a reference. A drawable that
 * cannot be loaded throws IllegalArgumentException naming that id instead of returning null.
 */
fun Context.resolveThemeDrawable(
    resolveAttribute: Int,
    typedValue: TypedValue = TypedValue(),
    toDefault: Boolean = true
): Drawable {
    this.theme.resolveAttribute(resolveAttribute, typedValue, toDefault)
    val resourceId: Int = typedValue.resourceId
    val drawable: Drawable? = AppCompatResources.getDrawable(this, resourceId)
    if (drawable != null) {
        return drawable
    } else {
        throw IllegalArgumentException("Cannot load drawable $resourceId")
    }
}

fun Fragment.formatHtmlBody(body: String): String {
    // The template's format arguments are filled in this order: three theme colours converted with
    // CommonUtils.colorToHex, then the body. The placeholders in
    // ResourceIdsSecondary.htmlBodyTemplate must follow the same order. requireContext throws when
    // the fragment is not attached.
    return getString(
        ResourceIdsSecondary.htmlBodyTemplate,
        *arrayOf<Any?>(
            CommonUtils.colorToHex(
                this.requireContext().resolveThemeAttribute(
                    ColorRes.htmlPrimaryColor
                )
            ),
            CommonUtils.colorToHex(this.requireContext().resolveThemeAttribute(ColorRes.htmlSecondaryColor)),
            CommonUtils.colorToHex(this.requireContext().resolveThemeAttribute(ColorRes.htmlTertiaryColor)),
            body
        )
    )
}

internal fun getInputMethodManager(context: Context): InputMethodManager {
    // The non-null cast throws if the service is missing or is not an InputMethodManager.
    return (context.getSystemService("input_method") as InputMethodManager)
}

internal fun getFragmentInputMethodManager(fragment: Fragment): InputMethodManager {
    // The service comes from the host activity, and requireActivity throws when the fragment is
    // not attached.
    return (fragment.requireActivity().getSystemService("input_method") as InputMethodManager)
}

/**
 * JvmName keeps this extension's JVM signature apart from the top-level function of the same name
 * and parameter.
 */
@JvmName("fragmentInputMethodManager")
internal fun Fragment.getFragmentInputMethodManager() = getFragmentInputMethodManager(this)

internal fun getRussianResources(context: Context): Resources {
    val locale: Locale = Locale("ru")
    // The configuration is copied so the caller's context keeps its own locale.
    // createConfigurationContext builds a new context on every call, and only its Resources are
    // returned.
    val configuration: Configuration = Configuration(context.resources.configuration)
    configuration.setLocale(locale)
    return context.createConfigurationContext(configuration).getResources()
}

internal fun getOrderStatusColor(context: Context, status: OrderStatus): Int {
    // ACTIVE and CANCELED each have their own colour, and every other status falls back to
    // orderDefaultColor.
    if (status != OrderStatus.ACTIVE) {
        if (status == OrderStatus.CANCELED) {
            return context.resolveThemeAttribute(ColorRes.orderCanceledColor)
        }
        return context.resolveThemeAttribute(ColorRes.orderDefaultColor)
    }
    return context.resolveThemeAttribute(ColorRes.orderActiveColor)
}

internal fun getWindowWidth(context: Context): Int {
    // The context must be a BaseActivity, or the cast throws ClassCastException. Below API 30, a
    // null windowManager or display leaves the DisplayMetrics unfilled, so the width returned is
    // 0.
    val windowManager: WindowManager? = (context as BaseActivity).windowManager
    if (Build.VERSION.SDK_INT >= 30) {
        // On API 30 and above, the width comes from the bounds of the current window metrics.
        return windowManager!!.getCurrentWindowMetrics().getBounds().width()
    } else {
        val displayMetrics: DisplayMetrics = DisplayMetrics()
        windowManager?.defaultDisplay?.getMetrics(displayMetrics)
        return displayMetrics.widthPixels
    }
}
