/*
 * Serializable layout settings payload combining a list of AuthSocialResponseBody entries with one
 * EvroTorResponseBody.
 */
package auth.api

import kotlinx.serialization.Serializable

@Serializable
data class LayoutSettingsResponseBody(
    val authSocials: List<AuthSocialResponseBody>,
    val evroTor: EvroTorResponseBody,
)
