package ixberia

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * The serial name is the polymorphic type key, so renaming the class must not change it.
 */
@Serializable
@SerialName("ru.ralvara.kmp.api.middle.ixberia.HomeIxbeRiaWrapperResponseBody")
internal class HomeIxbeRiaWrapperResponseBody(val kit: HomeIxbeRiaResponseBody) :
    IxbeRiaWrapperResponse
