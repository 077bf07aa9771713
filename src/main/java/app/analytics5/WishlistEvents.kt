/*
 * Turns an event into an add_to_wishlist analytics record in the item-list shape. The record-level
 * params carry the currency, the value and a version tag. A single item Bundle holds the event's
 * details. Nullable strings are put into the Bundle as null rather than skipped.
 */
package app.analytics5

import android.os.Bundle

import analytics2.BundledEventRecord

import ru.ralvara.core.domain.event.EventDTO

object WishlistEvents {

    fun addToWishlistEvent(event: EventDTO): BundledEventRecord {

        val paramsBundle = Bundle().apply {
            putString("AnalyticsParameterVersion", "МП")
            putString("item_name", event.name)
            putString("item_id", event.id.toString())
            putString("item_category", event.category)
            putString("item_category3", event.eventDates?.from)
            putString("item_brand", event.venue?.name)
            // Price keys are added only when their price exists, and are truncated to Int.
            event.price.min?.let {
                putInt("price", it.toInt())
            }
            putString("AnalyticsParameterItemDateFrom", event.eventDates?.from)
            putString("AnalyticsParameterItemDateTo", event.eventDates?.to)
            event.price.min?.let {
                putInt("AnalyticsParameterItemMinPrice", it.toInt())
            }
            event.price.max?.let {
                putInt("AnalyticsParameterItemMaxPrice", it.toInt())
            }
            putString("discount", event.discount?.description)
            // The timestamp reuses the start date string, so it holds the same value as
            // item_category3 and AnalyticsParameterItemDateFrom.
            putString("AnalyticsParameterItemTimeStamp", event.eventDates?.from)
            // The index is 0 because items below holds only this one Bundle.
            putLong("index",0)
        }

        // Here value is the minimum price before Int truncation, so 1499.9 stays 1499.9 while the
        // Bundle gets 1499. It is null when there is no minimum.
        return BundledEventRecord(
            eventName = "add_to_wishlist",
            params = mapOf(
                "currency" to "RUB",
                "value" to event.price.min,
                "AnalyticsParameterVersion" to "МП"
            ),
            items = arrayOf(paramsBundle)
        )
    }
}
