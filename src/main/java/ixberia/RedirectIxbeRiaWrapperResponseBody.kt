/*
 * Serializable wrapper holding a redirect kit, which toIxbeRiaWrapperDTO passes to
 * toRedirectIxbeRiaDTO.
 */
package ixberia

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
@SerialName("ru.ralvara.kmp.api.middle.ixberia.RedirectIxbeRiaWrapperResponseBody")
internal class RedirectIxbeRiaWrapperResponseBody(val kit: RedirectIxbeRiaResponseBody) :
    IxbeRiaWrapperResponse
