/*
 * Turns an IxbeRia details DTO into the UI state objects for an event page: the about block, the
 * hero header, the discounts block, a badge list and a schedule. Markup fields go through
 * parseHtml, which falls back to plain text when parsing fails. Duration text comes either from an
 * explicit minute count or from a same-day begin/end span. The schedule takes one of three shapes:
 * activity events filtered by preset date bounds, one single event, or bucket events grouped per
 * venue with date limiting. The date helpers read the current clock, so the same DTO can map
 * differently depending on when it is called.
 */
package app.promo2

import android.content.Context
import androidx.compose.ui.text.AnnotatedString
import androidx.compose.ui.text.buildAnnotatedString
import androidx.compose.ui.text.fromHtml
import androidx.core.text.HtmlCompat
import app.format.CommonUtils
import app.format.DateTimeFormats
import logging.Logger
import app.ui.state.AboutState
import app.ui.state.DiscountsState
import app.ui.state.EventSchedule
import app.ui.state.HeaderState
import app.ui2.areSameYear
import app.ui2.getRussianResources
import event.badges.Badge
import event.badges.EventItem
import ru.ralvara.core.domain.event.IxbeRiaDetailsDTO
import ru.ralvara.kmp.domain.activity.ActivityEventDTO
import ru.ralvara.kmp.domain.ixberia.EventIxbeRiaBucketEventDTO
import ru.ralvara.kmp.domain.search.DateRangeDTO
import java.time.LocalDate
import java.time.LocalDateTime
import java.time.chrono.ChronoLocalDateTime
import java.time.temporal.ChronoUnit
import kotlin.math.absoluteValue
import kotlin.math.roundToInt

// Converts KMP page kit DTOs into Android UI state.

fun String.capitalize() =
    replaceFirstChar { it.titlecaseChar() }

// ── HTML helpers ──────────────────────────────────────────────────

private fun parseHtml(text: String): AnnotatedString = try {
    // Malformed markup can make the Compose parser throw; the catch below keeps the page usable
    // instead of failing the whole mapping.
    AnnotatedString.fromHtml(htmlString = text)
} catch (e: Exception) {
    // The full input text is logged along with the exception.
    Logger.logException(e, "Failed to parse HTML for AnnotatedString: $text")
    // Fall back to plain text without markup
    AnnotatedString(HtmlCompat.fromHtml(text, HtmlCompat.FROM_HTML_MODE_LEGACY).toString())
}

private fun buildDescription(dto: IxbeRiaDetailsDTO): AnnotatedString? {
    // Both fields are parsed before the emptiness check, so a parse failure in either one is
    // logged even when the result is later discarded.
    val desc = parseHtml(dto.description)
    val techDesc = parseHtml(dto.techDescription)

    // Returns null only when both texts are blank and there are no planners; when planners exist
    // but both texts are blank, an empty AnnotatedString is returned, because planners are never
    // appended.
    if (desc.isBlank() && techDesc.isBlank() && dto.eventPlanners.isEmpty()) return null

    return buildAnnotatedString {
        // The tech description comes first, trimmed, and a newline separates it from the main
        // description.
        if (techDesc.isNotEmpty()) {
            append(techDesc.trim())
            append("\n")
        }
        append(desc)
    }
}

// ── Duration ──────────────────────────────────────────────────────

