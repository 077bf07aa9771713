package ixberia

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * The serial name is the type tag for decoding IxbeRiaWrapperResponse, so renaming it breaks
 * decoding.
 */
@Serializable
@SerialName("ru.ralvara.kmp.api.middle.ixberia.EventIxbeRiaWrapperResponseBody")
class EventIxbeRiaWrapperResponseBody(
    val kit: EventIxbeRiaResponseBody
): IxbeRiaWrapperResponse
