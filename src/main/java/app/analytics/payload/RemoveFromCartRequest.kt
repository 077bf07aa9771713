/*
 * Gson-mapped request body for a remove-from-cart event, with the same layout as the add-to-cart
 * request but with its own nested types and action string. The outer object holds the session id,
 * and the event's links and payload carry the offer, the quantity, the item details and the URL.
 */
package app.analytics.payload

import com.google.gson.annotations.SerializedName

class RemoveFromCartRequest(
        @SerializedName("data")
        val data: RemoveFromCartEvent,
        @SerializedName("site-session-id")
        val siteSessionId: String,
) {
        class RemoveFromCartEvent(
                @SerializedName("action")
                val action: String = "customer.remove_from_cart",
                @SerializedName("links")
                val links: RemoveFromCartLinks,
                @SerializedName("payload")
                val payload: RemoveFromCartPayload,
        )

        class RemoveFromCartLinks(
                @SerializedName("site")
                val site: Int = 1523,
                @SerializedName("yandex_offer")
                val yandexOffer: String,
        )

        class RemoveFromCartPayload(
                @SerializedName("count")
                val count: Int,
                @SerializedName("custom_data")
                val customData: RemoveCartItem,
                @SerializedName("url")
                val url: String,
        )

        /**
         * Serialized as custom_data; its count and price are Ints set by the caller, and nothing
         * ties this count to the payload-level count.
         */
        class RemoveCartItem(
                @SerializedName("id")
                val id: String,
                @SerializedName("count")
                val count: Int,
                @SerializedName("price")
                val price: Int
        )
}
