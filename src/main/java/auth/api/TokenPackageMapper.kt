/*
 * Extension building a domain TokenPackageDTO from a TokenPackageBody by copying both token
 * strings unchanged.
 */
package auth.api

import ru.ralvara.kmp.domain.auth.TokenPackageDTO

fun TokenPackageBody.toDto(): TokenPackageDTO {
    return TokenPackageDTO(
        accessToken = accessToken,
        refreshToken = refreshToken,
    )
}
