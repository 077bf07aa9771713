package ixberia

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * Kit is a CategoryIxbeRiaResponseBody; the serial name must stay stable for decoding.
 */
@Serializable
@SerialName("ru.ralvara.kmp.api.middle.ixberia.CategoriesIxbeRiaWrapperResponseBody")
class CategoriesIxbeRiaWrapperResponseBody(
    val kit: CategoryIxbeRiaResponseBody,
) : IxbeRiaWrapperResponse
