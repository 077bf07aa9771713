/*
 * Builds and updates the screen state for one event's schedule of buckets, turning user wishes
 * into new states or one-off effects. The initial UiState is computed once at construction from
 * the event's buckets and the optional filter, using the date, grouping and venue helpers below.
 * After that, reduce derives each new state from state.value. Bucket begin and end strings are
 * re-parsed with the ISO offset format wherever a date is needed. Choosing a bucket sends a scheme
 * or a sectors effect, decided by remote config and a playback flag.
 */
package app.events

import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import logging.Logger
import com.google.firebase.remoteconfig.FirebaseRemoteConfig as RemoteConfig
import kotlinx.serialization.json.Json
import kotlinx.serialization.json.jsonArray
import kotlinx.serialization.json.jsonObject
import kotlinx.serialization.json.jsonPrimitive
import kotlinx.serialization.json.longOrNull
import ru.ralvara.core.domain.FilterDTO
import ru.ralvara.core.domain.event.IxbeRiaDetailsDTO
import ru.ralvara.kmp.domain.ixberia.EventIxbeRiaBucketEventDTO
import ru.ralvara.kmp.domain.venue.VenueDTO
import app.flags.PlaybackControl
import app.format.DateTimeFormats
import app.promo2.isPromocodeApplicable
import app.ui.state.ScheduleItemUi
import app.ui2.formatBeginsAtTime
import ui.base.BaseViewModel
import java.time.LocalDate
import java.time.LocalDateTime
import kotlin.collections.eachCount
import kotlin.math.abs