private fun buildDurationText(
    dto: IxbeRiaDetailsDTO,
    context: Context,
): String? {
    // A missing or "0" duration is derived from the date range instead.
    if (dto.duration.isNullOrEmpty() || dto.duration == "0") {
        if (!dto.date.beginsAt.isNullOrEmpty() || !dto.date.endsAt.isNullOrEmpty()) {
            val begin = dto.date.beginsAt?.let{ CommonUtils.parseLocalDateTime(it) }
            val end = dto.date.endsAt?.let{ CommonUtils.parseLocalDateTime(it) }
            // Only a span that starts and ends on the same calendar day is measured; a multi-day
            // range falls through to the final null.
            if (begin != null && end != null && begin.toLocalDate().isEqual(end.toLocalDate())) {
                // The seconds are converted to fractional minutes, for example 61 min 20 s gives
                // 61.33.
                val countInMin = ChronoUnit.SECONDS.between(begin, end).toDouble() / 60
                // This is a ceiling: 61.33 rounds to 61, which is less than 61.33, so it becomes
                // 62; an exact 60.0 stays 60.
                val duration = if (countInMin > countInMin.roundToInt()) {
                    countInMin.roundToInt() + 1
                } else {
                    countInMin.roundToInt()
                }
                // A zero or negative span, where the end is not after the begin, gives no text.
                return if (duration > 0) {
                    // The plural is taken from Russian resources here, while the explicit-minutes
                    // branch below uses context.resources.
                    getRussianResources(context).getQuantityString(
                        R.plurals.event_duration_minute,
                        duration,
                        duration,
                    )
                } else {
                    null
                }
            }
        }
    } else {
        try {
            // A non-numeric duration throws NumberFormatException, which the catch turns into a
            // log entry and a null result; values of 1440 or more (a full day or longer) also give
            // null. Example: "90" gives the 90-minute plural.
            if (dto.duration?.toInt()!! < 1440) {
                return context.resources.getQuantityString(
                    R.plurals.event_duration_minute,
                    dto.duration?.toInt() ?: 0,
                    dto.duration?.toInt() ?: 0,
                )
            }
        } catch (e: Exception) {
            Logger.logMessage("Event duration is incorrect $e")
        }
    }

    // Reached for multi-day spans, unparsable dates, missing dates, or explicit durations of a day
    // or more.
    return null
}

// ── Dates ─────────────────────────────────────────────────────────

private fun formatDateRange(
    dto: DateRangeDTO,
    isPast: Boolean,
    withWeekday: Boolean = true,
): String? {
    // Past ranges show no date at all.
    if (isPast) return null
    val start = DateTimeFormats.parseLocalDateTime(dto.beginsAt) ?: return null
    val now = LocalDateTime.now()
    // When areSameYear(now, start, now) holds, the pattern without the year is used.
    var date = if (areSameYear(now, start, now)) {
        start.format(DateTimeFormats.dayLongMonth) + ", " + start.format(DateTimeFormats.time)
    } else {
        start.format(DateTimeFormats.dayLongMonthYear) + ", " + start.format(DateTimeFormats.time)
    }
    if (withWeekday) {
        // The weekday is upper-cased and appended last; toEventCard turns it off.
        date += ", " + start.format(DateTimeFormats.weekday).uppercase()
    }
    return date
}

/**
 * Unlike formatDateRange, this has no past check and no time part, and the weekday only has its
 * first letter capitalized.
 */
private fun formatDateLabel(dto: DateRangeDTO): String? {
    val start = DateTimeFormats.parseLocalDateTime(dto.beginsAt) ?: return null
    val now = LocalDateTime.now()

    return if (areSameYear(now, start, now)) {
        start.format(DateTimeFormats.dayLongMonth) + ", " + start.format(DateTimeFormats.weekday).capitalize()
    } else {
        start.format(DateTimeFormats.dayLongMonthYear) + ", " + start.format(DateTimeFormats.weekday).capitalize()
    }
}

private fun isPastRange(date: DateRangeDTO): Boolean {
    // A range with neither bound is treated as not past.
    if (date.beginsAt.isNullOrEmpty() && date.endsAt.isNullOrEmpty()) return false
    // Only endsAt is compared. When parseTimestamp yields null, 0 is used, which is always earlier
    // than the current time, so the range counts as past.
    return (DateTimeFormats.parseTimestamp(date.endsAt) ?: 0) < System.currentTimeMillis()
}

// ── UI state mappers ──────────────────────────────────────────────

