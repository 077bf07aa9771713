/*
 * Gson shape pairing a type with an address, using the same JSON keys as AddressDto.
 */
package app.edna.request

import com.google.gson.annotations.SerializedName

class TypedAddressDto(
    @SerializedName("type") private val type: String,
    @SerializedName("address") private val address: String
)
