package auth.api

import ru.ralvara.kmp.domain.auth.AuthSocialDTO
import ru.ralvara.kmp.domain.auth.LayoutDTO
import ru.ralvara.kmp.domain.auth.LayoutKitDTO
import ru.ralvara.kmp.domain.auth.LayoutSettingsDTO
import ru.ralvara.kmp.domain.auth.SocialType

internal fun AuthSocialResponseBody.toAuthSocialDTO(): AuthSocialDTO {
    return AuthSocialDTO(
        url = url,
        type = SocialType.fromType(type),
    )
}

internal fun LayoutResponseBody.toLayoutDTO() = LayoutDTO(settings.toLayoutSettingsDTO())

/**
 * Unwraps kit, then layout, then settings, keeping only the settings values.
 */
internal fun LayoutKitResponseBody.toLayoutKitDTO() = LayoutKitDTO(layout.toLayoutDTO())

internal fun LayoutSettingsResponseBody.toLayoutSettingsDTO(): LayoutSettingsDTO {
    // map keeps the order of authSocials, and an empty list maps to an empty list; only the
    // evroTor partner id is kept.
    return LayoutSettingsDTO(authSocials = authSocials.map { it.toAuthSocialDTO() }, evroTorPartnerId = evroTor.partnerId)
}
