/*
 * Gson-mapped request body for a category-visit event. The outer object pairs a session id with an
 * event whose action defaults to the category-visit string. Its links name the site and the
 * category, and its payload holds only the visited URL.
 */
package app.analytics.payload

import com.google.gson.annotations.SerializedName

class CategoryVisitRequest(
        @SerializedName("data")
        val data: CategoryVisitEvent,
        @SerializedName("site-session-id")
        val siteSessionId: String,
) {
        class CategoryVisitEvent(
                @SerializedName("action")
                val action: String = "customer.category_visit",
                @SerializedName("links")
                val links: CategoyVisitLinks,
                @SerializedName("payload")
                val payload: CategoryVisitPayload,
        )

        /**
         * Site defaults to 1523 like the other event requests, so only the category value must be
         * supplied.
         */
        class CategoyVisitLinks(
                @SerializedName("site")
                val site: Int = 1523,
                @SerializedName("yandex_category")
                val yandexCategory: String,
        )

        class CategoryVisitPayload(
                @SerializedName("url")
                val url: String
        )
}
