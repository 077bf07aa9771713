/*
 * Sector payload decoded by kotlinx.serialization, where no property has a default, so every key
 * is required.
 */
package app.quota.response

import kotlinx.serialization.Serializable

@Serializable
class SectorResponseBody internal constructor(
    val id: Int,
    val name: String,
    val type: String,
    val saleMode: String?,
    val isDisabled: Boolean,
    val hideSeatsCount: Boolean,
    val protectionType: String?
)
