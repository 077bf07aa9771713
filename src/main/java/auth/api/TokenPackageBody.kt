/*
 * Serializable access and refresh token strings, mapped to TokenPackageDTO by toDto in
 * TokenPackageMapper.
 */
package auth.api

import kotlinx.serialization.Serializable

@Serializable
class TokenPackageBody(
    val accessToken: String,
    val refreshToken: String,
)
