/*
 * Turns event DTOs into Android Bundles of analytics parameters, with one method per DTO type.
 * Each method fills a fresh Bundle with a fixed version string, the name and the id as text, then
 * dates, venue and price. Price keys are written only when the price is non-null. String keys are
 * put even when their value is null, and "index" is always 0.
 */
package analytics

import android.os.Bundle
import ru.ralvara.core.domain.event.EventDTO
import ru.ralvara.core.domain.event.IxbeRiaDetailsDTO

object AnalyticsBundleMapper {
    fun eventToBundle(event: EventDTO): Bundle {
        val bundle = Bundle()
        bundle.putString("AnalyticsParameterVersion", "МП")
        bundle.putString("item_name", event.name)
        bundle.putString("item_id", event.id.toString())
        val eventDates = event.eventDates
        // The start date is written three times: here, as the date-from parameter and as the
        // timestamp.
        bundle.putString("item_category3", eventDates?.from)
        bundle.putString("item_brand", event.venue?.name)
        val min = event.price.min
        // Price keys are written only when their value is present; with a null value they are
        // absent from the Bundle.
        if (min != null) {
            // The minimum price goes under two keys, "price" and the min-price parameter, both
            // converted with toInt.
            bundle.putInt("price", min.toInt())
        }
        bundle.putString("AnalyticsParameterItemDateFrom", eventDates?.from)
        bundle.putString("AnalyticsParameterItemDateTo", eventDates?.to)
        if (min != null) {
            bundle.putInt("AnalyticsParameterItemMinPrice", min.toInt())
        }
        val max = event.price.max
        if (max != null) {
            bundle.putInt("AnalyticsParameterItemMaxPrice", max.toInt())
        }
        bundle.putString("AnalyticsParameterItemTimeStamp", eventDates?.from)

        bundle.putLong("index", 0)

        return bundle
    }

    fun ixbeRiaToBundle(event: IxbeRiaDetailsDTO): Bundle {
        val bundle = Bundle()
        bundle.putString("AnalyticsParameterVersion", "МП")
        bundle.putString("item_name", event.name)
        bundle.putString("item_id", event.id.toString())
        val min = event.priceRange.min
        if (min != null) {
            bundle.putInt("price", min.toInt())
        }
        // The category falls back to an empty string, while a missing venue name is stored as
        // null.
        bundle.putString("item_category", event.category?.name ?: "")
        bundle.putString("item_category3", event.date.beginsAt)
        bundle.putString("item_brand", event.venue?.name)

        bundle.putLong("index", 0)

        return bundle
    }
}
