/*
 * Gson shape of one address and its type, sent as "address" and "type".
 */
package app.edna.request

import com.google.gson.annotations.SerializedName

class AddressDto(
    @SerializedName("address") private val address: String,
    @SerializedName("type") private val type: String
)
