package app.ui2

import android.content.Context
import app.feed.items.EventSectorInfoItem
import app.res.ResourceIdsSecondary

/**
 * Accessor object for event detail strings.
 * 
 * Provides a Kotlin interface to access Android string resources
 * for the event detail screen, including plain strings and
 * formatted strings that combine resources with arguments.
 */
object EventStrings {
    
    // ========== Plain Strings ==========
    
    /**
     * Returns the description of a ticket counter's plus button.
     */
    fun getLoadingText(context: Context): String {
        return context.getString(ResourceIdsSecondary.event_detail_loading_text)
    }
    
    /**
     * Returns the "not available" text.
     */
    fun getNotAvailableText(context: Context): String {
        return context.getString(ResourceIdsSecondary.event_detail_not_available_text)
    }
    
    fun getBuyLabel(context: Context): String {
        return context.getString(ResourceIdsSecondary.event_detail_buy_label)
    }

    /**
     * Returns the description of a ticket counter's minus button.
     */
    fun getSaleClosedText(context: Context): String {
        return context.getString(ResourceIdsSecondary.event_detail_sale_closed_text)
    }
    
    /**
     * Returns the "no sectors available" text.
     */
    fun getNoAvailableSectorsText(context: Context): String {
        return context.getString(ResourceIdsSecondary.event_detail_no_available_sectors_text)
    }
    
    // ========== Formatted Display Strings ==========
    
    /**
     * Formats a header string with the provided value.
     */
    fun formatHeader(context: Context, header: String): String {
        // Reads event_detail_header_format; formatHeaderText reads a different resource,
        // event_detail_header_text_format.
        return context.getString(ResourceIdsSecondary.event_detail_header_format, header)
    }
    
    /**
     * Formats event information from IxbeRiaDetailsDTO into a localized string.
     * 
     * - When expanded (isExpanded=true): returns an empty string
     * - When collapsed (isExpanded=false): date range, venue name and,
     *   if present and not blank, the venue address
     * 
     * @param context Application context for string resource access
     * @param event Event details
     * @param isExpanded Whether the expandable panel is open (true=expanded, false=collapsed)
     * @return Formatted string with date and location information, or empty string if expanded
     */
    fun formatEventInfo(context: Context, event: ru.ralvara.core.domain.event.IxbeRiaDetailsDTO, isExpanded: Boolean): String {
        // Stays empty when isExpanded is true, so the caller gets "" rather than a partial
        // summary.
        val builder = StringBuilder()
        
        if (!isExpanded) {
            // Date range; the year is left out when begin and end fall into the current year
            
            val now = java.time.LocalDateTime.now()
            // Depends on the device clock, so the same event is shown without a year now and with
            // a year once the current year moves past it.
            val isSameYear = areSameYear(
                now,
                app.format.DateTimeFormats.parseLocalDateTime(event.date.beginsAt),
                app.format.DateTimeFormats.parseLocalDateTime(event.date.endsAt)
            )
            
            val dateRangeText = if (isSameYear) {
                // A single-day event shows the day with the weekday and time; otherwise only the
                // start and end days are shown, without times.
                if (isSingleDayRange(event.date)) {
                    // Single day, same year
                    val dayMonth = app.format.DateTimeFormats.parseLocalDateTime(event.date.beginsAt)
                        ?.format(app.format.DateTimeFormats.dayLongMonth)
                    // If parsing returns null, the safe call yields null and the template prints
                    // the literal text "null" in its place.
                    val time = app.format.DateTimeFormats.parseLocalDateTime(event.date.beginsAt)
                        ?.format(app.format.DateTimeFormats.fullWeekdayTime)?.uppercase()
                    "$dayMonth $time"
                } else {
                    // Date range, same year
                    val startDate = app.format.DateTimeFormats.parseLocalDateTime(event.date.beginsAt)
                        ?.format(app.format.DateTimeFormats.dayShortMonth)
                    val endDate = app.format.DateTimeFormats.parseLocalDateTime(event.date.endsAt)
                        ?.format(app.format.DateTimeFormats.dayShortMonth)
                    "$startDate — $endDate"
                }
            } else {
                if (app.format.DateTimeFormats.parseLocalDateTime(event.date.beginsAt) == null &&
                    app.format.DateTimeFormats.parseLocalDateTime(event.date.endsAt) == null) {
                    ""
                } else if (isSingleDayRange(event.date)) {
                    // Single day, different year
                    val dayMonthYear = app.format.DateTimeFormats.parseLocalDateTime(event.date.beginsAt)
                        ?.format(app.format.DateTimeFormats.dayLongMonthYear)
                    val time = app.format.DateTimeFormats.parseLocalDateTime(event.date.beginsAt)
                        ?.format(app.format.DateTimeFormats.fullWeekdayTime)?.uppercase()
                    "$dayMonthYear $time"
                } else {
                    // Date range, different year
                    val startDateYear = app.format.DateTimeFormats.parseLocalDateTime(event.date.beginsAt)
                        ?.format(app.format.DateTimeFormats.dayShortMonthYear)
                    val endDateYear = app.format.DateTimeFormats.parseLocalDateTime(event.date.endsAt)
                        ?.format(app.format.DateTimeFormats.dayShortMonthYear)
                    "$startDateYear — $endDateYear"
                }
            }
            // The date text is wrapped in event_date_range_text_format, not
            // event_date_range_format, which formatDateRange uses.
            builder.append(context.getString(ResourceIdsSecondary.event_date_range_text_format, dateRangeText))
            
            // Venue and address
            
            event.venue?.name?.let { builder.append(context.getString(ResourceIdsSecondary.event_venue_text_format, it)) }
            
            // Added only when venue, address and addressString are all non-null and addressString
            // has non-whitespace text; the venue line above is appended whenever collapsed and the
            // venue name is non-null.
            if (!event.venue?.address?.addressString.isNullOrBlank()) {
                builder.append(context.getString(ResourceIdsSecondary.event_address_text_format, event.venue?.address?.addressString))
            }
        }
        
        // Collapsed output is the date line, the optional venue line, then the optional address line, in
        // that order.
        return builder.toString()
    }
    
