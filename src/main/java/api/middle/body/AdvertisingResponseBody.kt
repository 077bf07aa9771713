/*
 * Serializable advertising response with three required strings, all of which must be present when
 * it is decoded.
 */
package api.middle.body

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
@SerialName("ru.ralvara.kmp.api.middle.common.AdvertisingResponseBody")
class AdvertisingResponseBody internal constructor(
    val organizationName: String,
    val inn: String,
    val token: String,
)
