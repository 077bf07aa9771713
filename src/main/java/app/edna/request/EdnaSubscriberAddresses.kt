/*
 * Gson body pairing one subscriber id with its list of AddressDto entries.
 */
package app.edna.request

import com.google.gson.annotations.SerializedName

class EdnaSubscriberAddresses(
    @SerializedName("id") private val id: Long,
    @SerializedName("addresses") private val addresses: List<AddressDto>
)
