/*
 * Gson body with an address and its type, where the address may be null.
 */
package app.edna.request

import com.google.gson.annotations.SerializedName

class AddressRequest(
    @SerializedName("address") private val address: String?,
    @SerializedName("type") private val type: String
)
