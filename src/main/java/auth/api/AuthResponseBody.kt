/*
 * Deserialized login response: a success flag and the token package read from the
 * authenticatedTokenPackage key.
 */
package auth.api

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
internal class AuthResponseBody(
    val succeed: Boolean,
    @SerialName("authenticatedTokenPackage") val tokenPackage: TokenPackageBody,
)
