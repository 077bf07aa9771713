/*
 * Models event list entries as a sealed hierarchy whose subtypes each carry an id and a past-event
 * flag. DifferentEvents holds a venue with a list of Date rows and a scroll index, MultipleEvents
 * holds a summary with its Badge list, and SingleEvent holds a venue with one optional date.
 */
package event.badges

/**
 * Each data subclass overrides the open id and isPastEvent with its own properties and passes the
 * same values up; Date is nested here but does not extend EventItem, so a when over EventItem
 * never meets it.
 */
sealed class EventItem(
    open val id: Int,
    open val isPastEvent: Boolean
) {
    // Nested class: Date
    data class Date(
        val id: Int,
        val dateText: String,
        val time: String,
        val cost: String,
        val realBeginsAt: String?,
        val hasPromocode: Boolean
    )

    // Nested class: DifferentEvents
    data class DifferentEvents(
        override val id: Int,
        override val isPastEvent: Boolean,
        val venueName: String,
        val venueAddress: String,
        val nearestStations: List<String>,
        val dates: List<Date>,
        val haveManyItems: Boolean,
        val scrollToIndex: Int
    ) : EventItem(id, isPastEvent)

    // Nested class: MultipleEvents
    data class MultipleEvents(
        override val id: Int,
        override val isPastEvent: Boolean,
        val img: String?,
        val ageGroup: String,
        val badges: List<Badge>,
        val title: String,
        val date: String,
        val venueAddress: String,
        val price: String,
        val slug: String
    ) : EventItem(id, isPastEvent)

    // Nested class: SingleEvent
    data class SingleEvent(
        override val id: Int,
        override val isPastEvent: Boolean,
        val venueName: String,
        val venueAddress: String,
        val nearestStations: List<String>,
        val date: String?
    ) : EventItem(id, isPastEvent)
}