    /**
     * Formats a date label with the provided date.
     */
    fun formatDateLabel(context: Context, date: String): String {
        return context.getString(ResourceIdsSecondary.event_detail_date_label_format, date)
    }
    
    /**
     * Formats a title with the provided value.
     */
    fun formatTitle(context: Context, title: String): String {
        return context.getString(ResourceIdsSecondary.event_detail_title_format, title)
    }
    
    /**
     * Formats a price with the provided value.
     */
    fun formatPrice(context: Context, price: String): String {
        return context.getString(ResourceIdsSecondary.event_detail_price_format, price)
    }
    
    /**
     * Formats an age marker with the provided value.
     */
    fun formatAgeMarker(context: Context, ageMarker: String): String {
        return context.getString(ResourceIdsSecondary.event_detail_age_marker_format, ageMarker)
    }
    
    /**
     * Formats a category with the provided value.
     */
    fun formatCategory(context: Context, category: String): String {
        return context.getString(ResourceIdsSecondary.event_detail_category_format, category)
    }
    
    /**
     * Formats a duration with the provided value.
     */
    fun formatDuration(context: Context, duration: String): String {
        return context.getString(ResourceIdsSecondary.event_detail_duration_format, duration)
    }
    
    /**
     * Formats a header text with the provided value.
     */
    fun formatHeaderText(context: Context, header: String): String {
        return context.getString(ResourceIdsSecondary.event_detail_header_text_format, header)
    }
    
    /**
     * Formats a date range string into a localized string.
     * 
     * @param context Application context for string resource access
     * @param date Already formatted date text
     */
    fun formatDateRange(context: Context, date: String): String {
        // The date is inserted as given; no parsing or year logic is applied here.
        return context.getString(ResourceIdsSecondary.event_date_range_format, date)
    }
    
    /**
     * Formats an item summary from an EventSectorInfoItem into a localized string.
     * 
     * Format structure:
     * - Always: name and price
     * - If hideSeatsCount == false: the ticket count is appended
     * 
     * @param context Application context for string resource access
     * @param item EventSectorInfoItem with name, price, hideSeatsCount, ticketCount
     */
    fun formatItemSummary(context: Context, item: EventSectorInfoItem): String {
        val builder = StringBuilder()
        // Name and price are inserted as they stand; price is not reformatted here.
        builder.append(context.getString(ResourceIdsSecondary.item_summary_price_format, item.name, item.price))
        if (!item.hideSeatsCount) {
            // ticketCount is converted with toString(), so there is no grouping: 1500 prints as
            // "1500".
            builder.append(
                context.getString(
                    ResourceIdsSecondary.item_summary_ticket_count_format,
                    item.ticketCount.toString()
                )
            )
        }
        return builder.toString()
    }
    
    /**
     * Formats a count with the provided value.
     */
    fun formatCount(context: Context, count: String): String {
        return context.getString(ResourceIdsSecondary.event_detail_count_format, count)
    }
}
