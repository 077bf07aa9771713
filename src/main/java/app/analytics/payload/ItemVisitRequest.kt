/*
 * Gson-mapped request body for an item-visit event, built the same way as the category visit. The
 * links carry an offer reference instead of a category, and the payload holds only the page URL.
 */
package app.analytics.payload

import com.google.gson.annotations.SerializedName

class ItemVisitRequest(
        @SerializedName("data")
        val data: ItemVisitEvent,
        @SerializedName("site-session-id")
        val siteSessionId: String,
) {
        class ItemVisitEvent(
                @SerializedName("action")
                val action: String = "customer.item_visit",
                @SerializedName("links")
                val links: ItemVisitLinks,
                @SerializedName("payload")
                val payload: ItemVisitPayload,
        )

        /**
         * Only yandexOffer is required, since site defaults to 1523.
         */
        class ItemVisitLinks(
                @SerializedName("site")
                val site: Int = 1523,
                @SerializedName("yandex_offer")
                val yandexOffer: String,
        )

        class ItemVisitPayload(
                @SerializedName("url")
                val url: String,
        )
}