fun IxbeRiaDetailsDTO.toHeader(context: Context) =
    AboutState(
        description = buildDescription(this),
        gallery = gallery,
        duration = buildDurationText(this, context),
        category = category?.name ?: "",
    )

fun IxbeRiaDetailsDTO.toHeroInfo(context: Context) =
    HeaderState(
        poster = vkImage,
        image = horizontalImage,
        title = name,
        badges = buildBadges(context),
    )

fun IxbeRiaDetailsDTO.toCashbackInfo(isCashbackCalculatorEnabled: Boolean) =
    DiscountsState(
        cashbackPunchContent = cashbackImage,
        promocodeDiscount = promocode?.settings?.discount,
        isCashbackCalculatorEnabled = isCashbackCalculatorEnabled,
    )

/**
 * Badges are added in a fixed order: age, rating, newcomer, presale, bonus, VIP, sale. Exactly one
 * bonus badge is always present.
 */
fun IxbeRiaDetailsDTO.buildBadges(context: Context) =
    buildList {
        if (ageGroup.isNotBlank()) {
            add(Badge.AgeBadge(ageGroup))
        }

        if (isReviewsEnabled) {
            // A rating badge is created only for a positive, finite rating; NaN, infinities, zero
            // and negative values give none.
            reviewRating?.toRatingBadge()?.let { add(it) }
        }

        if (pushkinId != null) {
            add(Badge.NewcomerBadge)
        }

        if (personalDocuments.isNotEmpty()) {
            add(Badge.PresaleBadge)
        }

        // Without dorreRix, a cashback badge with the fixed value "5" is shown.
        if (dorreRix == null) {
            val bonusInfoText =
                context.getString(
                    R.string.card_event_feature_dorrerix,
                    "5",
                )

            add(Badge.BonusBadge.CashbackBadge(bonusInfoText))
        } else {
            val bonusInfoText =
                context.getString(
                    R.string.card_event_feature_dorrerix,
                    dorreRix.total?.toInt()?.toString().orEmpty(),
                )
            val bottomSheetText = parseHtml(dorreRix.shortDescription ?: "")
            add(Badge.BonusBadge.BonusWithDescription(bonusInfoText, bottomSheetText))
        }

        if (isTop) {
            add(Badge.VipBadge)
        }

        if (isExclusive) {
            add(Badge.SaleBadge)
        }
    }

