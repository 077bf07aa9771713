/*
 * Serializable plain class wrapping one TokenPackageBody, with no data-class equality, copy or
 * destructuring.
 */
package auth.api

import kotlinx.serialization.Serializable

@Serializable
class RefreshResponseBody(
    val refreshedTokenPackage: TokenPackageBody,
)
