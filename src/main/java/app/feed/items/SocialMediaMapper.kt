/*
 * Maps an auth social entry to a SocialMediaItem, or null when its type is null.
 */
package app.feed.items

import ru.ralvara.kmp.domain.auth.AuthSocialDTO

fun AuthSocialDTO.toSocialMediaItem(): SocialMediaItem? {
    val type = type ?: return null
    return SocialMediaItem(
        type = type,
        loginUrl = url
    )
}