fun IxbeRiaDetailsDTO.toSchedule(
    context: Context,
    datesLimit: Int,
    presetDateFrom: String?,
    presetDateTo: String?,
): EventSchedule =
    when {
        // The branches are checked in order: activity events win over buckets, and the
        // single-event layout is used only when both lists are empty.
        events.isNotEmpty() -> {
            // A preset bound is dropped when no event falls on its side of it
            val dateAfter =
                runCatching {
                    // An unparsable preset is turned into null by runCatching, which means no
                    // lower bound. A parsed bound is also dropped when no event begins on or after
                    // it; events with unparsable begin dates never satisfy this check.
                    presetDateFrom?.let { LocalDate.parse(it) }?.takeIf { from ->
                        events.any { event ->
                            DateTimeFormats.parseLocalDateTime(event.dateRange.beginsAt)?.toLocalDate()
                                ?.let { !it.isBefore(from) } == true
                        }
                    }
                }.getOrNull()
            val dateUntil =
                runCatching {
                    presetDateTo?.let { LocalDate.parse(it) }?.takeIf { to ->
                        events.any { event ->
                            DateTimeFormats.parseLocalDateTime(event.dateRange.beginsAt)?.toLocalDate()
                                ?.let { !it.isAfter(to) } == true
                        }
                    }
                }.getOrNull()
            // Events outside the bounds, or with unparsable dates, come back null from toEventCard
            // and are left out.
            EventSchedule(
                events.mapNotNull { it.toEventCard(context, dateAfter, dateUntil) },
            )
        }

        eventBuckets.isEmpty() -> {
            val venueId = venue?.id ?: 0
            // A venue id of -1 marks the info-poster layout, just like a past event does.
            val isInfoPosterUrl = isPastEvent || (venue?.id == -1)
            val venueName = venue?.name ?: ""
            val venueAddress = venue?.address?.addressString ?: ""
            val dateRange = formatDateRange(date, isPastEvent)
            val stations = emptyList<String>()
            EventSchedule(
                listOf(
                    EventItem.SingleEvent(
                        venueId,
                        isInfoPosterUrl,
                        venueName,
                        venueAddress,
                        stations,
                        dateRange,
                    ),
                ),
            )
        }

        else -> {
            // groupBy keeps the order in which venues first appear; buckets whose venue id is null
            // are dropped by mapNotNull.
            EventSchedule(
                eventBuckets.groupBy { it.venue.id }
                    .mapNotNull { (venueId, list) ->
                        if (venueId != null) {
                            val firstEvent = list.first()
                            val name = firstEvent.venue.name ?: ""
                            val address = firstEvent.venue.address.addressString
                            val metroStations = emptyList<String>()
                            // Unlike the events branch, these bounds are not checked against the
                            // events, so a bound that matches nothing is still applied.
                            val dateFrom =
                                runCatching { presetDateFrom?.let { LocalDate.parse(it) } }.getOrNull()
                            val dateUntil =
                                runCatching { presetDateTo?.let { LocalDate.parse(it) } }.getOrNull()

                            // This is the position, within the filtered list, of the first date
                            // inside the bounds; the UI receives it as is, and it stays 0 when
                            // there are no bounds.
                            var firstInLimitIndex = 0
                            val filteredDates =
                                if (dateFrom == null && dateUntil == null) {
                                    // Without bounds, the first datesLimit entries are taken, past
                                    // ones included.
                                    list.take(datesLimit)
                                } else {
                                    var inLimitCount = 0
                                    var isOutOfLimit = 0
                                    val datesInRange = mutableListOf<EventIxbeRiaBucketEventDTO>()
                                    list.forEachIndexed { index, event ->
                                        if (!isPastRange(event.eventDates)) {
                                            val eventDate = DateTimeFormats.parseLocalDateTime(event.eventDates.beginsAt)?.toLocalDate()
                                            // A date that cannot be parsed never counts as inside
                                            // the bounds.
                                            val inLimit =
                                                (
                                                    eventDate?.let { dateInLimit ->
                                                        dateFrom?.let { from -> !dateInLimit.isBefore(from) } ?: true
                                                    } ?: false
                                                ) &&
                                                    (
                                                        eventDate?.let { dateInLimit ->
                                                            dateUntil?.let { to -> !dateInLimit.isAfter(to) } ?: true
                                                        } ?: false
                                                    )
                                            if (inLimit) {
                                                if (inLimitCount == 0) firstInLimitIndex = datesInRange.size
                                                inLimitCount += 1
                                                datesInRange.add(event)
                                            } else if (inLimitCount <= 0 || inLimitCount + isOutOfLimit < datesLimit) {
                                                // keep events outside of the range while the limit allows
                                                isOutOfLimit += 1
                                                datesInRange.add(event)
                                            }
                                        }
                                    }
                                    // When no date falls inside the bounds, the kept list is cut
                                    // to a fixed 10 entries, not to datesLimit.
                                    if (inLimitCount == 0) datesInRange.take(10) else datesInRange
                                }
                            val dates =
                                filteredDates
                                    .map { event ->
                                        EventItem.Date(
                                            id = event.id,
                                            dateText = formatDateLabel(event.eventDates) ?: "",
                                            time = DateTimeFormats.parseLocalDateTime(event.eventDates.beginsAt)?.format(DateTimeFormats.time) ?: "",
                                            cost = context.getString(R.string.tickets_from, DateTimeFormats.formatPrice(event.priceRange.min)),
                                            realBeginsAt = event.eventDates.beginsAt,
                                            hasPromocode =
                                                event.isPromocodeApplicable(
                                                    promocode?.settings
                                                ),
                                        )
                                    }

                            // This compares the unfiltered bucket list against the limit.
                            val theMoreEvents = list.size > datesLimit

                            EventItem.DifferentEvents(
                                venueId,
                                list.all { isPastRange(it.eventDates) },
                                name,
                                address,
                                metroStations,
                                dates,
                                theMoreEvents,
                                firstInLimitIndex,
                            )
                        } else {
                            null
                        }
                    }
                    .sortedWith(
                        compareBy(nullsLast(naturalOrder<ChronoLocalDateTime<*>>())) { currentEvent ->
                            DateTimeFormats.parseLocalDateTime(currentEvent.dates.firstOrNull()?.realBeginsAt)
                        },
                    ),
            )
        }
    }

