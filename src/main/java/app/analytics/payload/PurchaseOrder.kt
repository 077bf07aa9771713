/*
 * Gson-mapped purchase record whose JSON keys are single letters, so only the Kotlin property
 * names tell the fields apart. Products sit in a map keyed by Int, which Gson's default settings
 * write as a JSON object with string keys, for example {"1": {...}}.
 */
package app.analytics.payload

import com.google.gson.annotations.SerializedName

public class PurchaseOrder(
        @SerializedName("i")
        val id: String,
        @SerializedName("e")
        val email: String,
        @SerializedName("n")
        val name: String,
        @SerializedName("p")
        val price: Int,
        @SerializedName("t")
        val productList: Map<Int, Product>,
        @SerializedName("site-session-id")
        val siteSessionId: String,
        @SerializedName("site_id")
        val siteId: Int = 1523,
        @SerializedName("jsapi_version")
        val jsapiVersion: String = "2.0"
) {
        /**
         * As a data class its equality and hashing compare all five fields, and a null imageUrl is
         * left out of the JSON under Gson's default settings.
         */
        public data class Product(
                @SerializedName("i")
                val id: Int,
                @SerializedName("t")
                val title: String,
                @SerializedName("c")
                val count: Int,
                @SerializedName("p")
                val price: Int,
                @SerializedName("u")
                val imageUrl: String?
        )
}
