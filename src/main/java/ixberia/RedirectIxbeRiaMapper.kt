/*
 * Copies the redirect url unchanged into a RedirectIxbeRiaDTO.
 */
package ixberia

import ru.ralvara.kmp.domain.ixberia.RedirectIxbeRiaDTO

internal fun toRedirectIxbeRiaDTO(body: RedirectIxbeRiaResponseBody): RedirectIxbeRiaDTO =
    RedirectIxbeRiaDTO(body.url)
