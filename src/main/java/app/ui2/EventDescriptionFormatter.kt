package app.ui2

import android.content.Context
import app.format.DateTimeFormats
import app.mapper.PriceFormatter
import app.res.ResourceIdsSecondary
import ru.ralvara.core.domain.event.AdvertEventsWrapperDTO
import ru.ralvara.core.domain.event.EventDTO
import java.time.LocalDate
import java.time.LocalDateTime

/**
 * Formatter for event description details and metadata.
 *
 * It formats event metadata into localized display strings.
 */
object EventDescriptionFormatter {
    
    /**
     * Formats event details into a human-readable description string.
     *
     * Combines title, date range, venue, price, age group, and rating into one string.
     *
     * @param context Android Context for label resources
     * @param event EventDTO containing event information
     * @param advertEvent Optional advertisement event; when present an extra label precedes the age marker
     * @return Event description
     */
    fun formatEventDescription(
        context: Context,
        event: EventDTO,
        advertEvent: AdvertEventsWrapperDTO.SelectionDTO.AdvertEventDTO?
    ): String {
        // Sections are appended in fixed order: title, dates, venue, price, age marker, rating;
        // each optional one is skipped independently.
        val sb = StringBuilder()
        
        // Title
        sb.append(context.getString(ResourceIdsSecondary.event_detail_title_format, event.name))
        
        // Date range
        if (event.eventDates != null && !event.isPastEvent) {
            // Runs only when eventDates is set and the event is not past; otherwise no date line
            // is added. The year appears or not depending on the current date.
            val now = LocalDateTime.now()
            val datePresentation = if (areSameYear(now, event.eventDates.fromDate, event.eventDates.toDate)) {
                if (isSingleDayEvent(event.eventDates)) {
                    val start = event.eventDates.fromDate?.format(DateTimeFormats.dayLongMonth)
                    val time = event.eventDates.fromDate?.format(DateTimeFormats.fullWeekdayTime)?.uppercase()
                    "$start $time"
                } else {
                    val start = event.eventDates.fromDate?.format(DateTimeFormats.dayShortMonth)
                    val end = event.eventDates.toDate?.format(DateTimeFormats.dayShortMonth)
                    "$start — $end"
                }
            } else {
                if (event.eventDates.fromDate == null && event.eventDates.toDate == null) {
                    ""
                } else if (isSingleDayEvent(event.eventDates)) {
                    val start = event.eventDates.fromDate?.format(DateTimeFormats.dayLongMonthYear)
                    val time = event.eventDates.fromDate?.format(DateTimeFormats.fullWeekdayTime)?.uppercase()
                    "$start $time"
                } else {
                    val start = event.eventDates.fromDate?.format(DateTimeFormats.dayShortMonthYear)
                    val end = event.eventDates.toDate?.format(DateTimeFormats.dayShortMonthYear)
                    "$start — $end"
                }
            }
            // The range wrapper needs both raw from and to strings to be non-blank. Otherwise the
            // single-date wrapper is used, even though datePresentation was built from fromDate
            // and toDate.
            if (event.eventDates.from.isNotBlank() && event.eventDates.to.isNotBlank()) {
                sb.append(context.getString(ResourceIdsSecondary.event_date_range_text_format, datePresentation))
            } else {
                sb.append(context.getString(ResourceIdsSecondary.event_description_single_date_format, datePresentation))
            }
        }
        
        // Venue
        if (event.venue?.name != null) {
            sb.append(context.getString(ResourceIdsSecondary.event_venue_text_format, event.venue?.name))
        }
        
        // Price
        if (event.price.min != -1.0) {
            // Skipped only when price.min is exactly -1.0; any other value, including 0.0, is
            // formatted.
            val priceText = PriceFormatter.format(event.price)
            sb.append(context.getString(ResourceIdsSecondary.event_description_price_format, priceText))
        }
        
        // Age group marker
        if (event.ageGroup != null) {
            if (advertEvent != null) {
                // The advert label is added only together with the age marker, so advertEvent has
                // no effect when ageGroup is null.
                sb.append(context.getString(ResourceIdsSecondary.event_description_advert_label))
            }
            sb.append(context.getString(ResourceIdsSecondary.event_detail_age_marker_format, event.ageGroup))
        }
        
        // Review rating (only positive values)
        val reviewRating = event.reviewRating
        // Null, zero and negative ratings add nothing.
        if (reviewRating != null && reviewRating > 0.0) {
            // Passed as a Double, so the resource placeholder must be a floating-point one; a %d
            // placeholder would throw IllegalFormatConversionException.
            val ratingValue = context.getString(ResourceIdsSecondary.event_description_rating_value_format, reviewRating)
            // Unlike the other sections, this one adds its own leading space before the label.
            sb.append(" ")
            sb.append(context.getString(ResourceIdsSecondary.event_description_rating_label_format, ratingValue))
        }
        
        return sb.toString()
    }

    fun getEmptyDatesText(context: Context): String {
        return context.getString(ResourceIdsSecondary.empty_dates_text)
    }
    
    /**
     * Formats a single date into a readable string.
     *
     * @param context Android Context for localized formatting
     * @param date Date to format
     * @return Formatted date string
     */
    fun formatDate(context: Context, date: LocalDate): String {
        // Uses dayLongMonth, so no year is shown, whatever the date.
        val dayText = date.format(DateTimeFormats.dayLongMonth)
        return context.getString(ResourceIdsSecondary.event_description_date_format, dayText)
    }
    
    /**
     * Formats a title into a labelled string.
     *
     * @param context Android Context for label resources
     * @param title Title text
     * @return Formatted title string with label
     */
    fun formatTitleLabel(context: Context, title: String): String {
        return context.getString(ResourceIdsSecondary.event_description_title_label_format, title)
    }
    
    /**
     * Returns the "open" direction label.
     *
     * @param context Android Context
     * @return Localized "open" label
     */
    fun getOpenLabel(context: Context): String = context.getString(ResourceIdsSecondary.event_description_open_label)
    
    /**
     * Returns the "closed" direction label.
     *
     * @param context Android Context
     * @return Localized "closed" label
     */
    fun getClosedLabel(context: Context): String = context.getString(ResourceIdsSecondary.event_description_closed_label)
    
    /**
     * Returns the "unknown" label.
     *
     * @param context Android Context
     * @return Localized "unknown" label
     */
    fun getUnknownLabel(context: Context): String = context.getString(ResourceIdsSecondary.event_description_unknown_label)

    /**
     * Formats a selection title.
     *
     * @param context Android Context
     * @param title Selection title
     * @return Selection title string
     */
    fun formatSelectionTitle(context: Context, title: String): String {
        return context.getString(ResourceIdsSecondary.event_description_selection_title_format, title)
    }

    /**
     * Returns the "no events" label.
     *
     * @param context Android Context
     * @return Localized "No events" label
     */
    fun getNoEventsText(context: Context): String = context.getString(ResourceIdsSecondary.event_description_no_events_text)

    /**
     * Returns the "no venue information" label.
     *
     * @param context Android Context
     * @return Localized "No venue information" label
     */
    fun getNoVenueText(context: Context): String = context.getString(ResourceIdsSecondary.event_description_no_venue_text)
}
