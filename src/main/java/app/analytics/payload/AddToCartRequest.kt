/*
 * Gson-mapped request body for an add-to-cart analytics event. An outer object pairs a session id
 * with a nested event, and that event's links and payload carry the offer reference, the quantity,
 * the item details and the page URL. Callers build the innermost objects first and pass them up
 * through the constructors, while action and site fall back to their defaults.
 */
package app.analytics.payload

import com.google.gson.annotations.SerializedName

class AddToCartRequest(
        @SerializedName("data")
        val data: CartEventData,
        @SerializedName("site-session-id")
        val siteSessionId: String,
) {
        /**
         * If action is omitted it keeps the add-to-cart action string, and passing any other value
         * changes the event type that is serialized.
         */
        class CartEventData(
                @SerializedName("action")
                val action: String = "customer.add_to_cart",
                @SerializedName("links")
                val links: CartYandexLinks,
                @SerializedName("payload")
                val payload: CartPayload,
        )

        class CartYandexLinks(
                @SerializedName("site")
                val site: Int = 1523,
                @SerializedName("yandex_offer")
                val yandexOffer: String,
        )

        class CartPayload(
                @SerializedName("count")
                val count: Int,
                @SerializedName("custom_data")
                val customData: CartItem,
                @SerializedName("url")
                val url: String,
        )

        /**
         * Serialized under payload as custom_data; its count is set apart from the payload's own
         * count, so the two can differ.
         */
        class CartItem(
                @SerializedName("id")
                val id: String,
                @SerializedName("count")
                val count: Int,
                @SerializedName("price")
                val price: Int
        )
}
