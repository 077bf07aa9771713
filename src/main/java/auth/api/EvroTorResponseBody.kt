/*
 * Serializable body holding one partner ID string, nested as the evroTor field of
 * LayoutSettingsResponseBody.
 */
package auth.api

import kotlinx.serialization.Serializable

@Serializable
data class EvroTorResponseBody(
    val partnerId: String,
)
