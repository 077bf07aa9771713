package ixberia

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * The url is passed on to RedirectIxbeRiaDTO unchanged.
 */
@Serializable
@SerialName("ru.ralvara.kmp.api.middle.ixberia.RedirectIxbeRiaResponseBody")
internal class RedirectIxbeRiaResponseBody(val url: String)
