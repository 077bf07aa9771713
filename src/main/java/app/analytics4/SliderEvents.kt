/*
 * Builds a view_promotion record for a slider item. Type checks fill promotion_name only for
 * poster items and creative_slot only for video items, and leave the other one null.
 */
package app.analytics4

import analytics2.BundledEventRecord
import app.ticket.items.EventItem
import app.ticket.items.PosterEventItem
import app.ticket.items.VideoEventItem

fun viewPromotion(
    sliderItem: EventItem,
    location: String
) = BundledEventRecord(
    "view_promotion",
    mapOf(
        "item_id" to sliderItem.number,
        "promotion_name" to (sliderItem as? PosterEventItem)?.poster,
        "location_id" to location,
        "AnalyticsParameterUrl" to sliderItem.link,
        "creative_slot" to (sliderItem as? VideoEventItem)?.videoLink,
        "AnalyticsParameterVersion" to "МП"
    )
)
