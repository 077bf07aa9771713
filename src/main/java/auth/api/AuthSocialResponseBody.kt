/*
 * Wire form of one social login entry; toAuthSocialDTO maps type through SocialType.fromType.
 */
package auth.api

import kotlinx.serialization.Serializable

@Serializable
data class AuthSocialResponseBody(
    val url: String,
    val type: String,
)
