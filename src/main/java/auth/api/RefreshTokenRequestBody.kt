/*
 * Serializable plain class whose only content is the refresh token string to send.
 */
package auth.api

import kotlinx.serialization.Serializable

@Serializable
class RefreshTokenRequestBody(
    val refreshToken: String,
)