class EventIxbeRiaStore(
    private val event: IxbeRiaDetailsDTO,
    private val filter: FilterDTO?,
    private val remoteConfig: RemoteConfig,
    private val json: Json,
    private val configPrefs: PlaybackControl,
) : BaseViewModel<EventIxbeRiaStore.UiState, EventIxbeRiaStore.Wish, EventIxbeRiaStore.Effect>() {

    /**
     * firstDate is the event's own begin date and lastDate the latest bucket end; selectedTab
     * starts as VENUE unless set.
     */
    data class UiState(
        val event: IxbeRiaDetailsDTO,
        val firstDate: LocalDate,
        val lastDate: LocalDate,
        val items: Map<VenueDTO, List<ScheduleItemUi>>,
        val enabledDates: List<LocalDate>,
        val selectedDate: LocalDate,
        val hasMultiple: Boolean,
        val hasMultipleVenues: Boolean,
        var selectedTab: ZeroDateSelectionState = ZeroDateSelectionState.VENUE,
    )
    sealed interface Wish {
        class SelectDate(val selectedDate: LocalDate) : Wish
        class SelectTab(val tab: ZeroDateSelectionState) : Wish
        class SelectEvent(val id: Int) : Wish
        object RequestCalendar : Wish
    }
    sealed interface Effect {
        data class OpenScheme(val event: EventIxbeRiaBucketEventDTO) : Effect
        data class OpenSectors(val event: EventIxbeRiaBucketEventDTO) : Effect
        data class OpenCalendar(val dates: List<LocalDate>) : Effect
    }

    interface Factory {
        fun create(event: IxbeRiaDetailsDTO, filter: FilterDTO?): EventIxbeRiaStore
    }

    /**
     * enabledDates holds each distinct bucket begin date once, in the order the buckets first show
     * it, because groupBy keeps insertion order.
     */
    override val state: StateFlow<UiState> = MutableStateFlow(
        UiState(
            event = event,
            firstDate = defaultDate(),
            lastDate = resolveDate(false),
            items = initialItems(),
            enabledDates = event.eventBuckets.groupBy { LocalDateTime.parse(it.eventDates.beginsAt, DateTimeFormats.isoOffsetDateTime).toLocalDate() }.keys.toList(),
            selectedDate = nearestDate(),
            hasMultiple = hasMultipleDates(),
            hasMultipleVenues = hasMultipleVenues()
        )
    )

    override fun reduce(wish: Wish): UiState {
        val current = state.value
        // A tab switch never changes selectedDate. The DATE tab regroups around nearestDate rather
        // than the last picked date, and every other tab shows all buckets.
        return when (wish) {
            is Wish.RequestCalendar -> {
                // The calendar only gets the dates that have buckets; the state itself is returned
                // unchanged.
                sendEvent(Effect.OpenCalendar(current.enabledDates))
                current
            }
            is Wish.SelectDate -> current.copy(
                selectedDate = wish.selectedDate,
                items = groupByVenue(wish.selectedDate)
            )
            is Wish.SelectTab -> current.copy(
                selectedTab = wish.tab,
                items = if (wish.tab == ZeroDateSelectionState.DATE) groupByVenue(nearestDate()) else venueItems()
            )
            is Wish.SelectEvent -> {
                // first throws when no bucket has the requested id.
                val event = current.event.eventBuckets.first { eb -> eb.id == wish.id }
                // Availability is judged for the whole event, so every bucket of one event opens
                // the same kind of screen.
                if (isSchemeAvailable(current.event)) sendEvent(Effect.OpenScheme(event))
                else sendEvent(Effect.OpenSectors(event))
                current
            }
        }
    }

    // The scheme opens only for events with a global scheme that are not listed in remote config.
    private fun isSchemeAvailable(dto: IxbeRiaDetailsDTO): Boolean {
        val config = remoteConfig.getString("events_with_global_schema_disabled")
        val disabledIds = try {
            // The config value must be a JSON object whose key of the same name holds an array. A
            // missing key makes getValue throw, which lands in the catch below.
            json.parseToJsonElement(config).jsonObject
                .getValue("events_with_global_schema_disabled")
                .jsonArray
                .mapNotNull {
                    // Array entries that are not whole numbers are dropped rather than failing the
                    // whole list.
                    it.jsonPrimitive.longOrNull
                }
        } catch (e: Exception) {
            Logger.error(e, "Error parsing disabled events list")
            // On any parse failure no ids are excluded, so only the flag and hasGlobalScheme
            // decide.
            emptyList()
        }
        // The new event view flag turns the scheme off whatever the event or config says.
        val isSchemeBroken = configPrefs.isNewEventViewEnabled
        val hasScheme = dto.hasGlobalScheme
        // For example, flag off, hasGlobalScheme true and id 42 listed gives false; the same event
        // unlisted gives true.
        val result = !isSchemeBroken && hasScheme && dto.id.toLong() !in disabledIds

        return result
    }

    private fun defaultDate(showBegin: Boolean = true): LocalDate =
        resolveDate(showBegin)

    private fun resolveDate(showBegin: Boolean): LocalDate {
        // The last date comes from the latest bucket end, or from the event's own end when there
        // are no buckets.
        val dateTime = if (showBegin) event.date.beginsAt else {
            event.eventBuckets
                .mapNotNull { it.eventDates.endsAt }
                .maxByOrNull { LocalDateTime.parse(it, DateTimeFormats.isoOffsetDateTime) }
                ?: event.date.endsAt
        }
        // Parsing into LocalDateTime keeps the local date as written and discards the offset.
        return LocalDateTime.parse(dateTime, DateTimeFormats.isoOffsetDateTime).toLocalDate()
    }

    private fun nearestDate(): LocalDate {
        // Without a date filter, the event's own begin date is used.
        if (filter?.date == null) return defaultDate()
        return event.eventBuckets.map {
            LocalDateTime.parse(it.eventDates.beginsAt, DateTimeFormats.isoOffsetDateTime).toLocalDate()
        }.minByOrNull {
            // The bucket date closest to the filter's start day wins, measured in whole days. With
            // buckets on days 10 and 14 and a filter start of 13, the distances are 3 and 1, so
            // day 14 is chosen. On a tie, the earlier bucket in the list wins.
            abs((it.toEpochDay() - filter.date.fromDate.toEpochDay()).toInt())
        } ?: defaultDate()
    }

    private fun groupByVenue(date: LocalDate?): Map<VenueDTO, List<ScheduleItemUi>> {
        // A null date keeps every bucket, which is how the venue view lists the full schedule.
        val filtered = if (date != null) {
            event.eventBuckets.filter {
                LocalDateTime.parse(it.eventDates.beginsAt, DateTimeFormats.isoOffsetDateTime).toLocalDate() == date
            }
        } else {
            event.eventBuckets
        }
        return filtered
            .groupBy { it.venue }
            .map { (venue, events) ->
                venue to events.map {
                    // A row is enabled only when the minimum price is present and not negative.
                    ScheduleItemUi(
                        id = it.id,
                        date = formatBeginsAtTime(it.eventDates),
                        time = LocalDateTime.parse(it.eventDates.beginsAt, DateTimeFormats.isoOffsetDateTime).format(DateTimeFormats.time) ?: "",
                        price = DateTimeFormats.formatPrice(it.priceRange.min),
                        enabled = it.priceRange.min?.let { v -> v >= 0 } ?: false,
                        hasPromocode = it.isPromocodeApplicable(event.promocode?.settings)
                    )
                }
            }.toMap()
    }

    private fun venueItems(date: LocalDate? = null): Map<VenueDTO, List<ScheduleItemUi>> {
        return groupByVenue(date)
    }

    private fun initialItems(): Map<VenueDTO, List<ScheduleItemUi>> {
        return when {
            // Several venues take precedence, so such an event starts with all buckets even if the
            // filter has a date.
            hasMultipleVenues() -> venueItems()
            hasMultipleDates() -> groupByVenue(nearestDate())
            else -> venueItems()
        }
    }

    private fun hasMultipleDates(): Boolean {
        // This is true only when some single day has two or more buckets. Buckets on days A, A and
        // B give true, while A and B alone give false.
        return event.eventBuckets
            .groupingBy { LocalDateTime.parse(it.eventDates.beginsAt, DateTimeFormats.isoOffsetDateTime).toLocalDate() }
            .eachCount()
            .filterValues { it > 1 }.keys.isNotEmpty()
    }

    private fun hasMultipleVenues(): Boolean {
        // Venues are compared by id, so two venue objects sharing an id count as one.
        return event.eventBuckets.groupBy { it.venue.id }.keys.size > 1
    }
}
