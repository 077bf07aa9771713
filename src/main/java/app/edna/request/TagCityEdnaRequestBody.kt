/*
 * Gson body that attaches one named city tag to a list of subscribers.
 */
package app.edna.request

import com.google.gson.annotations.SerializedName

data class TagCityEdnaRequestBody(
    @SerializedName("tag") private val cityTag: CityTag,
    @SerializedName("subscribers") private val subscribers: List<Subscriber>
) {
    /**
     * Serialized as an object holding only "name".
     */
    class CityTag(
        @SerializedName("name") private val city: String
    )

    /**
     * Being a data class, subscribers with equal address and type compare equal.
     */
    data class Subscriber(
        @SerializedName("address") private val address: String,
        @SerializedName("type") private val type: String
    )
}
