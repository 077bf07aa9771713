/*
 * Wraps an ActivityIxbeRiaResponseBody as kit, under a fixed serial name that decoding relies on.
 */
package ixberia

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
@SerialName("ru.ralvara.kmp.api.middle.ixberia.ActivityIxbeRiaWrapperResponseBody")
class ActivityIxbeRiaWrapperResponseBody(
    val kit: ActivityIxbeRiaResponseBody,
) : IxbeRiaWrapperResponse