private fun ActivityEventDTO.toEventCard(
    context: Context,
    dateAfter: LocalDate?,
    dateUntil: LocalDate?,
): EventItem.MultipleEvents? {
    // A null date makes dateResult null, and the when below then returns no card.
    val date = DateTimeFormats.parseLocalDateTime(dateRange.beginsAt)?.toLocalDate()
    val dateResult =
        date?.let { dateInLimit ->
            (dateAfter?.let { !date.isBefore(dateAfter) } ?: true) &&
                (dateUntil?.let { !date.isAfter(dateUntil) } ?: true)
        }

    val badge =
        buildList {
            // Badge order: discount, newcomer, sale, then the bonus badge, which is added only
            // when dorreRix is present.
            discount?.let { discount -> add(Badge.DiscountBadge(discount)) }
            if (isPushkin == true) {
                add(Badge.NewcomerBadge)
            }
            if (isExclusive) {
                add(Badge.SaleBadge)
            }
            dorreRix?.let { dorreRix ->
                val bonusInfoText =
                    context.getString(
                        R.string.card_event_feature_dorrerix,
                        dorreRix.total?.toInt()?.toString().orEmpty(),
                    )
                val bottomSheetText = parseHtml(dorreRix.shortDescription ?: "")
                add(
                    Badge.BonusBadge.BonusWithDescription(
                        bonusInfoText,
                        bottomSheetText,
                    ),
                )
            }
        }
    // Only a date that parsed and lies within both bounds yields a card.
    return when (dateResult) {
        true -> {
            EventItem.MultipleEvents(
                id = id,
                isPastEvent = isPastRange(dateRange),
                img = posterImage,
                ageGroup = ageGroup ?: "",
                badges = badge,
                title = title,
                date = formatDateRange(dateRange, isPastRange(dateRange), false) ?: "",
                venueAddress = venue?.address?.addressString ?: "",
                price = context.getString(R.string.tickets_from, DateTimeFormats.formatPrice(priceRange.min)),
                slug = urlSlug,
            )
        }

        else -> {
            null
        }
    }
}

// ── Badges ────────────────────────────────────────────────────────
private fun Double.toRatingBadge() =
    this
        .takeIf { it.absoluteValue <= Double.MAX_VALUE && it > 0.0 }
        ?.let { Badge.PercentBadge(percent = it.toFloat()) }

/**
 * Removes any existing percent badge and adds a new one when the rating is positive and finite, so
 * a null or non-positive rating simply removes the badge. The result is then sorted by icon; the
 * sort is stable, so badges with equal icons keep their order.
 */
fun HeaderState.withRatingBadge(rating: Double?): HeaderState {
    val badges = buildList {
        addAll(
            this@withRatingBadge.badges.filterNot {
                it is Badge.PercentBadge
            },
        )
        rating?.toRatingBadge()?.let { add(it) }
    }.sortedWith { lBage, rBadge ->
        compareValues(lBage.icon, rBadge.icon)
    }

    // All other header fields are carried over unchanged by copy.
    return copy(badges = badges)
}
